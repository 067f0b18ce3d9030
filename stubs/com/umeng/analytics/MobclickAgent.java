package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent, not served by a public
 * registry). It keeps the page session the real agent would report: the page in the foreground and
 * when it came there; it sends nothing.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private static String currentPage;
    private static long resumedAt;

    public static synchronized void onResume(Context context) {
        currentPage = context.getClass().getName();
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static synchronized void onPause(Context context) {
        String page = context.getClass().getName();
        if (page.equals(currentPage)) {
            Log.d(TAG, page + " shown for " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
            currentPage = null;
        }
    }

    /**
     * Only logged here; the real agent counts the event and uploads it.
     */
    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + ": " + label);
    }
}
