package com.brinono.androidcamera.widget;

import android.view.Surface;

/**
 * Stand-in for the EGL window surface drawn into the video encoder's input: it keeps the surface
 * and the presentation time of the last frame and draws nothing.
 */
public class EglWindowSurface {
    private EglCore eglCore;
    private Surface surface;
    private long presentationTime;

    public EglWindowSurface(EglCore eglCore, Surface surface) {
        this.eglCore = eglCore;
        this.surface = surface;
    }

    public void makeCurrent() {
    }

    public void setPresentationTime(long nsecs) {
        presentationTime = nsecs;
    }

    public void swapBuffers() {
    }

    public void release() {
        surface = null;
        eglCore = null;
    }
}
