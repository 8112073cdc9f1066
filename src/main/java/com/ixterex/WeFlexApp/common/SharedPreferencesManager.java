/*
 * Wraps one private SharedPreferences file in a process-wide singleton and offers typed get and
 * put calls over the key constants declared here. getInstance must run first, because it stores
 * the context and opens the file. Every put writes at once with commit through the one shared
 * editor.
 */
package com.ixterex.WeFlexApp.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

    private static final String FILE_NAME = "csj";

    public static final String KEY_LOGIN_STATE = "isLogin";

    public static final String KEY_IS_MEMBERS = "isMembers";

    public static final String KEY_VENUE_ID = "venueId";

    public static final String KEY_VENUE_NAME = "venueName";

    public static final String KEY_ACCESS_TOKEN = "accessToken";

    public static final String KEY_USER_ID = "userId";

    public static final String KEY_USER_NAME = "username";

    public static final String KEY_USER_PHOTO = "photo";

    public static final String KEY_USER_PHONE = "phone";

    private static final int DEFAULT_VALUE_INT = 0;

    private static final String DEFAULT_VALUE_STRING = "";

    private static final boolean DEFAULT_VALUE_BOOLEAN = false;

    private static Context context;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    private static SharedPreferencesManager instance;

    private SharedPreferencesManager() {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public synchronized static SharedPreferencesManager getInstance(Context ctx) {
        if (instance == null) {
            // Only the first caller's context is kept, and later calls return the existing
            // instance and ignore ctx. The static context is set before construction because the
            // constructor reads it.
            context = ctx;
            instance = new SharedPreferencesManager();
        }
        return instance;
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        // commit writes to disk synchronously, so each put costs a blocking write on the calling
        // thread.
        editor.commit();
    }

    public int getInt(String key) {
        return getInt(key, DEFAULT_VALUE_INT);
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, DEFAULT_VALUE_BOOLEAN);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        // Missing keys fall back to the class defaults. Here that is DEFAULT_VALUE_STRING, just as
        // the one-argument getInt and getBoolean fall back to 0 and false.
        return sharedPreferences.getString(key, DEFAULT_VALUE_STRING);
    }

}
