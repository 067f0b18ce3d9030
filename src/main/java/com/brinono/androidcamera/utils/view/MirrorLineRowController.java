/*
 * Edits the row and column counts of the shared CellGrid from buttons, seek-bar popups and resize
 * gestures, and keeps four labels in step. Each change is clamped, pushed to
 * CellGrid.getInstance().resize with both counts, and then shown through refreshLabels.
 * bindPageView must run first: it finds the labels, and edits pass isEditable only after it has
 * run. isEditable also blocks edits in MIRROR and ZOOM mode. The step methods bound row by
 * CellGrid.MAX_LINE_COUNT and column by CellGrid.MAX_ROW_COUNT, and keep both at 1 or above.
 */
package com.brinono.androidcamera.utils.view;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.ui.fragment.mirror.CameraMode;
import com.brinono.androidcamera.utils.other.CellGrid;
import com.brinono.common.utils.view.DensityUtil;
import com.brinono.common.utils.view.TouchResizeHelper;

public class MirrorLineRowController implements LineRowPicker {
    private int row;
    private int column;
    private int mode;
    private boolean bound = false;
    private boolean moved;

    private TextView lineTextView;
    private TextView rowTextView;
    private TextView lineCountView;
    private TextView rowCountView;

    private PopupWindow linePopup;
    private PopupWindow rowPopup;

    private TouchResizeHelper touchHelper;

    /**
     * Stores the starting counts and mode as given, without clamping or calling CellGrid. No
     * setter changes mode, so it stays fixed for the controller's life.
     */
    public MirrorLineRowController(int row, int column, int mode) {
        this.row = row;
        this.column = column;
        this.mode = mode;
    }

    /**
     * Stops at 1; at that point nothing changes and CellGrid is not called.
     */
    private void decreaseRow() { // 竖
        if (!isEditable()) {
            return;
        }
        if (this.row > 1) {
            this.row--;
            CellGrid.getInstance().resize(this.row, this.column);
            refreshLabels();
        }
    }

    /**
     * Lowers whichever counts are above 1, with a single resize. For example, row 3 and column 1
     * become row 2 and column 1, and a 1 by 1 grid is left as it is.
     */
    private void decreaseRowAndColumn() { // 竖和横保持一致
        if (!isEditable()) {
            return;
        }
        if (this.row > 1 || this.column > 1) {
            if (this.row > 1) {
                this.row--;
            }
            if (this.column > 1) {
                this.column--;
            }
            CellGrid.getInstance().resize(this.row, this.column);
            refreshLabels();
        }
    }

    private void decreaseColumn() { // 横
        if (!isEditable()) {
            return;
        }
        if (this.column > 1) {
            this.column--;
            CellGrid.getInstance().resize(this.row, this.column);
            refreshLabels();
        }
    }

    /**
     * Stops at CellGrid.MAX_LINE_COUNT; column has its own bound, MAX_ROW_COUNT.
     */
    private void increaseRow() { // 竖
        if (!isEditable()) {
            return;
        }
        if (this.row < CellGrid.MAX_LINE_COUNT) {
            this.row++;
            CellGrid.getInstance().resize(this.row, this.column);
            refreshLabels();
        }
    }

    /**
     * Raises each count that is still below its own maximum, so once one count reaches its cap
     * only the other keeps growing. One resize covers both counts.
     */
    private void increaseRowAndColumn() { // 竖和横保持一致
        if (!isEditable()) {
            return;
        }
        if (this.row < CellGrid.MAX_LINE_COUNT || this.column < CellGrid.MAX_ROW_COUNT) {
            if (this.row < CellGrid.MAX_LINE_COUNT) {
                this.row++;
            }
            if (this.column < CellGrid.MAX_ROW_COUNT) {
                this.column++;
            }
            CellGrid.getInstance().resize(this.row, this.column);
            refreshLabels();
        }
    }

    private void increaseColumn() { // 横
        if (!isEditable()) {
            return;
        }
        if (this.column < CellGrid.MAX_ROW_COUNT) {
            this.column++;
            CellGrid.getInstance().resize(this.row, this.column);
            refreshLabels();
        }
    }

    /**
     * Needs the four views from bindPageView. lineTextView and lineCountView show row, and
     * rowTextView and rowCountView show column.
     */
    private void refreshLabels() {
        lineTextView.setText(lineTextView.getContext().getString(R.string.row_format, this.row));
        rowTextView.setText(rowTextView.getContext().getString(R.string.column_format, this.column));
        lineCountView.setText(lineCountView.getContext().getString(R.string.row_count_format, this.row));
        rowCountView.setText(rowCountView.getContext().getString(R.string.column_count_format, this.column));
    }

    /**
     * Edits are refused until bindPageView has run, and in MIRROR or ZOOM mode.
     */
    private boolean isEditable() {
        return bound && mode != CameraMode.MIRROR.getId() && mode != CameraMode.ZOOM.getId();
    }

    private void onLineCutClick(View v) {
        decreaseRow();
    }
    private void onLineAddClick(View v) {
        increaseRow();
    }
    private void onRowCutClick(View v) {
        decreaseColumn();
    }

    private void onRowAddClick(View v) {
        increaseColumn();
    }

    /**
     * Only the lower bound applies here: values below 1, such as a seek bar at 0, become 1, and no
     * upper clamp is applied, unlike increaseRow. An equal value skips the resize.
     */
    private void setRow(int row) {
        if (!isEditable()) {
            return;
        }
        if (row < 1) {
            row = 1;
        }
        if (this.row != row) {
            this.row = row;
            CellGrid.getInstance().resize(this.row, this.column);
            refreshLabels();
        }
    }

    /**
     * Same rules as setRow, applied to column.
     */
    private void setColumn(int column) {
        if (!isEditable()) {
            return;
        }
        if (column < 1) {
            column = 1;
        }
        if (this.column != column) {
            this.column = column;
            CellGrid.getInstance().resize(this.row, this.column);
            refreshLabels();
        }
    }

    /**
     * Returns to a 1 by 1 grid without the isEditable check, so it applies in any mode. It
     * refreshes the labels, so the views must already be bound.
     */
    public void reset() {
        if (this.row != 1 || this.column != 1) {
            this.row = 1;
            this.column = 1;
            CellGrid.getInstance().resize(this.row, this.column);
            refreshLabels();
        }
    }

    /**
     * The popup is built on first use and reused afterwards. The seek bar is set to the current
     * row only at that point, so later shows keep the bar's last position even if the buttons
     * changed row.
     */
    @Override
    public void showLineCountPicker(TextView view) {
        if (linePopup == null) {
            linePopup = new PopupWindow(view.getContext());
            View linePopView = LayoutInflater.from(view.getContext())
                    .inflate(R.layout.layout_line_count, null);
            linePopup.setContentView(linePopView);
            linePopup.setWidth(DensityUtil.dp2px(view.getContext(), 250));
            linePopup.setBackgroundDrawable(view.getResources().getDrawable(R.color.transparent));
            linePopup.setOutsideTouchable(true);
            SeekBar lineCountSeekBar = linePopView.findViewById(R.id.line_count_seekbar);
            // Progress is set before the listener is attached, so this initial value does not call
            // setRow.
            lineCountSeekBar.setProgress(this.row);
            lineCountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    setRow(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        linePopup.showAsDropDown(view);
    }

    /**
     * Same as showLineCountPicker, for column, with its own popup and layout.
     */
    @Override
    public void showRowCountPicker(TextView view) {
        if (rowPopup == null) {
            rowPopup = new PopupWindow(view.getContext());
            View rowPopView = LayoutInflater.from(view.getContext())
                    .inflate(R.layout.layout_row_count, null);
            rowPopup.setContentView(rowPopView);
            rowPopup.setWidth(DensityUtil.dp2px(view.getContext(), 250));
            rowPopup.setBackgroundDrawable(view.getResources().getDrawable(R.color.transparent));
            rowPopup.setOutsideTouchable(true);
            SeekBar rowCountSeekBar = rowPopView.findViewById(R.id.row_count_seekbar);
            rowCountSeekBar.setProgress(this.column);
            rowCountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    setColumn(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        rowPopup.showAsDropDown(view);
    }

    /**
     * The helper is created on the first event and keeps its state across events. Gestures map
     * inversely: enlarge callbacks lower the counts and shrink callbacks raise them. X affects
     * column, Y affects row, and XY affects both, while plain enlarge and shrink do nothing.
     */
    public void onTouch(MotionEvent event) {
        if (touchHelper == null) {
            touchHelper = new TouchResizeHelper(50, new TouchResizeHelper.Listener() {
                @Override
                public void enlarge() {

                }

                @Override
                public void enlargeX() {
                    decreaseColumn();
                }

                @Override
                public void enlargeXY() {
                    decreaseRowAndColumn();
                }

                @Override
                public void enlargeY() {
                    decreaseRow();
                }

                @Override
                public void move(boolean move) {
                    // Keeps the helper's latest move state for isMoved.
                    moved = move;
                }

                @Override
                public void shrink() {

                }

                @Override
                public void shrinkX() {
                    increaseColumn();
                }

                @Override
                public void shrinkXY() {
                    increaseRowAndColumn();
                }

                @Override
                public void shrinkY() {
                    increaseRow();
                }
            });
        }
        touchHelper.handleTouch(event);
    }

    public boolean isMoved() {
        return moved;
    }

    /**
     * Labels are refreshed before bound is set, so the views already show the current counts when
     * edits become allowed. Calling it again points the controller at the new page's views.
     */
    @Override
    public void bindPageView(View pageView) {
        lineTextView = pageView.findViewById(R.id.mirror_line);
        rowTextView = pageView.findViewById(R.id.mirror_row);
        lineCountView = pageView.findViewById(R.id.line_count);
        rowCountView = pageView.findViewById(R.id.row_count);

        pageView.findViewById(R.id.line_cut).setOnClickListener(this::onLineCutClick);
        pageView.findViewById(R.id.line_add).setOnClickListener(this::onLineAddClick);
        pageView.findViewById(R.id.row_cut).setOnClickListener(this::onRowCutClick);
        pageView.findViewById(R.id.row_add).setOnClickListener(this::onRowAddClick);

        refreshLabels();
        bound = true;
    }

    /**
     * False until the first onTouch creates the helper.
     */
    public boolean isGestureActive(){
        return touchHelper != null && touchHelper.isActive();
    }
}
