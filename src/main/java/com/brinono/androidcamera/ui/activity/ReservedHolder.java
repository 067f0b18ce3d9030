package com.brinono.androidcamera.ui.activity;

/**
 * Final class with no members; the shown code never refers to it.
 */
public final class ReservedHolder {
}
