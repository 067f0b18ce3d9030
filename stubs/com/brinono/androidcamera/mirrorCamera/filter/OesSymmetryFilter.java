package com.brinono.androidcamera.mirrorCamera.filter;

/**
 * Stand-in for the GL camera (OES texture) symmetry filter: only the shared flags the app reads
 * and writes. Touches outside the grid move the ZOOM background, so touch zoom is on.
 */
public class OesSymmetryFilter {
    public static boolean touchZoomEnabled = true;
    public static boolean faceSymmetry = false;
}
