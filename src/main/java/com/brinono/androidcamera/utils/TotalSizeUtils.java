/*
 * Stores and reads long sizes in BaseApp.mGlobalSp under keys the caller chooses, and a key never
 * written reads as 0. UpdateVersionUtil keys the expected APK size by the new version code.
 */
package com.brinono.androidcamera.utils;

import com.brinono.androidcamera.BaseApp;

public class TotalSizeUtils {
    private static TotalSizeUtils instance;

    private TotalSizeUtils() {
    }

    public static TotalSizeUtils getInstance() {
        if (instance == null) {
            synchronized (TotalSizeUtils.class) {
                if (instance == null) {
                    instance = new TotalSizeUtils();
                }
            }
        }
        return instance;
    }

    public void updateTotalSize(String key, long totalSize) {
        BaseApp.mGlobalSp.edit().putLong(key, totalSize).apply();
    }

    public long getTotalSize(String key) {
        return BaseApp.mGlobalSp.getLong(key, 0);
    }
}
