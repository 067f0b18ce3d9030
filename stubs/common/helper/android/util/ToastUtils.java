package common.helper.android.util;

import android.util.Log;

/**
 * Stand-in for the ad SDK's toast helper (not on any registry). The SDK gives it no context, so
 * the message goes to logcat.
 */
public final class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void show(String msg) {
        Log.i("AdSdk", String.valueOf(msg));
    }
}
