/*
 * Builds and adjusts the 4x4 column-major float arrays that android.opengl.Matrix works on.
 * calculateScale overwrites the given array with projection times camera. flip and rotate then
 * change that same array in place and return it, so calls can be chained.
 */
package matrix;

import android.opengl.Matrix;

import scale.ScaleFactor;

/**
 * Matrix helpers for drawing the camera picture into a view.
 */
public class MatrixUtils {

    private MatrixUtils() {
    }

    /**
     * Writes into matrix an orthographic projection that shows an image of imgWidth x imgHeight
     * centre-cropped in a view of viewWidth x viewHeight, and returns how far the visible part
     * reaches on each axis. Any size of 0 or less leaves the matrix as it is and returns 1 x 1.
     */
    public static ScaleFactor calculateScale(float[] matrix, int imgWidth, int imgHeight, int viewWidth, int viewHeight) {
        if (imgWidth <= 0 || imgHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return new ScaleFactor(1, 1);
        }
        float viewRatio = (float) viewWidth / viewHeight;
        float imgRatio = (float) imgWidth / imgHeight;
        float scaleX = 1;
        float scaleY = 1;
        // Example: a 1920x1080 image (ratio 1.78) in a 1080x1920 view (ratio 0.5625). The image is
        // wider, so scaleX = 0.5625 / 1.78 ≈ 0.32 and scaleY stays 1. Equal ratios leave both at
        // 1.
        if (imgRatio > viewRatio) {
            scaleX = viewRatio / imgRatio;
        } else {
            scaleY = imgRatio / viewRatio;
        }
        float[] projection = new float[16];
        float[] camera = new float[16];
        // Near 1 and far 3 bracket the plane z=0, which the camera at z=1 looking at the origin
        // sees at distance 1.
        Matrix.orthoM(projection, 0, -scaleX, scaleX, -scaleY, scaleY, 1, 3);
        Matrix.setLookAtM(camera, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0);
        // matrix must hold at least 16 floats, and its old contents are overwritten, not combined.
        Matrix.multiplyMM(matrix, 0, projection, 0, camera, 0);
        return new ScaleFactor(scaleX, scaleY);
    }

    /**
     * Mirrors the matrix on the x and/or y axis.
     */
    public static float[] flip(float[] matrix, boolean x, boolean y) {
        if (x || y) {
            // scaleM multiplies on the right, so the mirror acts on coordinates before the
            // transform the matrix already holds.
            Matrix.scaleM(matrix, 0, x ? -1 : 1, y ? -1 : 1, 1);
        }
        return matrix;
    }

    /**
     * Rotates the matrix by angle degrees about the z axis.
     */
    public static float[] rotate(float[] matrix, float angle) {
        Matrix.rotateM(matrix, 0, angle, 0, 0, 1);
        return matrix;
    }
}
