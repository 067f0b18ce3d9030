package com.brinono.androidcamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RecordRelativeLayout extends RelativeLayout {

    public float downX;
    public float downY;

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
                // Set before the super call, so handlers in child views already read this
                // gesture's start point, in this layout's coordinates.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Once the gesture ends, 0,0 cannot be told apart from a touch at the top-left
                // corner.
                downX = downY = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
