package support.helper.app.util;

import android.util.Log;

/** Stand-in for the ad SDK's logger (not on any registry): writes to logcat when asked to. */
public final class AbTukit {
    private AbTukit() {
    }

    public static void log(String tag, String msg, boolean show) {
        if (show) {
            Log.d(tag == null || tag.isEmpty() ? "AdSdk" : tag, String.valueOf(msg));
        }
    }
}
