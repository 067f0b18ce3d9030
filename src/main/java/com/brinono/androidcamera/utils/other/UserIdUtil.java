/*
 * Gives the app one user id, created the first time it is needed. After that it is kept in memory
 * and in preferences.
 */
package com.brinono.androidcamera.utils.other;

import android.text.TextUtils;

import com.brinono.androidcamera.BaseApp;

public class UserIdUtil {
    private static String USER_ID = "";
    private static final String GLOBAL_USER_ID = "globalUserId";

    public static String getUserId() {
        if (TextUtils.isEmpty(USER_ID)) {
            String id = BaseApp.mGlobalSp.getString(GLOBAL_USER_ID, "");
            if (TextUtils.isEmpty(id)) {
                // The id is the current millis plus a random 0 to 999999, as a decimal string.
                USER_ID = "" + (System.currentTimeMillis() + (int) (Math.random() * 1000000));
                BaseApp.mGlobalSp.edit().putString(GLOBAL_USER_ID, USER_ID).apply();
            } else USER_ID = id;
        }
        return USER_ID;
    }
}
