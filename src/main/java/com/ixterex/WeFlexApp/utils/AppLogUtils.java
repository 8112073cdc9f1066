/*
 * Writes info-level log lines under one fixed tag, logging null text as an empty string.
 */
package com.ixterex.WeFlexApp.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class AppLogUtils {
    private final static String TAG_APP = "app_log";

    public static void printInfo(String contentStr) {
        if (contentStr == null) {
            contentStr = "";
        }
        Log.i(TAG_APP, contentStr);
    }
}
