/*
 * Keeps the preferred camera facing in shared preferences under one key, defaulting to the front
 * camera. A single eagerly created instance caches the value read at class load. toggleFacing
 * flips that cached value and writes it back, while getFacing reads the preferences again on every
 * call.
 */
package com.brinono.androidcamera.utils.view;

import android.content.SharedPreferences;
import android.hardware.Camera;

import manager.AdManager;

public class CameraFacingPrefs {

    private static CameraFacingPrefs instance = new CameraFacingPrefs();

    private static final String KEY_CAMERA_FACING = "keyCameraFacing";
    /**
     * Read once when the class loads, so AdManager's preferences must be available by then.
     */
    private int facing = AdManager.getInstance().getPreferences().getInt(KEY_CAMERA_FACING, Camera.CameraInfo.CAMERA_FACING_FRONT);

    private CameraFacingPrefs() {

    }

    public static CameraFacingPrefs getInstance() {
        return instance;
    }

    public void toggleFacing() {
        // Only FRONT and BACK alternate; any other stored value becomes FRONT on the next toggle.
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        SharedPreferences preferences = AdManager.getInstance().getPreferences();
        // apply writes to disk in the background, but SharedPreferences updates its in-memory copy
        // at once, so getFacing sees the new value immediately.
        preferences.edit().putInt(KEY_CAMERA_FACING, facing).apply();
    }

    public int getFacing() {
        return AdManager.getInstance().getPreferences().getInt(KEY_CAMERA_FACING, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

}
