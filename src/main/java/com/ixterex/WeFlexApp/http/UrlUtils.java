/*
 * Builds request URLs by formatting JSON filter strings, made of where clauses and include
 * relations, into AppConfig URL templates. Most methods first put an id into the filter through
 * %1$s and then put the filter into the template. User ids come either from the caller or from
 * SharedPreferencesManager.
 */
package com.ixterex.WeFlexApp.http;

import android.location.Location;
import android.text.TextUtils;

import com.ixterex.WeFlexApp.common.AppConfig;
import com.ixterex.WeFlexApp.common.SharedPreferencesManager;
import com.ixterex.WeFlexApp.ui.CourseListFragment;

public class UrlUtils {

    public static String urlForOrderList(SharedPreferencesManager spManager) {
        // For example, a stored userId "u1" gives {"where":{"userId":"u1"},"include":["history"]}
        // as the template argument.
        String filter = "{\"where\":{\"userId\":\"%1$s\"},\"include\":[\"history\"]}";
        String url = String.format(AppConfig.HTTP_ADDRESS_ORDER_LIST, String.format(filter, spManager.getString("userId")));
        return url;
    }

    public static String urlForVenueList(String userId) {
        String filter = "{\"where\":{\"userId\":\"%1$s\"},\"include\":[{\"venue\":\"photos\"}]}";
        String url;
        // An empty or null userId picks the venue list template with a fixed filter of photos and
        // a limit of 10. Otherwise the member list template is filtered by that user and includes
        // each venue with its photos.
        if (TextUtils.isEmpty(userId)) {
            url = String.format(AppConfig.HTTP_ADDRESS_VENUE_LIST, "{\"include\":[\"photos\"],\"limit\":\"10\"}");
        } else {
            url = String.format(AppConfig.HTTP_ADDRESS_MEMBER_LIST, String.format(filter, userId));
        }
        return url;
    }

    public static String urlForVenueInfo(String venueId) {
        String filter = "{\"include\":[\"photos\"]}";
        // This template takes two arguments, the venue id and then the filter, in that order.
        String url = String.format(AppConfig.HTTP_ADDRESS_PLACE_DETAIL_INFO, venueId, filter);
        return url;
    }

    public static String urlForVenueCoach(String venueId) {
        String filter = "{\"where\":{\"venueId\": \"%1$s\"}, \"include\": [\"roles\",{\"user\": \"avatar\"}]}";
        String url = String.format(AppConfig.HTTP_ADDRESS_PLACE_DETAIL_COACH, String.format(filter, venueId));
        return url;
    }

    /**
     * 获取教练的课程列表，参数作为trainerId进行过滤
     */
    public static String urlForCoachClass(String trainerId) {
        // Includes each course's orders with their history, its template with photos and venue,
        // and the trainer's user with avatar.
        String filter = "{\"where\":{\"trainerId\":\"%1$s\"},\"include\":[{\"orders\":\"history\"},{\"template\":[\"photos\",\"venue\"]},{\"trainer\":{\"user\":\"avatar\"}}]}";
        String url = String.format(AppConfig.HTTP_ADDRESS_COACH_COURSE, String.format(filter, trainerId));
        return url;
    }

    /**
     * 获取订单详情
     */
    public static String urlForOrderInfo (String orderId) {
        String filter = "{\"include\":[{\"payments\":{\"membership\":\"package\"}}]}";
        // As in urlForVenueInfo, the id comes first and the filter second, and the filter pulls in
        // payments with their membership and package.
        String url = String.format(AppConfig.HTTP_ADDRESS_ORDER_INFO, orderId, filter);
        return url;
    }

    public static String urlForVenueListByLocation(SharedPreferencesManager spManager, Location location) {
        String filter = "{\"where\":{\"userId\":\"%1$s\"},\"include\":[{\"venue\":\"photos\"}]}";
        // Produces the same member-list URL that urlForVenueList builds for the stored userId.
        String url = String.format(AppConfig.HTTP_ADDRESS_MEMBER_LIST, String.format(filter, spManager.getString("userId")));
        return url;
    }

    public static String urlForCardList(SharedPreferencesManager spManager) {
        // Reads CourseListFragment's static venueInfoList and currentVenuePosition, so the list
        // must hold an entry at that position or get throws.
        String url = String.format(AppConfig.HTTP_ADDRESS_CARD_LIST, spManager.getString("userId"),
                CourseListFragment.venueInfoList.get(CourseListFragment.currentVenuePosition).getVenueId());
        return url;
    }

}
