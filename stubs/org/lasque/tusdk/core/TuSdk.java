package org.lasque.tusdk.core;

import android.content.Context;

/**
 * Stand-in for the TuSdk camera/filter SDK (not served by any registry): initialisation only
 * keeps the context and key it is given.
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
}
