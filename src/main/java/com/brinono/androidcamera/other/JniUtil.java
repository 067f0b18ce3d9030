/*
 * Exposes a native signature lookup, loading privacy-lib on class initialization.
 */
package com.brinono.androidcamera.other;

public class JniUtil {

    public static native String getSignature();

    static {
        System.loadLibrary("privacy-lib");
    }
}
