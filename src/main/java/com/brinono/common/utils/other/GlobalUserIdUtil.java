/*
 * Gives one user id for the whole install: it is cached in a static field and saved in preferences
 * under "globalUserId", so later launches load the same value instead of making a new one.
 */
package com.brinono.common.utils.other;

import android.text.TextUtils;

import manager.AdManager;

public class GlobalUserIdUtil {

    private static final String KEY_USER_ID = "globalUserId";

    // 保证在整个app生命周期内，globalUserId是一个不会变化的量
    private static String userId = "";

    public static String getGlobalUserId() {
        if (TextUtils.isEmpty(userId)) {
            String storedId = AdManager.getInstance().getPreferences().getString(KEY_USER_ID, "");
            if (TextUtils.isEmpty(storedId)) { // 如果之前没有分配过userId，则重新生成一个
                // The long milliseconds and the random int below 1,000,000 are added as numbers
                // before the string is made, so 1000 plus 500 gives "1500", not "1000500".
                userId = System.currentTimeMillis() + (int) (Math.random() * 1000 * 1000) + "";
                AdManager.getInstance().getPreferences().edit().putString(KEY_USER_ID, userId).apply();
            } else {
                userId = storedId;
            }
        }
        return userId;
    }
}
