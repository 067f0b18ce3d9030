package com.google.mediapipe.tasks.components.containers;

/**
 * Stand-in for MediaPipe Tasks Vision's NormalizedLandmark (com.google.mediapipe:tasks-vision is
 * not served here): one face point in 0..1 image coordinates. The app reads x as g() and y as h().
 */
public class NormalizedLandmark {
    private final float x;
    private final float y;

    public NormalizedLandmark(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float g() {
        return x;
    }

    public float h() {
        return y;
    }
}
