/*
 * Carries the two strings of the sign-in reply. id and userId are separate fields, so the token
 * and the user's id are kept apart.
 */
package com.ixterex.WeFlexApp.entity;

/**
 * Sign-in reply: id is the access token.
 */
public class LoginEntity {

    private String id;
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
