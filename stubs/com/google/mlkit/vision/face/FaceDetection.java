// Stand-in for ML Kit face detection (com.google.mlkit, not served by Maven Central): the detector factory.
package com.google.mlkit.vision.face;

public class FaceDetection {
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
