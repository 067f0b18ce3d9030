package com.brinono.androidcamera.widget;

import android.opengl.EGLContext;

/**
 * Stand-in for the app's EGL helper used while recording video: it keeps the shared context and
 * holds no EGL objects of its own.
 */
public class EglCore {
    private EGLContext sharedContext;

    public EglCore(EGLContext sharedContext) {
        this.sharedContext = sharedContext;
    }

    public void release() {
        sharedContext = null;
    }
}
