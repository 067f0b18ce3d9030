package com.brinono.androidcamera.ui.fragment;

import android.view.MotionEvent;

/**
 * Camera actions the UI triggers: capture, recording, switching, pause and resume.
 */
public interface CameraActionListener {

    void takePhoto();

    void startVideo();

    void stopVideo();

    void setRecording(boolean recording);

    void onTouchEvent(MotionEvent event);


    void switchCamera();

    void onResumeCamera();

    void onPauseCamera();

}
