package com.brinono.common.utils.view;

public class ThemeUtils {
    public static final int DEFAULT_THEME = 0;
}
