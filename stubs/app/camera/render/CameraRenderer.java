package app.camera.render;

import android.content.res.Resources;
import android.graphics.SurfaceTexture;

import com.brinono.androidcamera.bean.PreviewMatrix;
import com.brinono.androidcamera.filter.helper.FilterType;
import com.brinono.androidcamera.mirrorCamera.filter.MirrorFilter;
import com.brinono.androidcamera.utils.other.CellGrid;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the app's GL camera renderer: it draws nothing, and keeps the state the camera
 * view and the grid hand to it (surface texture, sizes, filter, face-roll rotation). The surface
 * size goes to MirrorFilter, and each drawn frame turns the grid's cells by the rotation.
 */
public class CameraRenderer {

    private final Resources resources;
    private int displayMode;
    private SurfaceTexture surfaceTexture;
    private int previewWidth;
    private int previewHeight;
    private float rotation;
    private FilterType filterType = FilterType.NONE;

    public CameraRenderer(Resources resources) {
        this.resources = resources;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        surfaceTexture = new SurfaceTexture(0);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        MirrorFilter.surfaceWidth = width;
        MirrorFilter.surfaceHeight = height;
    }

    public void updateTexture() {
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void onDrawFrame(GL10 gl) {
        drawFrame(gl);
    }

    public void drawFrame(GL10 gl) {
        for (PreviewMatrix cell : CellGrid.getInstance().getCells()) {
            cell.setRotation(rotation);
        }
    }

    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }
}
