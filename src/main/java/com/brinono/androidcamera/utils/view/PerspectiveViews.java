/*
 * Shows or hides a hint label that names the current mirror perspective, read from AppSettings.
 * togglePerspective flips the left-right orientation flag and relabels. updateMirrorTips shows the
 * label only when both the mode and the tips setting allow it. setVisibilityIfEnabled applies a
 * requested visibility unless tips are turned off.
 */
package com.brinono.androidcamera.utils.view;

import android.view.View;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.ui.fragment.mirror.CameraMode;
import com.brinono.common.utils.other.AppSettings;

public class PerspectiveViews {

    private PerspectiveViews() {

    }

    public static void togglePerspective(TextView perspectiveTextView) {
        // The first call's result is taken as the current flag. The second call passes its
        // inverse, and the label is given that same inverted value.
        boolean perspectiveTurned = AppSettings.getMirrorWindowLROrientation(true, false);
        AppSettings.getMirrorWindowLROrientation(false, !perspectiveTurned);
        postPerspectiveText(perspectiveTextView, !perspectiveTurned);
    }

    public static void updateMirrorTips(TextView perspectiveTextView, CameraMode currentMode) {
        // Modes that don't show tips hide the label whatever the tips setting says.
        if (currentMode.isShowMirrorTips()) {
            boolean ifShowMirrorTips = AppSettings.getIfShowMirrorTips(true, false);
            if (ifShowMirrorTips) {
                perspectiveTextView.setVisibility(View.VISIBLE);
                boolean perspectiveTurned = AppSettings.getMirrorWindowLROrientation(true, false);
                postPerspectiveText(perspectiveTextView, perspectiveTurned);
            } else {
                perspectiveTextView.setVisibility(View.GONE);
            }
        } else {
            perspectiveTextView.setVisibility(View.GONE);
        }
    }

    private static void setPerspectiveText(TextView perspectiveTextView, boolean perspectiveTurned) {
        if (perspectiveTextView != null) {
            // true selects the other_perspective string, and false selects selfie_perspective.
            if (perspectiveTurned) {
                perspectiveTextView.setText(perspectiveTextView.getContext().getString(R.string.other_perspective));
            } else {
                perspectiveTextView.setText(perspectiveTextView.getContext().getString(R.string.selfie_perspective));
            }
        }
    }

    private static void postPerspectiveText(TextView perspectiveTextView, boolean perspectiveTurned) {
        if (perspectiveTextView == null) {
            return;
        }
        // Posting defers the text change to the view's message queue, after the current UI work.
        perspectiveTextView.post(() -> setPerspectiveText(perspectiveTextView, perspectiveTurned));
    }

    public static void setVisibilityIfEnabled(TextView perspectiveTextView, int visibility) {
        if (perspectiveTextView == null) {
            return;
        }
        boolean ifShowMirrorTips = AppSettings.getIfShowMirrorTips(true, false);
        // When tips are turned off the label is hidden, whatever visibility was requested.
        if (ifShowMirrorTips) {
            perspectiveTextView.setVisibility(visibility);
        } else {
            perspectiveTextView.setVisibility(View.GONE);
        }
    }

}
