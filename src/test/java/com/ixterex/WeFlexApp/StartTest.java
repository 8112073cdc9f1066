/*
 * Checks where the app starts and where log-out leads. The first test reads the launch intent from
 * the manifest and builds SignInActivity twice, before and after the isLogin flag is stored; the
 * second time it must hand over to MainActivity and finish. The second test signs in through home
 * and taps btn_menu_logout.
 */
package com.ixterex.WeFlexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixterex.WeFlexApp.common.SharedPreferencesManager;
import com.ixterex.WeFlexApp.ui.MainActivity;
import com.ixterex.WeFlexApp.ui.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

    /** The launcher shows sign-in, or home once the login flag is stored. */
    @Test
    public void launcherShowsSignInOrHome() {
        // The application must have set up Fresco before any activity is built.
        assertTrue(Fresco.hasBeenInitialized());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixterex.WeFlexApp");
        assertEquals(SignInActivity.class.getName(), launch.getComponent().getClassName());

        SignInActivity fresh = Robolectric.buildActivity(SignInActivity.class, launch).setup().get();
        assertFalse(fresh.isFinishing());
        // No activity was started, so a fresh launch stays on sign-in.
        assertNull(shadowOf(fresh).getNextStartedActivity());

        // The flag is written straight into preferences without signing in, so the redirect
        // depends on isLogin alone.
        SharedPreferencesManager.getInstance(fresh).putBoolean("isLogin", true);
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class, launch).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Log out clears the flag, returns to sign-in and closes home. */
    @Test
    public void logOutReturnsToSignIn() throws Exception {
        MainActivity home = home(MEMBER_PHONE, 0).get();
        tap(home, R.id.btn_menu_logout);

        assertFalse(SharedPreferencesManager.getInstance(home).getBoolean("isLogin"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // The flag is tested by masking, because the intent may carry other flags as well.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.isFinishing());
    }
}
