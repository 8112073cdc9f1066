package com.ixterex.WeFlexApp.utils;

import android.os.Environment;

import java.io.File;

public class AppFileUtils {

    /**
     * The file of that name in the app's picture folder, which is made when missing.
     */
    public static File getFile(String name) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WeFlexApp");
        folder.mkdirs();
        return new File(folder, name);
    }
}
