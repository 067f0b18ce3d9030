/*
 * Reads and writes long values in the shared preferences that AdManager provides, through one
 * lazily created instance; a missing key reads as 0 and writes are applied without waiting for the
 * disk.
 */
package com.brinono.androidcamera.utils.net;

import manager.AdManager;

public class LongPrefStore {

    private static LongPrefStore instance;

    private LongPrefStore() {

    }

    public static LongPrefStore getInstance() {
        if (null == instance) {
            synchronized (LongPrefStore.class) {
                if (null == instance) {
                    instance = new LongPrefStore();
                }
            }
        }
        return instance;
    }

    public long getLong(String key) {
        return AdManager.getInstance().getPreferences().getLong(key, 0);
    }

    public void putLong(String key, long val) {
        AdManager.getInstance().getPreferences().edit().putLong(key, val).apply();
    }

}
