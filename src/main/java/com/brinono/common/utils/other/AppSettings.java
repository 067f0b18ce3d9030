/*
 * Stores the app's settings as static preference keys, each with a static accessor that hands off
 * to the read-or-write helpers of PrefsBase. Every accessor takes a read flag and a value: with
 * read true it returns the stored value or that key's own default, and with read false it writes
 * the value. What a write returns depends on the type: boolean writes return false and int writes
 * return 0, while long and String writes return the value passed in. Most boolean keys default to
 * false, but the mirror, tip and shake keys default to true.
 */
package com.brinono.common.utils.other;

import com.brinono.common.utils.other.prefs.PrefsBase;
import com.brinono.common.utils.view.ThemeUtils;

public class AppSettings extends PrefsBase {

    /**
     * Each constant's string is the preference key itself, so changing a string leaves values
     * saved under the old key unreachable.
     */
    private static final String lastShowAdTime = "lastShowAdTime";

    private static final String pictureQuality = "pictureQuality";

    public static final String menuAlpha = "menuAlpha";

    private static final String themeV2 = "themeV2";

    private static final String themeSelfDefine = "themeSelfDefine";

    private static final String voiceCapture = "voiceCapture";

    public static final String longPressCapture = "longPressCapture";

    /**
     * 拍照的时候震动
     */
    public static final String takePicShake = "takePicShake";
    /**
     * 开始/结束视频录像的时候震动
     */
    public static final String takeVideoShake = "takeVideoShake";

    public static final String haveAgreeStatement = "haveAgreeStatement";
    public static final String floatingSetting = "floatingSetting";
    public static final String lastGetConfigTime = "lastGetConfigTime";
    public static final String configStr = "configStr";

    public static final String ifShowMirrorTips = "ifShowMirrorTips";
    public static final String mirrorWindowLROrientation = "mirrorWindowLROrientation";
    public static final String mirrorFaceRotateEnabled = "mirrorFaceRotateEnabled";

    public static final String logLastFile = "logLastFile";

    public static final String hasRequestPermissionWhenOpen = "hasRequestPermissionWhenOpen";

    public static final String wxLoginMsg = "wxLoginMsg";

    public static final String wxLoginMsgSend = "wxLoginMsgSend";

    // 用户选中的应该展示的window。这里的值还是很随意的，并会在取的时候有一些取舍
    public static final String mainPickedWindows = "mainPickedWindows";



    /**
     * Reads false until a write with true has been made.
     */
    public static boolean getHaveAgreeStatement(boolean read, boolean value) {
        return getOrPutBoolean(value, read, haveAgreeStatement, false);
    }

    public static String getConfigStr(boolean read, String value) {
        return getOrPutString(value, read, configStr, "");
    }

    public static String getFloatingSetting(boolean read, String value) {
        return getOrPutString(value, read, floatingSetting, "");
    }

    /**
     * Reads 0 when no time has been stored yet.
     */
    public static long getLastGetConfigTime(boolean read, long value) {
        return getOrPutLong(value, read, lastGetConfigTime, 0);
    }

    public static boolean getHasRequestPermissionWhenOpen(boolean read, boolean value) {
        return getOrPutBoolean(value, read, hasRequestPermissionWhenOpen, false);
    }


    /**
     * Defaults to true, so the tips count as enabled until false is written.
     */
    public static boolean getIfShowMirrorTips(boolean read, boolean value) {
        return getOrPutBoolean(value, read, ifShowMirrorTips, true);
    }


    public static boolean getLongPressCapture(boolean read, boolean value) {
        return getOrPutBoolean(value, read, longPressCapture, false);
    }

    public static long getLastShowAdTime(boolean read, long value) {
        return getOrPutLong(value, read, lastShowAdTime, 0);
    }


    public static String getLogLastFile(boolean read, String value) {
        return getOrPutString(value, read, logLastFile, "");
    }

    /**
     * The list is a comma-separated string of window indexes, with "0,1,2,3" as the default.
     */
    public static String getMainPickedWindows(boolean read, String value) {
        String windows = getOrPutString(value, read, mainPickedWindows, "0,1,2,3");
        // The check is a plain substring match, so "1,4" and "14" both give "0,1,2,3" while "2,3"
        // comes back as is. The check also runs after a write, so writing "0,4" stores "0,4" but
        // returns the default.
        return windows.contains("4") ? "0,1,2,3" : windows; // 含有4时回退到默认值
    }

    /**
     * Defaults to 5 on read; a write returns 0, not the value written.
     */
    public static int getMenuAlpha(boolean read, int value) {
        return getOrPutInt(value, read, menuAlpha, 5);
    }


    public static boolean getMirrorFaceRotateEnabled(boolean read, boolean value) {
        return getOrPutBoolean(value, read, mirrorFaceRotateEnabled, true);
    }

    public static boolean getMirrorWindowLROrientation(boolean read, boolean value) {
        return getOrPutBoolean(value, read, mirrorWindowLROrientation, true);
    }


    /**
     * Defaults to 0 on read; like every int accessor here, a write returns 0.
     */
    public static int getPictureQuality(boolean read, int value) {
        return getOrPutInt(value, read, pictureQuality, 0);
    }


    public static boolean getTakePicShake(boolean read, boolean value) {
        return getOrPutBoolean(value, read, takePicShake, true);
    }

    public static boolean getTakeVideoShake(boolean read, boolean value) {
        return getOrPutBoolean(value, read, takeVideoShake, true);
    }

    /**
     * The read default comes from ThemeUtils.DEFAULT_THEME; a write returns 0 rather than the
     * theme passed in.
     */
    public static int getThemeV2(boolean read, int theme) {
        return getOrPutInt(theme, read, themeV2, ThemeUtils.DEFAULT_THEME);
    }


    public static int getThemeSelfDefine(boolean read, int theme) {
        return getOrPutInt(theme, read, themeSelfDefine, 0);
    }

    public static boolean getVoiceCapture(boolean read, boolean value) {
        return getOrPutBoolean(value, read, voiceCapture, false);
    }

    public static String getWxLoginMsg(boolean read, String value) {
        return getOrPutString(value, read, wxLoginMsg, "");
    }

    public static boolean getWxLoginMsgSend(boolean read, boolean value) {
        return getOrPutBoolean(value, read, wxLoginMsgSend, false);
    }

}
