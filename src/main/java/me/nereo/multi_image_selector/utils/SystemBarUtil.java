/*
 * Looks up the platform's status bar height resource by name.
 */
package me.nereo.multi_image_selector.utils;

import android.content.res.Resources;

public class SystemBarUtil {

    // 状态栏高度（像素），系统没有提供时为 0
    public static int getStatusBarHeight(Resources resources) {
        // getIdentifier returns 0 when no such resource exists.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
