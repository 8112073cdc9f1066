/*
 * Tests the home drawer's menu entries and the venue dropdown popup. Member tests open the
 * feedback and about screens from home and check what the stub server stores. For a non-member,
 * each members-only entry must give a toast and open nothing. The dropdown test calls
 * PopupwindowManager directly on a bare activity and records what its two callbacks report.
 */
package com.ixterex.WeFlexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.ixterex.WeFlexApp.common.PopupwindowManager;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.ui.AboutUsActivity;
import com.ixterex.WeFlexApp.ui.FeedbackActivity;
import com.ixterex.WeFlexApp.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

public class DrawerTest extends AppTestCase {

    /** Feedback of the chosen kind is stored by the server; an empty one fails. */
    @Test
    public void feedbackIsSubmitted() throws Exception {
        MainActivity home = home(MEMBER_PHONE, 0).get();
        tap(home, R.id.btn_menu_feedback);
        FeedbackActivity feedback = follow(home, FeedbackActivity.class);

        // A commit with no kind chosen and no text typed must fail before the valid one is tried.
        tap(feedback, R.id.btn_commit);
        waitForToast("提交失败");
        tap(feedback, R.id.rbtn_type_error);
        type(feedback, R.id.edt_content, "预约后没有提醒");
        tap(feedback, R.id.btn_commit);
        waitForToast("提交成功");

        // This is the first stored feedback, so the failed commit stored nothing. rbtn_type_error
        // is stored as "bug" under the server's usecategoryrId field.
        JSONObject stored = StubServer.all("feedbacks").get(0);
        assertEquals("预约后没有提醒", stored.getString("content"));
        assertEquals("bug", stored.getString("usecategoryrId"));
        assertEquals("u1", stored.getString("userId"));
    }

    /** About us opens. */
    @Test
    public void aboutUsOpens() throws Exception {
        MainActivity home = home(MEMBER_PHONE, 0).get();
        tap(home, R.id.btn_menu_about);
        assertEquals("关于我们", text(follow(home, AboutUsActivity.class), R.id.tv_page_title));
    }

    /** Orders, venues and cards are for members only. */
    @Test
    public void membersOnlyMenuTellsNonMembers() throws Exception {
        MainActivity home = home(NON_MEMBER_PHONE, 0).get();
        for (int id : new int[]{R.id.btn_menu_order, R.id.btn_menu_place, R.id.btn_menu_member}) {
            // Toasts are reset on each pass, so a toast from the previous entry can't satisfy this
            // one's check.
            ShadowToast.reset();
            tap(home, id);
            assertEquals("请先去场馆购买会卡", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    /** The venue dropdown reports the tapped position, then dismisses with 0. */
    @Test
    public void venueDropdownReportsTheTap() {
        // The activity only hosts the popup and gives it an anchor view.
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        CourseInfo first = new CourseInfo();
        first.setVenueName("WeFlex 静安店");
        CourseInfo second = new CourseInfo();
        second.setVenueName("WeFlex 徐汇店");
        List<Integer> reported = new ArrayList<>();

        // Both callbacks append to one list, so the list's order shows which fired first.
        PopupwindowManager.showCoursePlace(activity, Arrays.asList(first, second),
                activity.findViewById(R.id.tv_page_title), reported::add, reported::add);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView venues = (ListView) popup.getContentView().findViewById(R.id.lv_sourse_place);
        assertEquals("WeFlex 徐汇店", text(venues.getAdapter().getView(1, null, venues), R.id.tv_course_place));
        venues.performItemClick(null, 1, 0);

        // The item callback reports position 1; dismissing then reports 0.
        assertEquals(Arrays.asList(1, 0), reported);
        assertFalse(popup.isShowing());
    }
}
