/*
 * Reads and writes app settings in the shared preferences held by BaseApp.mGlobalSp, through one
 * private helper per value type. Each public accessor ties one key to its default. Writes use
 * apply, so they are queued and not finished when the call returns. What a write returns depends
 * on the type: the int and boolean helpers return 0 or false, while the long and String helpers
 * return the written value.
 */
package com.brinono.androidcamera.utils.other;

import com.brinono.androidcamera.BaseApp;

/**
 * Each accessor reads when isGet is true, ignoring the passed value and using a fixed
 * default. When false, it writes the passed value.
 */
public class SpUtil {
    private static final String VOICE_CAPTURE = "voiceCapture";
    public static final String LPRESS_CAPTURE = "longPressCapture";
    public static final String MENU_OPEN = "menuOpen";
    public static final String HAVE_AGREE_STATEMENT = "haveAgreeStatement";

    private static final String THEME = "theme";
    private static final String PICTURE_QUALITY = "pictureQuality";
    private static final String LAST_SHOW_AD_TIME = "lastShowAdTime";
    public static final String LAST_GET_CONFIG_TIME = "lastGetConfigTime";

    public static final String FLOATING_SETTING = "floatingSetting";
    public static final String MENU_ALPHA = "menuAlpha";

    public static final String CONFIG_STR = "configStr";

    /**
     * Negative writes are stored as 0, so passing -3 saves 0. The write path returns 0, not the
     * stored value.
     */
    private static int getOrUpdateInt(int localValue, boolean isGet, String key, int defaultValue) {
        if (isGet) return BaseApp.mGlobalSp.getInt(key, defaultValue);
        if (localValue < 0) localValue = 0;
        BaseApp.mGlobalSp.edit().putInt(key, localValue).apply();
        return 0;
    }

    /**
     * The write path always returns false, so callers cannot read the new value from the result.
     */
    private static boolean getOrUpdateBoolean(boolean localValue, boolean isGet, String key, boolean defaultValue) {
        if (isGet) return BaseApp.mGlobalSp.getBoolean(key, defaultValue);
        BaseApp.mGlobalSp.edit().putBoolean(key, localValue).apply();
        return false;
    }

    /**
     * Unlike the int helper, this stores negative values unchanged.
     */
    private static long getOrUpdateLong(long localValue, boolean isGet, String key, long defaultValue) {
        if (isGet) return BaseApp.mGlobalSp.getLong(key, defaultValue);
        BaseApp.mGlobalSp.edit().putLong(key, localValue).apply();
        return localValue;
    }

    private static String getOrUpdateString(String localValue, boolean isGet, String key, String defaultValue) {
        if (isGet) return BaseApp.mGlobalSp.getString(key, defaultValue);
        BaseApp.mGlobalSp.edit().putString(key, localValue).apply();
        return localValue;
    }

    public static long getOrUpdateLastShowAdTime(boolean isGet, long localValue) {
        return getOrUpdateLong(localValue, isGet, LAST_SHOW_AD_TIME, 0);
    }

    public static int getOrUpdatePQuality(boolean isGet, int localValue) {
        return getOrUpdateInt(localValue, isGet, PICTURE_QUALITY, 0);
    }

    public static int getOrUpdateMenuAlpha(boolean isGet, int localValue) {
        // An alpha that was never saved reads as 5, not 0.
        return getOrUpdateInt(localValue, isGet, MENU_ALPHA, 5);
    }

    public static int getOrUpdateTheme(boolean isGet, int localValue) {
        return getOrUpdateInt(localValue, isGet, THEME, 0);
    }

    public static boolean getOrUpdateVoiceCapture(boolean isGet, boolean localValue) {
        return getOrUpdateBoolean(localValue, isGet, VOICE_CAPTURE, false);
    }

    public static boolean getOrUpdateLPressCapture(boolean isGet, boolean localValue) {
        return getOrUpdateBoolean(localValue, isGet, LPRESS_CAPTURE, false);
    }

    public static boolean getOrUpdateMenuOpen(boolean isGet, boolean localValue) {
        // This is the only boolean here that defaults to true when unset.
        return getOrUpdateBoolean(localValue, isGet, MENU_OPEN, true);
    }

    public static boolean getOrUpdateAgreeStatement(boolean isGet, boolean localValue) {
        return getOrUpdateBoolean(localValue, isGet, HAVE_AGREE_STATEMENT, false);
    }

    public static String getOrUpdateFloatingMenuSetting(boolean isGet, String localValue) {
        return getOrUpdateString(localValue, isGet, FLOATING_SETTING, "");
    }

    public static long getOrUpdateGetConfigTime(boolean isGet, long localValue) {
        return getOrUpdateLong(localValue, isGet, LAST_GET_CONFIG_TIME, 0);
    }

    public static String getOrUpdateConfigStr(boolean isGet, String localValue) {
        return getOrUpdateString(localValue, isGet, CONFIG_STR, "");
    }
}
