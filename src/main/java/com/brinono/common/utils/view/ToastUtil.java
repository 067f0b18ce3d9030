/*
 * Shows text popups through one static Toast that init builds and every show call reuses, so a new
 * message overwrites the shared Toast's text instead of queuing another popup.
 */
package com.brinono.common.utils.view;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static ToastUtil instance = null;
    private static Toast globalToast;

    private ToastUtil(Context context) {
        // The Toast starts with empty text, and each show call sets its text and duration before
        // showing it.
        globalToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    /**
     * Must run before getInstance, which otherwise returns null. Calling it again replaces the
     * shared Toast.
     */
    public static void init(Context context) {
        instance = new ToastUtil(context);
    }

    public static ToastUtil getInstance() {
        return instance;
    }

    public void show(String text) {
        try {
            globalToast.setDuration(Toast.LENGTH_SHORT);
            globalToast.setText(text);
            globalToast.show();
        } catch (Exception e) {
            // Any failure while showing is printed and swallowed, so callers never see an
            // exception.
            e.printStackTrace();
        }
    }

    public void show(String text, boolean isLong) {
        try {
            // With isLong false, this behaves the same as show(text).
            if (isLong)
                globalToast.setDuration(Toast.LENGTH_LONG);
            else
                globalToast.setDuration(Toast.LENGTH_SHORT);
            globalToast.setText(text);
            globalToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
