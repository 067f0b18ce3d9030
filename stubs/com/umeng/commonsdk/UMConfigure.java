package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's SDK set-up (analytics/share service, not served by any registry): it only
 * records the channel it was started with.
 */
public class UMConfigure {
    private static String channel;

    public static void init(Context context, String channel) {
        // The real init sets up the SDK; here only the channel is kept.
        UMConfigure.channel = channel;
    }

}
