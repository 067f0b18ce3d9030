/*
 * Collects two status-bar choices and applies them to the activity window in build, which then
 * measures the navigation bar. build reads the fields once and changes the window right away, so
 * the setters must come first. In translucent mode the colour is ignored. Otherwise translucency
 * is cleared and the window is told to draw the bar background, which setStatusBarColor needs.
 */
package com.brinono.common.utils.view;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Sets up an activity's status bar: the setters collect the choices and build applies them to the
 * window and reports the navigation bar height.
 */
public class SystemBarHelper {

    private final Activity activity;
    private boolean translucentStatusBar;
    /**
     * 0 by default, so no colour is set unless setStatusBarColor is called.
     */
    private int statusBarColorRes;

    public SystemBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setTranslucentStatusBar(boolean translucent) {
        this.translucentStatusBar = translucent;
    }

    /**
     * colorRes is a colour resource id; 0 keeps the window's own colour.
     */
    public void setStatusBarColor(int colorRes) {
        this.statusBarColorRes = colorRes;
    }

    public SystemBarConfig build() {
        Window window = activity.getWindow();
        if (translucentStatusBar) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (statusBarColorRes != 0) {
                window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
            }
        }
        return new SystemBarConfig(activity.getResources());
    }

    public static class SystemBarConfig {
        private final int navigationBarHeight;

        SystemBarConfig(Resources resources) {
            // Looked up by name in the android package. If the platform has no such dimen, the id
            // is 0 and the height is reported as 0.
            int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        }

        public int getNavigationBarHeight() {
            return navigationBarHeight;
        }
    }
}
