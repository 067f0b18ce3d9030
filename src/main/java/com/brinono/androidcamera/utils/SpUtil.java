/*
 * Reads and writes app settings in BaseApp.mGlobalSp, one key per setting. Every public method
 * takes an isGet flag: true reads the key with a per-setting default, and false writes the passed
 * value with apply(), which queues the disk write and returns at once. What a write returns
 * depends on the type helper used: ints return 0, booleans false, and longs and strings the value
 * written.
 */
package com.brinono.androidcamera.utils;

import com.brinono.androidcamera.BaseApp;

public class SpUtil {
    private static final String LAST_SHOW_AD_TIME = "lastShowAdTime";
    private static final String FIRST_READ_SHOW_AD_TIME = "firstReadShowAdTime";

    private static final String PICTURE_QUALITY = "pictureQuality";
    private static final String THEME = "theme";
    private static final String VOICE_CAPTURE = "voiceCapture";
    public static final String LPRESS_CAPTURE = "longPressCapture";
    public static final String MENU_OPEN = "menuOpen";
    public static final String HAVE_AGREE_STATEMENT = "haveAgreeStatement";
    public static final String FLOATING_SETTING = "floatingSetting";

    // 最后一次获取配置信息的时间
    public static final String LAST_GET_CONFIG_TIME = "lastGetConfigTime";
    // 上次获取的配置
    public static final String CONFIG_STR = "configStr";


    private static int getOrUpdateInt(int localValue, boolean isGet, String key, int defaultValue) {
        if (isGet) {
            //获取
            return BaseApp.mGlobalSp.getInt(key, defaultValue);
        } else {
            // Negative values are stored as 0, so writing -3 for the theme and then reading it
            // back gives 0.
            if (localValue < 0) {
                localValue = 0;
            }
            //更新
            BaseApp.mGlobalSp.edit().putInt(key, localValue).apply();
            // The write path returns 0 whatever was stored, so callers need a separate read to see
            // the saved value.
            return 0;
        }
    }

    private static boolean getOrUpdateBoolean(boolean localValue, boolean isGet, String key, boolean defaultValue) {
        if (isGet) {
            //获取
            return BaseApp.mGlobalSp.getBoolean(key, defaultValue);
        } else {
            //更新
            BaseApp.mGlobalSp.edit().putBoolean(key, localValue).apply();
            return false;
        }
    }

    private static long getOrUpdateLong(long localValue, boolean isGet, String key, long defaultValue) {
        if (isGet) {
            //获取
            return BaseApp.mGlobalSp.getLong(key, defaultValue);
        } else {
            //更新
            BaseApp.mGlobalSp.edit().putLong(key, localValue).apply();
            return localValue;
        }
    }

    private static String getOrUpdateString(String localValue, boolean isGet, String key, String defaultValue) {
        if (isGet) {
            //获取
            return BaseApp.mGlobalSp.getString(key, defaultValue);
        } else {
            //更新
            BaseApp.mGlobalSp.edit().putString(key, localValue).apply();
            return localValue;
        }
    }

    public static long getOrUpdateLastShowAdTime(boolean isGet, long localLastShowAdTime) {
        if (isGet) {
            // Only the very first read sees the first-read flag at its default of true. That call
            // clears the flag, stores the current time and returns it, so the first read returns
            // now rather than 0. Every later read returns the stored time, or 0 if the key was
            // never written.
            if (getOrUpdateFirstReadShowAdTime(true)) {
                getOrUpdateFirstReadShowAdTime(false);
                long newLastTime = System.currentTimeMillis();
                // Calling with isGet false goes straight to the store branch, so this does not
                // recurse further.
                getOrUpdateLastShowAdTime(false, newLastTime);
                return newLastTime;
            } else {
                return getOrUpdateLong(localLastShowAdTime, true, LAST_SHOW_AD_TIME, 0);
            }
        } else {
            // On a write the default is ignored, so passing the value as the default changes
            // nothing.
            return getOrUpdateLong(localLastShowAdTime, isGet, LAST_SHOW_AD_TIME, localLastShowAdTime);
        }
    }

    /**
     * An update always writes false; on a read the default of true means nothing has been written
     * yet.
     */
    private static boolean getOrUpdateFirstReadShowAdTime(boolean isGet) {
        return getOrUpdateBoolean(false, isGet, FIRST_READ_SHOW_AD_TIME, true);
    }

    public static int getOrUpdatePQuality(boolean isGet, int pictureQualityIndex) {
        return getOrUpdateInt(pictureQualityIndex, isGet, PICTURE_QUALITY, 0);
    }

    public static int getOrUpdateTheme(boolean isGet, int theme) {
        return getOrUpdateInt(theme, isGet, THEME, 0);
    }

    public static boolean getOrUpdateVoiceCapture(boolean isGet, boolean voiceCaptureBoolean) {
        return getOrUpdateBoolean(voiceCaptureBoolean, isGet, VOICE_CAPTURE, false);
    }

    public static boolean getOrUpdateLPressCapture(boolean isGet, boolean lPressCaptureBoolean) {
        return getOrUpdateBoolean(lPressCaptureBoolean, isGet, LPRESS_CAPTURE, false);
    }

    public static boolean getOrUpdateMenuOpen(boolean isGet, boolean menuOpenBoolean) {
        return getOrUpdateBoolean(menuOpenBoolean, isGet, MENU_OPEN, false);
    }

    public static boolean getOrUpdateAgreeStatement(boolean isGetState, boolean isAgreeState) {
        return getOrUpdateBoolean(isAgreeState, isGetState, HAVE_AGREE_STATEMENT, false);
    }

    public static String getOrUpdateFloatingMenuSetting(boolean isGetState, String settingStr) {
        return getOrUpdateString(settingStr, isGetState, FLOATING_SETTING, "");
    }

    public static long getOrUpdateGetConfigTime(boolean isGetState, long timeStamp) {
        return getOrUpdateLong(timeStamp, isGetState, LAST_GET_CONFIG_TIME, 0);
    }

    public static String getOrUpdateConfigStr(boolean isGetState, String configStr) {
        return getOrUpdateString(configStr, isGetState, CONFIG_STR, "");
    }

}
