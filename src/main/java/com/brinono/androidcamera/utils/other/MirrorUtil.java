/*
 * Keeps one shared grid of up to 15 by 15 mirror areas and the view settings they are built from,
 * and turns user actions into changes on those areas. reset picks the default grid size and
 * empties the grid, init stores the preview and surface sizes and builds an area for each cell of
 * the current grid, and update rebuilds cells when the grid size changes. The touch, flip and zoom
 * methods then change matching areas, and each change is followed by produceMatrix. Call reset
 * before init, because init uses the line and row values that reset sets.
 */
package com.brinono.androidcamera.utils.other;

import com.brinono.androidcamera.bean.MirrorArea;

import java.util.ArrayList;
import java.util.List;

public class MirrorUtil {
    public static final int MAX_LINE = 15, MAX_ROW = 15;
    /**
     * These are static and not final, so reset changes them for every user of the class.
     */
    public static int DEFAULT_LINE = 1, DEFAULT_ROW = 2;
    private MirrorArea[][] mDrawAreas = new MirrorArea[MAX_LINE][MAX_ROW];
    private int previewWidth, previewHeight, surfaceWidth, surfaceHeight, cameraId, line, row;
    private boolean overTurnLocal, multipleWindow, globalZoom, enableZoom;

    private static final MirrorUtil instance = new MirrorUtil();

    private MirrorUtil() {
    }

    public static MirrorUtil getInstance() {
        return instance;
    }

    /**
     * Any type other than 1, 2 or 3 keeps the last defaults but still clears all flags, zoom state
     * and every cell.
     */
    public void reset(int type) {
        if (type == 1) {
            DEFAULT_LINE = 1;
            DEFAULT_ROW = 2;
        } else if (type == 2) {
            DEFAULT_LINE = 2;
            DEFAULT_ROW = 2;
        } else if (type == 3) {
            DEFAULT_LINE = 1;
            DEFAULT_ROW = 1;
        }
        overTurnLocal = false;
        multipleWindow = false;
        line = DEFAULT_LINE;
        row = DEFAULT_ROW;
        globalZoom = false;
        enableZoom = false;
        for (int i = 0; i < MAX_LINE; i++)
            for (int j = 0; j < MAX_ROW; j++)
                mDrawAreas[i][j] = null;
    }

    /**
     * Walks only the current line by row block, so cells left over from a larger grid are not
     * returned.
     */
    public List<MirrorArea> getDrawAreas() {
        List<MirrorArea> areas = new ArrayList<>();
        for (int i = 0; i < line; i++)
            for (int j = 0; j < row; j++)
                if (mDrawAreas[i][j] != null) areas.add(mDrawAreas[i][j]);
        return areas;
    }

    public void init(int previewWidth, int previewHeight, int surfaceWidth, int surfaceHeight, int cameraId) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        this.cameraId = cameraId;
        // Areas are built only for the current line by row block, so line and row must be set
        // first.
        for (int i = 0; i < line; i++)
            for (int j = 0; j < row; j++)
                mDrawAreas[i][j] = createArea(i, j);
    }

    /**
     * Sets line and row before building because createArea passes them to each area. Values above
     * 15 would index past the array and throw. When the grid shrinks, the outer cells are kept but
     * every loop skips them.
     */
    public void update(int line, int row) { // 根据实时需求更新绘制区域
        if (this.line != line || this.row != row) {
            this.line = line;
            this.row = row;
            for (int i = 0; i < line; i++)
                for (int j = 0; j < row; j++)
                    mDrawAreas[i][j] = createArea(i, j);
        }
    }

    /**
     * In single-window mode, even columns flip X and odd lines flip Y. For example, a 1 by 2 grid
     * gives (0,0) flipped on X and (0,1) unflipped, a mirrored pair. In a 2 by 2 grid, (1,0) is
     * flipped on both X and Y. In multiple-window mode, Y is never flipped and X is flipped only
     * when cameraId is 1.
     */
    private MirrorArea createArea(int i, int j) {
        MirrorArea area = new MirrorArea(previewWidth, previewHeight, surfaceWidth, surfaceHeight, cameraId, i, j, line, row, overTurnLocal, multipleWindow);
        if (multipleWindow) {
            if (cameraId == 1) area.setOverTurnX(true);
            area.setOverTurnY(false);
        } else {
            if (j % 2 == 0) area.setOverTurnX(true);
            if (i % 2 == 1) area.setOverTurnY(true);
        }
        area.setZoomAble(enableZoom);
        area.produceMatrix();
        return area;
    }

    /**
     * Toggles the X flip (flipX true) or Y flip of the area under the touch point.
     */
    public void checkAreaToChange(int x, int y, boolean flipX) {
        for (int i = 0; i < line; i++)
            for (int j = 0; j < row; j++)
                if (mDrawAreas[i][j] != null) {
                    // Area bottom is measured from the screen bottom, so surfaceHeight - bottom - height is
                    // its top in touch coordinates. A touch exactly on an edge matches nothing.
                    if (x > mDrawAreas[i][j].getLeft() && x < mDrawAreas[i][j].getLeft() + mDrawAreas[i][j].getWidth()
                            && y > surfaceHeight - mDrawAreas[i][j].getBottom() - mDrawAreas[i][j].getHeight() && y < surfaceHeight - mDrawAreas[i][j].getBottom()) {
                        if (flipX) mDrawAreas[i][j].setOverTurnX(!mDrawAreas[i][j].isOverTurnX());
                        else mDrawAreas[i][j].setOverTurnY(!mDrawAreas[i][j].isOverTurnY());
                        mDrawAreas[i][j].produceMatrix();
                        // This leaves only the inner loop, so the outer loop still checks the
                        // other lines.
                        break;
                    }
                }
    }

    public void setOverTurnLocal() {
        overTurnLocal = !overTurnLocal;
        for (int i = 0; i < line; i++)
            for (int j = 0; j < row; j++)
                if (mDrawAreas[i][j] != null) {
                    mDrawAreas[i][j].setOverTurnLocal(overTurnLocal);
                    mDrawAreas[i][j].produceMatrix();
                }
    }

    /**
     * Each area gets the fixed multiple-window flips, whichever way the mode was toggled. Per-area
     * toggles made earlier by touch are overwritten.
     */
    public void setMultipleWindow() {
        multipleWindow = !multipleWindow;
        for (int i = 0; i < line; i++)
            for (int j = 0; j < row; j++)
                if (mDrawAreas[i][j] != null) {
                    mDrawAreas[i][j].setMultipleWindow(multipleWindow);
                    if (cameraId == 1) mDrawAreas[i][j].setOverTurnX(true);
                    mDrawAreas[i][j].setOverTurnY(false);
                    mDrawAreas[i][j].produceMatrix();
                }
    }

    /**
     * With global zoom on, every area takes zoomSize and the point is ignored. Otherwise only the
     * area strictly containing (x, y) changes, using the same edge test as checkAreaToChange.
     */
    public void zoom(float zoomSize, float x, float y) {
        if (globalZoom) {
            for (int i = 0; i < line; i++)
                for (int j = 0; j < row; j++)
                    if (mDrawAreas[i][j] != null) {
                        mDrawAreas[i][j].setZoomSize(zoomSize);
                        mDrawAreas[i][j].produceMatrix();
                    }
        } else {
            for (int i = 0; i < line; i++)
                for (int j = 0; j < row; j++)
                    if (mDrawAreas[i][j] != null) {
                        if (x > mDrawAreas[i][j].getLeft() && x < mDrawAreas[i][j].getLeft() + mDrawAreas[i][j].getWidth()
                                && y > surfaceHeight - mDrawAreas[i][j].getBottom() - mDrawAreas[i][j].getHeight() && y < surfaceHeight - mDrawAreas[i][j].getBottom()) {
                            mDrawAreas[i][j].setZoomSize(zoomSize);
                            mDrawAreas[i][j].produceMatrix();
                            break;
                        }
                    }
        }
    }

    /**
     * Unlike the other changes, this does not call produceMatrix here.
     */
    public void resetZoom() {
        for (int i = 0; i < line; i++)
            for (int j = 0; j < row; j++)
                if (mDrawAreas[i][j] != null) mDrawAreas[i][j].resetZoomSize();
    }

    public void saveLastZoomSize() {
        for (int i = 0; i < line; i++)
            for (int j = 0; j < row; j++)
                if (mDrawAreas[i][j] != null) mDrawAreas[i][j].saveLastZoomSize();
    }

    /**
     * This only changes how the next zoom call picks its areas, so no area is rebuilt.
     */
    public void changeGlobalZoom() {
        globalZoom = !globalZoom;
    }

    /**
     * The flag is also read by createArea, so areas built later inherit it.
     */
    public void changeEnableZoom() {
        enableZoom = !enableZoom;
        for (int i = 0; i < line; i++)
            for (int j = 0; j < row; j++)
                if (mDrawAreas[i][j] != null) {
                    mDrawAreas[i][j].setZoomAble(enableZoom);
                    mDrawAreas[i][j].produceMatrix();
                }
    }
}
