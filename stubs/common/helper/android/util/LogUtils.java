package common.helper.android.util;

import android.util.Log;

/** Stand-in for the ad SDK's logger (not on any registry): writes to logcat when asked to. */
public final class LogUtils {
    private static final String TAG = "AdSdk";

    private LogUtils() {
    }

    public static void log(String msg, boolean show) {
        log(TAG, msg, show);
    }

    public static void log(String tag, String msg, boolean show) {
        if (show) {
            Log.d(tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void logError(String tag, String msg, boolean show) {
        if (show) {
            Log.e(tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(msg));
        }
    }
}
