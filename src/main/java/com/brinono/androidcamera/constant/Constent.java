/*
 * Holds app-wide constants that are read once, when the class is first loaded: the default
 * display's height and width in pixels, taken through the shared BaseApp context, and a crash
 * folder path on external storage.
 */
package com.brinono.androidcamera.constant;

import android.content.Context;
import android.os.Environment;
import android.view.WindowManager;

import com.brinono.androidcamera.BaseApp;

public class Constent {
    /**
     * 屏幕的高度。
     **/
    public static final int SCREEN_HEIGHT = ((WindowManager) BaseApp.mContext.getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay().getHeight();
    /**
     * 屏幕的宽度。
     **/
    public static final int SCREEN_WIDTH = ((WindowManager) BaseApp.mContext.getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay().getWidth();
    /**
     * Built from the external storage root when the class loads, so it stays fixed for the life of
     * the process.
     */
    public static final String CRASH_PATH = Environment.getExternalStorageDirectory().toString() + "/aaaaaaa/crash";
}
