/*
 * Shows a two-button confirmation dialog and reports which button was pressed. newInstance stores
 * the texts. onCreateDialog inflates the layout, binds the views, sizes the window and fills in
 * the texts. A tap sends 0 for left or 1 for right to the listener given through
 * setiOnPositionClickListener, then dismisses the dialog.
 */
package com.ixterex.WeFlexApp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.common.IOnPositionClickListener;
import com.ixterex.WeFlexApp.utils.HardwareUtils;

/**
 * @desc 消息确认对话框 Fragment
 */
public class ConfirmDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * These are static, so each newInstance call overwrites the texts for every instance built or
     * rebuilt afterwards.
     */
    private static String titleStr, descStr, leftStr, rightStr; // 标题、描述、左按钮文字、右按钮文字
    private Activity activity;
    private IOnPositionClickListener iOnPositionClickListener;

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.tv_desc)
    TextView mDescTv;
    @Bind(R.id.btn_left)
    Button mLeftBtn;
    @Bind(R.id.btn_right)
    Button mRightBtn;

    public static ConfirmDialogFragment newInstance(String title, String desc, String left, String right) {
        titleStr = title;
        descStr = desc;
        leftStr = left;
        rightStr = right;
        return new ConfirmDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept here because onCreateDialog inflates the layout and sizes the window with it.
        activity = getActivity();

    }

    public void setiOnPositionClickListener(IOnPositionClickListener iOnPositionClickListener) {
        this.iOnPositionClickListener = iOnPositionClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 加载布局
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_fragment_confirm, null);
        ButterKnife.bind(this, contentView);
        // 加载对话框主题
        Dialog dialog = new Dialog(activity, R.style.AppDialogStyle);
        dialog.setContentView(contentView);
        // 设置对话框界面属性
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The division happens first: a value of 1080 gives 360 * 2 = 720, and 1000 gives 333 * 2
        // = 666.
        layoutParams.width = HardwareUtils.getScreenSize(activity)[0] / 3 * 2;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 填充信息
        mTitleTv.setText(titleStr);
        // A null description or left text hides that view, which turns the dialog into a
        // single-button message. The title and right button are always filled.
        if (descStr != null) {
            mDescTv.setText(descStr);
        } else {
            mDescTv.setVisibility(View.GONE);
        }
        if (leftStr != null) {
            mLeftBtn.setText(leftStr);
        } else {
            mLeftBtn.setVisibility(View.GONE);
        }
        mRightBtn.setText(rightStr);

        return dialog;
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_left: // 左按钮
                // setiOnPositionClickListener must have been called before the dialog is shown.
                iOnPositionClickListener.onPositionClick(0);
                dismiss();
                break;

            case R.id.btn_right: // 右按钮
                iOnPositionClickListener.onPositionClick(1);
                dismiss();
                break;
        }
    }
}
