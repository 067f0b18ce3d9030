package com.brinono.common.utils.view;

import android.content.Context;
import android.graphics.Color;

import com.brinono.common.R;

public class ThemeUtil {
    public static final int THEME_BLACK = 0x0;
    public static final int THEME_PINK = 0x1;
    public static final int THEME_GREEN = 0x2;
    public static final int THEME_GRAY = 0x3;
    public static final int THEME_BLUE = 0x4;

    /**
     * Indexed by the THEME_* constants, so the order must match them.
     */
    public static  Integer[] THEMES = new Integer[]{
            R.color.black,
            R.color.pink,
            R.color.green,
            R.color.gray,
            R.color.royalblue,
    };

    /**
     * setTheme does no range check, so a value outside 0 to 4 makes getTheme throw
     * ArrayIndexOutOfBoundsException.
     */
    private static int THEME = THEME_BLACK;
    public static int getTheme() {
        return THEMES[THEME];
    }
    public static int getThemeAlpha(Context context){
        return getThemeAlpha(context,200);
    }
    public static int getThemeAlpha(Context context, int a){
        if (context == null) return Color.WHITE;

        // Alpha is clamped to 0–255.
        if (a < 0) a = 0;
        if (a > 255) a = 255;

        int c = context.getResources().getColor(getTheme());

        // The resource color's own alpha is dropped and replaced by a, which is 200 by default.
        return Color.argb(a, (0xFF0000 & c) >> 16, (0x00FF00 & c) >> 8,
                (0x0000FF & c));
    }

    public static void setTheme(int theme) {
        THEME = theme;
    }
}
