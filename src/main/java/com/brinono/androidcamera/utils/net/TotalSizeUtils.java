package com.brinono.androidcamera.utils.net;

import com.brinono.androidcamera.BaseApp;

/**
 * Reads and writes long totals in the global shared preferences under caller-given keys, and
 * returns 0 for a key never written.
 */
public class TotalSizeUtils {

    private TotalSizeUtils() {
    }

    private static TotalSizeUtils instance;

    /**
     * Creates the single instance lazily, re-checking under the class lock so two racing callers
     * build only one.
     */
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
