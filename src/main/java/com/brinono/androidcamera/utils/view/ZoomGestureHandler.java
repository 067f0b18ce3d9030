/*
 * Turns two-finger touch input into zoom factors for the CellGrid singleton and offers two popups
 * for tuning the gesture. onTouchEvent records the first finger at ACTION_DOWN and the second at
 * ACTION_POINTER_DOWN. Each ACTION_MOVE then compares the current finger distance with the
 * starting distance, scales the change by speedFactor, and passes the ratio with the first
 * finger's down point to applyZoom. Lifting any finger clears the gesture. The range popup writes
 * the static maxZoom and minZoom, which every instance shares and clampZoom reads.
 */
package com.brinono.androidcamera.utils.view;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.utils.other.CellGrid;
import com.brinono.common.utils.view.DensityUtil;

public class ZoomGestureHandler implements ZoomPicker {

    private static final String TAG = "ZoomUtil";
    /**
     * -1 marks a point not yet recorded; onPinchMove skips every move while any of the four is -1.
     */
    private float downX = -1f;
    private float downY = -1f;
    private float secondX = -1f;
    private float secondY = -1f;
    /**
     * Set when a second finger lands, and cleared only on the final ACTION_UP, not when one of two
     * fingers lifts.
     */
    private boolean scaling;

    /**
     * Multiplies the change in finger distance; chosen from the speed menu, with 1 as the default.
     */
    private float speedFactor = 1f;

    /**
     * These are static, so every instance shares them. minZoom serves as the lower bound in
     * clampZoom.
     */
    private static float maxZoom = 20;
    private static float minZoom = 0.02f;

    private PopupWindow rangePopup;

    private PopupMenu speedMenu;

    /**
     * Finger distance at the gesture start, computed lazily on the first move; a value of 0 or
     * less means it is not yet computed.
     */
    private double initialSpan;
    /**
     * Action indices from the down events, reused as pointer indices into later move events.
     */
    private int primaryPointer, secondaryPointer;


    static float getMaxZoom() {
        return maxZoom;
    }

    static float getMinZoom() {
        return minZoom;
    }

    static void setMaxZoom(float newMaxZoom) {
        maxZoom = newMaxZoom;
    }

    static void setMinZoom(float newMinZoom) {
        minZoom = newMinZoom;
    }

    private void onPinchMove(MotionEvent event) {
        if (downX == -1 || downY == -1 || secondX == -1 || secondY == -1) {
            return;
        }
        // Uses the recorded down positions, not the current event, so the base is the distance at
        // the moment both fingers landed.
        if (initialSpan <= 0) {
            initialSpan = Math.sqrt((downX - secondX) * (downX - secondX)
                    + (downY - secondY) * (downY - secondY));
        }
        float p1X = event.getX(primaryPointer);
        float p1Y = event.getY(primaryPointer);
        float p2X = event.getX(secondaryPointer);
        float p2Y = event.getY(secondaryPointer);
        // A pointer at or past the left or top edge (coordinate 0 or below) makes this move be
        // skipped entirely.
        if (p1X <= 0 || p1Y <= 0 || p2X <= 0 || p2Y <= 0) {
            return;
        }
        // 两指之间的横向距离 dx 与纵向距离 dy
        float dx = p1X - p2X;
        float dy = p1Y - p2Y;
        // 当前的距离
        double span = Math.sqrt(dx*dx + dy*dy);
        // 计算缩放系数
        float newZoomFactor = (float)(Math.abs(initialSpan - (initialSpan - span) * speedFactor) / initialSpan);
        // For example, initialSpan 200 and span 300 give |200 + 100| / 200 = 1.5 at speed 1 and
        // |200 + 50| / 200 = 1.25 at speed 0.5, while pinching to 100 at speed 2 gives 0. The
        // factor is relative to the gesture start and is not clamped here.
        CellGrid.getInstance().applyZoom(newZoomFactor, downX, downY);
    }

    private boolean onSpeedSelected(TextView zoomSpeedText, MenuItem item) {
        int id = item.getItemId();
        // Menu labels 1 to 6 map to factors 0.125, 0.25, 0.5, 1, 2 and 4, each step doubling;
        // label 4 (factor 1) is the fallback for any other item id, and returning true consumes
        // the click.
        if (id == R.id.zoom_speed_1) {
            speedFactor = 0.125F;
            zoomSpeedText.setText(zoomSpeedText.getContext().getString(R.string.speed_with_num, 1));
        } else if (id == R.id.zoom_speed_2) {
            speedFactor = 0.25F;
            zoomSpeedText.setText(zoomSpeedText.getContext().getString(R.string.speed_with_num, 2));
        } else if (id == R.id.zoom_speed_3) {
            speedFactor = 0.5F;
            zoomSpeedText.setText(zoomSpeedText.getContext().getString(R.string.speed_with_num, 3));
        } else if (id == R.id.zoom_speed_5) {
            speedFactor = 2F;
            zoomSpeedText.setText(zoomSpeedText.getContext().getString(R.string.speed_with_num, 5));
        } else if (id == R.id.zoom_speed_6) {
            speedFactor = 4F;
            zoomSpeedText.setText(zoomSpeedText.getContext().getString(R.string.speed_with_num, 6));
        } else {
            speedFactor = 1;
            zoomSpeedText.setText(zoomSpeedText.getContext().getString(R.string.speed_with_num, 4));
        }
        return true;
    }

    /**
     * The result lies in [minZoom, maxZoom].
     */
    public static float clampZoom(float input) {
        // With the defaults, 25 becomes 20 and 0.01 becomes 0.02; values inside the range pass
        // unchanged.
        if (input < minZoom) {
            input = minZoom;
        } else if (input > maxZoom) {
            input = maxZoom;
        }
        return input;
    }


    private void resetGesture() {
        downX = downY = secondX = secondY = -1f;
        // A negative initialSpan makes onPinchMove recompute it from the next recorded down
        // points.
        initialSpan = -1;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                primaryPointer = event.getActionIndex();
                downX = event.getX();
                downY = event.getY();
                // CellGrid.refreshCells runs at every first touch, before any pinch of that
                // gesture.
                CellGrid.getInstance().refreshCells();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                scaling = true;
                secondaryPointer = event.getActionIndex();
                secondX = event.getX(event.getActionIndex());
                secondY = event.getY(event.getActionIndex());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // 双指缩放
                onPinchMove(event);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Since only ACTION_DOWN records downX again, once any finger lifts no zoom
                // happens until all fingers lift and touch again.
                resetGesture();
                break;
            }
            case MotionEvent.ACTION_UP: {
                scaling = false;
                resetGesture();
                break;
            }
            default: break;
        }
    }

    public boolean isScaling() {
        return scaling;
    }

    @Override
    public void reset() {
        // Only the grid is reset; speedFactor and the static zoom bounds keep their values.
        CellGrid.getInstance().resetCells();
    }

    @Override
    public void showRangePicker(View anchor) {
        // The popup and its listeners are built once and reused on later calls.
        if (rangePopup == null) {
            rangePopup = new PopupWindow(anchor.getContext());
            View content = LayoutInflater.from(anchor.getContext()).inflate(R.layout.layout_zoom_range, null);
            rangePopup.setContentView(content);
            rangePopup.setWidth(DensityUtil.dp2px(anchor.getContext(), 250));
            rangePopup.setBackgroundDrawable(anchor.getResources().getDrawable(R.color.transparent));
            // 是否开启外部触摸功能
            rangePopup.setOutsideTouchable(true);
            // 获取最大值设置区域元素
            SeekBar maxZoomSeekBar = content.findViewById(R.id.zoom_range_max);
            final TextView maxZoomResult = content.findViewById(R.id.zoom_range_max_result);
            // The progress is set before the listener is attached, so this only moves the thumb to
            // match the default maxZoom of 20, without calling setMaxZoom.
            maxZoomSeekBar.setProgress(20);
            maxZoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override public void onStopTrackingTouch(SeekBar seekBar) { }
                @Override public void onStartTrackingTouch(SeekBar seekBar) { }
                @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    setMaxZoom(progress);
                    // Floors the maximum at 1, so progress 0 still gives a bound of 1.
                    setMaxZoom(getMaxZoom() < 1 ? 1 : getMaxZoom());
                    maxZoomResult.setText("" + (int)getMaxZoom());
                }
            });
            // 获取缩小倍数设置区域元素
            SeekBar minZoomSeekBar = content.findViewById(R.id.zoom_range_min);
            final TextView minZoomResult = content.findViewById(R.id.zoom_range_min_result);
            minZoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override public void onStopTrackingTouch(SeekBar seekBar) { }
                @Override public void onStartTrackingTouch(SeekBar seekBar) { }
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    setMinZoom(progress * 0.02f);
                    // The minimum is progress times 0.02 with a floor of 0.02, so progress 0 also
                    // yields 0.02.
                    setMinZoom(getMinZoom() < 0.02f ? 0.02f : getMinZoom());
                    // The value times 100 is truncated to an int: below 10 it prints as 0.0x,
                    // exactly 100 prints as 1, and anything else prints as 0.xx, e.g. 5 gives 0.05
                    // and 25 gives 0.25.
                    int roundDown = (int)(getMinZoom() * 100);
                    if (roundDown < 10) {
                        minZoomResult.setText("0.0" + roundDown);
                    } else if (roundDown == 100) {
                        minZoomResult.setText("1");
                    } else {
                        minZoomResult.setText("0." + roundDown);
                    }
                }
            });
        }
        rangePopup.showAsDropDown(anchor);
    }

    @Override
    public void showSpeedPicker(TextView zoomSpeedText) {
        if (speedMenu == null) {
            // The menu is anchored to the first TextView passed in, and its click listener keeps
            // that view, so later calls update the same label.
            speedMenu = new PopupMenu(zoomSpeedText.getContext(), zoomSpeedText);
            speedMenu.getMenuInflater().inflate(
                    R.menu.menu_zoom_speed_selecter,
                    speedMenu.getMenu());
            speedMenu.setOnMenuItemClickListener(item -> this.onSpeedSelected(zoomSpeedText, item));
        }
        speedMenu.show();
    }


}
