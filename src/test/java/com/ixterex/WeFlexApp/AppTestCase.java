package com.ixterex.WeFlexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixterex.WeFlexApp.common.SharedPreferencesManager;
import com.ixterex.WeFlexApp.ui.CourseListFragment;
import com.ixterex.WeFlexApp.ui.SignInActivity;
import com.ixterex.WeFlexApp.ui.toast.ToastManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server of stubs/, with fresh seed data and
 * the app's process-wide singletons cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String MEMBER_PHONE = "13800000001";
    protected static final String NON_MEMBER_PHONE = "13900000003";

    @Before
    public void resetAppAndServer() throws Exception {
        StubServer.start();
        setStatic(ToastManager.class, "toastManager", null);
        setStatic(SharedPreferencesManager.class, "instance", null);
        setStatic(CourseListFragment.class, "venueInfoList", null);
        CourseListFragment.courseInfoList.clear();
        CourseListFragment.courseInfoFilterList.clear();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in on the launcher screen with the SMS code the server sent. */
    protected static Activity signIn(String phone) throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.edt_mobile_number, phone);
        tap(signIn, R.id.btn_sms_code);
        waitFor(() -> StubServer.smsCode(phone) != null);
        type(signIn, R.id.edt_sms_code, StubServer.smsCode(phone));
        tap(signIn, R.id.btn_sign_in);
        waitFor(signIn::isFinishing);
        return signIn;
    }
}
