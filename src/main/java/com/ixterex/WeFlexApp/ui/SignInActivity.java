/*
 * Signs a user in with a phone number and an SMS code. onCreate binds the views, prepares a
 * 60-second timer for the code button, and goes straight to MainActivity when preferences already
 * mark the user as logged in. A code tap validates the number, locks the button and requests a
 * code. A sign-in tap validates both fields and calls the sign-in endpoint, which stores the token
 * before requestUserInfo fetches and saves the profile and opens SigninPlaceActivity. The loading
 * dialog shown at the start of each chain is dismissed by whichever callback ends it.
 */
package com.ixterex.WeFlexApp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.common.AppConfig;
import com.ixterex.WeFlexApp.entity.BaseResponse;
import com.ixterex.WeFlexApp.entity.LoginEntity;
import com.ixterex.WeFlexApp.entity.UserInfoEntity;
import com.ixterex.WeFlexApp.http.HttpResponseCallback;
import com.ixterex.WeFlexApp.http.OkHttpClientManager;
import com.ixterex.WeFlexApp.ui.dialog.LoadingDialogFragment;
import com.ixterex.WeFlexApp.ui.toast.ToastManager;
import com.ixterex.WeFlexApp.utils.AppStringUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class SignInActivity extends BaseActivity {

    @Bind(R.id.edt_mobile_number)
    EditText edtMobileNumber;

    @Bind(R.id.btn_sms_code)
    Button btnSmsCode;

    @Bind(R.id.edt_sms_code)
    EditText edtSmsCode;

    private LoadingDialogFragment loadingDialogFragment;

    /**
     * Created once in onCreate and reused for every code request; start restarts it and onDestroy
     * cancels it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_in);

        ButterKnife.bind(this);

        // Re-enables the SMS code button after 60 seconds
        countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the whole seconds left, e.g. 59400 ms gives 59.
                btnSmsCode.setText(String.valueOf(millisUntilFinished / 1000) + "秒后可再获取");
            }

            @Override
            public void onFinish() {
                btnSmsCode.setText("获取验证码");
                // Only onFinish re-enables the button, which is why the error path calls it
                // directly.
                btnSmsCode.setEnabled(true);
            }
        };

        loadingDialogFragment = LoadingDialogFragment.newInstance();

        // Signed in before: straight on to home
        if (spManager.getBoolean("isLogin")) {
            startActivity(new Intent(context, MainActivity.class));
            // finish removes this screen so that back does not return to sign-in.
            finish();
        }
    }

    @Override
    @OnClick({R.id.tv_agreement, R.id.btn_sign_in, R.id.btn_sms_code})
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_agreement:
                Intent intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("url", "http://assets.fitbook.example/leagal/Terms%20and%20Conditions.html");
                startActivity(intent);
                break;
            case R.id.btn_sms_code:

                // Empty is checked before the number pattern, each with its own toast; only a
                // number that passes both locks the button and starts the timer.
                if (TextUtils.isEmpty(edtMobileNumber.getText().toString())) {
                    ToastManager.getInstance(getApplicationContext()).showToast("请输入手机号");
                } else if (!AppStringUtils.matchMobileNumber(edtMobileNumber.getText().toString())) {
                    ToastManager.getInstance(getApplicationContext()).showToast("请输入正确的手机号");
                } else {
                    // The button is locked and the timer started before the request goes out, so
                    // it stays locked while waiting; the error callback undoes both.
                    btnSmsCode.setEnabled(false);
                    countDownTimer.start();
                    requestSmsCode();
                }

                break;

            case R.id.btn_sign_in:

                if (TextUtils.isEmpty(edtMobileNumber.getText().toString())) {
                    ToastManager.getInstance(getApplicationContext()).showToast("请输入手机号");
                } else if (!AppStringUtils.matchMobileNumber(edtMobileNumber.getText().toString())) {
                    ToastManager.getInstance(getApplicationContext()).showToast("请输入正确格式的手机号");
                } else if (TextUtils.isEmpty(edtSmsCode.getText().toString())) {
                    ToastManager.getInstance(getApplicationContext()).showToast("请输入验证码");
                } else {
                    requestSignIn();
                }

                break;
        }
    }

    private void requestSmsCode() {
        loadingDialogFragment.show(getSupportFragmentManager(), this.getClass().getName());

        // The phone goes into the query string as typed, after it has matched the mobile-number
        // pattern.
        String urlString = AppConfig.HTTP_ADDRESS_SMS_CODE + "?phone=" + edtMobileNumber.getText().toString();
        OkHttpClientManager.getInstance().requestByGet(context, urlString, new HttpResponseCallback<BaseResponse>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                loadingDialogFragment.dismiss();
                ToastManager.getInstance(getApplicationContext()).showToast(errorMessage);
                // 没有发出验证码，按钮马上可以再点
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // On success the timer keeps running, so the button stays locked until the 60
                // seconds pass.
                loadingDialogFragment.dismiss();
                ToastManager.getInstance(getApplicationContext()).showToast("验证码已发送至您的手机");
            }
        });
    }

    // Sign-in with fixed username and password
    private void requestSignInWithUsername() {
        // Posts a form body instead of a query string. On success it stores the token and
        // continues through requestUserInfo, which dismisses the loading dialog, so this success
        // callback leaves the dialog open.
        loadingDialogFragment.show(getSupportFragmentManager(), this.getClass().getName());

        RequestBody requestBody = new FormBody.Builder()
                .add("username", "demo_user")
                .add("password", "YOUR_PASSWORD")
                .build();
        String urlString = AppConfig.HTTP_ADDRESS_SIGN_IN_WITH_USERNAME;
        OkHttpClientManager.getInstance().requestByPost(context, urlString, requestBody, new HttpResponseCallback<LoginEntity>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                loadingDialogFragment.dismiss();
                ToastManager.getInstance(getApplicationContext()).showToast(errorMessage);
            }

            @Override
            public void onSuccess(LoginEntity response) {
                spManager.putString("accessToken", response.getId());
                requestUserInfo(response.getUserId());
            }
        });
    }

    /**
     * Last step shared by both sign-in methods; it dismisses the loading dialog in both outcomes.
     * The user id goes into the address through String.format, so HTTP_ADDRESS_USER_INFO must
     * contain a placeholder for it.
     */
    private void requestUserInfo(final String userId) {
        OkHttpClientManager.getInstance().requestByGet(context, String.format(AppConfig.HTTP_ADDRESS_USER_INFO, userId), new HttpResponseCallback<UserInfoEntity>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                loadingDialogFragment.dismiss();
                ToastManager.getInstance(getApplicationContext()).showToast(errorMessage);
            }

            @Override
            public void onSuccess(UserInfoEntity response) {
                loadingDialogFragment.dismiss();

                // isLogin is the flag onCreate checks on the next launch to skip this screen; the
                // profile fields are stored alongside it.
                spManager.putBoolean("isLogin", true);
                spManager.putString("userId", response.getId());
                spManager.putString("phone", response.getPhone());
                spManager.putString("username", response.getNickname());
                spManager.putString("photo", response.getAvatarId());
                // A fresh login goes to SigninPlaceActivity, while MainActivity is opened directly
                // only for users already logged in.
                startActivity(new Intent(context, SigninPlaceActivity.class));
                finish();
            }
        });
    }

    private void requestSignIn() {
        loadingDialogFragment.show(getSupportFragmentManager(), this.getClass().getName());
        // Only the SMS code is URI-encoded; the phone has already passed the pattern check.
        String urlString = AppConfig.HTTP_ADDRESS_SIGN_IN + "?phone=" + edtMobileNumber.getText().toString() + "&smscode=" + Uri.encode(edtSmsCode.getText().toString());
        OkHttpClientManager.getInstance().requestByGet(context, urlString, new HttpResponseCallback<LoginEntity>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                loadingDialogFragment.dismiss();
                // An error message starting with "User" is replaced by a fixed wrong-code toast;
                // any other message is shown as received.
                if (errorMessage.startsWith("User")){
                    ToastManager.getInstance(getApplicationContext()).showToast("验证码不正确");
                }
                else{
                    ToastManager.getInstance(getApplicationContext()).showToast(errorMessage);
                }
            }

            @Override
            public void onSuccess(LoginEntity response) {
                // The dialog closes before the profile request starts, so that request runs with
                // no loading dialog on screen.
                loadingDialogFragment.dismiss();
                spManager.putString("accessToken", response.getId());
                requestUserInfo(response.getUserId());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the countdown stops any later tick from touching the button after the
        // activity is destroyed.
        countDownTimer.cancel();
    }
}
