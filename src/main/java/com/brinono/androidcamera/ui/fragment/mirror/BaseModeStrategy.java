/*
 * Supplies the default behaviour for the mode strategies: it keeps the CameraMode it was built
 * for, hides the flip switch, the zoom controls and the line/row controls, and does nothing on
 * entry, on activation or on tip requests. Subclasses override only the hooks their mode needs, so
 * any control whose hook is not overridden stays hidden.
 */
package com.brinono.androidcamera.ui.fragment.mirror;

import android.view.View;

import com.brinono.androidcamera.R;

abstract class BaseModeStrategy implements ModeStrategy {

    protected final CameraMode mode;

    protected BaseModeStrategy(CameraMode mode) {
        this.mode = mode;
    }

    @Override
    public CameraMode getMode() {
        return mode;
    }

    @Override
    public void bindFlipSwitch(View root, View switchFlip) {
        switchFlip.setVisibility(View.GONE);
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onActivatedChanged(boolean activated) {
    }

    @Override
    public void bindZoomControls(View pageView) {
        // The reset button is hidden along with the speed and range views, so a mode that does not
        // override this method shows no zoom controls.
        pageView.findViewById(R.id.reset).setVisibility(View.GONE);
        pageView.findViewById(R.id.zoom_speed).setVisibility(View.GONE);
        pageView.findViewById(R.id.zoom_speed_gap).setVisibility(View.GONE);
        pageView.findViewById(R.id.zoom_range).setVisibility(View.GONE);
        pageView.findViewById(R.id.zoom_range_gap).setVisibility(View.GONE);
    }

    @Override
    public void bindLineRowControls(View pageView) {
        pageView.findViewById(R.id.line_count).setVisibility(View.GONE);
        pageView.findViewById(R.id.line_count_gap).setVisibility(View.GONE);
        pageView.findViewById(R.id.row_count).setVisibility(View.GONE);
        pageView.findViewById(R.id.row_count_gap).setVisibility(View.GONE);
        pageView.findViewById(R.id.line_low_change_layout).setVisibility(View.GONE);
    }

    @Override
    public void showMirrorTip(View pageView, String key, int noteTextRes) {
        // default: no tip
    }

    @Override
    public boolean supportsFaceRotate() {
        // Face rotation follows the mode's own flag unless a subclass overrides this; the mirror
        // strategy replaces it with two settings lookups.
        return mode.isEnableFaceRotate();
    }
}
