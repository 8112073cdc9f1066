/*
 * A bottom sheet with three buttons. A caller creates it with newInstance and must set the
 * listener before a button is tapped. onCreateDialog inflates the sheet and sizes it full width at
 * the bottom of the screen. onClick closes the sheet on any button, then reports 0 for the camera
 * button and 1 for the album button.
 */
package com.ixterex.WeFlexApp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.common.IOnPositionClickListener;

/**
 * @desc 选择图片来源对话框 Fragment：拍照 reports 0, 从相册选择 reports 1
 */
public class SelectPictureDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Not stored in the fragment's arguments, so it is set by the caller after newInstance.
     */
    private IOnPositionClickListener iOnPositionClickListener;

    public static SelectPictureDialogFragment newInstance() {
        return new SelectPictureDialogFragment();
    }

    public void setiOnPositionClickListener(IOnPositionClickListener iOnPositionClickListener) {
        this.iOnPositionClickListener = iOnPositionClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_select_picture, null);
        contentView.findViewById(R.id.btn_photograph).setOnClickListener(this);
        contentView.findViewById(R.id.btn_album).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // Full width and wrapped height, anchored to the bottom, in the action-sheet style.
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(contentView);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Runs before the switch, so every button closes the sheet. Cancel has no case and only
        // closes it.
        dismiss();
        switch (view.getId()) {
            case R.id.btn_photograph: // 拍照
                // A tap on either picture-source button calls this listener, so it must be set by
                // then.
                iOnPositionClickListener.onPositionClick(0);
                break;
            case R.id.btn_album: // 从相册选择
                iOnPositionClickListener.onPositionClick(1);
                break;
        }
    }
}
