/*
 * Shows a transparent, untitled square loading dialog with an optional label. The label travels in
 * the fragment arguments, so instances must come from newInstance. onCreateView sizes the window
 * and sets the label only when one was given.
 */
package com.ixterex.WeFlexApp.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.utils.HardwareUtils;

/**
 * @desc 加载框 Fragment
 */
public class LoadingDialogFragment extends DialogFragment {

    public static final String ARGUMENT_KEY_LOADING_LABEL = "loadingLabel";

    public static LoadingDialogFragment newInstance() {
        return newInstance(null);
    }

    @Nullable
    public static LoadingDialogFragment newInstance(String loadingLabel) {
        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
        Bundle bundle = new Bundle();
        // A null label is stored as it is, and onCreateView treats it the same as an empty one.
        bundle.putString(ARGUMENT_KEY_LOADING_LABEL, loadingLabel);
        loadingDialogFragment.setArguments(bundle);
        return loadingDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Requested before the fragment's view is returned, because a window feature must be set
        // before content is added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both sides take half of the first value from getScreenSize, so 1080 gives a 540 by 540
        // window.
        window.setLayout(HardwareUtils.getScreenSize(getActivity())[0] / 2, HardwareUtils.getScreenSize(getActivity())[0] / 2);

        View mContentView = inflater.inflate(R.layout.dialog_fragment_loading, null);

        TextView loadingLabelTv = (TextView) mContentView.findViewById(R.id.tv_loading_label);
        String loadingLabelStr = getArguments().getString(ARGUMENT_KEY_LOADING_LABEL);
        // Without a label, the text from the layout stays.
        if (!TextUtils.isEmpty(loadingLabelStr))
            loadingLabelTv.setText(loadingLabelStr);

        return mContentView;
    }

}
