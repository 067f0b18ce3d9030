/*
 * Keeps one RadioButton checked across nested layouts. Every button found when a child is added
 * gets a shared listener. Checking one runs setChecked, which unchecks all other buttons below the
 * group and reports the new id once. checkButton does the same from code.
 */
package com.brinono.androidcamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A vertical LinearLayout that works as a RadioGroup for RadioButtons at any depth below it, so the
 * buttons may sit in nested rows. Checking one unchecks the others.
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    /**
     * Holds View.NO_ID until a button is checked.
     */
    private int checkedId = View.NO_ID;
    /**
     * True while setChecked changes buttons, so their own listener calls are ignored and do not
     * recurse.
     */
    private boolean updating;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        // Unchecks are ignored; only a button turning on takes over the group.
        if (updating || !isChecked) return;
        setChecked((RadioButton) button);
    };

    public MyRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // All of ViewGroup's addView overloads end here, so both inflated children and children
        // added in code are tracked.
        super.addView(child, index, params);
        track(child);
    }

    private void track(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(childListener);
            // A button added already checked takes the group. If several are checked, the last one
            // added wins, because each call unchecks the rest.
            if (button.isChecked()) setChecked(button);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                track(group.getChildAt(i));
            }
        }
    }

    public void checkButton(RadioButton button) {
        setChecked(button);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    private void setChecked(RadioButton button) {
        updating = true;
        uncheckOthers(this, button);
        button.setChecked(true);
        updating = false;
        int id = button.getId();
        // Checking the button whose id was already reported does not notify the listener again.
        if (id == checkedId) return;
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    private static void uncheckOthers(ViewGroup group, RadioButton keep) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child != keep) ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, keep);
            }
        }
    }
}
