/*
 * Declares an empty final class with no fields or methods.
 */
package com.brinono.androidcamera.mirrorCamera;

public final class CameraUtils {
}
