package com.ixterex.WeFlexApp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AppDateUtils {
    public static String formatDate(String dateToFormat){
        // 'Z' is quoted, so it is matched as a literal letter and the time is read in the device's
        // default time zone.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        String dateString ="";
        try {
            d = inputFormat.parse(dateToFormat);
            dateString = outputFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Empty string when the input does not match the pattern.
        return dateString;
    }

    /**
     * Same input pattern as formatDate, but read as the UTC moment it is (a class start or an
     * order time) and shown in the device's time zone; output adds HH:mm:ss and is empty on a
     * parse failure.
     */
    public static String formatDateToDetail(String dateToFormat){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        String dateString ="";
        try {
            d = inputFormat.parse(dateToFormat);
            dateString = outputFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }
}
