/*
 * Abstract, so an anonymous subclass must supply the two remaining callbacks.
 */
package me.nereo.multi_image_selector.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * The scroll-state callback is empty, so subclasses only implement onPageScrolled and
 * onPageSelected.
 */
public abstract class MyViewPagerListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
