/*
 * Tests CourseUtils' parsers, its day strip and day filter, and the sort order of CourseInfo, with
 * no server or screen involved. The helpers build CourseInfo objects dated a number of days from
 * now, in the server's UTC form, and JSON strings for orders and cards, and these are fed straight
 * to the parsers. classOn fixes the hour at noon, so the converted day stays away from midnight.
 * The one test that changes the default time zone restores it in a finally block, so the later
 * tests keep the device's zone.
 */
package com.ixterex.WeFlexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.utils.AppCommonUtils;
import com.ixterex.WeFlexApp.utils.CourseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The rules of CourseUtils' parsers and day arithmetic, and the order of my orders.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseUtilsTest {

    /** The server's form of a moment: UTC, marked Z. */
    private static String utc(Date date) {
        // T and Z are quoted literals; the UTC zone set next makes the Z true.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Moves from today by days and sets the hour to noon; the minutes and seconds stay as they are
     * now. The status may be null when it is not needed.
     */
    private static CourseInfo classOn(int days, String status) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        CourseInfo courseInfo = new CourseInfo();
        courseInfo.setDate(utc(calendar.getTime()));
        courseInfo.setStatus(status);
        return courseInfo;
    }

    @Test
    public void dayStripRunsFromTodayThroughTheLastClassDay() {
        CourseInfo last = classOn(3, null);
        List<Long> days = CourseUtils.parseCourseDate(Arrays.asList(classOn(1, null), last));
        // Classes on days 1 and 3 give a strip from today through day 3, which is 4 days.
        assertEquals(4, days.size());
        assertTrue(CourseUtils.isSameDay(days.get(0), System.currentTimeMillis()));
        assertTrue(CourseUtils.isSameDay(days.get(3), last.getDate()));

        // A class today alone gives 1 day. A last class 30 days out, a class in the past, and no
        // class at all each give a 14-day strip.
        assertEquals(1, CourseUtils.parseCourseDate(Arrays.asList(classOn(0, null))).size());
        assertEquals(14, CourseUtils.parseCourseDate(Arrays.asList(classOn(30, null))).size());
        assertEquals(14, CourseUtils.parseCourseDate(Arrays.asList(classOn(-2, null))).size());
        assertEquals(14, CourseUtils.parseCourseDate(new ArrayList<CourseInfo>()).size());
    }

    /** A class at 07:00 tomorrow in Shanghai is 23:00 today in UTC; it belongs to tomorrow. */
    @Test
    public void classDaysAreTheDevicesDays() {
        TimeZone zone = TimeZone.getDefault();
        // Shanghai is UTC+8, so a local 07:00 tomorrow is written as 23:00 today in the UTC
        // string.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 7);
            CourseInfo early = new CourseInfo();
            early.setDate(utc(calendar.getTime()));
            List<Long> days = CourseUtils.parseCourseDate(Arrays.asList(early));
            // The strip runs today and tomorrow; the class must be filtered into tomorrow,
            // days.get(1), not the UTC day.
            assertEquals(2, days.size());
            assertEquals(Collections.singletonList(early), CourseUtils.filterCourseInfoList(Arrays.asList(early), days.get(1)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void classesAreFilteredByDay() {
        CourseInfo today = classOn(0, null);
        CourseInfo unparseable = new CourseInfo();
        // A date with no time part must be dropped by the filter rather than throw.
        unparseable.setDate("2026-12-17");
        List<CourseInfo> filtered = CourseUtils.filterCourseInfoList(
                Arrays.asList(classOn(1, null), today, unparseable), System.currentTimeMillis());
        assertEquals(Collections.singletonList(today), filtered);
    }

    @Test
    public void classSeatsGiveBackEveryCancelledOrder() {
        // Class k1 has 10 spots and four orders: o1 is mine, paid then cancelled; o2 is cancelled;
        // o3 and o4 are paid. Every cancelled order, mine included, gives its seat back, so 10 − 2
        // = 8. The class is not ordered by me, and its status is my last one, cancel. Class k2 has
        // 5 spots and my paid o5, so 4 are left, it is ordered, and it carries o5 and the course
        // name.
        String json = "[{\"name\":\"流瑜伽\",\"description\":\"d\",\"photos\":[{\"uri\":\"p\"}],"
                + "\"trainer\":{\"id\":\"c1\",\"user\":{\"nickname\":\"林\"}},"
                + "\"venue\":{\"name\":\"v\",\"address\":\"a\",\"location\":{\"lat\":1,\"lng\":2}},\"classes\":["
                + "{\"id\":\"k1\",\"date\":\"d\",\"spot\":10,\"from\":{\"hour\":9,\"minute\":5},\"to\":{\"hour\":10,\"minute\":0},"
                + "\"orders\":[" + order("o1", "me", "paid", "cancel") + "," + order("o2", "other", "cancel") + ","
                + order("o3", "other", "paid") + "," + order("o4", "other", "paid") + "]},"
                + "{\"id\":\"k2\",\"date\":\"d\",\"spot\":5,\"from\":{\"hour\":9,\"minute\":0},\"to\":{\"hour\":10,\"minute\":0},"
                + "\"orders\":[" + order("o5", "me", "paid") + "]}]}]";
        List<CourseInfo> classes = CourseUtils.parseCourseData(json, "me");

        assertEquals(2, classes.size());
        assertEquals(8, classes.get(0).getAvailable());
        assertFalse(classes.get(0).getOrdered());
        assertEquals("cancel", classes.get(0).getStatus());
        assertEquals(4, classes.get(1).getAvailable());
        assertTrue(classes.get(1).getOrdered());
        assertEquals("o5", classes.get(1).getOrderId());
        assertEquals("流瑜伽", classes.get(1).getName());
        // The start minute 5 is padded to two digits.
        assertEquals("09:05-10:00", AppCommonUtils.getTimeShortByCourseInfo(classes.get(0)));

        List<CourseInfo> coachClasses = CourseUtils.parseCoachClassList("[{\"date\":\"d\",\"spot\":8,"
                + "\"from\":{\"hour\":9,\"minute\":0},\"to\":{\"hour\":10,\"minute\":0},\"orders\":["
                + order("o1", "me", "paid", "cancel") + "," + order("o2", "other", "paid") + "],"
                + "\"template\":{\"name\":\"n\",\"photos\":[]}}]");
        // The coach list counts the same way: 8 spots minus one paid order, with the cancelled o1
        // freed, gives 7.
        assertEquals(7, coachClasses.get(0).getAvailable());
    }

    /**
     * Builds an order whose history holds one entry for each given status, in the given order and
     * with the same orderId. The length check puts a comma before every entry but the first. No
     * statuses gives an empty history.
     */
    private static String order(String id, String userId, String... statuses) {
        StringBuilder history = new StringBuilder();
        for (String status : statuses) {
            history.append(history.length() == 0 ? "" : ",")
                    .append("{\"orderId\":\"").append(id).append("\",\"status\":\"").append(status).append("\"}");
        }
        return "{\"id\":\"" + id + "\",\"classId\":\"k\",\"passcode\":\"1\",\"userId\":\"" + userId
                + "\",\"history\":[" + history + "]}";
    }

    @Test
    public void venuesWithoutCoordinatesAreKept() {
        // The empty lat and lng strings must not drop the venue or stop its amenities from being
        // parsed.
        String venue = "{\"id\":\"v1\",\"name\":\"n\",\"address\":\"a\",\"phone\":\"p\",\"location\":{\"lat\":\"\",\"lng\":\"\"},"
                + "\"photos\":[],\"amenities\":{\"changingRoom\":true,\"parking\":true,\"shower\":true,\"toilet\":true,\"wifi\":true}}";
        assertEquals(1, CourseUtils.parseVenueData("[{\"venue\":" + venue + "}]").size());
        assertTrue(CourseUtils.parseVenueDetailInfo(venue).isWifi());
    }

    @Test
    public void ordersTakeTheLastStatusAndStopAtAnEmptyHistory() {
        // o1's last status, finished, wins over paid. o2's empty history ends the parse, so o3 is
        // not returned although it has a history.
        List<CourseInfo> orders = CourseUtils.parseOrderData("[" + order("o1", "me", "paid", "finished") + ","
                + order("o2", "me") + "," + order("o3", "me", "paid") + "]");
        assertEquals(1, orders.size());
        assertEquals("finished", orders.get(0).getStatus());
        assertEquals("o1", orders.get(0).getOrderId());
    }

    @Test
    public void cardsPutValidOnesFirstInServerOrder() {
        String json = "[" + card("m1", false) + "," + card("m2", true) + "," + card("m3", false) + "," + card("m4", true) + "]";
        List<String> ids = new ArrayList<>();
        for (CourseInfo card : CourseUtils.parseCardData(json)) {
            ids.add(card.getMembershipId());
        }
        // The valid m2 and m4 come before the invalid m1 and m3, and each group keeps its server
        // order.
        assertEquals(Arrays.asList("m2", "m4", "m1", "m3"), ids);
    }

    private static String card(String id, boolean valid) {
        return "{\"name\":\"n\",\"venueId\":\"v\",\"isValid\":" + valid + ",\"cardUrl\":\"u\",\"membershipId\":\"" + id
                + "\",\"expiredAt\":\"e\",\"available\":1,\"accessType\":\"limited\"}";
    }

    @Test
    public void ordersSortPaidThenFinishedThenCancelledByDate() {
        CourseInfo cancelled = classOn(0, "cancel");
        CourseInfo finished = classOn(-1, "finished");
        CourseInfo paidLater = classOn(2, "paid");
        CourseInfo paidSooner = classOn(1, "paid");
        // The list starts in an order unlike the expected one, so the sort has to move every
        // entry.
        List<CourseInfo> orders = new ArrayList<>(Arrays.asList(cancelled, finished, paidLater, paidSooner));
        Collections.sort(orders);
        // Paid orders come first, sooner before later, then finished, then cancelled.
        assertEquals(Arrays.asList(paidSooner, paidLater, finished, cancelled), orders);
    }
}
