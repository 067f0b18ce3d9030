package com.brinono.androidcamera.mirrorCamera;

import android.content.Context;
import android.media.Image;

import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;

import java.util.List;

/**
 * Stand-in for the MediaPipe FaceLandmarker wrapper: the face-landmark engine is not available
 * here, so it reports itself unavailable and takes no frames (the caller closes each Image).
 */
public class FaceLandmarkerHelper {

    public interface LandmarkListener {
        void onLandmarks(List<NormalizedLandmark> landmarks, int rotation);
    }

    private final LandmarkListener listener;

    public FaceLandmarkerHelper(Context context, LandmarkListener listener) {
        this.listener = listener;
    }

    public boolean isAvailable() {
        return false;
    }

    /**
     * Returns false: the frame is not kept and no landmarks will be reported for it.
     */
    public boolean detectAsync(Image image, int rotationDegrees, long timestampMs) {
        return false;
    }

    public void close() {
    }
}
