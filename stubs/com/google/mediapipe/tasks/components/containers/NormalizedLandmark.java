package com.google.mediapipe.tasks.components.containers;

/**
 * Stand-in for MediaPipe Tasks Vision's NormalizedLandmark (com.google.mediapipe:tasks-vision is
 * not served here): one face point in 0..1 image coordinates.
 */
public class NormalizedLandmark {
    private final float x;
    private final float y;

    /**
     * There is no z coordinate here, unlike MediaPipe's NormalizedLandmark.
     */
    public NormalizedLandmark(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }
}
