/*
 * Serializable lets a whole record go into an intent extra, and clone gives a shallow,
 * field-by-field copy. compareTo sorts orders by a status rank and then by the class date, which
 * CourseUtils turns into milliseconds. Arrays and the coach list are stored and handed out by
 * reference, so a clone and its template share them: changing an element of one changes it in the
 * other.
 */
package com.ixterex.WeFlexApp.entity;

import com.ixterex.WeFlexApp.utils.CourseUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One course class, venue, order or membership card: the screens share this one holder and each
 * fills the fields it needs. It travels in intent extras, and each class starts as a clone of its
 * template.
 */
public class CourseInfo implements Serializable, Cloneable, Comparable<CourseInfo> {
    /**
     * Class fields. date is the text that compareTo hands to CourseUtils.parseStringToMillis to
     * order records with the same status.
     */
    private String name;
    private String description;
    private String[] photos;
    private String date;
    private String classId;
    /**
     * The class start and end times are kept as separate hour and minute ints, not as parsed
     * times, and all four are 0 until set.
     */
    private int fromHour;
    private int fromMinute;
    private int toHour;
    private int toMinute;
    /**
     * Plain counts, stored as given, with nothing in this class relating one to the other.
     */
    private int total;
    private int available;
    private boolean ordered;
    /**
     * Order fields. Of these, only status is read inside this class, by compareTo through
     * statusRank.
     */
    private String orderId;
    /**
     * Compared by exact text: "paid" ranks 0, "cancel" ranks 2, and any other value, null
     * included, ranks 1.
     */
    private String status;
    private String orderNumber;
    private String orderTime;
    /**
     * Coach fields, filled when a record stands for a coach, as the entries of venueCoaches do.
     */
    private String trainId;
    private String trainNickName;
    private String trainDesc;
    private String trainPhotoUrl;
    /**
     * Venue fields. latitude and longitude are 0.0 until set, so an unfilled record reads as the
     * point 0,0.
     */
    private String venueId;
    private String venueName;
    private String address;
    private String phone;
    private double latitude;
    private double longitude;
    /**
     * MyPlaceAdapter uses the first entry as the venue's cover image and shows none when this is
     * null or empty.
     */
    private String[] venuePhotos;
    /**
     * Coaches of a venue, each one a CourseInfo of its own. A clone shares this same list object
     * with its template.
     */
    private List<CourseInfo> venueCoaches;
    /**
     * Facility flags, all false until set.
     */
    private boolean changingRoom;
    private boolean parking;
    private boolean shower;
    private boolean toilet;
    private boolean wifi;
    /**
     * Membership card fields, filled for card records.
     */
    private String cardName;
    private String cardUrl;
    private String cardColor;
    private String cardValidDate;
    private int cardAvailable;
    private String accessType;
    private String membershipId;
    private boolean valid;

    /**
     * Covariant return, so callers get a CourseInfo without a cast.
     */
    @Override
    public CourseInfo clone() {
        try {
            // Object.clone copies each field's value. The strings are immutable, but photos,
            // venuePhotos and venueCoaches point to the same objects as in the template.
            return (CourseInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here. The checked
            // exception is turned into an error, so callers need no try block.
            throw new AssertionError(e);
        }
    }

    /**
     * Orders grouped by status, paid first, then finished, then cancelled, each group by class
     * date.
     */
    @Override
    public int compareTo(CourseInfo another) {
        // The rank difference decides first. For example, paid against cancel gives 0 - 2 = -2, so
        // the paid order sorts before the cancelled one.
        int byStatus = statusRank(status) - statusRank(another.status);
        if (byStatus != 0) {
            return byStatus;
        }
        // Ties in status fall back to the class date. Long.compare returns the sign without
        // subtracting the two millisecond values.
        return Long.compare(CourseUtils.parseStringToMillis(date), CourseUtils.parseStringToMillis(another.date));
    }

    /**
     * Calls equals on the literal, so a null status gets rank 1 instead of throwing.
     */
    private static int statusRank(String status) {
        if ("paid".equals(status)) {
            return 0;
        }
        return "cancel".equals(status) ? 2 : 1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored array itself, so a change made through it shows in this record and in any
     * clone.
     */
    public String[] getPhotos() {
        return photos;
    }

    public void setPhotos(String[] photos) {
        this.photos = photos;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getFromHour() {
        return fromHour;
    }

    public void setFromHour(int fromHour) {
        this.fromHour = fromHour;
    }

    public int getFromMinute() {
        return fromMinute;
    }

    public void setFromMinute(int fromMinute) {
        this.fromMinute = fromMinute;
    }

    public int getToHour() {
        return toHour;
    }

    public void setToHour(int toHour) {
        this.toHour = toHour;
    }

    public int getToMinute() {
        return toMinute;
    }

    public void setToMinute(int toMinute) {
        this.toMinute = toMinute;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public boolean getOrdered() {
        return ordered;
    }

    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public String getTrainNickName() {
        return trainNickName;
    }

    public void setTrainNickName(String trainNickName) {
        this.trainNickName = trainNickName;
    }

    public String getTrainDesc() {
        return trainDesc;
    }

    public void setTrainDesc(String trainDesc) {
        this.trainDesc = trainDesc;
    }

    public String getTrainPhotoUrl() {
        return trainPhotoUrl;
    }

    public void setTrainPhotoUrl(String trainPhotoUrl) {
        this.trainPhotoUrl = trainPhotoUrl;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String[] getVenuePhotos() {
        return venuePhotos;
    }

    public void setVenuePhotos(String[] venuePhotos) {
        this.venuePhotos = venuePhotos;
    }

    /**
     * Returns the stored list, shared as described for the field.
     */
    public List<CourseInfo> getVenueCoaches() {
        return venueCoaches;
    }

    public void setVenueCoaches(List<CourseInfo> venueCoaches) {
        this.venueCoaches = venueCoaches;
    }

    public boolean isChangingRoom() {
        return changingRoom;
    }

    public void setChangingRoom(boolean changingRoom) {
        this.changingRoom = changingRoom;
    }

    public boolean isParking() {
        return parking;
    }

    public void setParking(boolean parking) {
        this.parking = parking;
    }

    public boolean isShower() {
        return shower;
    }

    public void setShower(boolean shower) {
        this.shower = shower;
    }

    public boolean isToilet() {
        return toilet;
    }

    public void setToilet(boolean toilet) {
        this.toilet = toilet;
    }

    public boolean isWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public String getCardColor() {
        return cardColor;
    }

    public String getCardValidDate() {
        return cardValidDate;
    }

    public void setCardValidDate(String cardValidDate) {
        this.cardValidDate = cardValidDate;
    }

    public int getCardAvailable() {
        return cardAvailable;
    }

    public void setCardAvailable(int cardAvailable) {
        this.cardAvailable = cardAvailable;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
