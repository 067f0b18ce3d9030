/*
 * Window mode strategy. It shows a global flip switch that toggles CellGrid's global flip on each
 * click, and it calls CellGrid's setReversed on entry. It shows the line and row count labels,
 * each of which opens the LineRowPicker given through setPicker on a throttled click.
 */
package com.brinono.androidcamera.ui.fragment.mirror;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.utils.other.CellGrid;
import com.brinono.androidcamera.utils.view.LineRowPicker;
import com.brinono.androidcamera.utils.view.ThrottledClickListener;

/**
 * 窗口工位策略
 */
public class WindowModeStrategy extends BaseModeStrategy {

    private LineRowPicker mPicker;

    WindowModeStrategy() {
        super(CameraMode.WINDOW);
    }

    @Override
    public void bindFlipSwitch(View pageView, View switchFlip) {
        // switchFlip must be a Switch, because the cast on the next line throws ClassCastException
        // otherwise.
        switchFlip.setVisibility(View.VISIBLE);
        ((Switch) switchFlip).setText(R.string.global_flip);
        // This is a click listener, not a checked-change listener, so each tap toggles the flip
        // once, while a programmatic setChecked call does not toggle it.
        switchFlip.setOnClickListener(v -> CellGrid.getInstance().toggleGlobalFlip());
    }

    @Override
    public void onEnter() {
        CellGrid.getInstance().setReversed();
    }

    @Override
    public void bindLineRowControls(View pageView) {
        // The page is bound to the picker only if setPicker was called first.
        if (mPicker != null) {
            mPicker.bindPageView(pageView);
        }
        TextView lineCountTextView = pageView.findViewById(R.id.line_count);
        pageView.findViewById(R.id.line_count_gap).setVisibility(View.VISIBLE);
        lineCountTextView.setVisibility(View.VISIBLE);
        // The picker field is read when the click arrives, so a picker set after binding still
        // handles the tap.
        lineCountTextView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (mPicker != null) {
                    mPicker.showLineCountPicker(lineCountTextView);
                }
            }
        });

        TextView rowCountTextView = pageView.findViewById(R.id.row_count);
        pageView.findViewById(R.id.row_count_gap).setVisibility(View.VISIBLE);
        rowCountTextView.setVisibility(View.VISIBLE);
        rowCountTextView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (mPicker != null) {
                    mPicker.showRowCountPicker(rowCountTextView);
                }
            }
        });
    }

    public void setPicker(LineRowPicker picker) {
        this.mPicker = picker;
    }
}
