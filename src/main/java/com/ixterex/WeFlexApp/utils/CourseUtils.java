/*
 * Turns the server's JSON responses into CourseInfo objects, one per class, order, card, venue or
 * coach, and supplies date helpers for days and labels. parseCourseDate turns a class list into
 * day values, and filterCourseInfoList picks a list's classes for one such day; both compare days
 * through isSameDay. Server dates share one ISO pattern ending in Z and are parsed as UTC, while
 * days, weekdays and months are read in the device's time zone. Each parser catches JSONException,
 * prints it and keeps whatever it had built before the failure.
 */
package com.ixterex.WeFlexApp.utils;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ixterex.WeFlexApp.entity.CourseInfo;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseUtils {
    /**
     * Day labels in Sunday-first order, matching Calendar.DAY_OF_WEEK minus 1 in
     * parseMillisToWeek.
     */
    private static final String[] weekArray = {"周日", "周一", "周二", "周三", "周四", "周五", "周六",};
    /**
     * Twelve month labels indexed by the 0-based Calendar.MONTH in parseMillisToMonth.
     */
    private static final String[] monthArray = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    /**
     * The response is an array of course templates. Each template's name, description, photos,
     * trainer and venue are read once, then every entry of its classes array becomes its own
     * CourseInfo with the class fields added; the template itself is never returned. userId is
     * only used to find this user's orders and set orderId, status and ordered.
     */
    public static List<CourseInfo> parseCourseData(String responseStr, String userId) {
        List<CourseInfo> courseList = new ArrayList<>();

        JSONArray responseJson;
        try {
            // responseStr must be a JSON array; anything else throws at once and an empty list is
            // returned.
            responseJson = new JSONArray(responseStr);
            int responseJsonLength = responseJson.length();
            for (int i = 0; i < responseJsonLength; i++) {
                JSONObject templateJson = responseJson.getJSONObject(i);
                CourseInfo templateInfo = new CourseInfo();
                templateInfo.setName(templateJson.getString("name"));
                templateInfo.setDescription(templateJson.getString("description"));

                // photos is required for templates; each entry's uri goes into the array in server
                // order.
                JSONArray photoArray = templateJson.getJSONArray("photos");
                int photoLength = photoArray.length();
                String[] photoUrls = new String[photoLength];
                for (int j = 0; j < photoLength; j++) {
                    JSONObject photoJson = photoArray.getJSONObject(j);
                    photoUrls[j] = photoJson.getString("uri");
                }
                templateInfo.setPhotos(photoUrls);

                JSONObject trainerJson = templateJson.getJSONObject("trainer");
                JSONObject userJson = trainerJson.getJSONObject("user");
                // Only the trainer description and avatar may be absent; any other missing key
                // throws and ends the whole parse, keeping the classes of earlier templates.
                if (trainerJson.has("description")) {
                    templateInfo.setTrainDesc(trainerJson.getString("description"));
                }
                templateInfo.setTrainId(trainerJson.getString("id"));
                templateInfo.setTrainNickName(userJson.getString("nickname"));
                if (userJson.has("avatar")) {
                    JSONObject avatarJson = userJson.getJSONObject("avatar");
                    templateInfo.setTrainPhotoUrl(avatarJson.getString("uri"));
                }

                // venue and its location are required, and lat and lng must be present and
                // convertible to double here, whereas the venue parsers allow empty values.
                JSONObject venueJson = templateJson.getJSONObject("venue");
                templateInfo.setAddress(venueJson.getString("address"));
                templateInfo.setVenueName(venueJson.getString("name"));
                JSONObject locationJson = venueJson.getJSONObject("location");
                templateInfo.setLatitude(locationJson.getDouble("lat"));
                templateInfo.setLongitude(locationJson.getDouble("lng"));

                JSONArray classArray = templateJson.getJSONArray("classes");
                int classLength = classArray.length();
                for (int j = 0; j < classLength; j++) {
                    JSONObject classJson = classArray.getJSONObject(j);
                    // Only the clone gets the class fields and is added, so templateInfo keeps
                    // just the shared values for the next class of the same template.
                    CourseInfo classInfo = templateInfo.clone();
                    classInfo.setDate(classJson.getString("date"));
                    classInfo.setClassId(classJson.getString("id"));
                    JSONObject fromJson = classJson.getJSONObject("from");
                    classInfo.setFromHour(fromJson.getInt("hour"));
                    classInfo.setFromMinute(fromJson.getInt("minute"));
                    JSONObject toJson = classJson.getJSONObject("to");
                    classInfo.setToHour(toJson.getInt("hour"));
                    classInfo.setToMinute(toJson .getInt("minute"));
                    // The class is added before spots and orders are read, and the later setters
                    // work on this same object. If one of those reads throws, the class stays in
                    // the list with only the fields set so far.
                    courseList.add(classInfo);

                    // Without spot, the total stays whatever the template carried, and nothing
                    // here sets it.
                    if (classJson.has("spot")) {
                        classInfo.setTotal(classJson.getInt("spot"));
                    }
                    // orders is required for every class, even one with no spot.
                    JSONArray orderArray = classJson.getJSONArray("orders");
                    // ordered starts false for each class, and only this user's order that is not
                    // cancelled can set it.
                    classInfo.setOrdered(false);
                    // Every order is subtracted whatever its status, and each cancelled one, this
                    // user's or another's, is added back below. Example: spot 10 and 4 orders, one
                    // of them cancelled, gives 7.
                    int available = classInfo.getTotal() - orderArray.length();

                    for (int k = 0; k < orderArray.length(); k++) {
                        // An order is this user's when its userId equals the given one. Its id
                        // becomes orderId, and the loop below leaves status at the last history
                        // entry, so a later order of the same user overrides an earlier one's id
                        // and status. An empty history leaves status unchanged.
                        if (orderArray.getJSONObject(k).getString("userId").equals(userId)) {
                            classInfo.setOrderId(orderArray.getJSONObject(k).getString("id"));
                            JSONArray historyArray = orderArray.getJSONObject(k).getJSONArray("history");
                            for (int l = 0; l < historyArray.length(); l++) {
                                classInfo.setStatus(historyArray.getJSONObject(l).getString("status"));
                            }

                            // A cancelled own order frees its spot again, like another user's
                            // cancelled order; any other status marks the class as ordered.
                            if (!"cancel".equals(classInfo.getStatus())) {
                                classInfo.setOrdered(true); //这里哦哦怕若有两个订单，经过上部代码，是以最后一条为最新状态
                            } else {
                                available++;
                            }
                        } else if (isCancelled(orderArray.getJSONObject(k))) {
                            available++;
                        }
                    }
                    // available is not clamped: with spot 2 and 3 orders, none cancelled, it is
                    // -1.
                    classInfo.setAvailable(available);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The count is logged whether or not a JSONException cut the parse short.
        AppLogUtils.printInfo("size:  " + courseList.size());
        return courseList;
    }

    /**
     * An order is cancelled when the last entry of its history says so.
     */
    private static boolean isCancelled(JSONObject orderJson) throws JSONException {
        JSONArray historyArray = orderJson.getJSONArray("history");
        // An empty history is not cancelled, and the status must equal "cancel" exactly.
        return historyArray.length() > 0
                && "cancel".equals(historyArray.getJSONObject(historyArray.length() - 1).getString("status"));
    }

    /**
     * 解析教练的课程列表
     */
    public static List<CourseInfo> parseCoachClassList(String responseStr) {
        // Here each array entry is a class with its template nested inside, the reverse of
        // parseCourseData. No user is passed, so ordered is always false and no orderId or status
        // is set.
        List<CourseInfo> courseList = new ArrayList<>();
        try {
            JSONArray responseJson = new JSONArray(responseStr);
            for (int i = 0; i < responseJson.length(); i++) {
                JSONObject classJson = responseJson.getJSONObject(i);
                CourseInfo classInfo = new CourseInfo();

                classInfo.setDate(classJson.getString("date"));
                JSONObject from = classJson.getJSONObject("from");
                classInfo.setFromHour(from.getInt("hour"));
                classInfo.setFromMinute(from.getInt("minute"));
                JSONObject to = classJson.getJSONObject("to");
                classInfo.setToHour(to.getInt("hour"));
                classInfo.setToMinute(to.getInt("minute"));
                // spot is required here; a missing one throws and ends the parse with the earlier
                // classes kept.
                classInfo.setTotal(classJson.getInt("spot"));

                JSONArray orderArray = classJson.getJSONArray("orders");
                // Counts the orders that are not cancelled, e.g. spot 8 with 3 orders, one of them
                // cancelled, gives 6.
                int available = classInfo.getTotal() - orderArray.length();
                for (int k = 0; k < orderArray.length(); k++) {
                    if (isCancelled(orderArray.getJSONObject(k))) {
                        available++;
                    }
                }
                classInfo.setAvailable(available);
                classInfo.setOrdered(false);

                // Only the template's name and photos are taken; trainer and venue are not read
                // for these classes.
                JSONObject template = classJson.getJSONObject("template");
                classInfo.setName(template.getString("name"));
                JSONArray photoArray = template.getJSONArray("photos");
                int photoLength = photoArray.length();
                String[] photoUrls = new String[photoLength];
                for (int j = 0; j < photoLength; j++) {
                    JSONObject photoJson = photoArray.getJSONObject(j);
                    photoUrls[j] = photoJson.getString("uri");
                }
                classInfo.setPhotos(photoUrls);
                // Added only after every field is set, so the entry that throws is left out,
                // unlike in parseCourseData.
                courseList.add(classInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return courseList;
    }

    /**
     * Each order becomes a CourseInfo holding its class id, its passcode as orderNumber, and the
     * status and order id of its last history entry.
     */
    public static List<CourseInfo> parseOrderData(String responseStr) {
        List<CourseInfo> orderList = new ArrayList<>();
        JSONArray orderJsonArray;
        try {
            orderJsonArray = new JSONArray(responseStr);
            int length = orderJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject orderJson = orderJsonArray.getJSONObject(i);
                CourseInfo orderInfo = new CourseInfo();
                orderInfo.setClassId(orderJson.getString("classId"));
                orderInfo.setOrderNumber(orderJson.getString("passcode"));

                JSONArray historyJson = orderJson.getJSONArray("history");
                int historyJsonLength = historyJson.length();
                // An empty history asks for index -1, which throws JSONException and stops the
                // loop, returning the orders read before it.
                JSONObject statusJson = historyJson.getJSONObject(historyJsonLength - 1);
                orderInfo.setStatus(statusJson.getString("status"));
                // orderId comes from the history entry, not from the order object.
                orderInfo.setOrderId(statusJson.getString("orderId"));
                orderList.add(orderInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderList;
    }

    /**
     * Fills the given courseInfo in place instead of returning a new one; fields set before a
     * failing key stay set.
     */
    public static void parseOrderInfo(String responseStr, CourseInfo courseInfo) {
        JSONObject orderJson;
        try {
            orderJson = new JSONObject(responseStr);
            courseInfo.setOrderTime(orderJson.getString("createdAt"));
            courseInfo.setOrderNumber(orderJson.getString("passcode"));
            // Only the first payment's membership is used; an empty payments array throws after
            // createdAt and passcode are already stored.
            courseInfo.setMembershipId(orderJson.getJSONArray("payments").getJSONObject(0).getString("membershipId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cards with valid ones first and invalid ones after, each group in server order.
     * Example: A invalid, B valid, C invalid gives B, A, C.
     */
    public static List<CourseInfo> parseCardData(String responseStr) {
        List<CourseInfo> originCardList = new ArrayList<>();

        try {
            JSONArray cardJsonArray = new JSONArray(responseStr);
            int length = cardJsonArray.length();
            for (int i = 0; i < length; i++) {
                CourseInfo cardInfo = new CourseInfo();
                JSONObject cardJson = cardJsonArray.getJSONObject(i);
                cardInfo.setCardName(cardJson.getString("name"));
                cardInfo.setVenueId(cardJson.getString("venueId"));
                cardInfo.setValid(cardJson.getBoolean("isValid"));
                cardInfo.setCardUrl(cardJson.getString("cardUrl"));
                cardInfo.setMembershipId(cardJson.getString("membershipId"));
                cardInfo.setCardValidDate(cardJson.getString("expiredAt"));
                // available is optional and left unset when absent; the other keys are required.
                if (cardJson.has("available")) {
                    cardInfo.setCardAvailable(cardJson.getInt("available"));
                }
                cardInfo.setAccessType(cardJson.getString("accessType"));
                originCardList.add(cardInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The grouping also runs after a JSONException, on the cards read up to then.
        List<CourseInfo> cardList = new ArrayList<>();
        List<CourseInfo> trueCardList = new ArrayList<>();
        List<CourseInfo> falseCardList = new ArrayList<>();
        for (CourseInfo courseInfo : originCardList) {
            if (courseInfo.isValid()) {
                trueCardList.add(courseInfo);
            } else {
                falseCardList.add(courseInfo);
            }
        }
        cardList.addAll(trueCardList);
        cardList.addAll(falseCardList);
        return cardList;
    }

    /**
     * The response is an array of memberships, each wrapping a venue; only the venue's fields are
     * read.
     */
    public static List<CourseInfo> parseVenueData(String responseStr) {
        List<CourseInfo> venueList = new ArrayList<>();
        JSONArray memberJsonArray;
        try {
            memberJsonArray = new JSONArray(responseStr);
            int length = memberJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject memberJson = memberJsonArray.getJSONObject(i);
                JSONObject venueJson = memberJson.getJSONObject("venue");

                CourseInfo venueInfo = new CourseInfo();
                venueInfo.setVenueName(venueJson.getString("name"));
                venueInfo.setAddress(venueJson.getString("address"));
                venueInfo.setPhone(venueJson.getString("phone"));
                venueInfo.setVenueId(venueJson.getString("id"));
                JSONObject locationJsonObject = venueJson.getJSONObject("location");
                // getString also accepts a JSON number. An empty lat or lng is left at its default.
                if (!TextUtils.isEmpty(locationJsonObject.getString("lat"))) {
                    venueInfo.setLatitude(Double.valueOf(locationJsonObject.getString("lat")));
                }
                if (!TextUtils.isEmpty(locationJsonObject.getString("lng"))) {
                    venueInfo.setLongitude(Double.valueOf(locationJsonObject.getString("lng")));
                }

                // photos is optional; without it venuePhotos is not set, while an empty array sets
                // an empty one.
                if (venueJson.has("photos")) {
                    JSONArray photoArray = venueJson.getJSONArray("photos");
                    int photoLength = photoArray.length();
                    String[] photoUrls = new String[photoLength];
                    for (int j = 0; j < photoLength; j++) {
                        JSONObject photoJson = photoArray.getJSONObject(j);
                        photoUrls[j] = photoJson.getString("uri");
                    }
                    venueInfo.setVenuePhotos(photoUrls);
                }

                venueList.add(venueInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return venueList;
    }

    /**
     * The response is an array of bare venues, read like parseVenueData but without the membership
     * wrapper.
     */
    public static List<CourseInfo> parseAllVenueData(String responseStr) {
        List<CourseInfo> venueList = new ArrayList<>();
        JSONArray venueJsonArray;
        try {
            venueJsonArray = new JSONArray(responseStr);
            int length = venueJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject venueJson = venueJsonArray.getJSONObject(i);

                CourseInfo courseInfo = new CourseInfo();
                courseInfo.setVenueName(venueJson.getString("name"));
                courseInfo.setAddress(venueJson.getString("address"));
                courseInfo.setPhone(venueJson.getString("phone"));
                courseInfo.setVenueId(venueJson.getString("id"));

                JSONObject locationJsonObject = venueJson.getJSONObject("location");
                // lat and lng may be missing here as well as empty, whereas parseVenueData throws
                // on a missing key.
                if (locationJsonObject.has("lat") && !TextUtils.isEmpty(locationJsonObject.getString("lat"))) {
                    courseInfo.setLatitude(Double.valueOf(locationJsonObject.getString("lat")));
                }
                if (locationJsonObject.has("lng") && !TextUtils.isEmpty(locationJsonObject.getString("lng"))) {
                    courseInfo.setLongitude(Double.valueOf(locationJsonObject.getString("lng")));
                }

                if (venueJson.has("photos")) {
                    JSONArray photoArray = venueJson.getJSONArray("photos");
                    int photoLength = photoArray.length();
                    String[] photoUrls = new String[photoLength];
                    for (int j = 0; j < photoLength; j++) {
                        JSONObject photoJson = photoArray.getJSONObject(j);
                        photoUrls[j] = photoJson.getString("uri");
                    }
                    courseInfo.setVenuePhotos(photoUrls);
                }

                venueList.add(courseInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return venueList;
    }

    /**
     * Parses one venue object. The CourseInfo is returned even when parsing fails, holding the
     * fields read before the failure.
     */
    public static CourseInfo parseVenueDetailInfo(String responseStr) {
        CourseInfo courseInfo = new CourseInfo();
        JSONObject responseObject;
        try {
            responseObject = new JSONObject(responseStr);
            courseInfo.setVenueName(responseObject.getString("name"));
            courseInfo.setAddress(responseObject.getString("address"));
            courseInfo.setPhone(responseObject.getString("phone"));

            // photos is required here, unlike in the venue lists; a missing array skips location
            // and amenities.
            JSONArray photoArray = responseObject.getJSONArray("photos");
            int length = photoArray.length();
            String[] photoUrls = new String[length];
            for (int j = 0; j < length; j++) {
                JSONObject jsonObject = photoArray.getJSONObject(j);
                photoUrls[j] = jsonObject.getString("uri");
            }
            courseInfo.setVenuePhotos(photoUrls);

            JSONObject locationJsonObject = responseObject.getJSONObject("location");
            // An empty lat or lng is left at its default.
            if (!TextUtils.isEmpty(locationJsonObject.getString("lat"))) {
                courseInfo.setLatitude(Double.valueOf(locationJsonObject.getString("lat")));
            }
            if (!TextUtils.isEmpty(locationJsonObject.getString("lng"))) {
                courseInfo.setLongitude(Double.valueOf(locationJsonObject.getString("lng")));
            }

            // All five amenity flags are required booleans; a missing one leaves the later flags
            // unset.
            JSONObject amenitiesJsonObject = responseObject.getJSONObject("amenities");
            courseInfo.setChangingRoom(amenitiesJsonObject.getBoolean("changingRoom"));
            courseInfo.setParking(amenitiesJsonObject.getBoolean("parking"));
            courseInfo.setShower(amenitiesJsonObject.getBoolean("shower"));
            courseInfo.setToilet(amenitiesJsonObject.getBoolean("toilet"));
            courseInfo.setWifi(amenitiesJsonObject.getBoolean("wifi"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return courseInfo;
    }

    /**
     * Builds the venue's coach list and stores it on the given courseInfo only once every entry
     * has parsed, so a failure leaves venueCoaches as it was.
     */
    public static void parseVenueDetailCoach(String responseStr, CourseInfo courseInfo) {
        List<CourseInfo> coachList = new ArrayList<>();
        JSONArray responseArray;
        try {
            responseArray = new JSONArray(responseStr);
            int length = responseArray.length();
            for (int i = 0; i < length; i++) {
                CourseInfo coachInfo = new CourseInfo();
                JSONObject coachJsonObject = responseArray.getJSONObject(i);
                // trainId comes from the coach's userId here, whereas parseCourseData takes the
                // trainer's own id.
                coachInfo.setTrainId(coachJsonObject.getString("userId"));

                JSONObject userJsonObject = coachJsonObject.getJSONObject("user");
                coachInfo.setTrainNickName(userJsonObject.getString("nickname"));

                // The avatar is optional, as in parseCourseData.
                if (userJsonObject.has("avatar")) {
                    JSONObject avatarJsonObject = userJsonObject.getJSONObject("avatar");
                    coachInfo.setTrainPhotoUrl(avatarJsonObject.getString("uri"));
                }

                coachList.add(coachInfo);
            }
            courseInfo.setVenueCoaches(coachList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists days from now through the day of the latest class, capped at 14. Unparseable dates
     * count as 0, and an empty list gives 14 days.
     */
    public static List<Long> parseCourseDate(List<CourseInfo> courseList) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC")); // the server's dates are UTC
        // Starts at 0, so any parsed date replaces it.
        long latestDayMillis = 0;
        for (CourseInfo temp : courseList) {
            long tempDayMillis = 0;
            try {
                tempDayMillis = sdf.parse(temp.getDate()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (tempDayMillis > latestDayMillis) {
                latestDayMillis = tempDayMillis;
            }
        }

        List<Long> dateList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // firstDay is the current moment, not midnight, so each entry keeps the current time of
        // day; filterCourseInfoList compares such values by day only.
        long firstDay = c.getTimeInMillis();

        // Example: latest class three days ahead gives now, now+1d, now+2d and now+3d. A latest day
        // in the past never matches, so the cap applies.
        while (dateList.size() < 14) {
            dateList.add(firstDay);
            // The check comes after adding, so the latest class's own day is included.
            if (isSameDay(firstDay, latestDayMillis)) {
                break;
            }
            firstDay += DateUtils.DAY_IN_MILLIS;
        }

        return dateList;
    }

    /**
     * Compares year, month and day of month in the device's time zone, ignoring the time: 23:59
     * and 00:01 of the next day differ.
     */
    public static boolean isSameDay(long day1, long day2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(day1);

        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(day2);

        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Parses the server string as UTC and compares local days; an unparseable string gives false,
     * so that class matches no day.
     */
    public static boolean isSameDay(long day1, String dateLong) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC")); // the server's dates are UTC

        long tempDayMillis;
        try {
            tempDayMillis = sdf.parse(dateLong).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        return isSameDay(day1, tempDayMillis);
    }

    public static String parseMillisToMonth(long dayMillis) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(dayMillis);
        // Calendar.MONTH is 0-based, so it indexes the array directly; January gives the first
        // label.
        return monthArray[c1.get(Calendar.MONTH)];
    }

    /**
     * A string that fails to parse gives 0, the epoch, instead of an exception.
     */
    public static long parseStringToMillis(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC")); // the server's dates are UTC

        long dayMillis = 0;
        try {
            dayMillis = sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dayMillis;
    }

    public static String parseMillisToWeek(long dayMillis) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(dayMillis);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // Sunday-first array; a Wednesday gives 4 and index 3.
        return weekArray[c1.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String parseMillisToDay(long dayMillis) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(dayMillis);
        DecimalFormat df = new DecimalFormat("00");
        // Day of month padded to two digits, e.g. 5 gives "05".
        return df.format(c1.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Keeps the classes whose date falls on the same local day as targetDay, in their input order;
     * each class's date string is parsed again on every call.
     */
    public static List<CourseInfo> filterCourseInfoList(List<CourseInfo> courseList, long targetDay) {
        List<CourseInfo> courseInfoList = new ArrayList<>();
        for (CourseInfo temp : courseList) {
            if (isSameDay(targetDay, temp.getDate())) {
                courseInfoList.add(temp);
            }
        }
        return courseInfoList;
    }
}
