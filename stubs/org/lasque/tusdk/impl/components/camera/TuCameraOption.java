// Stand-in for the TuSdk SDK (org.lasque.tusdk, not served by any registry): the camera screen's options; fragment() builds the screen from them.
package org.lasque.tusdk.impl.components.camera;

import org.lasque.tusdk.core.utils.hardware.CameraConfigs;

public class TuCameraOption {
    public boolean enableFaceDetection;
    private Class<? extends TuCameraFragment> componentClazz = TuCameraFragment.class;
    private int rootViewLayoutId;
    private CameraConfigs.CameraFacing avPostion = CameraConfigs.CameraFacing.Back;
    private boolean saveToAlbum;
    private boolean displayAlbumPoster;
    private boolean enableFilters;
    private boolean showFilterDefault;
    private boolean enableFilterConfig;
    private boolean saveLastFilter;
    private boolean autoSelectGroupDefaultFilter;
    private boolean enableFiltersHistory;
    private boolean enableOnlineFilter;
    private boolean displayFiltersSubtitles;
    private boolean disableCaptureSound;
    private boolean autoReleaseAfterCaptured;
    private boolean enableLongTouchCapture;
    private boolean disableFocusBeep;

    public void setComponentClazz(Class<? extends TuCameraFragment> clazz) {
        componentClazz = clazz;
    }

    public void setRootViewLayoutId(int layoutId) {
        rootViewLayoutId = layoutId;
    }

    public void setAvPostion(CameraConfigs.CameraFacing facing) {
        avPostion = facing;
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
    }

    public void setDisplayAlbumPoster(boolean displayAlbumPoster) {
        this.displayAlbumPoster = displayAlbumPoster;
    }

    public void setEnableFilters(boolean enableFilters) {
        this.enableFilters = enableFilters;
    }

    public void setShowFilterDefault(boolean showFilterDefault) {
        this.showFilterDefault = showFilterDefault;
    }

    public void setEnableFilterConfig(boolean enableFilterConfig) {
        this.enableFilterConfig = enableFilterConfig;
    }

    public void setSaveLastFilter(boolean saveLastFilter) {
        this.saveLastFilter = saveLastFilter;
    }

    public void setAutoSelectGroupDefaultFilter(boolean autoSelectGroupDefaultFilter) {
        this.autoSelectGroupDefaultFilter = autoSelectGroupDefaultFilter;
    }

    public void setEnableFiltersHistory(boolean enableFiltersHistory) {
        this.enableFiltersHistory = enableFiltersHistory;
    }

    public void setEnableOnlineFilter(boolean enableOnlineFilter) {
        this.enableOnlineFilter = enableOnlineFilter;
    }

    public void setDisplayFiltersSubtitles(boolean displayFiltersSubtitles) {
        this.displayFiltersSubtitles = displayFiltersSubtitles;
    }

    public void setDisableCaptureSound(boolean disableCaptureSound) {
        this.disableCaptureSound = disableCaptureSound;
    }

    public void setAutoReleaseAfterCaptured(boolean autoReleaseAfterCaptured) {
        this.autoReleaseAfterCaptured = autoReleaseAfterCaptured;
    }

    public void setEnableLongTouchCapture(boolean enableLongTouchCapture) {
        this.enableLongTouchCapture = enableLongTouchCapture;
    }

    public void setDisableFocusBeep(boolean disableFocusBeep) {
        this.disableFocusBeep = disableFocusBeep;
    }

    /** A new camera screen of the component class, with these options. */
    public TuCameraFragment fragment() {
        try {
            TuCameraFragment fragment = componentClazz.newInstance();
            // Of all these options, only the layout id, the camera facing and long-touch capture
            // reach the screen; nothing here reads the other stored settings.
            fragment.setup(rootViewLayoutId, avPostion, enableLongTouchCapture);
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
