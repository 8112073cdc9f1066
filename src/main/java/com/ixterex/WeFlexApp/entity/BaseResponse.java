package com.ixterex.WeFlexApp.entity;

/**
 * The server's plain reply, and the body of its "error" object.
 */
public class BaseResponse {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
