package com.ixterex.WeFlexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ixterex.WeFlexApp.ui.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class SignInTest extends AppTestCase {

    /** J2: the phone is checked before any code is asked for. */
    @Test
    public void smsCodeNeedsAnElevenDigitPhone() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();

        tap(activity, R.id.btn_sms_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edt_mobile_number, "1380000000");
        tap(activity, R.id.btn_sms_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.smsCode("1380000000"));
    }

    /** J2: a valid phone disables the button, counts down and gets a code from the server. */
    @Test
    public void smsCodeIsRequested() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(activity, R.id.edt_mobile_number, MEMBER_PHONE);
        tap(activity, R.id.btn_sms_code);

        waitForToast("验证码已发送至您的手机");
        assertFalse(activity.findViewById(R.id.btn_sms_code).isEnabled());
        assertEquals(4, StubServer.smsCode(MEMBER_PHONE).length());
    }
}
