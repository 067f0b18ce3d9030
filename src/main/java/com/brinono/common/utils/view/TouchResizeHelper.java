/*
 * Turns raw MotionEvents into pinch results. It records where the first and second fingers go down
 * and lift. When a finger lifts after the first finger has travelled past moveLimit, it compares
 * the finger separation at down with the separation at lift. A larger separation reports enlarge
 * and a smaller one reports shrink, optionally split by the angle of the finger line into X, Y or
 * XY variants. The owner must feed every event of the gesture to handleTouch.
 */
package com.brinono.common.utils.view;

import android.view.MotionEvent;

/**
 * Detects a two-finger pinch by comparing finger separation when the fingers go down and when they
 * lift.
 */
public class TouchResizeHelper {
    public static final String TAG = "TouchResizeHelper";

    /**
     * Set once the first pointer is farther than moveLimit from its down point. check reports
     * nothing until it is set.
     */
    private boolean mMoveState;
    /**
     * Set when a second finger goes down, and cleared by reset and by the last finger lifting.
     */
    private boolean mPinching;
    private int moveLimit = 100;
    private Listener listener;
    /**
     * Chooses between the axis callbacks and plain enlarge and shrink in check.
     */
    private boolean calculateOrientation;

    /**
     * moveLimit is the distance in pixels the first pointer must travel before movement is
     * reported.
     */
    public TouchResizeHelper(int moveLimit, Listener listener){
        this.moveLimit = moveLimit;
        this.listener = listener;
        this.calculateOrientation = true;
    }

    /**
     * Orientation is not computed here, so only enlarge and shrink fire, and moveLimit stays 100.
     */
    public TouchResizeHelper(OnScaleListener listener){
        this.listener = listener;
        this.calculateOrientation = false;
    }

    public void handleTouch(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action){
            case MotionEvent.ACTION_MOVE:
                // Straight-line distance of the first pointer from its down point. For example, an
                // offset of (60, 80) is exactly 100 and does not exceed the default limit.
                double distance = Math.sqrt(((downX-event.getX())*(downX-event.getX())+(downY-event.getY())*(downY-event.getY())));
                // move(true) is sent on every move event past the limit, not only the first one.
                if (distance>moveLimit){
                    if (listener!=null){
                        listener.move(true);
                    }
                    mMoveState = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears the lift points and flags, and then the down point is
                // recorded.
                reset();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                // The POINTER_UP check usually finds upX and upY still at 0 and does nothing. This
                // check, with both lift points known, is the one that reports.
                check();
                mPinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger also resets state, so movement made before it landed is
                // discarded.
                reset();
                mPinching = true;
                // getActionIndex gives the finger that just went down. downX and downY keep the
                // first finger's down point, so after this reset, mMoveState returns only once the
                // first finger is more than moveLimit from that point.
                downX2 = event.getX(event.getActionIndex());
                downY2 = event.getY(event.getActionIndex());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // This is whichever finger lifted first, which may be the first finger. The
                // separation is the same whichever point is stored where.
                upX2 = event.getX(event.getActionIndex());
                upY2 = event.getY(event.getActionIndex());
                check();
                break;
        }
    }

    /**
     * downX/downY and upX/upY belong to the first pointer. The fields ending in 2 belong to the
     * second pointer.
     */
    private float downX ,downY ,upX ,upY ,downX2 ,downY2,upX2,upY2;

    /**
     * True while a two-finger resize is in progress, from the second finger's down to the last
     * finger's up.
     */
    public boolean isActive() {
        return mPinching;
    }

    private void reset() {
        if (listener!=null){
            listener.move(false);
        }
        mMoveState = false;
        mPinching = false;
        // Lift points go back to 0, which check treats as not lifted. Down points are kept.
        upY2 = 0;
        upX2 = 0;
        upY = 0;
        upX = 0;
    }

    /**
     * 比较两指按下与抬起时的距离，判断缩小或放大
     */
    private void check() {
        if (listener==null){
            return;
        }
        // Zero coordinates mean "not lifted yet", so a lift at exactly x or y 0 is ignored.
        if (mMoveState&&upX!=0&&upY!=0&&upX2!=0&&upY2!=0){
            double downDistance = Math.sqrt((downX-downX2)*(downX-downX2)+(downY-downY2)*(downY-downY2));
            double upDistance = Math.sqrt((upX - upX2) * (upX - upX2) + (upY - upY2) * (upY - upY2));
            // There is a 20 px dead zone. For example, separations of 300 at down and 250 at up
            // give shrink.
            if ((downDistance-upDistance)>20){
                if (calculateOrientation){
                    // This is the angle of the finger line from vertical. Under 30 degrees picks
                    // Y, over 60 picks X, and anything else picks XY. Equal down Y values give an
                    // infinite ratio and 90 degrees, which picks X.
                    double angle = Math.atan(((downX-downX2)/(downY-downY2)))*180/Math.PI;
                    angle = Math.abs(angle);
                    if (angle<30){
                        listener.shrinkY();
                    }else if (angle>60){
                        listener.shrinkX();
                    }else {
                        listener.shrinkXY();
                    }
                }else {
                    // The OnScaleListener constructor leaves calculateOrientation false, so its
                    // listener only ever gets these plain calls.
                    listener.shrink();
                }

            }else if ((upDistance-downDistance)>20){
                if (calculateOrientation) {
                    // Same angle rule as for shrink, taken from the down positions only. If both
                    // fingers went down at the same point, the ratio is 0/0, the NaN fails both
                    // tests, and enlargeXY fires.
                    double angle = Math.atan(((downX-downX2)/(downY-downY2)))*180/Math.PI;
                    angle = Math.abs(angle);
                    if (angle<30){
                        listener.enlargeY();
                    }else if (angle>60){
                        listener.enlargeX();
                    }else {
                        listener.enlargeXY();
                    }
                } else {
                    listener.enlarge();
                }
            }
        }
    }

    public interface Listener{
        /**
         * true when movement passes the limit. false on every reset, that is, on each first or
         * second finger going down.
         */
        void move(boolean isMove);

        void enlarge();

        void shrink();

        void enlargeX();

        void shrinkX();

        void enlargeY();

        void shrinkY();

        void enlargeXY();

        void shrinkXY();
    }

    /**
     * Axis callbacks do nothing, so a subclass only needs move, enlarge and shrink.
     */
    public static abstract class OnScaleListener implements Listener{
        @Override
        public void enlargeX() {

        }

        @Override
        public void shrinkX() {

        }

        @Override
        public void enlargeY() {

        }

        @Override
        public void shrinkY() {

        }

        @Override
        public void enlargeXY() {

        }

        @Override
        public void shrinkXY() {

        }
    }
}
