/*
 * Holds one cell of a grid of mirrored camera views: the cell's pixel area on the surface, its
 * flip and zoom state, and the 16-float matrix used to draw it. The constructor stores the
 * preview, surface and grid sizes and works out the pixel area through calculateArea. The matrix
 * is only built by produceMatrix, so that must be called again after any flip, camera, mode or
 * setZoomSize change. Zoom works in two steps: setZoomSize multiplies a saved base, and
 * saveLastZoomSize makes the result the new base.
 */
package com.brinono.androidcamera.bean;

import android.opengl.Matrix;

import com.brinono.androidcamera.utils.view.ZoomUtil;
import com.brinono.common.bean.ShowMatrixResult;
import com.brinono.common.utils.opengl.Gl2Utils;

public class MirrorArea {
    public static final String TAG = "MirrorArea";

    // 镜面的位置和宽、高
    private int left;
    private int bottom;
    private int width;
    private int height;

    /**
     * zoomSize is the zoom in use. lastZoomSize is the base that new factors multiply, and only
     * saveLastZoomSize and resetZoomSize change it.
     */
    private float zoomSize = 1F;
    private float lastZoomSize = 1F;

    // 是否左右翻转
    private boolean overTurnX;
    // 是否上下翻转
    private boolean overTurnY;

    // 绘制镜面的矩阵
    private float[] matrix = new float[16];

    /**
     * The preview and surface sizes go to Gl2Utils.getShowMatrix on every produceMatrix call,
     * while only the surface size decides the pixel area.
     */
    private int previewWidth;
    private int previewHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * lineCount and rowCount give the grid size and lineNum and rowNum give this cell's 0-based
     * place in it; both pairs feed calculateArea and the translate steps of produceMatrix.
     */
    private int lineCount;
    private int rowCount;
    private int lineNum;
    private int rowNum;
    /**
     * cameraId 1 picks a 90-degree rotate and positive offset signs; any other value picks 270 and
     * negative signs.
     */
    private int cameraId;
    private boolean overTurnLocal;
    /**
     * Chooses between the two branches of produceMatrix: the scaled grid layout or the unscaled
     * layout.
     */
    private boolean multipleWindow;

    private boolean zoomAble;

    /**
     * 构造方法
     *
     * @param previewWidth // 相机预览大小，宽
     * @param previewHeight// 相机预览大小，高
     * @param surfaceWidth // 根view大小,surfaceView大小，宽
     * @param surfaceHeight// 根view大小,surfaceView大小，高
     * @param cameraId     // 摄像头id
     * @param lineNum      // 当前镜面在第几行（0开始）
     * @param rowNum       // 当前镜面在第几列（0开始）
     * @param lineCount    // 一共有几行镜面
     * @param rowCount     // 一共有几列镜面
     */
    public MirrorArea(int previewWidth, int previewHeight, int surfaceWidth, int surfaceHeight, int cameraId,
                      int lineNum, int rowNum, int lineCount, int rowCount, boolean overTurnLocal, boolean multipleWindow) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        this.lineCount = lineCount;
        this.rowCount = rowCount;
        this.lineNum = lineNum;
        this.rowNum = rowNum;
        this.cameraId = cameraId;
        this.overTurnLocal = overTurnLocal;
        this.multipleWindow = multipleWindow;
        // Only the pixel area is computed here; matrix stays all zeros until produceMatrix is
        // called.
        calculateArea(lineNum, rowNum, lineCount, rowCount);
    }

    // 计算矩阵
    public void produceMatrix() {
        if (multipleWindow) {
            // 获取显示的矩阵
            ShowMatrixResult showMatrixResult = Gl2Utils.getShowMatrix(matrix, previewWidth, previewHeight, surfaceWidth, surfaceHeight);

            // 调整顶点顺序，左右、上下颠倒
            Gl2Utils.flip(matrix, overTurnX, overTurnY);
            // 按摄像头旋转画面
            if (cameraId == 1) {
                Gl2Utils.rotate(matrix, 90);
            } else {
                Gl2Utils.rotate(matrix, 270);
            }
            // 缩小绘制的顶点范围
            int min = Math.min(rowCount, lineCount);
            // The same factor on both axes keeps the cell's proportions, for example 1/2 for a
            // 2-line, 3-row grid; the z factor of 0 flattens depth.
            Matrix.scaleM(matrix, 0, 1f / min, 1f / min, 0);
            // 调整矩阵顶点坐标的位置
            int yRatio = cameraId == 1 ? 1 : -1;
            // The y sign starts at +1 for cameraId 1 and -1 otherwise and flips with overTurnY;
            // xRatio is negated when overTurnX is false, so cameraId 0 with no X flip gives xRatio
            // +1.
            yRatio = yRatio * (overTurnY ? -1 : 1);
            int xRatio = cameraId == 1 ? 1 : -1;
            xRatio = xRatio * (overTurnX ? 1 : -1);
            float translateY = yRatio * ((float) lineNum / lineCount + 1f / lineCount / 2f - 0.5f) * showMatrixResult.getyMax() * min;
            float translateX = xRatio * ((float) rowNum / rowCount + 1f / rowCount / 2f - 0.5f) * showMatrixResult.getxMax() * min;
            // The row offset fills the x argument and the column offset fills the y argument.
            Matrix.translateM(matrix, 0, translateY, translateX, 0);
            // Zoom is used only when zoomAble is set. The zero check stops the matrix from
            // collapsing to nothing. It comes after the translate, so the cell zooms about its
            // own centre.
            if (zoomAble && zoomSize != 0) {
                Matrix.scaleM(matrix, 0, zoomSize, zoomSize, 0);
            }
        } else {
            // 获取显示的矩阵
            ShowMatrixResult showMatrixResult = Gl2Utils.getShowMatrix(matrix, previewWidth, previewHeight, surfaceWidth, surfaceHeight);

            // 调整顶点顺序，左右、上下颠倒
            if (cameraId == 1) {
                // For cameraId 1 the X flip is the XOR of overTurnLocal and overTurnX, so turning
                // on both cancels it.
                Gl2Utils.flip(matrix, overTurnLocal != overTurnX, overTurnY);
            } else {
                Gl2Utils.flip(matrix, overTurnX, overTurnY);
            }
            // 按摄像头旋转画面
            if (cameraId == 1) {
                Gl2Utils.rotate(matrix, 90);
            } else {
                Gl2Utils.rotate(matrix, 270);
            }

            // 调整矩阵顶点坐标的位置
            if (overTurnLocal) {
                int yRatio = cameraId == 1 ? 1 : -1;
                if (overTurnY) {
                    float translateY = yRatio * (lineCount - lineNum * 2f - 1f) / lineCount * showMatrixResult.getyMax();
                    Matrix.translateM(matrix, 0, translateY, 0, 0);
                }
                if (overTurnX) {
                    float translateX = (rowCount - rowNum * 2f - 1f) / rowCount * showMatrixResult.getxMax();
                    Matrix.translateM(matrix, 0, 0, translateX, 0);
                }
            }

        }
    }

    // 计算区域
    public void calculateArea(int lineNum, int rowNum, int lineCount, int rowCount) {
        // 设置镜面的位置和宽、高
        this.width = surfaceWidth / rowCount;
        // Integer division drops remainders, so 1080 px over 7 rows gives 154-px cells and leaves
        // 2 px unused; a count of 0 throws ArithmeticException.
        this.height = surfaceHeight / lineCount;
        // For example, 540x640 cells with rowNum 1 and lineNum 2 give left 540 and bottom 1280.
        this.left = width * rowNum;
        this.bottom = height * lineNum;
    }

    public void saveLastZoomSize() {
        // Call this when a zoom gesture ends, so the next setZoomSize factor builds on the current
        // zoom.
        lastZoomSize = zoomSize;
    }

    public float getZoomSize() {
        return zoomSize;
    }

    public void setZoomSize(float zoomSize) {
        // The factor is relative to the saved base: base 2 and factor 1.5 ask for 3 before
        // ZoomUtil.limitZoomSize adjusts it. The matrix is not rebuilt here.
        this.zoomSize = ZoomUtil.limitZoomSize(lastZoomSize * zoomSize);
    }

    public void resetZoomSize() {
        this.lastZoomSize = 1F;
        this.zoomSize = 1F;
        // Rebuilds right away so the drawn cell goes back to 1x.
        produceMatrix();
    }

    public boolean isZoomAble() {
        return zoomAble;
    }

    /**
     * Disabling zoom resets zoomSize but keeps lastZoomSize and does not rebuild the matrix.
     */
    public void setZoomAble(boolean zoomAble) {
        this.zoomAble = zoomAble;
        if (!zoomAble) {
            zoomSize = 1F;
        }
    }

    public boolean isMultipleWindow() {
        return multipleWindow;
    }

    public void setMultipleWindow(boolean multipleWindow) {
        // Takes effect on the next produceMatrix; the pixel area is not recomputed.
        this.multipleWindow = multipleWindow;
    }

    public boolean isOverTurnLocal() {
        return overTurnLocal;
    }

    public void setOverTurnLocal(boolean overTurnLocal) {
        this.overTurnLocal = overTurnLocal;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        // The next calculateArea call overwrites any value set through these area setters.
        this.left = left;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isOverTurnX() {
        return overTurnX;
    }

    public void setOverTurnX(boolean overTurnX) {
        this.overTurnX = overTurnX;
    }

    public boolean isOverTurnY() {
        return overTurnY;
    }

    public void setOverTurnY(boolean overTurnY) {
        this.overTurnY = overTurnY;
    }

    public float[] getMatrix() {
        // Returns the live array that produceMatrix writes into, so callers see later rebuilds.
        return matrix;
    }

    public void setMatrix(float[] matrix) {
        // produceMatrix writes into whichever array is set here, so it needs at least 16 floats.
        this.matrix = matrix;
    }
}
