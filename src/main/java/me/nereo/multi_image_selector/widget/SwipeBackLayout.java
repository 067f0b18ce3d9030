/*
 * Turns a vertical drag into a swipe-to-dismiss gesture. onInterceptTouchEvent watches the moves
 * and takes the touch stream from the children once startSwipe finds a vertical drag the listener
 * allows. onTouchEvent then follows the finger, and on release it either reports finish or
 * animates back. Both methods share the gesture fields, which each ACTION_DOWN clears. reset
 * clears them from outside, for example after a finish.
 */
package me.nereo.multi_image_selector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps the viewer. A vertical drag that the listener allows moves the layout with the finger;
 * released past a sixth of its height it reports onSwipeFinish, otherwise it springs back.
 * Direction -1 means the finger moves down, 1 up.
 */
public class SwipeBackLayout extends FrameLayout {

    public interface OnSwipeListener {
        void onSwipeMove(float y);

        boolean canSwipeBack(int dir);

        void onSwipeFinish(int dir);
    }

    private OnSwipeListener mListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mSwiping;
    private int mSwipeDir;
    private float mSwipeDistance;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Distance in pixels for this display that a drag must pass before it counts as a swipe.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mListener = listener;
    }

    /**
     * The page may be swiped away when it can no longer scroll its content in that direction.
     */
    public static boolean canSwipeBack(View page, int dir) {
        return page != null && !page.canScrollVertically(dir);
    }

    public float getSwipeDistance() {
        return mSwipeDistance;
    }

    public int getSwipeDir() {
        return mSwipeDir;
    }

    public void reset() {
        mSwiping = false;
        mSwipeDistance = 0;
        setTranslationY(0);
    }

    /**
     * Raw coordinates, because the layout itself moves while it is dragged.
     */
    private boolean startSwipe(MotionEvent ev) {
        // A second finger, as in a pinch, never starts a swipe.
        if (ev.getPointerCount() > 1) return false;
        float dx = ev.getRawX() - mDownX;
        float dy = ev.getRawY() - mDownY;
        // The vertical part must dominate: dy 30 with dx 40 stays with the children even past the
        // slop.
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
            int dir = dy > 0 ? -1 : 1;
            if (mListener != null && mListener.canSwipeBack(dir)) {
                mSwipeDir = dir;
                mSwiping = true;
                // Restarting from the current point makes the movement begin at 0 rather than jump
                // by the slop.
                mDownY = ev.getRawY();
            }
        }
        return mSwiping;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mSwiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once this returns true, the child gets ACTION_CANCEL and the following events go
                // to onTouchEvent.
                return mSwiping || startSwipe(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // This also covers downs that no child consumed, so a drag on an empty area can swipe
            // too.
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mSwiping = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && !startSwipe(ev)) return true;
                // Only the direction the swipe started in moves the layout.
                mSwipeDistance = Math.max(0, -mSwipeDir * (ev.getRawY() - mDownY));
                setTranslationY(-mSwipeDir * mSwipeDistance);
                if (mListener != null) mListener.onSwipeMove(getTranslationY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mSwiping) return true;
                mSwiping = false;
                // On a 1200 px layout the threshold is 200 px. With no listener it always springs
                // back. After a finish the layout stays moved until reset.
                if (mListener != null && mSwipeDistance > getHeight() / 6f) {
                    mListener.onSwipeFinish(mSwipeDir);
                } else {
                    mSwipeDistance = 0;
                    // The translation returns over 200 ms, while mSwipeDistance is zeroed at once.
                    animate().translationY(0).setDuration(200).start();
                }
                return true;
            default:
                return true;
        }
    }
}
