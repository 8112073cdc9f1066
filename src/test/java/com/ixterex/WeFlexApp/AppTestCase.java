package com.ixterex.WeFlexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.ixterex.WeFlexApp.common.SharedPreferencesManager;
import android.support.v4.view.ViewPager;

import com.ixterex.WeFlexApp.ui.CourseListFragment;
import com.ixterex.WeFlexApp.ui.MainActivity;
import com.ixterex.WeFlexApp.ui.SigninPlaceActivity;
import com.ixterex.WeFlexApp.ui.SignInActivity;
import com.ixterex.WeFlexApp.ui.toast.ToastManager;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        setStatic(ToastManager.class, "toastManager", null);
        // ButterKnife ignores taps until a click left unfinished by a failed test is released.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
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

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in, makes the venue on the given page of the choice screen the default one and opens
     * home, waiting until its classes have loaded.
     */
    protected static ActivityController<MainActivity> home(String phone, int venuePage) throws Exception {
        SigninPlaceActivity choice = follow(signIn(phone), SigninPlaceActivity.class);
        waitFor(() -> ((ViewPager) choice.findViewById(R.id.vp_place)).getAdapter() != null);
        ((ViewPager) choice.findViewById(R.id.vp_place)).setCurrentItem(venuePage);
        tap(choice, R.id.btn_detail);
        Intent intent = shadowOf(choice).getNextStartedActivity();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(() -> !CourseListFragment.courseInfoList.isEmpty());
        return home;
    }

    /** Taps a row of a pull-to-refresh list, whose first position is its header. */
    protected static void tapRow(Activity activity, int listId, int row) {
        ListView list = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
        list.performItemClick(null, row + 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of a pull-to-refresh list, without its header and footers. */
    protected static ListAdapter rows(Activity activity, int listId) {
        ListAdapter adapter = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView().getAdapter();
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    protected static View row(Activity activity, int listId, int row) {
        return rows(activity, listId).getView(row, null, null);
    }

    /** Taps a day of home's strip, as its view holder is bound. */
    protected static void tapDay(Activity home, int position) {
        RecyclerView days = (RecyclerView) home.findViewById(R.id.rv_course_date);
        RecyclerView.ViewHolder holder = days.getAdapter().createViewHolder(days, 0);
        days.getAdapter().bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    /** Drags a wheel so that it moves on by the given number of items. */
    protected static void dragWheel(View wheel, int items) {
        float distance = -40 * wheel.getResources().getDisplayMetrics().density * items;
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 10, 100 + distance, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 10, 100 + distance, 0));
    }

    /** Taps a view of the dialog shown last. */
    protected static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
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
