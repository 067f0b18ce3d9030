package lib.helper.core.util;

import android.os.SystemClock;

/** Stand-in for the ad SDK's double-click guard (not on any registry). */
public final class ClickUtil {
    private static long lastClick;

    private ClickUtil() {
    }

    /** True when the previous click came less than {@code interval} ms ago. */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < interval;
        lastClick = now;
        return fast;
    }
}
