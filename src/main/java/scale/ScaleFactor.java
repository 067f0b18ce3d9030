/*
 * Immutable pair returned by MatrixUtils.calculateScale. Neither value is above 1, and both are 1
 * when a size was invalid or the two ratios match.
 */
package scale;

/**
 * How far the visible part of the picture reaches on each axis of the view after a centre-crop
 * projection: 1 on the axis the picture fills, less than 1 on the cropped axis.
 */
public class ScaleFactor {
    private final float scaleX;
    private final float scaleY;

    public ScaleFactor(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }
}
