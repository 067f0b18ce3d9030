/*
 * Keeps one application-wide Toast and reuses it for every message. A new call changes the text
 * and duration of that same toast instead of queuing another one.
 */
package com.brinono.androidcamera.utils;

import android.widget.Toast;

import com.brinono.androidcamera.BaseApp;

public class ToastUtil {

    private static Toast globalToast;
    private static ToastUtil toastUtil;

    private ToastUtil() {
        // Built from BaseApp.mContext with empty text; show always sets the text before displaying
        // it.
        globalToast = Toast.makeText(BaseApp.mContext, "", Toast.LENGTH_SHORT);

    }

    public static ToastUtil getInstances() {
        if (toastUtil == null) {
            synchronized (ToastUtil.class) {
                if (toastUtil == null) {
                    toastUtil = new ToastUtil();
                }
            }
        }
        return toastUtil;
    }

    public void show(String toastString) {
        // Any exception from the toast is printed and dropped, so a failed toast never reaches the
        // caller.
        try {
            globalToast.setDuration(Toast.LENGTH_SHORT);
            globalToast.setText(toastString);
            globalToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(String toastString, boolean isLongTime) {
        try {
            if (isLongTime) {
                globalToast.setDuration(Toast.LENGTH_LONG);
            } else {
                globalToast.setDuration(Toast.LENGTH_SHORT);
            }
            globalToast.setText(toastString);
            globalToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
