/*
 * Turns a two-finger pinch into zoom calls on MirrorUtil. The first and second touch downs record
 * each pointer's index and start position, with -1 marking a missing one; each move then divides
 * the current finger distance by the starting distance and passes that ratio along with the first
 * finger's start point. Any pointer up or cancel resets the positions, so lifting either finger
 * ends the gesture.
 */
package com.brinono.androidcamera.utils.view;

import android.util.Log;
import android.view.MotionEvent;

import com.brinono.androidcamera.utils.other.MirrorUtil;

public class ZoomUtil {
    private static final float MIN_ZOOM_SIZE = 0.5f;
    private static final float MAX_ZOOM_SIZE = 4f;
    private static final String TAG = "ZoomUtil";
    private float mDownX = -1;
    private float mDownY = -1;
    private float mDownX2 = -1;
    private float mDownY2 = -1;
    private int point1Index;
    private int point2Index;
    private double initDistances;

    public void dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                point1Index = event.getActionIndex();
                mDownX = event.getX();
                mDownY = event.getY();
                // Snapshots the current zoom at the start of each gesture, before any ratio is
                // applied to it.
                MirrorUtil.getInstance().saveLastZoomSize();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                point2Index = event.getActionIndex();
                mDownX2 = event.getX(event.getActionIndex());
                mDownY2 = event.getY(event.getActionIndex());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                check(event);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
    }

    /**
     * 返回是否是双指触摸
     */
    public boolean isTwoFingerTouch() {
        // True only between the second finger going down and any finger lifting, since reset sets
        // all four coordinates back to -1.
        return mDownX != -1 && mDownY != -1 && mDownX2 != -1 && mDownY2 != -1;
    }

    private void reset() {
        mDownX = mDownY = mDownX2 = mDownY2 = -1;
        initDistances = -1;
    }

    private void check(MotionEvent event) {
        if (mDownX != -1 && mDownY != -1 && mDownX2 != -1 && mDownY2 != -1) {
            // The starting distance is measured once per gesture, on the first move after both
            // fingers are down; reset sets it to -1 so the next gesture measures again.
            if (initDistances <= 0) {
                initDistances = Math.sqrt((mDownX - mDownX2) * (mDownX - mDownX2) + (mDownY - mDownY2) * (mDownY - mDownY2));
            }

            float x1 = event.getX(point1Index);
            float y1 = event.getY(point1Index);
            float x2 = event.getX(point2Index);
            float y2 = event.getY(point2Index);

            if (x1 <= 0 || y1 <= 0 || x2 <= 0 || y2 <= 0) {
                // 坐标为0或负数时不缩放
                return;
            }

            final double currentDistances = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
            // Fingers starting 200 px apart and now 300 px apart give 1.5; bringing them to 100 px
            // apart gives 0.5.
            float zoomSize = (float) (currentDistances / initDistances);

            Log.e(TAG, "zoomSize: " + zoomSize + "  initDistances: " + initDistances + "  currentDistances: " + currentDistances + "\n" +
                    "  mDownX: " + mDownX + "  mDownY: " + mDownY + "  mDownX2: " + mDownX2 + "  mDownY2:" + mDownY2);
            MirrorUtil.getInstance().zoom(zoomSize, mDownX, mDownY);
        }
    }

    public void resetZoom() {
        MirrorUtil.getInstance().resetZoom();
    }

    /**
     * Clamps into 0.5..4: 0.3 becomes 0.5, 5 becomes 4, and 2 is returned unchanged.
     */
    public static float limitZoomSize(float zoomSize) {
        if (zoomSize < MIN_ZOOM_SIZE) {
            zoomSize = MIN_ZOOM_SIZE;
        } else if (zoomSize > MAX_ZOOM_SIZE) {
            zoomSize = MAX_ZOOM_SIZE;
        }
        return zoomSize;
    }
}
