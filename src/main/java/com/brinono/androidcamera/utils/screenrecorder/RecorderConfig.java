/*
 * Declares an empty final class with no fields or methods.
 */
package com.brinono.androidcamera.utils.screenrecorder;

public final class RecorderConfig {
}
