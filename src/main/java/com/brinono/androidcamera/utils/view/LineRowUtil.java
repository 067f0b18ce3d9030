/*
 * Holds a grid size of lines and rows, each kept between 1 and 15 on every change, and pushes each
 * change to MirrorUtil's update(line, row). Changes come from four buttons wired in init and from
 * gestures that dispatchTouchEvent feeds into a lazily created ScaleCaptureUtil. init must run
 * before gestures have any effect, because the gesture callbacks return early while the two label
 * TextViews are still null. Each label shows its count followed by a fixed suffix character.
 */
package com.brinono.androidcamera.utils.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.utils.other.MirrorUtil;
import com.brinono.common.utils.view.ScaleCaptureUtil;

public class LineRowUtil {
    private int line;
    private int row;
    private TextView mLineTv;
    private TextView mRowTv;
    private ScaleCaptureUtil scaleCaptureUtil;
    /**
     * Last value passed to move() by ScaleCaptureUtil and read by getMoveState; false until the
     * first move callback arrives.
     */
    private boolean mMoveState;

    /**
     * Starting counts are taken as given; the 1..15 bounds are enforced only when a count changes
     * later.
     */
    public LineRowUtil(int line, int row) {
        this.line = line;
        this.row = row;
    }

    public void init(View view) {
        mLineTv = view.findViewById(R.id.mirror_line);
        mRowTv = view.findViewById(R.id.mirror_row);
        view.findViewById(R.id.line_cut).setOnClickListener((v) -> {
            if (line > 1) {
                line--;
                mLineTv.setText(line + "行");
                MirrorUtil.getInstance().update(line, row);
            }
        });
        view.findViewById(R.id.line_add).setOnClickListener((v) -> {
            if (line < 15) {
                line++;
                mLineTv.setText(line + "行");
                MirrorUtil.getInstance().update(line, row);
            }
        });
        view.findViewById(R.id.row_cut).setOnClickListener((v) -> {
            if (row > 1) {
                row--;
                mRowTv.setText(row + "列");
                MirrorUtil.getInstance().update(line, row);
            }
        });
        view.findViewById(R.id.row_add).setOnClickListener((v) -> {
            if (row < 15) {
                row++;
                mRowTv.setText(row + "列");
                MirrorUtil.getInstance().update(line, row);
            }
        });
        // Show the constructor values right away, before any button is pressed.
        mLineTv.setText(line + "行");
        mRowTv.setText(row + "列");
    }

    public void dispatchTouchEvent(MotionEvent event) {
        // Created on the first touch event and reused for all later ones, so its gesture tracking
        // carries across events.
        if (scaleCaptureUtil == null) {
            scaleCaptureUtil = new ScaleCaptureUtil(50, new ScaleCaptureUtil.OnEvent() {
                // Shrink callbacks add one row or line and enlarge callbacks remove one, with X
                // mapped to rows and Y to lines.
                @Override
                public void shrinkX() {
                    if (mLineTv == null || mRowTv == null) {
                        return;
                    }
                    if (row < 15) {
                        row++;
                        mRowTv.setText(row + "列");
                    }
                    // Unlike enlargeX, update runs here even when row is already 15, so MirrorUtil
                    // is called again with unchanged values.
                    MirrorUtil.getInstance().update(line, row);
                }

                @Override
                public void shrinkY() {
                    if (mLineTv == null || mRowTv == null) {
                        return;
                    }
                    if (line < 15) {
                        line++;
                        mLineTv.setText(line + "行");
                    }
                    MirrorUtil.getInstance().update(line, row);
                }

                @Override
                public void shrinkXY() {
                    if (mLineTv == null || mRowTv == null) {
                        return;
                    }
                    if (line < 15) {
                        line++;
                        mLineTv.setText(line + "行");
                    }
                    if (row < 15) {
                        row++;
                        mRowTv.setText(row + "列");
                    }
                    MirrorUtil.getInstance().update(line, row);
                }

                @Override
                public void enlargeX() {
                    if (mLineTv == null || mRowTv == null) {
                        return;
                    }
                    if (row > 1) {
                        row--;
                        mRowTv.setText(row + "列");
                        MirrorUtil.getInstance().update(line, row);
                    }
                }

                @Override
                public void enlargeY() {
                    if (mLineTv == null || mRowTv == null) {
                        return;
                    }
                    if (line > 1) {
                        line--;
                        mLineTv.setText(line + "行");
                        MirrorUtil.getInstance().update(line, row);
                    }
                }

                @Override
                public void enlargeXY() {
                    if (mLineTv == null || mRowTv == null) {
                        return;
                    }
                    if (line > 1) {
                        line--;
                        mLineTv.setText(line + "行");
                    }
                    if (row > 1) {
                        row--;
                        mRowTv.setText(row + "列");
                    }
                    MirrorUtil.getInstance().update(line, row);
                }

                // Uniform shrink and enlarge are ignored; only the axis-specific callbacks change
                // the grid.
                @Override
                public void shrink() {

                }

                @Override
                public void enlarge() {

                }

                @Override
                public void move(boolean isMove) {
                    mMoveState = isMove;
                }
            });
        }
        scaleCaptureUtil.dispatchTouchEvent(event);
    }

    public boolean getMoveState() {
        return mMoveState;
    }
}
