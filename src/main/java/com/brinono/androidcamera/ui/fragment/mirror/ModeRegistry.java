/*
 * Fixes the order in which modes appear as tabs and maps between positions, ids and string
 * resources. Both lookups clamp to the first entry, so an unknown id or an out-of-range index
 * gives MIRROR instead of an error.
 */
package com.brinono.androidcamera.ui.fragment.mirror;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ModeRegistry {

    /**
     * Array order is the tab order, and the name and tab resource arrays follow it position by
     * position.
     */
    private static final CameraMode[] MODES = {
            CameraMode.MIRROR,
            CameraMode.WINDOW,
            CameraMode.SYMMETRY,
            CameraMode.ZOOM,
    };

    public static CameraMode modeFromId(int id) {
        return CameraMode.fromId(id);
    }

    public static int[] getNameResIds() {
        int[] ids = new int[MODES.length];
        for (int index = 0; index < MODES.length; index++) {
            ids[index] = MODES[index].getNameResId();
        }
        return ids;
    }

    public static CameraMode modeAt(int index) {
        if (index >= 0 && index < MODES.length) {
            return MODES[index];
        }
        // An index of 4 or -1, for example, returns MIRROR.
        return MODES[0];
    }

    public static int count() {
        return MODES.length;
    }

    public static List<CameraMode> getModes() {
        // Read-only view; any attempt to change the list throws UnsupportedOperationException.
        return Collections.unmodifiableList(Arrays.asList(MODES));
    }

    public static int[] getTabNameResIds() {
        int[] ids = new int[MODES.length];
        for (int index = 0; index < MODES.length; index++) {
            ids[index] = MODES[index].getTabNameResId();
        }
        return ids;
    }

    /**
     * Position and id coincide for the current array, but the scan keeps the result correct if the
     * array is reordered; an unknown id gives 0.
     */
    public static int indexOfId(int id) {
        for (int index = 0; index < MODES.length; index++) {
            if (MODES[index].getId() == id) {
                return index;
            }
        }
        return 0;
    }
}
