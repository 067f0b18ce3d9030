package com.brinono.common.utils.view;

import android.app.Activity;
import android.content.Context;

import com.brinono.common.R;
import com.brinono.common.utils.other.AppSettings;

/**
 * The app's colour theme: one of the preset colours in THEMES, or, at the last index, the user's
 * own colour from the colour picker. The choice is kept in AppSettings (themeV2 for the index,
 * themeSelfDefine for the custom colour, 0 meaning none chosen yet).
 */
public class ThemeUtils {
    public static final int DEFAULT_THEME = 0;

    /**
     * Colour resources of the preset themes; the last entry stands for the custom colour.
     */
    public static final Integer[] THEMES = new Integer[]{
            R.color.black,
            R.color.pink,
            R.color.green,
            R.color.gray,
            R.color.royalblue,
            R.drawable.self_define_theme,
    };

    /**
     * Names of the themes, indexed like THEMES.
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
     * Stores the theme index; customColor is stored only for the custom theme (the last index).
     */
    public static void applyTheme(int index, int customColor) {
        AppSettings.getThemeV2(false, index);
        if (index == THEMES.length - 1) {
            AppSettings.getThemeSelfDefine(false, customColor);
        }
    }

    public static boolean hasCustomTheme() {
        return AppSettings.getThemeSelfDefine(true, 0) != 0;
    }

    public static int getCustomThemeColor(Context context) {
        return AppSettings.getThemeSelfDefine(true, 0);
    }

    public static int getThemeColor(Context context) {
        int index = AppSettings.getThemeV2(true, DEFAULT_THEME);
        if (index < 0 || index >= THEMES.length) index = DEFAULT_THEME;
        if (index == THEMES.length - 1) {
            return hasCustomTheme() ? getCustomThemeColor(context) : context.getResources().getColor(THEMES[DEFAULT_THEME]);
        }
        return context.getResources().getColor(THEMES[index]);
    }

    public static int getBackgroundColor(Context context) {
        return getThemeColor(context);
    }

    public static int getNavigationBarColor(Activity activity) {
        return getThemeColor(activity);
    }

    public static int getNavBarColor(Activity activity) {
        return getNavigationBarColor(activity);
    }
}
