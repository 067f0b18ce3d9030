package com.brinono.common.utils.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollOrientationUtilTest {

    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** The folder popup's use: count events of a pull-down, close once the count is reached. */
    private static int eventsUntilReached(ScrollOrientationUtil util, float dx, float dy) {
        util.handleTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        for (int i = 1; i <= 20; i++) {
            util.handleTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + dx * i, 100 + dy * i));
            if (util.getOrientation() == ScrollOrientationUtil.ORIENTATION_DOWN) {
                util.increaseCount();
                if (util.isCountReached()) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Test
    public void aPullDownIsCountedUntilReachedAndANewGestureStartsAgain() {
        ScrollOrientationUtil util = new ScrollOrientationUtil();
        assertEquals(5, eventsUntilReached(util, 2, 12));
        assertEquals(-1, eventsUntilReached(util, 0, -12));
        assertEquals(ScrollOrientationUtil.ORIENTATION_UP, util.getOrientation());
        assertEquals(-1, eventsUntilReached(util, 12, 2));
        assertEquals(ScrollOrientationUtil.ORIENTATION_RIGHT, util.getOrientation());
        assertEquals(5, eventsUntilReached(util, 0, 12));
    }
}
