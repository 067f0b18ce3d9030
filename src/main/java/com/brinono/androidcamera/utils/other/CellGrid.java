/*
 * Keeps one PreviewMatrix per cell of the mirror preview and routes mode changes and touch
 * gestures to them. setMode and resize choose the grid size and rebuild the cells. The flip and
 * zoom methods edit either every cell or the one under a touch point, which cellAt finds. getCells
 * rebuilds lazily whenever MirrorFilter's surface size differs from the size the cells were built
 * for. Every public method is synchronized on the single instance, so no caller reads the cell
 * array in the middle of a rebuild.
 */
package com.brinono.androidcamera.utils.other;

import com.brinono.androidcamera.bean.PreviewMatrix;
import com.brinono.androidcamera.mirrorCamera.filter.MirrorFilter;
import com.brinono.androidcamera.ui.fragment.mirror.CameraMode;
import com.brinono.androidcamera.utils.view.CameraFacingPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton grid of the cells the camera picture is drawn into, line x row over the surface
 * (line = number of cell rows, row = number of cell columns). Cell (i, j) covers
 * [j * w / row, (j + 1) * w / row) x [i * h / line, (i + 1) * h / line) of the surface in touch
 * coordinates; the surface size is the one the renderer reports to MirrorFilter.
 */
public class CellGrid {
    public static final int MAX_LINE_COUNT = 15, MAX_ROW_COUNT = 15;

    private static final CellGrid instance = new CellGrid();

    /**
     * The array is allocated at the maximum size so resize never reallocates. Only the first line
     * rows and row columns are live; cells outside them may be left over from a larger grid.
     */
    private final PreviewMatrix[][] cells = new PreviewMatrix[MAX_LINE_COUNT][MAX_ROW_COUNT];
    /**
     * The grid starts at 1x1, so getCells before any setMode builds a single cell.
     */
    private int line = 1, row = 1;
    private boolean multipleWindow;
    private boolean zoomAll;
    /**
     * The surface size the cells were built for; getCells compares it with MirrorFilter's current
     * size to spot a change.
     */
    private int builtWidth, builtHeight;

    private CellGrid() {
    }

    public static CellGrid getInstance() {
        return instance;
    }

    /**
     * Starts the grid of a mode: its default size, whether each cell shows the whole picture
     * (WINDOW) or its share of it, and no zoom.
     */
    public synchronized void setMode(CameraMode mode) {
        line = mode.getDefaultLine();
        row = mode.getDefaultRow();
        multipleWindow = mode.isMultipleWindow();
        // zoomAll is cleared before build so the new cells start without the shared zoom mode.
        zoomAll = false;
        build();
    }

    /**
     * Sets the grid to line x row, each kept within 1..MAX_LINE_COUNT and 1..MAX_ROW_COUNT. The
     * cells are rebuilt only when the size changes.
     */
    public synchronized void resize(int line, int row) {
        // The values are clamped first, so resize(0, 20) becomes 1 x 15 and never indexes past
        // cells.
        line = Math.max(1, Math.min(MAX_LINE_COUNT, line));
        row = Math.max(1, Math.min(MAX_ROW_COUNT, row));
        // The same size after clamping keeps the existing cells together with their flips and
        // zoom.
        if (this.line != line || this.row != row) {
            this.line = line;
            this.row = row;
            build();
        }
    }

    /**
     * Every cell shows the plain mirror picture: flipped left-right, not upside down. Calling it
     * again changes nothing.
     */
    public synchronized void setReversed() {
        for (PreviewMatrix cell : getCells()) {
            cell.setFlipHorizontal(true);
            cell.setFlipVertical(false);
            cell.updateMatrix();
        }
    }

    /**
     * Flips every cell left-right.
     */
    public synchronized void toggleGlobalFlip() {
        for (PreviewMatrix cell : getCells()) {
            cell.setFlipHorizontal(!cell.isFlipHorizontal());
            cell.updateMatrix();
        }
    }

    /**
     * Flips the cell under (x, y): left-right when horizontal, else upside down. A point outside
     * the grid changes nothing.
     */
    public synchronized void toggleCellAt(int x, int y, boolean horizontal) {
        PreviewMatrix cell = cellAt(x, y);
        if (cell == null) {
            return;
        }
        if (horizontal) {
            cell.setFlipHorizontal(!cell.isFlipHorizontal());
        } else {
            cell.setFlipVertical(!cell.isFlipVertical());
        }
        cell.updateMatrix();
    }

    /**
     * Whether (x, y) falls on the drawn picture of a cell. A zoomed cell is drawn scaled about its
     * centre, so below zoom 1 the space around it is outside the grid.
     */
    public synchronized boolean hitTest(float x, float y) {
        int w = surfaceWidth(), h = surfaceHeight();
        if (w <= 0 || h <= 0) {
            return false;
        }
        // Makes sure the cells exist and match the current surface size before cells[i][j] is
        // read.
        getCells();
        float cellWidth = (float) w / row, cellHeight = (float) h / line;
        for (int i = 0; i < line; i++) {
            for (int j = 0; j < row; j++) {
                PreviewMatrix cell = cells[i][j];
                // A zoom above 1 keeps the whole cell as the hit area. For example, a 360-wide
                // cell at zoom 0.5 is hit only within 90 px of its centre.
                float scale = cell.isZoomed() ? Math.min(1f, cell.getZoom()) : 1f;
                float centerX = (j + 0.5f) * cellWidth, centerY = (i + 0.5f) * cellHeight;
                if (Math.abs(x - centerX) <= cellWidth * scale / 2
                        && Math.abs(y - centerY) <= cellHeight * scale / 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns every cell upright (ZOOM turns no face roll into the picture).
     */
    public synchronized void setRotation() {
        for (PreviewMatrix cell : getCells()) {
            cell.setRotation(0f);
        }
    }

    /**
     * Lets every cell zoom, and makes a pinch zoom all of them together.
     */
    public synchronized void setZoomAll() {
        zoomAll = true;
        for (PreviewMatrix cell : getCells()) {
            cell.setZoomed(true);
            cell.updateMatrix();
        }
    }

    /**
     * Zooms by factor from the zoom saved at the start of the gesture: every cell when zoomAll is
     * set, else the cell under (x, y).
     */
    public synchronized void applyZoom(float factor, float x, float y) {
        // A point outside the grid leaves targets empty, so the gesture changes nothing.
        List<PreviewMatrix> targets = new ArrayList<>();
        if (zoomAll) {
            targets.addAll(getCells());
        } else {
            PreviewMatrix cell = cellAt((int) x, (int) y);
            if (cell != null) {
                targets.add(cell);
            }
        }
        for (PreviewMatrix cell : targets) {
            cell.setZoom(factor);
            cell.updateMatrix();
        }
    }

    /**
     * Saves each cell's zoom as the base of the next gesture.
     */
    public synchronized void refreshCells() {
        for (PreviewMatrix cell : getCells()) {
            cell.saveZoom();
        }
    }

    /**
     * Sets every cell's zoom back to 1.
     */
    public synchronized void resetCells() {
        for (PreviewMatrix cell : getCells()) {
            cell.resetZoom();
        }
    }

    /**
     * The visible cells, line by line. Cells are rebuilt first when the surface size changed.
     */
    public synchronized List<PreviewMatrix> getCells() {
        // cells[0][0] is null only until the first build, so the grid is built lazily when no mode
        // has been set yet.
        if (cells[0][0] == null) {
            build();
        } else if (builtWidth != surfaceWidth() || builtHeight != surfaceHeight()) {
            rebuildKeepingFlips();
        }
        // A fresh list is returned on each call, so callers may change it without touching the
        // grid.
        List<PreviewMatrix> list = new ArrayList<>();
        for (int i = 0; i < line; i++) {
            for (int j = 0; j < row; j++) {
                list.add(cells[i][j]);
            }
        }
        return list;
    }

    private PreviewMatrix cellAt(int x, int y) {
        int w = surfaceWidth(), h = surfaceHeight();
        // A zero or negative size, or a point off the surface, yields null, which callers treat as
        // no cell.
        if (w <= 0 || h <= 0 || x < 0 || y < 0 || x >= w || y >= h) {
            return null;
        }
        getCells();
        return cells[y * line / h][x * row / w];
    }

    /**
     * Makes new cells for the current size, each with its default flips (the checkerboard of
     * mirrored halves, or in WINDOW a whole picture per cell), keeping the zoom mode.
     */
    private void build() {
        int w = surfaceWidth(), h = surfaceHeight();
        builtWidth = w;
        builtHeight = h;
        // Facing is read on every build, so rebuilt cells follow the current camera facing.
        int facing = CameraFacingPrefs.getInstance().getFacing();
        for (int i = 0; i < line; i++) {
            for (int j = 0; j < row; j++) {
                PreviewMatrix cell = new PreviewMatrix(w, h, w, h, facing, false, multipleWindow);
                cell.updateLayout(i, j, line, row, zoomAll);
                cells[i][j] = cell;
            }
        }
    }

    /**
     * Rebuilds the cells for a new surface size; each cell keeps its flips.
     */
    private void rebuildKeepingFlips() {
        // The flips are copied before build replaces every cell object, since the old cells are
        // gone afterwards.
        boolean[][] flipH = new boolean[line][row], flipV = new boolean[line][row];
        for (int i = 0; i < line; i++) {
            for (int j = 0; j < row; j++) {
                flipH[i][j] = cells[i][j].isFlipHorizontal();
                flipV[i][j] = cells[i][j].isFlipVertical();
            }
        }
        build();
        for (int i = 0; i < line; i++) {
            for (int j = 0; j < row; j++) {
                cells[i][j].setFlipHorizontal(flipH[i][j]);
                cells[i][j].setFlipVertical(flipV[i][j]);
                // The matrix is recomputed after the flips are restored so each cell's transform
                // reflects them.
                cells[i][j].updateMatrix();
            }
        }
    }

    private static int surfaceWidth() {
        return MirrorFilter.surfaceWidth;
    }

    private static int surfaceHeight() {
        return MirrorFilter.surfaceHeight;
    }
}
