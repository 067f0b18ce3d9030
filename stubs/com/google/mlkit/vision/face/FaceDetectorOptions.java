// Stand-in for ML Kit face detection (com.google.mlkit, not served by Maven Central): detector options. h(int) and f(int) are the mode setters under the names the code calls; the plain
// detector keeps them.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    final int modeH;
    final int modeF;

    FaceDetectorOptions(int modeH, int modeF) {
        this.modeH = modeH;
        this.modeF = modeF;
    }

    public static class Builder {
        private int modeH;
        private int modeF;

        public Builder h(int mode) {
            modeH = mode;
            return this;
        }

        public Builder f(int mode) {
            modeF = mode;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(modeH, modeF);
        }
    }
}
