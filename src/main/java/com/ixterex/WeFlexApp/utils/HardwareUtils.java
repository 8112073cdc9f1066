/*
 * Two static helpers. One asks ConnectivityManager whether the active network is connected. The
 * other reads the default display's size in pixels.
 */
package com.ixterex.WeFlexApp.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

public class HardwareUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, and the result is false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * {width, height} in pixels.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen size as {width, height}, read from the default display's metrics.
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }
}
