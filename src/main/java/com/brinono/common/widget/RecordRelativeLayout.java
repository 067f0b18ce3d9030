/*
 * Extends RelativeLayout to record, in public fields, where the current touch gesture went down,
 * in this view's local coordinates, so other code can read that start point while the gesture is
 * still in progress.
 */
package com.brinono.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RecordRelativeLayout extends RelativeLayout {

    public float touchX;
    public float touchY;

    public RecordRelativeLayout(Context context) {
        super(context);
    }

    public RecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Remember where the current gesture started; cleared when it ends
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchX = ev.getX();
                touchY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchX = touchY = 0;
                break;
        }
        // Recording happens before the normal dispatch, so children and listeners handling this
        // same ACTION_DOWN already see the new start point.
        return super.dispatchTouchEvent(ev);
    }
}
