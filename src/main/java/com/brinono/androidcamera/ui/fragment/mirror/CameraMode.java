/*
 * Lists the four camera modes and the fixed configuration for each one: a numeric id, two string
 * resources, the default line and row counts, and flags for which controls appear. Each constant
 * is built through the positional constructor. fromId maps a stored integer back to a constant and
 * falls back to MIRROR when nothing matches.
 */
package com.brinono.androidcamera.ui.fragment.mirror;

import com.brinono.androidcamera.R;

/**
 * 4 个工位：镜像、窗口、分镜、缩放，每个工位独立配置。
 */
public enum CameraMode {

    /**
     * 镜像
     */
    MIRROR(0, R.string.tab_mirror, R.string.tab_mirror_main, 1, 1,
            false, false,
            false, true, true, false,
            0),

    /**
     * 窗口：默认 3*3
     */
    WINDOW(1, R.string.tab_window, R.string.tab_window_main,
            3, 3,
            true, true,
            false, false, false, true, R.string.global_flip),

    /**
     * 分镜：默认 1*2
     */
    SYMMETRY(2, R.string.tab_symmetry, R.string.tab_symmetry_main,
            1, 2,
            true, true,
            false, false, false, false, R.string.local_symmetry),

    /**
     * 缩放
     */
    ZOOM(3, R.string.tab_zoom, R.string.tab_zoom_main,
            1, 1,
            false, false,
            true, false, false, false, 0);


    /**
     * Stable number read by fromId and by ModeRegistry.indexOfId; the four constants use 0 to 3 in
     * declaration order.
     */
    private final int id;
    private final int nameResId;
    private final int tabNameResId;
    /**
     * Default grid size for each mode: WINDOW starts at 3 by 3, SYMMETRY at 1 by 2, and MIRROR and
     * ZOOM at 1 by 1.
     */
    private final int defaultLine;
    private final int defaultRow;
    /**
     * 是否显示翻转开启按钮
     */
    private final boolean showOverturnButton;
    /**
     * 是否显示行列控制按钮
     */
    private final boolean showLineRowControl;
    /**
     * 是否显示缩放控制区
     */
    private final boolean showZoomControl;
    /**
     * 是否允许人脸旋转
     */
    private final boolean enableFaceRotate;
    /**
     * 是否显示镜像教程提示
     */
    private final boolean showMirrorTips;
    /**
     * 是否多窗口
     */
    private final boolean multipleWindow;
    /**
     * 翻转按钮显示文案
     */
    private final int overturnTextResId;


    /**
     * Arguments are positional, and six booleans come in a row. A new constant must follow this
     * order exactly, because a swapped pair of flags still compiles.
     */
    CameraMode(int id,
            int nameResId,
            int tabNameResId,
            int defaultLine, int defaultRow,
            boolean showOverturnButton,
            boolean showLineRowControl,
            boolean showZoomControl,
            boolean enableFaceRotate,
            boolean showMirrorTips,
            boolean multipleWindow,
            int overturnTextResId) {
        this.id = id;
        this.nameResId = nameResId;
        this.tabNameResId = tabNameResId;
        this.defaultLine = defaultLine;
        this.defaultRow = defaultRow;
        this.showOverturnButton = showOverturnButton;
        this.showLineRowControl = showLineRowControl;
        this.showZoomControl = showZoomControl;
        this.enableFaceRotate = enableFaceRotate;
        this.showMirrorTips = showMirrorTips;
        this.multipleWindow = multipleWindow;
        this.overturnTextResId = overturnTextResId;
    }

    /**
     * Linear scan over all constants. For example, fromId(2) returns SYMMETRY, while an id that no
     * constant carries, such as 7 or -1, matches nothing in the loop.
     */
    public static CameraMode fromId(int id) {
        for (CameraMode mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }
        // An unknown id falls back to the mirror mode instead of returning null, so callers never
        // receive null from this method.
        return MIRROR;
    }

    public int getDefaultLine() {
        return defaultLine;
    }

    public int getDefaultRow() {
        return defaultRow;
    }

    public int getId() {
        return id;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getOverturnTextResId() {
        return overturnTextResId;
    }

    public int getTabNameResId() {
        return tabNameResId;
    }

    public boolean isEnableFaceRotate() {
        return enableFaceRotate;
    }

    public boolean isMultipleWindow() {
        return multipleWindow;
    }

    public boolean isShowLineRowControl() {
        return showLineRowControl;
    }

    public boolean isShowMirrorTips() {
        return showMirrorTips;
    }

    public boolean isShowOverturnButton() {
        return showOverturnButton;
    }

    public boolean isShowZoomControl() {
        return showZoomControl;
    }
}
