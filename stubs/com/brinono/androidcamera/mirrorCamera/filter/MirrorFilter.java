package com.brinono.androidcamera.mirrorCamera.filter;

import android.graphics.Bitmap;

/**
 * Stand-in for the GL mirror filter: only the shared state the app reads and writes. The ZOOM
 * background (colour, image, pan and scale) is kept here, and the renderer stand-in writes the
 * surface size.
 */
public class MirrorFilter {
    public static boolean bgImageEnabled = false;
    public static Bitmap bgBitmap;
    public static float bgOffsetX = 0f;
    public static float bgOffsetY = 0f;
    public static float bgScale = 1.0f;
    public static int surfaceWidth;
    public static int surfaceHeight;
    public static float bgRed = 0f;
    public static float bgGreen = 0f;
    public static float bgBlue = 1f;
    public static boolean faceSymmetryEnabled = false;
}
