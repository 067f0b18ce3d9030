/*
 * Runs the subclass handler, then makes the view unclickable for 200 ms, so taps during that time
 * are ignored.
 */
package com.brinono.androidcamera.utils.view;

import android.view.View;

/**
 *  防止多次点击
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onThrottledClick(v);
        // Clicks are disabled after the handler runs; the re-enable is posted to the view's own
        // queue.
        v.setClickable(false);
        v.postDelayed(() -> reenableClick(v), 200);
    }

    public abstract void onThrottledClick(View v);

    private static void reenableClick(View v) {
        v.setClickable(true);
    }
}
