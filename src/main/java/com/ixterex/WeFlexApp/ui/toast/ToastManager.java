/*
 * Keeps one Toast, created from the context passed to the first getInstance call; later calls
 * ignore their context. showToast sets that toast's text and shows it, so every message reuses the
 * same toast.
 */
package com.ixterex.WeFlexApp.ui.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {
    private static Toast toast;
    private static Context context;
    private static ToastManager toastManager;

    private ToastManager() {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public static synchronized ToastManager getInstance(Context con) {
        if (toastManager == null) {
            context = con;
            toastManager = new ToastManager();
        }
        return toastManager;
    }

    public void showToast(String contentStr) {
        toast.setText(contentStr);
        toast.show();
    }
}
