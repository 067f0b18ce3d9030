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
            ConnectivityManager mConnectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Only Wi-Fi, then mobile, are checked; other transports count as not connected. Any
            // exception, including a null NetworkInfo for an unsupported type, is logged and
            // yields false.
            NetworkInfo mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }

            NetworkInfo mNetworkInfo2 = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mNetworkInfo2.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "check network state failed", e);
        }

        return false;
    }

}
