/*
 * Turning off change animations stops the cross-fade, and the zero durations make adds, moves and
 * removes take effect at once.
 */
package me.nereo.multi_image_selector.utils;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator that runs no animations, so rows refreshed by notifyItemChanged do not flash.
 */
public class NoAnimItemAnimator extends DefaultItemAnimator {
    public NoAnimItemAnimator() {
        setSupportsChangeAnimations(false);
        setAddDuration(0);
        setChangeDuration(0);
        setMoveDuration(0);
        setRemoveDuration(0);
    }
}
