/*
 * Profile fields, all kept as strings exactly as given. No parsing or checking happens here:
 * birthday stays text, and sex has no fixed set of values.
 */
package com.ixterex.WeFlexApp.entity;

/**
 * The user's profile as the server gives it.
 */
public class UserInfoEntity {

    /**
     * The profile's own id, a separate field from phone.
     */
    private String id;
    private String phone;
    private String nickname;
    /**
     * An id string for the avatar as sent. This class builds no image address from it.
     */
    private String avatarId;
    private String sex;
    /**
     * Kept as text, so any date format or parsing is left to the code that reads it.
     */
    private String birthday;
    private String industry;
    private String city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
