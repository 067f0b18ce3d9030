/*
 * Keeps one static theme index and maps it to one of four color resources.
 */
package me.nereo.multi_image_selector.utils;

import me.nereo.multi_image_selector.R;

public class ThemeUtil {

    private static int THEME = 0;

    public static final int THEME_BLACK = 0;
    public static final int THEME_PINK = 1;
    public static final int THEME_GREEN = 2;
    public static final int THEME_GRAY = 3;

    public static Integer[] THEMES = {R.color.black,  R.color.pink, R.color.green, R.color.gray};

    /**
     * The index must be a THEME_ constant (0 to 3); any other value throws
     * ArrayIndexOutOfBoundsException here.
     */
    public static int getTheme() {
        return THEMES[THEME];
    }

    public static void setTheme(int theme) {
        ThemeUtil.THEME = theme;
    }

}
