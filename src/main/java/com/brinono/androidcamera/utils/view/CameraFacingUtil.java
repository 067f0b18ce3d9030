/*
 * Singleton that keeps a camera facing value, 1 or 0, in the app's global shared preferences;
 * changeFacing flips the cached field and saves it, while getFacing reads the stored value back,
 * defaulting to 1.
 */
package com.brinono.androidcamera.utils.view;

import com.brinono.androidcamera.BaseApp;

public class CameraFacingUtil {
    private static final String KEY_CAMERA_FACING = "keyCameraFacing";
    private int facing;
    private static CameraFacingUtil INSTANCE = new CameraFacingUtil();

    private CameraFacingUtil() {
        facing = BaseApp.mGlobalSp.getInt(KEY_CAMERA_FACING, 1);
    }

    public static CameraFacingUtil getInstance() {
        return INSTANCE;
    }

    public int getFacing() {
        return BaseApp.mGlobalSp.getInt(KEY_CAMERA_FACING, 1);
    }

    public void changeFacing() {
        if (facing == 1) {
            facing = 0;
        } else {
            facing = 1;
        }
        BaseApp.mGlobalSp.edit().putInt(KEY_CAMERA_FACING, facing).apply();
    }

}
