/*
 * Declares an empty final class with no fields or methods.
 */
package com.brinono.androidcamera.utils.net;

public final class NetPlaceholderG {
}
