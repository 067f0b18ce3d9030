/*
 * Tracks the direction of the current touch gesture from ACTION_DOWN and ACTION_MOVE events, and
 * keeps a counter that the owner bumps with increaseCount. The direction is decided again each
 * time the finger has moved at least MIN_DISTANCE from the last anchor, so it follows turns during
 * a gesture. Only DOWN or an explicit reset clears the state. UP and CANCEL leave the last
 * direction and count in place.
 */
package com.brinono.common.utils.view;

import android.view.MotionEvent;

/**
 * Tells which way a touch gesture is moving and counts the events its owner accepts, so that a
 * pull in one direction can act once it has lasted long enough.
 */
public class ScrollOrientationUtil {
    public static final int ORIENTATION_NONE = 0;
    public static final int ORIENTATION_UP = 1;
    public static final int ORIENTATION_DOWN = 2;
    public static final int ORIENTATION_LEFT = 3;
    public static final int ORIENTATION_RIGHT = 4;

    /**
     * Pixels the finger must travel from the last decision point before the direction is
     * (re)decided.
     */
    private static final float MIN_DISTANCE = 10;
    /**
     * isCountReached turns true on the fifth increaseCount call after a reset.
     */
    private static final int COUNT_LIMIT = 5;

    private float lastX, lastY;
    private int orientation = ORIENTATION_NONE;
    private int count;

    public void handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture is judged on its own.
                reset();
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (Math.max(Math.abs(dx), Math.abs(dy)) >= MIN_DISTANCE) {
                    // Ties go to vertical. For example, a move of (7, -12) passes the 10 px test,
                    // and since |dy| ≥ |dx| and y grows downward, it gives UP.
                    if (Math.abs(dy) >= Math.abs(dx)) {
                        orientation = dy > 0 ? ORIENTATION_DOWN : ORIENTATION_UP;
                    } else {
                        orientation = dx > 0 ? ORIENTATION_RIGHT : ORIENTATION_LEFT;
                    }
                    // The anchor moves only when a decision is made, so small moves add up until
                    // they reach 10 px in total.
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public void increaseCount() {
        count++;
    }

    public boolean isCountReached() {
        return count >= COUNT_LIMIT;
    }

    /**
     * lastX and lastY are left alone, because the next DOWN sets them.
     */
    public void reset() {
        orientation = ORIENTATION_NONE;
        count = 0;
    }
}
