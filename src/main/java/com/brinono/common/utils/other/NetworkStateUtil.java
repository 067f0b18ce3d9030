/*
 * Reports whether Wi-Fi or mobile data is connected. It returns false when the context is null,
 * when neither network is in the CONNECTED state, and when any exception occurs, in which case the
 * exception is logged first.
 */
package com.brinono.common.utils.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateUtil {

    private static final String TAG = "WebStatueCheckUtil";

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }

        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Wi-Fi is checked first and a CONNECTED state returns at once; any other state falls
            // through to the mobile check.
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }

            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
            // Any exception in either lookup ends here, so the method returns false without
            // checking the other network type.
            LogUtil.getInstance().errorWithThrowable(TAG, "check network state failed", e);
        }

        return false;
    }

}
