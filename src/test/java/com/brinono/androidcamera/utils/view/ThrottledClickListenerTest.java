/*
 * Checks that ThrottledClickListener passes the first click on to onThrottledClick and then makes
 * the view unclickable until 200 ms of main-looper time have passed, with Robolectric's looper
 * clock standing in for real waiting.
 */
package com.brinono.androidcamera.utils.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;


import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThrottledClickListenerTest {

    @Test
    public void clickRunsHandlerThenLocksTheViewFor200ms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // A one-element array so the anonymous listener can increment a counter held by an
        // effectively final local.
        int[] clicks = {0};
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                clicks[0]++;
            }
        });

        view.performClick();
        assertEquals(1, clicks[0]);
        assertFalse(view.isClickable());

        // idleFor moves the main looper's clock: at 199 ms the view is still locked, and the 200th
        // millisecond runs the posted re-enable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertFalse(view.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(view.isClickable());
    }
}
