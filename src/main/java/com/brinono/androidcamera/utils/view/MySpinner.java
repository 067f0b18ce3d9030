/*
 * A spinner that also notifies its item-selected listener when setSelection picks the position
 * that is already selected, a case the standard spinner skips. Both setSelection overloads compare
 * against the last position passed in, which starts at 0. On a match they call the listener
 * directly, with a null view and id 0.
 */
package com.brinono.androidcamera.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

public class MySpinner extends AppCompatSpinner {

    private int selectedPosition = 0;

    public MySpinner(@NonNull Context context) {
        super(context);
    }


    @Override
    public void setSelection(int position, boolean animate) {
        super.setSelection(position, animate);
        // For example, calling setSelection(2) twice calls onItemSelected(this, null, 2, 0) on the
        // second call. A first setSelection(0) does too, since the field starts at 0.
        if (position == selectedPosition) {
            if (getOnItemSelectedListener() != null) {
                getOnItemSelectedListener().onItemSelected(this, null, position, 0);
            }
        }
        selectedPosition = position;
    }

    public MySpinner(@NonNull Context context, int mode) {
        super(context, mode);
    }

    public MySpinner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (position == selectedPosition) {
            if (getOnItemSelectedListener() != null) {
                getOnItemSelectedListener().onItemSelected(this, null, position, 0);
            }
        }
        selectedPosition = position;
    }

    public MySpinner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
