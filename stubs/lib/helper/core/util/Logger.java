package lib.helper.core.util;

import android.util.Log;

/** Stand-in for the ad SDK's logger (not on any registry): writes to logcat when asked to. */
public final class Logger {
    private static final String TAG = "AdSdk";

    private Logger() {
    }

    public static void debug(String tag, String msg, boolean show) {
        if (show) {
            Log.d(tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, boolean show) {
        if (show) {
            Log.e(tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void e(String msg, boolean show) {
        e(TAG, msg, show);
    }
}
