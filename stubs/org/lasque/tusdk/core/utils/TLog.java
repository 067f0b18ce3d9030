// Stand-in for the TuSdk SDK (org.lasque.tusdk, not served by any registry): its debug log, over android.util.Log.
package org.lasque.tusdk.core.utils;

import android.util.Log;

public class TLog {
    private static final String TAG = "TuSdk";

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
