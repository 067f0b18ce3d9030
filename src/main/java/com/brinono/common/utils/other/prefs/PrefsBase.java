/*
 * Read-or-write helpers for the SharedPreferences object returned by
 * AdManager.getInstance().getPreferences(). With read true they return the stored value or the
 * given default. Otherwise they save the value with apply(), which commits asynchronously, and
 * return a value that depends on the type.
 */
package com.brinono.common.utils.other.prefs;

import android.content.SharedPreferences;

import manager.AdManager;

public class PrefsBase {

    // read 为 true 时读取，否则写入 value
    protected static boolean getOrPutBoolean(boolean value, boolean read, String key, boolean defaultValue) {
        SharedPreferences prefs = AdManager.getInstance().getPreferences();
        if(read) {
            return prefs.getBoolean(key, defaultValue);
        } else {
            prefs.edit().putBoolean(key, value).apply();
            // A boolean write always returns false, whatever value was stored.
            return false;
        }
    }

    protected static int getOrPutInt(int value, boolean read, String key, int defaultValue) {
        if(read) {
            return AdManager.getInstance().getPreferences().getInt(key, defaultValue);
        } else {
            AdManager.getInstance().getPreferences().edit().putInt(key, value).apply();
            // An int write always returns 0.
            return 0;
        }
    }

    protected static long getOrPutLong(long value, boolean read, String key, long defaultValue) {
        if(read) {
            return AdManager.getInstance().getPreferences().getLong(key, defaultValue);
        } else {
            AdManager.getInstance().getPreferences().edit().putLong(key, value).apply();
            // A long write returns the value it stored.
            return value;
        }
    }

    protected static String getOrPutString(String value, boolean read, String key, String defaultValue) {
        if(read) {
            return AdManager.getInstance().getPreferences().getString(key, defaultValue);
        } else {
            AdManager.getInstance().getPreferences().edit().putString(key, value).apply();
            // A String write returns the value it stored, so callers can use the result directly.
            return value;
        }
    }

}
