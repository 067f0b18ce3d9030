package org.lasque.tusdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.lasque.tusdk.core.seles.tusdk.FilterManager;

/**
 * Stand-in for the TuSdk camera/filter SDK (not served by any registry): initialisation only
 * keeps the context and key it is given; the filter manager has its built-in filters at once.
 */
public class TuSdk {
    private static Context context;
    private static String appKey;
    private static boolean debugLog;

    public static void init(Context context, String appKey) {
        TuSdk.context = context;
        TuSdk.appKey = appKey;
    }

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    private static final TuSdkMessageHub MESSAGE_HUB = new TuSdkMessageHub();

    public static TuSdkMessageHub messageHub() {
        return MESSAGE_HUB;
    }

    /** Calls the delegate back on the main thread once the filter manager is ready. */
    public static void checkFilterManager(final FilterManager.FilterManagerDelegate delegate) {
        // Posted at once: the real manager calls back only after its filter data loads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                delegate.onFilterManagerInited(FilterManager.shared());
            }
        });
    }
}
