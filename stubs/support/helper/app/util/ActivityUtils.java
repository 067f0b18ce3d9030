package support.helper.app.util;

import android.app.Activity;

/** Stand-in for the ad SDK's activity helper (not on any registry). */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** True while the activity can still show something. */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
