package com.brinono.androidcamera.listener;

import android.view.animation.Animation;

/**
 * Animation listener with empty start and repeat callbacks; subclasses only implement onAnimationEnd.
 */
public abstract class MyAnimListener implements Animation.AnimationListener
{
    /**
     * The interface requires this callback, so it is left empty and subclasses only implement
     * onAnimationEnd.
     */
    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
