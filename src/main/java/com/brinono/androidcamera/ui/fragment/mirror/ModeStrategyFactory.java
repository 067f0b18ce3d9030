/*
 * Builds a new strategy for a mode on every call, so pickers and listeners set on one instance are
 * not shared. A null mode throws NullPointerException at the switch.
 */
package com.brinono.androidcamera.ui.fragment.mirror;

public class ModeStrategyFactory {

    public static ModeStrategy create(CameraMode mode) {
        switch (mode) {
            case MIRROR:
                return new MirrorModeStrategy();
            case WINDOW:
                return new WindowModeStrategy();
            case SYMMETRY:
                return new SymmetryModeStrategy();
            case ZOOM:
                return new ZoomModeStrategy();
            default:
                return new MirrorModeStrategy();
        }
    }
}
