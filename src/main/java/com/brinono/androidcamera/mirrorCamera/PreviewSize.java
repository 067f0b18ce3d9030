/*
 * An immutable width and height pair; rotate and toString build new values and never change this
 * one.
 */
package com.brinono.androidcamera.mirrorCamera;

/**
 * A picture size in pixels.
 */
public class PreviewSize {
    private final int width;
    private final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The same size turned a quarter: width and height swapped.
     */
    public PreviewSize rotate() {
        // For example, 1920x1080 becomes 1080x1920, which is the form to compare against a
        // portrait AspectRatio.
        return new PreviewSize(height, width);
    }

    @Override
    public String toString() {
        // Prints width then height, such as 1920x1080.
        return width + "x" + height;
    }
}
