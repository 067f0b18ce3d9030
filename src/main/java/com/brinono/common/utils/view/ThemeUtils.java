/*
 * Reads and writes the theme choice through AppSettings and turns it into colours. A preset theme
 * resolves its colour resource, while the custom theme uses the stored user colour. applyTheme
 * stores values through the same AppSettings calls that the getters use, with false as the first
 * argument instead of true. getThemeAlpha builds on getThemeColor to give translucent variants,
 * such as the navigation bar colour.
 */
package com.brinono.common.utils.view;

import android.content.Context;
import android.graphics.Color;

import com.brinono.common.R;
import com.brinono.common.utils.other.AppSettings;

/**
 * The app's colour theme. The chosen index is stored in AppSettings.themeV2 and the user's own
 * colour in AppSettings.themeSelfDefine.
 */
public class ThemeUtils {
    public static final int THEME_BLACK = 0x0;
    public static final int THEME_PINK = 0x1;
    public static final int THEME_GREEN = 0x2;
    public static final int THEME_GRAY = 0x3;
    public static final int THEME_BLUE = 0x4;
    public static final int THEME_CUSTOM = 0x5;

    public static final int DEFAULT_THEME = THEME_BLACK;

    /**
     * Indexed by the THEME_* constants, so the order must match them. The last entry is the
     * user's own colour; its resource is only the picture shown for it in the theme list.
     */
    public static  Integer[] THEMES = new Integer[]{
            R.color.black,
            R.color.pink,
            R.color.green,
            R.color.gray,
            R.color.royalblue,
            R.drawable.self_define_theme,
    };

    /**
     * Same order as THEMES, so the two arrays must stay the same length for getTheme's range check
     * to cover both.
     */
    public static final int[] THEME_NAMES = new int[]{
            R.string.theme_black,
            R.string.theme_pink,
            R.string.theme_green,
            R.string.theme_gray,
            R.string.theme_blue,
            R.string.theme_custom,
    };

    /**
     * The stored index, or DEFAULT_THEME when the stored one is out of range.
     */
    public static int getTheme() {
        int theme = AppSettings.getThemeV2(true, 0);
        // For example, a stored 7 or -1 falls back to THEME_BLACK.
        return theme < 0 || theme >= THEMES.length ? DEFAULT_THEME : theme;
    }

    public static int getThemeColor(Context context) {
        int theme = getTheme();
        if (theme == THEME_CUSTOM) {
            return getCustomThemeColor(context);
        }
        // Every entry before the custom one is a colour resource. The custom entry is a drawable,
        // and it never reaches this line because of the check above.
        return context.getResources().getColor(THEMES[theme]);
    }

    /**
     * The navigation bar takes the theme colour at alpha 200.
     */
    public static int getNavigationBarColor(Context context) {
        return getThemeAlpha(context);
    }

    public static int getThemeAlpha(Context context){
        return getThemeAlpha(context,200);
    }
    public static int getThemeAlpha(Context context, int alpha){
        // Without a context the theme cannot be read, so opaque white is returned.
        if (context == null) return Color.WHITE;

        // Alpha is clamped to 0–255.
        if (alpha < 0) alpha = 0;
        if (alpha > 255) alpha = 255;

        // The result keeps this colour's RGB. For example, 0xFF112233 with alpha 200 becomes
        // 0xC8112233.
        int color = getThemeColor(context);

        // The theme color's own alpha is dropped and replaced by alpha, which is 200 by default.
        return Color.argb(alpha, (0xFF0000 & color) >> 16, (0x00FF00 & color) >> 8,
                (0x0000FF & color));
    }

    /**
     * Stores the chosen theme; customColor is stored as the user's own colour unless it is -1.
     */
    public static void applyTheme(int theme, int customColor) {
        // The index is stored as given, with no range check here. getTheme maps an out-of-range
        // value to the default when it reads it.
        AppSettings.getThemeV2(false, theme);
        // -1 is the int for opaque white (0xFFFFFFFF), so passing white leaves the stored custom
        // colour unchanged.
        if (customColor != -1) {
            AppSettings.getThemeSelfDefine(false, customColor);
        }
    }

    /**
     * 0 is the stored value until the user picks a colour of their own.
     */
    public static boolean hasCustomTheme() {
        // A stored colour of 0, which is fully transparent black, also reads as no custom theme.
        return AppSettings.getThemeSelfDefine(true, 0) != 0;
    }

    /**
     * The user's own colour, or the default theme's colour when there is none yet.
     */
    public static int getCustomThemeColor(Context context) {
        int color = AppSettings.getThemeSelfDefine(true, 0);
        return color != 0 ? color : context.getResources().getColor(THEMES[DEFAULT_THEME]);
    }
}
