/*
 * Gives empty start and repeat callbacks, so subclasses need only implement onAnimationEnd.
 */
package me.nereo.multi_image_selector.listener;

import android.view.animation.Animation;

public abstract class MyAnimListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
