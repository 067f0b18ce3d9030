/*
 * Shows the live camera preview through an OpenGL renderer and adds filter switching, focus
 * requests, video recording and photo capture. Creating the GL surface wires the renderer's
 * SurfaceTexture to the camera, opens the camera and starts the preview. Each new camera frame
 * then requests a render, since the view only redraws when asked. Every drawn frame may also be
 * drawn a second time into the video encoder's surface and may be read back as a photo. Public
 * methods called from the UI thread pass their GL work to the GL thread through queueEvent, and
 * that thread alone owns the recording objects.
 */
package com.brinono.androidcamera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.MeteringRectangle;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.brinono.androidcamera.filter.helper.FilterType;
import com.brinono.androidcamera.mirrorCamera.Camera2ApiController;
import com.brinono.androidcamera.mirrorCamera.CameraApi;
import com.brinono.androidcamera.mirrorCamera.PreviewSize;
import com.brinono.common.utils.image.ImageUtils;
import com.brinono.common.utils.other.AppSettings;
import com.brinono.common.utils.other.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.camera.render.CameraRenderer;

public class CameraCaptureFilterView extends GLSurfaceView implements GLSurfaceView.Renderer {

    private static final String TAG = "CameraView";

    private int cameraIndex;
    /**
     * When true, each frame is rotated by the camera API's roll angle; when false, the rotation is
     * forced to 0.
     */
    private boolean faceRotateEnabled;

    /**
     * Set in onSurfaceChanged and used as the size of captured photos and of the video encoder, so
     * both match the on-screen view.
     */
    private int surfaceWidth, surfaceHeight;

    private CameraApi cameraApi;

    private CameraRenderer renderer;

    // Recording
    private boolean recording = false;
    /**
     * The recording objects are created together in beginRecording and cleared together in
     * releaseRecorder, both on the GL thread.
     */
    private EglCore eglCore;
    private AvRecorder videoRecorder;
    private EglWindowSurface frameWriter;
    private EGLSurface surface;
    /**
     * Zero means no frame has been recorded yet; the first recorded frame's timestamp becomes the
     * base for all later presentation times.
     */
    private long recordStartTime = 0;

    // Photo capture
    volatile boolean captureRequested = false;
    /**
     * Read on the GL thread once captureRequested is seen; requestPhoto writes it before it sets
     * the volatile flag.
     */
    CameraApi.FrameCallback photoCallback;

    public CameraCaptureFilterView(Context context, int cameraIndex) {
        // Face rotation starts disabled.
        this(context, cameraIndex, false);
    }

    public CameraCaptureFilterView(Context context, int cameraIndex, boolean faceRotateEnable) {
        super(context);
        this.cameraIndex = cameraIndex;
        faceRotateEnabled = faceRotateEnable;
        setupGl();
        initComponents(context);
    }

    public CameraApi getCameraApi() {
        return cameraApi;
    }

    /**
     * If the camera API returns both a parameters object and a camera object, it drives them by
     * reflection: it sets auto focus mode and the areas, cancels any focus run in progress,
     * applies the parameters and starts autofocus. Otherwise only the first area of each list is
     * converted for the camera2 path. Any failure, reflective or not, is logged and swallowed.
     */
    public void focusOnArea(List<Camera.Area> meteringAreas, List<Camera.Area> focusAreas) {
        try {
            Object params = cameraApi.getParameters();
            Object camera = cameraApi.getCamera();
            if (params != null && camera != null) {
                // Camera1 path, driven through reflection
                Method setFocusMode = params.getClass().getMethod("setFocusMode", String.class);
                setFocusMode.invoke(params, Camera.Parameters.FOCUS_MODE_AUTO);
                Method setFocusAreas = params.getClass().getMethod("setFocusAreas", List.class);
                setFocusAreas.invoke(params, focusAreas);
                Method setMeteringAreas = params.getClass().getMethod("setMeteringAreas", List.class);
                setMeteringAreas.invoke(params, meteringAreas);
                Method cancelAutoFocus = camera.getClass().getMethod("cancelAutoFocus");
                cancelAutoFocus.invoke(camera);
                // getMethod matches the parameter type exactly, so it looks the method up by the
                // runtime class of the parameters object.
                Method setParameters = camera.getClass().getMethod("setParameters", params.getClass());
                setParameters.invoke(camera, params);
                Method autoFocus = camera.getClass().getMethod("autoFocus", Camera.AutoFocusCallback.class);
                // Wrapping null in an array passes one null callback argument; a bare null would
                // be taken as the whole argument array.
                autoFocus.invoke(camera, new Object[]{null});
            } else {
                MeteringRectangle focusRect;
                MeteringRectangle meteringRect;
                focusRect = toMeteringRectangle(focusAreas);
                meteringRect = toMeteringRectangle(meteringAreas);
                // A null or empty list converts to null, so no focus request is sent unless both
                // lists have at least one area.
                if (focusRect != null && meteringRect != null) {
                    cameraApi.focusOnRegion(focusRect, meteringRect);
                }
            }
        } catch (Exception ex) {
            LogUtil.getInstance().errorWithThrowable(TAG, "focus on area failed", ex);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    // Renderer callbacks

    @Override
    public void onDrawFrame(GL10 gl) {
        renderer.updateTexture();
        if (faceRotateEnabled) {
            renderer.setRotation(cameraApi.getRollAngle());
        } else {
            renderer.setRotation(0.0F);
        }
        renderer.onDrawFrame(gl);
        // The recorder is checked as well as the flag because stopRecording clears the flag on
        // another thread before the recorder is released. Recording errors are logged so the
        // preview keeps drawing.
        if (recording && videoRecorder != null) {
            try {
                recordFrame(gl);
            } catch (Exception e) {
                LogUtil.getInstance().error(TAG, "onDrawFrame recordVideo error: " + e.getMessage());
            }
        }
        // The flag is cleared before the callback, so one request yields exactly one capture. The
        // read happens right after drawing, so the framebuffer still holds this frame.
        if (captureRequested) {
            captureRequested = false;
            notifyPhotoTaken();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is closed on the calling thread. Releasing the renderer is queued because its
        // GL objects belong to the GL thread.
        cameraApi.close();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.release();
            }
        });
        Log.d(TAG, "onPause complete");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        renderer.onSurfaceChanged(gl, width, height);
        GLES20.glViewport(0, 0, width, height);
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        // The camera API is given the view size.
        cameraApi.setViewSize(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The order matters: the renderer creates the SurfaceTexture before the camera receives
        // it, and the camera is opened before its preview size is read. The frame listener is
        // attached before the preview starts, so the first frames already trigger renders.
        renderer.setDisplayMode(cameraIndex);
        renderer.onSurfaceCreated(gl, config);
        cameraApi.startBackgroundThread();
        cameraApi.setPreviewTexture(renderer.getSurfaceTexture());
        cameraApi.open(cameraIndex);
        PreviewSize previewSize = cameraApi.getPreviewSize();
        int cameraWidth = previewSize.getWidth();
        int cameraHeight = previewSize.getHeight();
        renderer.setPreviewSize(cameraWidth, cameraHeight);
        // In when-dirty mode nothing is drawn unless asked, so each new camera frame requests a
        // render; without this the preview would freeze.
        renderer.getSurfaceTexture().setOnFrameAvailableListener((surfaceTexture) -> CameraCaptureFilterView.this.onFrameAvailable(surfaceTexture));
        cameraApi.startPreview();
    }

    public void startRecording(final String filePath) {
        // Runs on the GL thread because beginRecording takes the GL thread's current EGL context.
        queueEvent(() -> beginRecording(filePath));
    }

    public void stopRecording() {
        // The flag is cleared at once so the next drawn frame skips recording; the encoder and
        // surfaces are torn down later on the GL thread.
        recording = false;
        queueEvent(() -> releaseRecorder());
    }

    public void setEnableFaceRotate(boolean enable) {
        faceRotateEnabled = enable;
    }

    public void setFilter(final FilterType type) {
        queueEvent(() -> applyFilter(type));
        // The filter change is queued first, so the requested render draws with the new filter.
        requestRender();
    }

    public void requestPhoto(CameraApi.FrameCallback callback) {
        // The callback is stored first, so the GL thread that sees the flag also sees it.
        this.photoCallback = callback;
        captureRequested = true;
    }

    private void initComponents(Context context) {
        cameraApi = new Camera2ApiController(context);
        renderer = new CameraRenderer(context.getResources());
    }

    private void setupGl() {
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    private void notifyPhotoTaken() {
        // Runs on the GL thread, so the callback also runs there.
        photoCallback.onCaptured(captureBitmap(surfaceWidth, surfaceHeight));
    }

    private void onFrameAvailable(SurfaceTexture texture) {
        requestRender();
    }

    private void applyFilter(FilterType type) {
        renderer.setFilterType(type);
    }

    private void beginRecording(String filePath) {
        try {
            // The EGL core is built from the context current on the GL thread, the one that draws
            // the preview.
            eglCore = new EglCore(EGL14.eglGetCurrentContext());
            videoRecorder = new AvRecorder();
            // The encoder is sized from the surface size, so recording must start after
            // onSurfaceChanged.
            videoRecorder.prepare(filePath, surfaceWidth, surfaceHeight);
            frameWriter = new EglWindowSurface(eglCore, videoRecorder.getInputSurface());
            recordStartTime = 0;
            // The flag is set last, so onDrawFrame records only once all three objects exist. An
            // IOException leaves recording off.
            recording = true;
        } catch (IOException ex) {
            LogUtil.getInstance().error(TAG, "startRecording error: " + ex.getMessage());
        }
    }

    /**
     * The encoder is stopped first, then the window surface and the EGL core are released. Each is
     * nulled, so a repeated call skips what is already gone.
     */
    private void releaseRecorder() {
        try {
            if (videoRecorder != null) {
                videoRecorder.stopRecording();
                videoRecorder = null;
            }
            if (frameWriter != null) {
                frameWriter.release();
                frameWriter = null;
            }
            if (eglCore != null) {
                eglCore.release();
                eglCore = null;
            }
        } catch (Exception ex) {
            LogUtil.getInstance().error(TAG, "stopRecording error: " + ex.getMessage());
        }
    }

    /**
     * Saves the current EGL binding, draws the same frame again into the encoder's window surface,
     * stamps and submits it, and drains the encoder. It then restores the binding so
     * GLSurfaceView's own buffer swap still targets the screen.
     */
    private void recordFrame(GL10 gl) {
        if (frameWriter == null) {
            return;
        }
        EGLDisplay prevDisplay = EGL14.eglGetCurrentDisplay();
        EGLSurface prevDrawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface prevReadSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        EGLContext prevContext = EGL14.eglGetCurrentContext();
        frameWriter.makeCurrent();
        renderer.drawFrame(gl);
        long timestamp = renderer.getSurfaceTexture().getTimestamp();
        if (recordStartTime == 0) {
            recordStartTime = timestamp;
        }
        // Times are relative to the first recorded frame. With a first timestamp of 5,000,000,000
        // ns and a next one of 5,033,000,000 ns, the second frame gets 33,000,000 ns. max clamps
        // any earlier timestamp to 0.
        frameWriter.setPresentationTime(Math.max(0, timestamp - recordStartTime));
        frameWriter.swapBuffers();
        videoRecorder.drainVideoEncoder(false);
        EGL14.eglMakeCurrent(prevDisplay, prevDrawSurface, prevReadSurface, prevContext);
    }

    private Bitmap captureBitmap(int width, int height) {
        // One int per pixel holds the four RGBA bytes that glReadPixels writes from the current
        // framebuffer.
        int[] pixelData = new int[width * height];
        IntBuffer pixelBuffer = IntBuffer.allocate(width * height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        int[] pixels = pixelBuffer.array();
        // GL rows are bottom-up, flip them vertically
        for (int i = 0; i < height; i++)
            System.arraycopy(pixels, i * width, pixelData, (height - i - 1) * width, width);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixelData));
        //保存
        bitmap = recompressBitmap(bitmap);
        // The album gets the recompressed bitmap, which is also returned to the photo callback.
        ImageUtils.saveBitmapToAlbum(bitmap, getContext());
        return bitmap;
    }

    /**
     * A quality setting of 0 keeps the bitmap as is; 1 means JPEG quality 95 and any other value
     * 80. The bitmap is round-tripped through JPEG in memory. On success the original is recycled
     * and the decoded copy returned; on failure or an unreadable result the original is returned.
     */
    private Bitmap recompressBitmap(Bitmap bitmap) {
        int pictureQuality = AppSettings.getPictureQuality(true, 0);
        if (pictureQuality == 0) {
            return bitmap;
        }
        int quality = pictureQuality == 1 ? 95 : 80;
        Bitmap result = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)) {
                result = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
            }
        } catch (Exception e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "compress bitmap failed", e);
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                LogUtil.getInstance().errorWithThrowable(TAG, "close stream failed", e);
            }
        }
        if (result != null) {
            if (result != bitmap) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }
            return result;
        } else {
            return bitmap;
        }
    }

    /**
     * Only the first area is used. The active array size is read for the camera whose id is
     * cameraIndex written as a string.
     */
    private MeteringRectangle toMeteringRectangle(List<Camera.Area> areas) throws CameraAccessException {
        if (areas != null && !areas.isEmpty()) {
            Camera.Area area = areas.get(0);
            // Legacy areas span -1000..1000 over the sensor's view; camera2 takes pixels of the
            // active array. With a 4000 x 3000 array, left -100, top -50, right 100, bottom 50
            // gives x 1800, y 1425, width 400, height 150.
            Rect active = ((CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE))
                    .getCameraCharacteristics(String.valueOf(cameraIndex))
                    .get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            return new MeteringRectangle((area.rect.left + 1000) * active.width() / 2000,
                    (area.rect.top + 1000) * active.height() / 2000, area.rect.width() * active.width() / 2000,
                    area.rect.height() * active.height() / 2000, area.weight);
        }
        return null;
    }
}
