/*
 * Lets the user send a feedback message with a category. onCreate sets the layout and the page
 * title. A tap on the commit button goes through onClick to requestCommit, which posts the typed
 * text, the user id and the category as a form and shows a toast on success or on error.
 */
package com.ixterex.WeFlexApp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.common.AppConfig;
import com.ixterex.WeFlexApp.http.HttpResponseCallback;
import com.ixterex.WeFlexApp.http.OkHttpClientManager;
import com.ixterex.WeFlexApp.ui.toast.ToastManager;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.rbtn_type_suggest)
    RadioButton mSuggestRbtn;
    @Bind(R.id.rbtn_type_error)
    RadioButton mErrorRbtn;
    @Bind(R.id.edt_content)
    EditText mContentEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        mPageTitleTv.setText("意见反馈");
        // INVISIBLE hides the right-hand text but keeps its space in the title bar.
        mPageRightTv.setVisibility(View.INVISIBLE);
    }

    @Override
    @OnClick({R.id.btn_commit})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_commit:
                requestCommit();
                break;
            default:
                break;
        }
    }

    private void requestCommit() {
        String url = AppConfig.HTTP_ADDRESS_FEEDBACK;

        // The form is built from the field values at the moment of the tap, and empty text is sent
        // as it is. If getString returns null, String.valueOf sends the text "null". The category
        // is feature_request when the suggestion button is checked and bug otherwise, including
        // when neither button is checked.
        RequestBody requestBody = new FormBody.Builder()
                .add("content", mContentEdt.getText().toString())
                .add("clientId", "YOUR_CLIENT_ID")
                .add("userId", String.valueOf(spManager.getString("userId")))
                .add("usecategoryrId", mSuggestRbtn.isChecked() ? "feature_request" : "bug")
                .build();

        // Each tap sends a new request, and the screen stays open after either toast.
        OkHttpClientManager.getInstance().requestByPost(context, url, requestBody,
                new HttpResponseCallback<String>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        ToastManager.getInstance(context).showToast("提交失败");
                    }

                    @Override
                    public void onSuccess(String response) {
                        ToastManager.getInstance(context).showToast("提交成功");
                    }
                });
    }


}
