/*
 * Declares the actions a host can forward to a camera fragment, such as capture, touch dispatch
 * and video start.
 */
package com.brinono.androidcamera.ui.fragment;

import android.view.MotionEvent;

public interface FragmentActionInterface {
    void takePicture();
    void onDispatch(MotionEvent event);
    void onManualPause();
    void onVideoStart(boolean start);
    void setMenuAlpha();
    void openFilter();
}
