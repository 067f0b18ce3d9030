/*
 * Request codes the main activity passes when it asks for screen recording or for permissions, so
 * that each result can be told apart.
 */
package com.brinono.androidcamera.constant;

public class ActivityCode {

    /**
     * MainActivity录屏请求码
     */
    public static final int RECORD_REQUEST_CODE = 101;

    /**
     * MainActivity cameraFragment权限请求码
     */
    public static final int CF_PERMISSION_REQUEST_CODE = 102;

    /**
     * MainActivity 权限请求码
     */
    public static final int MAIN_PERMISSION_REQUEST_CODE = 103;
}
