/*
 * Reports whether the device has a connected Wi-Fi or mobile network, checking Wi-Fi first and
 * returning false for a null context.
 */
package com.brinono.common.utils.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WebStatueCheckUtil {
    public static boolean checkWebStatue(Context context) {
        if (context == null) return false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Any exception while querying, such as a null NetworkInfo for an absent network type,
            // is caught and leads to false.
            if (wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            } else if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
