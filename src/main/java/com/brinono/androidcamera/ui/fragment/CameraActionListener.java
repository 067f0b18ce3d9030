package com.brinono.androidcamera.ui.fragment;

import android.view.MotionEvent;

/**
 * Camera actions the UI triggers: capture, recording, the filter panel, menu alpha and pause.
 */
public interface CameraActionListener {

    void showFilterPanel();

    void applyMenuAlpha();

    void stopVideo();

    void setRecording(boolean recording);

    void onTouchEvent(MotionEvent event);


    void pauseCamera();

    void takePhoto();

    void startVideo();

}
