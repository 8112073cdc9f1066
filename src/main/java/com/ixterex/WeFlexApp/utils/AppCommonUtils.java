/*
 * Static helpers that open the phone dialer with a number filled in, and turn a CourseInfo's times
 * and date into display text.
 */
package com.ixterex.WeFlexApp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixterex.WeFlexApp.entity.CourseInfo;

import java.text.DecimalFormat;

public class AppCommonUtils {
    public static void startActivityToDial(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    public static String getTimeShortByCourseInfo(CourseInfo courseInfo) {
        DecimalFormat df = new DecimalFormat("00");
        // Each field is padded to two digits, so 9:05 to 10:30 gives 09:05-10:30.
        return df.format(courseInfo.getFromHour()) + ":" + df.format(courseInfo.getFromMinute()) +
                "-" + df.format(courseInfo.getToHour()) + ":" + df.format(courseInfo.getToMinute());
    }

    public static String getTimeLongByCourseInfo(CourseInfo courseInfo) {
        // Appends the weekday label of the class date and its yyyy-MM-dd form after the short time
        // range.
        return getTimeShortByCourseInfo(courseInfo) + " " + CourseUtils.parseMillisToWeek(CourseUtils
                .parseStringToMillis(courseInfo.getDate())) + " " + AppDateUtils.formatDate(courseInfo.getDate());
    }
}
