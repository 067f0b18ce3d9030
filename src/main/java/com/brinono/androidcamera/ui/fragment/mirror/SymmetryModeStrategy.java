/*
 * Symmetry mode strategy. It hides the flip switch and the face symmetry switch and turns face
 * symmetry off in MirrorFilter. It shows the line and row count labels, and each label opens its
 * LineRowPicker on a throttled click. The picker is supplied through setPicker.
 */
package com.brinono.androidcamera.ui.fragment.mirror;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.mirrorCamera.filter.MirrorFilter;
import com.brinono.androidcamera.utils.view.LineRowPicker;
import com.brinono.androidcamera.utils.view.ThrottledClickListener;

/**
 * 分镜工位策略
 */
public class SymmetryModeStrategy extends BaseModeStrategy {

    private LineRowPicker mPicker;

    SymmetryModeStrategy() {
        super(CameraMode.SYMMETRY);
    }

    /**
     * Unlike the window, mirror and zoom strategies, this does not call CellGrid's setReversed on
     * entry.
     */
    @Override
    public void onEnter() {
    }

    @Override
    public void bindFlipSwitch(View pageView, View switchFlip) {
        switchFlip.setVisibility(View.GONE);

        Switch faceMirror = pageView.findViewById(R.id.face_symmetry);
        if (faceMirror != null) {
            faceMirror.setVisibility(View.GONE);
            // Removing the listener leaves no handler attached to the hidden switch.
            faceMirror.setOnCheckedChangeListener(null);
        }
        // This is a static field, so the change is seen by every reader of MirrorFilter, not only
        // by this page.
        MirrorFilter.faceSymmetryEnabled = false;
    }

    @Override
    public void bindLineRowControls(View pageView) {
        // bindPageView runs only if setPicker was called first. The click handlers below check the
        // picker again at click time, so a picker set later still handles clicks.
        if (mPicker != null) {
            mPicker.bindPageView(pageView);
        }
        TextView lineCountTextView = pageView.findViewById(R.id.line_count);
        pageView.findViewById(R.id.line_count_gap).setVisibility(View.VISIBLE);
        lineCountTextView.setVisibility(View.VISIBLE);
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
