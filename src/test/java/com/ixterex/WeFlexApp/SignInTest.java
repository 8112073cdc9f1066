/*
 * Tests SignInActivity's checks on the phone and code fields, the request for an SMS code, signing
 * in against the stub server and the terms link. The fields are checked in order, phone before
 * code, and each failing check shows its own toast. StubServer.smsCode exposes the code the server
 * issued for a phone, so the tests can wait for it and type a code that is sure to be wrong.
 */
package com.ixterex.WeFlexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.ixterex.WeFlexApp.common.SharedPreferencesManager;
import com.ixterex.WeFlexApp.ui.CommonWebActivity;
import com.ixterex.WeFlexApp.ui.SigninPlaceActivity;

import com.ixterex.WeFlexApp.ui.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class SignInTest extends AppTestCase {

    /**
     * The exact URL the web screen must load, with the space in the file name percent-encoded as
     * %20.
     */
    private static final String TERMS = "http://assets.fitbook.example/leagal/Terms%20and%20Conditions.html";

    /** The phone is checked before any code is asked for. */
    @Test
    public void smsCodeNeedsAnElevenDigitPhone() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();

        tap(activity, R.id.btn_sms_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // Ten digits, one short of the eleven the check requires.
        type(activity, R.id.edt_mobile_number, "1380000000");
        tap(activity, R.id.btn_sms_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // No code is stored for this number, so the request never reached the server.
        assertNull(StubServer.smsCode("1380000000"));
    }

    /** A valid phone disables the button, counts down and gets a code from the server. */
    @Test
    public void smsCodeIsRequested() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(activity, R.id.edt_mobile_number, MEMBER_PHONE);
        tap(activity, R.id.btn_sms_code);

        waitForToast("验证码已发送至您的手机");
        // The button stays disabled while the countdown runs.
        assertFalse(activity.findViewById(R.id.btn_sms_code).isEnabled());
        // The server issues a four-character code.
        assertEquals(4, StubServer.smsCode(MEMBER_PHONE).length());
    }

    /** Sign-in checks the phone and the code before asking the server. */
    @Test
    public void signInChecksItsFields() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        tap(activity, R.id.btn_sign_in);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edt_mobile_number, "138");
        tap(activity, R.id.btn_sign_in);
        // The sign-in check words its format message differently from the SMS-code check, so each
        // screen's toast is asserted with its own text.
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edt_mobile_number, MEMBER_PHONE);
        tap(activity, R.id.btn_sign_in);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    /** A wrong code is refused by the server and told as such. */
    @Test
    public void wrongCodeIsRefused() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(activity, R.id.edt_mobile_number, MEMBER_PHONE);
        tap(activity, R.id.btn_sms_code);
        // The code is read from the server only after it exists, because the request runs
        // asynchronously.
        waitFor(() -> StubServer.smsCode(MEMBER_PHONE) != null);
        // Appending a digit gives five characters, which can never match the four-character code
        // issued.
        type(activity, R.id.edt_sms_code, StubServer.smsCode(MEMBER_PHONE) + "9");
        tap(activity, R.id.btn_sign_in);

        waitForToast("验证码不正确");
        assertFalse(SharedPreferencesManager.getInstance(activity).getBoolean("isLogin"));
    }

    /** The right code stores the session and the profile, then opens the venue choice. */
    @Test
    public void rightCodeSignsIn() throws Exception {
        Activity activity = signIn(MEMBER_PHONE);

        SharedPreferencesManager spManager = SharedPreferencesManager.getInstance(activity);
        assertTrue(spManager.getBoolean("isLogin"));
        // The server's tokens carry the prefix token-, so only the prefix is checked, not the
        // whole value.
        assertTrue(spManager.getString("accessToken").startsWith("token-"));
        assertEquals("u1", spManager.getString("userId"));
        assertEquals(MEMBER_PHONE, spManager.getString("phone"));
        assertEquals("张三", spManager.getString("username"));
        // The photo is stored as a full address on the stub server, not as a bare file name.
        assertEquals(StubServer.ADDRESS + "files/avatar-u1.png", spManager.getString("photo"));
        follow(activity, SigninPlaceActivity.class);
    }

    /** The agreement opens the web screen on the terms. */
    @Test
    public void agreementOpensTheTerms() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        tap(activity, R.id.tv_agreement);

        CommonWebActivity web = follow(activity, CommonWebActivity.class);
        // The shadow WebView reports the last URL loaded into wv_content.
        assertEquals(TERMS, shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }
}
