/*
 * Checks home against the stub server: the venue label, the day strip, and the chosen day's
 * classes, which are held in CourseListFragment's static lists. It also covers switching venue,
 * class detail, taps on the list footer, recreation, stopping after an empty venue list, and photo
 * reuse in adapter rows. Most tests start from home(MEMBER_PHONE, 0). The last test builds
 * CourseListAdapter and MyOrderAdapter by hand instead. venueRequests counts requests from the
 * app_log lines, so ShadowLog must be reset before the requests that are to be counted.
 */
package com.ixterex.WeFlexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixterex.WeFlexApp.adapter.CourseListAdapter;
import com.ixterex.WeFlexApp.adapter.MyOrderAdapter;
import com.ixterex.WeFlexApp.common.SharedPreferencesManager;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.ui.CourseDetailActivity;
import com.ixterex.WeFlexApp.ui.CourseListFragment;
import com.ixterex.WeFlexApp.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

public class HomeTest extends AppTestCase {

    /** The venue, a strip of days from today to the last class day, and the chosen day's classes. */
    @Test
    public void homeShowsClassesByDay() throws Exception {
        MainActivity home = home(MEMBER_PHONE, 0).get();

        assertEquals("WeFlex 静安店", text(home, R.id.tv_course_place));
        RecyclerView days = (RecyclerView) home.findViewById(R.id.rv_course_date);
        // The strip holds 7 entries for this seed.
        assertEquals(7, days.getAdapter().getItemCount());
        RecyclerView.ViewHolder padding = days.getAdapter().createViewHolder(days, 0);
        // A holder of view type 0 bound at position 5 must show its day in #999999.
        days.getAdapter().bindViewHolder(padding, 5);
        assertEquals(Color.parseColor("#999999"), ((TextView) padding.itemView.findViewById(R.id.tv_day)).getCurrentTextColor());

        // The static filtered list holds today's classes, 2 of them, and is replaced whenever a
        // day is tapped.
        assertEquals(2, CourseListFragment.courseInfoFilterList.size());
        View first = row(home, R.id.ptrlv_course, 0);
        assertEquals("流瑜伽", text(first, R.id.tv_course_name));
        assertEquals("10:00-11:00", text(first, R.id.tv_course_time));
        assertEquals("林教练", text(first, R.id.tv_user_name));
        assertEquals("已报名1/10", text(first, R.id.tv_count_status));
        // The second class has no spot left, so it shows 约满 instead of a count.
        assertEquals("约满", text(row(home, R.id.ptrlv_course, 1), R.id.tv_count_status));

        tapDay(home, 1);
        assertEquals(1, CourseListFragment.courseInfoFilterList.size());
        // Day 1 holds one class, with none of its 8 seats taken.
        assertEquals("已报名0/8", text(row(home, R.id.ptrlv_course, 0), R.id.tv_count_status));
        tapDay(home, 5);
        assertEquals(1, CourseListFragment.courseInfoFilterList.size());
    }

    /** The venue list under a mask switches home to another venue's classes. */
    @Test
    public void venueLabelSwitchesVenue() throws Exception {
        MainActivity home = home(MEMBER_PHONE, 0).get();
        ListView venues = (ListView) home.findViewById(R.id.lv_venue);
        View mask = home.findViewById(R.id.v_mask);

        tap(home, R.id.tv_course_place);
        assertEquals(View.VISIBLE, venues.getVisibility());
        assertEquals(View.VISIBLE, mask.getVisibility());
        // A tap on the mask hides both the list and the mask.
        tap(home, R.id.v_mask);
        assertEquals(View.GONE, venues.getVisibility());
        assertEquals(View.GONE, mask.getVisibility());

        tap(home, R.id.tv_course_place);
        venues.performItemClick(null, 1, 0);
        assertEquals(View.GONE, venues.getVisibility());
        // The chosen venue is persisted under venueId and venueName.
        SharedPreferencesManager spManager = SharedPreferencesManager.getInstance(home);
        assertEquals("v2", spManager.getString("venueId"));
        assertEquals("WeFlex 徐汇店", spManager.getString("venueName"));
        assertEquals("WeFlex 徐汇店", text(home, R.id.tv_course_place));
        // Classes for the new venue arrive asynchronously, so the test waits until the first one
        // is the other venue's class.
        waitFor(() -> "普拉提".equals(CourseListFragment.courseInfoList.get(0).getName()));
    }

    /** A class row opens its detail; a full class can't be booked, a booked one offers cancel. */
    @Test
    public void classDetailShowsTheClass() throws Exception {
        MainActivity home = home(MEMBER_PHONE, 0).get();

        // Row 0 is the class the member has booked, so its detail offers 取消预约 instead of booking.
        tapRow(home, R.id.ptrlv_course, 0);
        CourseDetailActivity booked = follow(home, CourseDetailActivity.class);
        assertEquals("流瑜伽", text(booked, R.id.tv_course_name));
        assertEquals("舒展身体，放松心情", text(booked, R.id.tv_course_desc));
        assertEquals("上海市静安区南京西路 100 号", text(booked, R.id.btn_course_place));
        assertTrue(text(booked, R.id.tv_course_time).startsWith("10:00-11:00 "));
        assertEquals("林教练", text(booked, R.id.tv_coach_name));
        assertEquals("您已预约过该课程", text(booked, R.id.tv_count_status));
        assertEquals("取消预约", text(booked, R.id.btn_book));
        // The banner's first child is its pager, and one page means one photo.
        assertEquals(1, ((ViewPager) ((ViewGroup) booked.findViewById(R.id.cb_banner)).getChildAt(0)).getAdapter().getCount());

        tapRow(home, R.id.ptrlv_course, 1);
        CourseDetailActivity full = follow(home, CourseDetailActivity.class);
        assertEquals("约满", text(full, R.id.tv_count_status));
        assertFalse(full.findViewById(R.id.btn_book).isEnabled());
    }

    /** Recreated home keeps one class list, and a tap on the list's footer opens nothing. */
    @Test
    public void homeKeepsOneListAndIgnoresItsFooter() throws Exception {
        ActivityController<MainActivity> controller = home(MEMBER_PHONE, 0);
        ListView list = ((PullToRefreshListView) controller.get().findViewById(R.id.ptrlv_course)).getRefreshableView();
        // The footer is the last child of the list.
        View footer = list.getChildAt(list.getChildCount() - 1);
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up five pixels inside the footer make a tap.
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, footer.getLeft() + 5, footer.getTop() + 5, 0));
        }
        // Idling the main looper for a second lets any delayed click run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.recreate();
        // After recreate, exactly one fragment must be attached.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    private static long venueRequests() {
        // Counts the app_log lines that name the venue-list request, one line per request as it is
        // logged.
        return ShadowLog.getLogsForTag("app_log").stream().filter(log -> log.msg.contains("api/venues?filter")).count();
    }

    /** With no venue at all, home asks for the venue list once and stops. */
    @Test
    public void homeWithNoVenueStopsAsking() throws Exception {
        home(MEMBER_PHONE, 0);
        // The first home call seeds the server; clearing members and venues afterwards leaves a
        // fresh home with no venue to show.
        StubServer.all("members").clear();
        StubServer.all("venues").clear();
        // The log is reset here, so only requests from the new activity are counted.
        ShadowLog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> venueRequests() == 1);
        // Idles for half a second of wall time, sleeping 10 ms between idles so that responses
        // from other threads can reach the main looper; any retry would show up as a second
        // request.
        for (long until = System.currentTimeMillis() + 500; System.currentTimeMillis() < until; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, venueRequests());
    }

    private static CourseInfo course(String photo) {
        CourseInfo courseInfo = new CourseInfo();
        // An empty photo gives no photo array and an empty trainer URL. The date and status are
        // set so that both adapters have values to format.
        courseInfo.setPhotos(photo.isEmpty() ? new String[0] : new String[]{photo});
        courseInfo.setTrainPhotoUrl(photo);
        courseInfo.setDate("2026-12-18T10:00:00.000Z");
        courseInfo.setStatus("paid");
        return courseInfo;
    }

    /** A class or order row reused for one without photos shows none of the last one's. */
    @Test
    public void reusedRowsDropTheLastPhotos() {
        Context context = RuntimeEnvironment.getApplication();
        List<CourseInfo> courses = Arrays.asList(course("http://photos/a.png"), course(""));
        for (BaseAdapter adapter : new BaseAdapter[]{new CourseListAdapter(context, courses), new MyOrderAdapter(context, courses)}) {
            FrameLayout parent = new FrameLayout(context);
            // Row 0, which has a photo, is passed back as the convertView for row 1, which has
            // none.
            View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
            for (int id : new int[]{R.id.sdv_course_cover, R.id.sdv_user_photo}) {
                SimpleDraweeView photo = (SimpleDraweeView) row.findViewById(id);
                // The null check allows a row that lacks one of the two image views.
                assertFalse(photo != null && String.valueOf(photo.getController()).contains("a.png"));
            }
        }
    }
}
