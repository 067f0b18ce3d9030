/*
 * Three UI actions for the ZOOM page: a picker anchored on each given view, and a reset.
 */
package com.brinono.androidcamera.utils.view;

import android.view.View;
import android.widget.TextView;

/**
 * The ZOOM page's controls: zoom speed, zoom range and reset (ZoomGestureHandler).
 */
public interface ZoomPicker {

    void showSpeedPicker(TextView speedText);

    void showRangePicker(View anchor);

    void reset();
}
