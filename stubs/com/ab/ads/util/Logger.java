package com.ab.ads.util;

import android.util.Log;

/** Stand-in for the ad SDK's logger (not on any registry): writes to logcat when asked to. */
public final class Logger {
    private static final String TAG = "AdSdk";

    private Logger() {
    }

    public static void log(String msg, boolean show) {
        log(TAG, msg, show);
    }

    public static void log(String tag, String msg, boolean show) {
        if (show) {
            Log.d(tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(msg));
        }
    }
}
