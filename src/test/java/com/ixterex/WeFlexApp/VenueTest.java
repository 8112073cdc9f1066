/*
 * Covers the venue screens reached from MainActivity: the my-venues list, venue detail with its
 * coaches, member cards, and the coach detail reached through a class. The helpers chain the
 * navigation. myVenues opens the list and waits for it, venueDetail builds on that and waits for
 * the coach grid, and coachOfFirstClass goes from the first class to its coach. Several tests edit
 * StubServer's collections before or between screens to produce empty or missing data. The
 * expected names and counts come from that server's records.
 */
package com.ixterex.WeFlexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixterex.WeFlexApp.common.SharedPreferencesManager;
import com.ixterex.WeFlexApp.ui.CoachDetailActivity;
import com.ixterex.WeFlexApp.ui.CourseDetailActivity;
import com.ixterex.WeFlexApp.ui.CourseListFragment;
import com.ixterex.WeFlexApp.ui.MainActivity;
import com.ixterex.WeFlexApp.ui.MyCardActivity;
import com.ixterex.WeFlexApp.ui.MyPlaceActivity;
import com.ixterex.WeFlexApp.ui.PlaceDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class VenueTest extends AppTestCase {

    private static MyPlaceActivity myVenues(MainActivity home) throws Exception {
        tap(home, R.id.btn_menu_place);
        MyPlaceActivity venues = follow(home, MyPlaceActivity.class);
        // The wait treats null from rows as the list not yet loaded from the server.
        waitFor(() -> rows(venues, R.id.ptrlv_place_list) != null);
        return venues;
    }

    /** Opens a row of my venues and waits for the venue and its coaches. */
    private static PlaceDetailActivity venueDetail(MainActivity home, int row) throws Exception {
        MyPlaceActivity venues = myVenues(home);
        tapRow(venues, R.id.ptrlv_place_list, row);
        PlaceDetailActivity detail = follow(venues, PlaceDetailActivity.class);
        // The coach grid gets its adapter only after the coaches load, so the tests wait for it
        // before reading.
        waitFor(() -> ((GridView) detail.findViewById(R.id.gv_coach)).getAdapter() != null);
        return detail;
    }

    /** My venues list the default one first; a tap opens its detail. */
    @Test
    public void myVenuesPutTheDefaultFirst() throws Exception {
        MyPlaceActivity venues = myVenues(home(MEMBER_PHONE, 1).get());

        assertEquals(2, rows(venues, R.id.ptrlv_place_list).getCount());
        // 徐汇店 is the default and heads the list; 静安店 follows, and tapping its row passes its id v1
        // as placeId.
        assertEquals("WeFlex 徐汇店", text(row(venues, R.id.ptrlv_place_list, 0), R.id.tv_place_name));
        assertEquals("WeFlex 静安店", text(row(venues, R.id.ptrlv_place_list, 1), R.id.tv_place_name));
        tapRow(venues, R.id.ptrlv_place_list, 1);
        assertEquals("v1", shadowOf(venues).getNextStartedActivity().getStringExtra("placeId"));
    }

    /** Each venue is listed once, also when the default is not among them or none is a member's. */
    @Test
    public void myVenuesListEachVenueOnce() throws Exception {
        MainActivity home = home(MEMBER_PHONE, 1).get();
        // A default id that matches no venue must neither add nor drop a row.
        SharedPreferencesManager.getInstance(home).putString("venueId", "v-gone");
        assertEquals(2, rows(myVenues(home), R.id.ptrlv_place_list).getCount());
        // With no membership records the list still shows both venues, without duplicates; once
        // the venues are cleared it is empty.
        StubServer.all("members").clear();
        assertEquals(2, rows(myVenues(home), R.id.ptrlv_place_list).getCount());
        StubServer.all("venues").clear();
        assertEquals(0, rows(myVenues(home), R.id.ptrlv_place_list).getCount());
    }

    /** While the venue is not loaded, its map, phone and default taps do nothing. */
    @Test
    public void venueNotLoadedIgnoresTaps() {
        PlaceDetailActivity detail = Robolectric.buildActivity(PlaceDetailActivity.class,
                new Intent().putExtra("placeId", "v-gone")).setup().get();
        tap(detail, R.id.sdv_map);
        tap(detail, R.id.tv_place_phone);
        tap(detail, R.id.tv_page_right);
        // Neither an activity nor a toast may follow any of the three taps.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Coaches without a photo are listed and open. */
    @Test
    public void coachesWithoutAPhotoAreShown() throws Exception {
        for (JSONObject user : StubServer.all("users")) {
            // Every user gets an empty avatarId, including both coaches.
            user.put("avatarId", "");
        }
        MainActivity home = home(MEMBER_PHONE, 0).get();
        GridView coaches = (GridView) venueDetail(home, 0).findViewById(R.id.gv_coach);
        assertEquals(2, coaches.getAdapter().getCount());
        // getView is called directly so the adapter must build a row for a coach with no photo; a
        // failure there throws and fails the test.
        coaches.getAdapter().getView(0, null, coaches);

        // The same photo-less coach must also open from a class's detail screen.
        tapRow(home, R.id.ptrlv_course, 0);
        CourseDetailActivity course = follow(home, CourseDetailActivity.class);
        tap(course, R.id.dv_coach_photo);
        assertEquals("林教练", text(follow(course, CoachDetailActivity.class), R.id.tv_coach_name));
    }

    /** Venue detail shows what the venue has and makes it the default. */
    @Test
    public void venueDetailShowsTheVenueAndSetsTheDefault() throws Exception {
        PlaceDetailActivity detail = venueDetail(home(MEMBER_PHONE, 1).get(), 1);
        GridView coaches = (GridView) detail.findViewById(R.id.gv_coach);

        assertEquals("WeFlex 静安店", text(detail, R.id.tv_place_name));
        assertEquals("021-60000001", text(detail, R.id.tv_place_phone));
        assertEquals("上海市静安区南京西路 100 号", text(detail, R.id.btn_map));
        // The banner's first child is taken as its pager, which holds one page per venue image,
        // here two.
        assertEquals(2, ((ViewPager) ((ViewGroup) detail.findViewById(R.id.cb_banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals(2, coaches.getAdapter().getCount());
        // Of the three amenity labels only shower is shown for this venue; parking and wifi stay
        // hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_amenity_shower).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_amenity_parking).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_amenity_wifi).getVisibility());

        tap(detail, R.id.tv_page_right);
        assertEquals("修改默认场馆成功", ShadowToast.getTextOfLatestToast());
        SharedPreferencesManager spManager = SharedPreferencesManager.getInstance(detail);
        assertEquals("v1", spManager.getString("venueId"));
        assertEquals("WeFlex 静安店", spManager.getString("venueName"));
        // The static course-list position must be 0 after the default changes.
        assertEquals(0, CourseListFragment.currentVenuePosition);

        tap(detail, R.id.tv_place_phone);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-60000001", dial.getDataString());
        tap(detail, R.id.sdv_map);
        // No map app is installed under test, so the tap ends in the install prompt.
        assertEquals("请安装百度地图", ShadowToast.getTextOfLatestToast());
    }

    /** My cards, valid first, the expired one under its header. */
    @Test
    public void myCardsShowValidThenExpired() throws Exception {
        MainActivity home = home(MEMBER_PHONE, 0).get();
        tap(home, R.id.btn_menu_member);
        MyCardActivity cards = follow(home, MyCardActivity.class);
        waitFor(() -> rows(cards, R.id.ptrlv_card_list) != null);

        // Three rows: a ten-use card with 5 uses left, an unlimited card and an expired one.
        // rl_order_state is hidden on the valid cards and shown on the expired one.
        assertEquals(3, rows(cards, R.id.ptrlv_card_list).getCount());
        View limited = row(cards, R.id.ptrlv_card_list, 0);
        assertEquals("十次卡", text(limited, R.id.tv_card_name));
        assertEquals("可用5次", text(limited, R.id.tv_card_count));
        assertEquals("WeFlex 静安店", text(limited, R.id.tv_venue_name));
        // The deadline's date is checked only by its yyyy-mm-dd shape, not by its value.
        assertTrue(text(limited, R.id.tv_card_deadline).matches("有效期至：\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(View.GONE, limited.findViewById(R.id.rl_order_state).getVisibility());
        assertEquals("无限次", text(row(cards, R.id.ptrlv_card_list, 1), R.id.tv_card_count));
        View expired = row(cards, R.id.ptrlv_card_list, 2);
        assertEquals("已失效", text(expired, R.id.tv_card_count));
        assertEquals(View.VISIBLE, expired.findViewById(R.id.rl_order_state).getVisibility());
    }

    private static CoachDetailActivity coachOfFirstClass(String phone) throws Exception {
        MainActivity home = home(phone, 0).get();
        tapRow(home, R.id.ptrlv_course, 0);
        CourseDetailActivity detail = follow(home, CourseDetailActivity.class);
        tap(detail, R.id.dv_coach_photo);
        return follow(detail, CoachDetailActivity.class);
    }

    /** A member sees the coach and the coach's classes with their counts. */
    @Test
    public void coachDetailListsTheCoachsClasses() throws Exception {
        CoachDetailActivity coach = coachOfFirstClass(MEMBER_PHONE);
        assertEquals("林教练", text(coach, R.id.tv_coach_name));
        assertEquals("流瑜伽与普拉提，十年教学", text(coach, R.id.tv_coach_desc));
        // The coach's classes load after the coach, so the test waits until all four rows are
        // present.
        waitFor(() -> rows(coach, R.id.ptrlv_course).getCount() == 4);
        // One booking out of ten places.
        assertEquals("已报名1/10", text(row(coach, R.id.ptrlv_course, 0), R.id.tv_count_status));
    }

    /** A non-member sees the footer instead of the classes. */
    @Test
    public void coachDetailHidesClassesFromNonMembers() throws Exception {
        CoachDetailActivity coach = coachOfFirstClass(NON_MEMBER_PHONE);
        ListView list = ((PullToRefreshListView) coach.findViewById(R.id.ptrlv_course)).getRefreshableView();
        assertEquals("林教练", text(coach, R.id.tv_coach_name));
        // rows reports no classes, but the inner ListView's adapter also includes footer views, so
        // scanning it finds the members-only footer text.
        assertEquals(0, rows(coach, R.id.ptrlv_course).getCount());
        boolean footer = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            footer |= view instanceof TextView && ((TextView) view).getText().toString().equals("成为场馆会员后可查看教练的课程");
        }
        assertTrue(footer);
    }
}
