// Stand-in for ML Kit face detection (com.google.mlkit, not served by Maven Central): the plain detector finds no face in any frame.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(Bitmap bitmap, int rotationDegrees) {
        if (bitmap == null) {
            return new Task<>(null, new IllegalArgumentException("no frame"));
        }
        return new Task<>(new ArrayList<>(), null);
    }
}
