/*
 * Bind a mode page's view first, then open the line or row count picker anchored on the given
 * TextView.
 */
package com.brinono.androidcamera.utils.view;

import android.view.View;
import android.widget.TextView;

/**
 * Edits the line and row counts of the grid of a mode page (MirrorLineRowController).
 */
public interface LineRowPicker {

    void bindPageView(View pageView);

    void showLineCountPicker(TextView anchor);

    void showRowCountPicker(TextView anchor);
}
