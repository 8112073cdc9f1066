/*
 * A one-column picker shown as a bottom sheet. newInstance puts the items into the fragment's
 * argument Bundle, where they are kept if the fragment is recreated. onCreateDialog reads them
 * back into an ArrayWheelAdapter. On the complete button, the listener gets the wheel's current
 * index into that same array.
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
import com.ixterex.WeFlexApp.view.wheelview.WheelView;
import com.ixterex.WeFlexApp.view.wheelview.adapter.ArrayWheelAdapter;

/**
 * @desc 通用单级滚轮对话框 Fragment
 */
public class WheelOneDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the items and onCreateDialog reads them.
     */
    public static final String ARGUMENT_KEY_ITEMS = "items";

    private WheelView mItemWv;
    private IOnPositionClickListener iOnPositionClickListener;

    /**
     * For example, newInstance of {"A", "B", "C"}, then a drag up by one item and a tap on
     * complete, reports 1, which is the index of "B" in that array.
     */
    public static WheelOneDialogFragment newInstance(String[] items) {
        WheelOneDialogFragment wheelOneDialogFragment = new WheelOneDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray(ARGUMENT_KEY_ITEMS, items);
        wheelOneDialogFragment.setArguments(bundle);
        return wheelOneDialogFragment;
    }

    public void setiOnPositionClickListener(IOnPositionClickListener iOnPositionClickListener) {
        this.iOnPositionClickListener = iOnPositionClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_wheel_one, null);
        mItemWv = (WheelView) contentView.findViewById(R.id.wv_item);
        // A new wheel starts at item 0, and setViewAdapter keeps the index within the array, so
        // the picker opens on the first item.
        mItemWv.setViewAdapter(new ArrayWheelAdapter<>(getActivity(), getArguments().getStringArray(ARGUMENT_KEY_ITEMS)));
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.btn_complete).setOnClickListener(this);

        // Same bottom-sheet window setup as the picture-source dialog: full width, wrapped height,
        // anchored to the bottom.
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
        // Complete reports the wheel's current index, then both close.
        if (view.getId() == R.id.btn_complete) {
            // The listener must be set by the time complete is tapped. Cancel skips this call.
            iOnPositionClickListener.onPositionClick(mItemWv.getCurrentItem());
        }
        dismiss();
    }
}
