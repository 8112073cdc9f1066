/*
 * Drives booking, cancelling and order listing end to end through Robolectric activities against
 * the stub server, checking what the screens show and what the server then stores. Each test opens
 * home as a member or a non-member, goes from a class row to its detail screen, and from there to
 * the booking screen or an order screen. openClass chains a day tap, a row tap and following the
 * started activity, so home's day strip and class list must be loaded before it runs. Order counts
 * are checked against the stub server's seed: five orders before a booking and six after one.
 */
package com.ixterex.WeFlexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.ui.CourseBookActivity;
import com.ixterex.WeFlexApp.ui.CourseDetailActivity;
import com.ixterex.WeFlexApp.ui.MainActivity;
import com.ixterex.WeFlexApp.ui.MyOrderActivity;
import com.ixterex.WeFlexApp.ui.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class BookingTest extends AppTestCase {

    /**
     * The day is tapped first so that the list holds only that day's classes; row counts within
     * that filtered list, not across all classes.
     */
    private static CourseDetailActivity openClass(MainActivity home, int day, int row) {
        tapDay(home, day);
        tapRow(home, R.id.ptrlv_course, row);
        return follow(home, CourseDetailActivity.class);
    }

    /**
     * Scans the stub server's stored memberships for a matching id and returns null if none
     * matches, so a caller that reads a field from the result fails on an id that is not seeded.
     */
    private static JSONObject card(String id) {
        for (JSONObject card : StubServer.all("memberships")) {
            if (card.getString("id").equals(id)) {
                return card;
            }
        }
        return null;
    }

    /** A member books with a chosen usable card and sees the new order. */
    @Test
    public void memberBooksWithAChosenCard() throws Exception {
        MainActivity home = home(MEMBER_PHONE, 0).get();
        CourseDetailActivity detail = openClass(home, 2, 0);
        // The first class on day 2 starts with no seats taken, 0 of 10.
        assertEquals("已报名0/10", text(detail, R.id.tv_count_status));
        tap(detail, R.id.btn_book);
        CourseBookActivity book = follow(detail, CourseBookActivity.class);
        // The card list fills asynchronously, so the test waits for both cards before reading the
        // adapter; reading it earlier could find it empty.
        waitFor(() -> ((ListView) book.findViewById(R.id.lv_card)).getAdapter().getCount() == 2);

        ListView cards = (ListView) book.findViewById(R.id.lv_card);
        assertEquals("十次卡", text(cards.getAdapter().getView(0, null, cards), R.id.tv_card_name));
        // The first card is 十次卡, so picking position 1 is what makes the order below show 年卡 and
        // an unlimited count.
        cards.performItemClick(null, 1, 0);
        tap(book, R.id.btn_book_confirm);
        // Waiting for the booking screen to finish means the booking call has come back before the
        // order screen is read.
        waitFor(book::isFinishing);

        OrderDetailActivity order = follow(book, OrderDetailActivity.class);
        waitFor(() -> "已预约".equals(text(order, R.id.tv_order_state)));
        assertEquals("年卡", text(order, R.id.tv_card_name));
        assertEquals("无限次", text(order, R.id.tv_card_count));
        assertEquals("流瑜伽", text(order, R.id.tv_course_name));
        // One more than the five seeded orders that confirmWithoutCardsBooksNothing still finds.
        assertEquals(6, StubServer.all("orders").size());
    }

    /** Confirming while no card is loaded, here with no network, books nothing. */
    @Test
    public void confirmWithoutCardsBooksNothing() throws Exception {
        CourseDetailActivity detail = openClass(home(MEMBER_PHONE, 0).get(), 2, 0);
        tap(detail, R.id.btn_book);
        // The network is dropped after the book tap but before the booking screen is followed, so
        // that screen starts offline and never loads a card.
        shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CourseBookActivity book = follow(detail, CourseBookActivity.class);
        tap(book, R.id.btn_book_confirm);
        assertFalse(book.isFinishing());
        // Still the five seeded orders, so the ignored confirm sent nothing that the server
        // stored.
        assertEquals(5, StubServer.all("orders").size());
    }

    /** A non-member is sent to buy a card. */
    @Test
    public void nonMemberCantBook() throws Exception {
        CourseDetailActivity detail = openClass(home(NON_MEMBER_PHONE, 0).get(), 2, 0);
        tap(detail, R.id.btn_book);
        assertEquals("请先去场馆购买会卡", ShadowToast.getTextOfLatestToast());
        // The non-member gets the buy-a-card toast and no screen is opened.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Without a usable card the booking screen shows the empty view and can't confirm. */
    @Test
    public void bookingNeedsAUsableCard() throws Exception {
        // This setup and day 1 give a class for which the member has no usable card.
        CourseDetailActivity detail = openClass(home(MEMBER_PHONE, 1).get(), 1, 0);
        tap(detail, R.id.btn_book);
        CourseBookActivity book = follow(detail, CourseBookActivity.class);
        waitFor(() -> book.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, book.findViewById(R.id.ll_card).getVisibility());
        assertFalse(book.findViewById(R.id.btn_book_confirm).isEnabled());
    }

    /** Order detail of a booked class; 不取消 keeps it, 确认取消 cancels and frees the seat. */
    @Test
    public void orderDetailCancelsTheOrder() throws Exception {
        // The controller is kept so that home can be paused and resumed after the cancel.
        ActivityController<MainActivity> controller = home(MEMBER_PHONE, 0);
        MainActivity home = controller.get();
        // Day 0 row 0 is a class the member has already booked, so tapping book opens the order
        // detail directly instead of the booking screen.
        CourseDetailActivity detail = openClass(home, 0, 0);
        tap(detail, R.id.btn_book);
        OrderDetailActivity order = follow(detail, OrderDetailActivity.class);
        waitFor(() -> "已预约".equals(text(order, R.id.tv_order_state)));
        assertEquals("WeFlex 静安店", text(order, R.id.tv_course_place));
        assertEquals("林教练", text(order, R.id.tv_coach_name));
        assertTrue(text(order, R.id.tv_course_time).startsWith("10:00-11:00 "));
        assertEquals("十次卡", text(order, R.id.tv_card_name));
        assertEquals("可用5次", text(order, R.id.tv_card_count));
        assertEquals("100001", text(order, R.id.tv_order_detail));
        assertFalse(text(order, R.id.tv_order_time).isEmpty());

        tap(order, R.id.btn_book_confirm);
        // btn_left is 不取消; the order screen must stay open.
        tapInDialog(R.id.btn_left);
        assertFalse(order.isFinishing());
        tap(order, R.id.btn_book_confirm);
        tapInDialog(R.id.btn_right);
        waitForToast("取消成功");
        assertTrue(order.isFinishing());
        // The card showed 可用5次 before the cancel; cancelling gives one use back, 5 + 1 = 6.
        assertEquals(6, card("m1").getIntValue("available"));

        // Pausing and resuming makes home reload, so the row goes from 已报名1/10, as HomeTest sees
        // it, back to 已报名0/10.
        controller.pause().resume();
        waitFor(() -> "已报名0/10".equals(text(row(home, R.id.ptrlv_course, 0), R.id.tv_count_status)));
    }

    /** My orders for the venue's classes, grouped by status; a tap opens the order. */
    @Test
    public void myOrdersAreGroupedByStatus() throws Exception {
        MainActivity home = home(MEMBER_PHONE, 0).get();
        tap(home, R.id.btn_menu_order);
        MyOrderActivity orders = follow(home, MyOrderActivity.class);
        // The list loads asynchronously; three rows is every order the member has at this venue.
        waitFor(() -> rows(orders, R.id.ptrlv_order_list).getCount() == 3);

        // Rows run paid, then finished, then cancelled, the order that CourseUtilsTest checks for
        // sorting.
        assertEquals("已预约", text(row(orders, R.id.ptrlv_order_list, 0), R.id.tv_order_state_label));
        assertEquals("已完成", text(row(orders, R.id.ptrlv_order_list, 1), R.id.tv_order_state_label));
        assertEquals("已取消", text(row(orders, R.id.ptrlv_order_list, 2), R.id.tv_order_state_label));
        assertEquals("100005", text(row(orders, R.id.ptrlv_order_list, 2), R.id.tv_order_number));

        tapRow(orders, R.id.ptrlv_order_list, 1);
        // The started intent is read rather than followed; its courseInfo extra must be the tapped
        // row's order, o4.
        CourseInfo opened = (CourseInfo) shadowOf(orders).getNextStartedActivity().getSerializableExtra("courseInfo");
        assertEquals("o4", opened.getOrderId());
    }
}
