package com.brinono.androidcamera.ui.activity;

/**
 * Final class with no members; nothing in the app refers to it.
 */
public final class ReservedHolder {
}
