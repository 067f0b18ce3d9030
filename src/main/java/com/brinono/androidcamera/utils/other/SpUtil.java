package com.brinono.androidcamera.utils.other;

import com.brinono.androidcamera.BaseApp;

/**
 * Each accessor reads when getOrUpdate is true, ignoring the passed value and using a fixed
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
     * Write mode clamps negatives to 0 and always returns 0, not the stored value.
     */
    private static int getOrUpdateInt(int i, boolean getOrUpdate, String key, int value) {
        if (getOrUpdate) return BaseApp.mGlobalSp.getInt(key, value);
        if (i < 0) i = 0;
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        BaseApp.mGlobalSp.edit().putInt(key, i).apply();
        return 0;
    }

    /**
     * Write mode always returns false, whatever was stored.
     */
    private static boolean getOrUpdateBoolean(boolean b, boolean getOrUpdate, String key, boolean value) {
        if (getOrUpdate) return BaseApp.mGlobalSp.getBoolean(key, value);
        BaseApp.mGlobalSp.edit().putBoolean(key, b).apply();
        return false;
    }

    /**
     * Write mode returns the value just written.
     */
    private static long getOrUpdateLong(long l, boolean getOrUpdate, String key, long value) {
        if (getOrUpdate) return BaseApp.mGlobalSp.getLong(key, value);
        BaseApp.mGlobalSp.edit().putLong(key, l).apply();
        return l;
    }

    private static String getOrUpdateString(String s, boolean getOrUpdate, String key, String value) {
        if (getOrUpdate) return BaseApp.mGlobalSp.getString(key, value);
        BaseApp.mGlobalSp.edit().putString(key, s).apply();
        return s;
    }

    public static long getOrUpdateLastShowAdTime(boolean getOrUpdate, long l) {
        return getOrUpdateLong(l, getOrUpdate, LAST_SHOW_AD_TIME, 0);
    }

    public static int getOrUpdatePQuality(boolean getOrUpdate, int i) {
        return getOrUpdateInt(i, getOrUpdate, PICTURE_QUALITY, 0);
    }

    public static int getOrUpdateMenuAlpha(boolean getOrUpdate, int i) {
        // Menu alpha reads as 5 until something is stored.
        return getOrUpdateInt(i, getOrUpdate, MENU_ALPHA, 5);
    }

    public static int getOrUpdateTheme(boolean getOrUpdate, int i) {
        return getOrUpdateInt(i, getOrUpdate, THEME, 0);
    }

    public static boolean getOrUpdateVoiceCapture(boolean getOrUpdate, boolean b) {
        return getOrUpdateBoolean(b, getOrUpdate, VOICE_CAPTURE, false);
    }

    public static boolean getOrUpdateLPressCapture(boolean getOrUpdate, boolean b) {
        return getOrUpdateBoolean(b, getOrUpdate, LPRESS_CAPTURE, false);
    }

    public static boolean getOrUpdateMenuOpen(boolean getOrUpdate, boolean b) {
        // The menu reads as open until something is stored.
        return getOrUpdateBoolean(b, getOrUpdate, MENU_OPEN, true);
    }

    public static boolean getOrUpdateAgreeStatement(boolean getOrUpdate, boolean b) {
        return getOrUpdateBoolean(b, getOrUpdate, HAVE_AGREE_STATEMENT, false);
    }

    public static String getOrUpdateFloatingMenuSetting(boolean getOrUpdate, String s) {
        return getOrUpdateString(s, getOrUpdate, FLOATING_SETTING, "");
    }

    public static long getOrUpdateGetConfigTime(boolean getOrUpdate, long l) {
        return getOrUpdateLong(l, getOrUpdate, LAST_GET_CONFIG_TIME, 0);
    }

    public static String getOrUpdateConfigStr(boolean getOrUpdate, String s) {
        return getOrUpdateString(s, getOrUpdate, CONFIG_STR, "");
    }
}
