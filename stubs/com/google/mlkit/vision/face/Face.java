// Stand-in for ML Kit face detection (com.google.mlkit, not served by Maven Central): one detected face. g() is the head's tilt angle in degrees (-90..90), under the name the code calls.
package com.google.mlkit.vision.face;

public class Face {
    private final float angle;

    public Face(float angle) {
        this.angle = angle;
    }

    public float g() {
        return angle;
    }
}
