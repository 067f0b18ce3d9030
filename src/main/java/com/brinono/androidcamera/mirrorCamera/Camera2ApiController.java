/*
 * Drives a Camera2 device that shows a live preview, takes single JPEG stills and feeds a small
 * YUV stream to a face-landmark detector. openCamera picks sizes and asks the CameraManager to
 * open the device. onOpened or setPreviewTexture then builds one capture session over the preview
 * texture, the JPEG reader and the YUV reader, whichever of the two finds the other ready. Camera
 * callbacks and reader listeners run on the handler from startBackgroundThread, so that method
 * must run before openCamera. Landmark results update static target points and a roll angle, and
 * each call to getFilteredLandmarks or getRollAngle advances their smoothing.
 */
package com.brinono.androidcamera.mirrorCamera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class Camera2ApiController implements CameraApi {
    private static final String LOG_TAG = "CameraApi21";
    private CameraDevice cameraDevice;
    private CaptureRequest.Builder requestBuilder;

    private PreviewSize previewSize;
    private PreviewSize pictureSize;
    // camera-native sizes, set by chooseSizes
    private PreviewSize rawPreviewSize;
    private PreviewSize rawPictureSize;
    private SurfaceTexture surfaceTexture;
    private CameraCaptureSession captureSession;
    private boolean enabled = true;

    private Context context;

    private CameraManager cameraManager;
    private Handler backgroundHandler;
    private HandlerThread backgroundThread;
    /**
     * Starts true and is cleared only in openCamera. Callbacks that arrive after close() read it
     * and shut down the device or session they were handed. Being volatile makes the write seen on
     * the background thread.
     */
    private volatile boolean closed = true;
    private int viewWidth;
    private int viewHeight;
    private int targetWidth = 1080;
    private int targetHeight = 1920;
    private AspectRatio aspectRatio;
    private int cameraId;
    /**
     * Set by capturePhoto and cleared by jpegListener, onCaptureFailed or a capture exception, so
     * at most one still request is outstanding at a time.
     */
    private AtomicBoolean photoPending = new AtomicBoolean(false);
    private ImageReader jpegReader;
    private ImageReader yuvReader;
    private FrameCallback frameListener;
    private FaceLandmarkerHelper faceHelper;
    /**
     * Holds 90 until onOpened reads SENSOR_ORIENTATION from the opened camera;
     * computeDisplayOrientation uses it.
     */
    private int sensorOrientation = 90;
    /**
     * True while one analysis frame is with the detector; processFaceLandmarks clears it, so
     * frames that arrive meanwhile are dropped.
     */
    private volatile boolean detecting = false;

    /**
     * Static, so every controller instance shares one set of targets, filtered values, filters and
     * roll. processFaceLandmarks writes the targets and getFilteredLandmarks moves the filtered
     * values toward them.
     */
    private static float targetEyeMidX = 0.5f, targetEyeMidY = 0.5f;
    private static float targetNoseX = 0.5f, targetNoseY = 0.5f;
    private static float filteredEyeMidX = 0.5f, filteredEyeMidY = 0.5f;
    private static float filteredNoseX = 0.5f, filteredNoseY = 0.5f;
    /**
     * Fraction of the remaining gap smoothRoll closes per call: with target 10 and smoothed 0, one
     * call gives 4 and the next gives 6.4.
     */
    private static final float SMOOTHING_FACTOR = 0.4f;

    /**
     * Adaptive low-pass filter: the cutoff frequency rises with the smoothed rate of change, so
     * slow drift is damped hard while fast moves follow with less lag.
     */
    private static class OneEuroFilter {
        private final float minCutoff;
        private final float beta;
        private final float derivativeCutoff = 1.0f;
        private float filteredValue;
        private float filteredDerivative;
        private long lastTimestamp;
        private boolean initialized;

        OneEuroFilter(float minCutoff, float beta) {
            this.minCutoff = minCutoff;
            this.beta = beta;
        }

        /**
         * With r = 2π·cutoff·dt, this is r / (r + 1), a blend weight in (0, 1). For cutoff 1 and
         * dt 0.016, r ≈ 0.1005 and alpha ≈ 0.091, so about 9% of the new sample is taken.
         */
        private float computeAlpha(float cutoff, float dt) {
            return 1.0f / ((float) (1.0 / (cutoff * (2.0 * Math.PI) * dt)) + 1.0f);
        }

        float filter(float value, long timestampNs) {
            // The first sample after construction or reset is returned unchanged and becomes the
            // reference for the next dt.
            if (!initialized) {
                filteredValue = value;
                filteredDerivative = 0;
                lastTimestamp = timestampNs;
                initialized = true;
                return value;
            }
            // The timestamp difference is divided by 1000. A zero or backwards step is replaced by
            // 0.016 so the derivative never divides by zero.
            float dt = (timestampNs - lastTimestamp) / 1000.0f;
            if (dt <= 0) dt = 0.016f;
            lastTimestamp = timestampNs;

            float rawDerivative = (value - filteredValue) / dt;
            float derivativeAlpha = computeAlpha(derivativeCutoff, dt);
            filteredDerivative += derivativeAlpha * (rawDerivative - filteredDerivative);

            // Faster motion widens the cutoff. A smoothed derivative of 50 per unit time gives 1 +
            // 0.02·50 = 2, which roughly doubles alpha at small dt.
            float cutoff = minCutoff + beta * Math.abs(filteredDerivative);
            float alpha = computeAlpha(cutoff, dt);
            filteredValue += alpha * (value - filteredValue);
            return filteredValue;
        }

        /**
         * Makes the next filter call return its input directly and restart timing from that
         * sample.
         */
        void reset() {
            initialized = false;
        }
    }
    /**
     * All four landmark coordinates use the same tuning: minimum cutoff 1 and speed coefficient
     * 0.02.
     */
    private static final OneEuroFilter eyeMidXFilter = new OneEuroFilter(1.0f, 0.02f);
    private static final OneEuroFilter eyeMidYFilter = new OneEuroFilter(1.0f, 0.02f);
    private static final OneEuroFilter noseXFilter = new OneEuroFilter(1.0f, 0.02f);
    private static final OneEuroFilter noseYFilter = new OneEuroFilter(1.0f, 0.02f);
    private static float smoothedRoll = 0f;
    private static Float targetRoll = null;

    private static boolean faceDetected = false;

    public static boolean isFaceDetected() { return faceDetected; }

    /**
     * Each call advances all four filters with the current wall-clock milliseconds, so repeated
     * calls keep pulling the output toward the last targets even when no new detection arrives.
     * Before any face, targets sit at 0.5. Returns eye midpoint x, y, then nose x, y.
     */
    public static float[] getFilteredLandmarks() {
        long now = System.currentTimeMillis();
        filteredEyeMidX = eyeMidXFilter.filter(targetEyeMidX, now);
        filteredEyeMidY = eyeMidYFilter.filter(targetEyeMidY, now);
        filteredNoseX = noseXFilter.filter(targetNoseX, now);
        filteredNoseY = noseYFilter.filter(targetNoseY, now);
        Log.d("FaceSymmetry", String.format("FILTER eyeMid target(%.3f,%.3f) filtered(%.3f,%.3f)",
                targetEyeMidX, targetEyeMidY, filteredEyeMidX, filteredEyeMidY));
        return new float[]{filteredEyeMidX, filteredEyeMidY, filteredNoseX, filteredNoseY};
    }

    /**
     * Rotates a normalized point by a multiple of 90 degrees inside the unit square. For example,
     * (0.2, 0.3) at 90 becomes (0.7, 0.2). Any other angle returns the point unchanged.
     */
    private static float[] rotateLandmark(float x, float y, int degrees) {
        switch (degrees) {
            case 90: return new float[]{1.0f - y, x};
            case 180: return new float[]{1.0f - x, 1.0f - y};
            case 270: return new float[]{y, 1.0f - x};
            default: return new float[]{x, y};
        }
    }

    /**
     * Exponential step toward targetRoll. Until a first face sets a target, it returns the stored
     * value, 0 at start.
     */
    public float smoothRoll() {
        if (targetRoll == null) return smoothedRoll;
        smoothedRoll += (targetRoll - smoothedRoll) * SMOOTHING_FACTOR;
        return smoothedRoll;
    }

    /**
     * Clamps to [-90, 90]; for example, 120 becomes 90 and -135 becomes -90.
     */
    public void setTargetRoll(float angle) {
        if (angle < -90f || angle > 90f) {
            targetRoll = Math.max(-90f, Math.min(90f, angle));
        } else {
            targetRoll = angle;
        }
    }

    /**
     * Reads SENSOR_ORIENTATION for the current camera id, falling back to 0 when the
     * characteristics cannot be read.
     */
    private int getSensorOrientation() {
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
            return characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        } catch (CameraAccessException e) {
            return 0;
        }
    }

    // Picks the smallest YUV size between 160 and 640 pixels wide,
    // preferring a size with the preview's aspect ratio.
    private Size chooseSmallYuvSize() {
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Without a stream map, the 320x240 default is used, the same size as the other
            // fallbacks.
            if (map == null) return new Size(320, 240);
            Size[] sizes = map.getOutputSizes(ImageFormat.YUV_420_888);
            // The aspect defaults to 1.0 (square) until chooseSizes has set rawPreviewSize.
            float aspect = 1.0f;
            if (rawPreviewSize != null && rawPreviewSize.getHeight() > 0) {
                aspect = (float) rawPreviewSize.getWidth() / rawPreviewSize.getHeight();
            }
            Log.d(LOG_TAG, "getSmallYuvSize: previewAspect=" + aspect + " rawPreview=" + rawPreviewSize);
            Size best = null;
            float bestDiff = Float.MAX_VALUE;
            // Find the smallest width in range with a matching aspect
            Size smallestWithMatch = null;
            for (Size s : sizes) {
                if (s.getWidth() < 160 || s.getWidth() > 640) continue;
                float a = (float) s.getWidth() / s.getHeight();
                // The tolerance is 0.01. With a 4:3 preview and widths 640x480, 320x240 and
                // 176x144 on offer, both 4:3 sizes match and 320x240 wins as the narrowest.
                boolean aspectMatch = Math.abs(a - aspect) < 0.01f;
                if (aspectMatch) {
                    if (smallestWithMatch == null || s.getWidth() < smallestWithMatch.getWidth()) {
                        smallestWithMatch = s;
                    }
                }
            }
            if (smallestWithMatch != null) {
                Log.d(LOG_TAG, "getSmallYuvSize: matched aspect size=" + smallestWithMatch);
                return smallestWithMatch;
            }
            // Fallback: find closest aspect, prefer smaller size
            for (Size s : sizes) {
                if (s.getWidth() < 160 || s.getWidth() > 640) continue;
                float a = (float) s.getWidth() / s.getHeight();
                float diff = Math.abs(a - aspect);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = s;
                } else if (diff == bestDiff && best != null && s.getWidth() < best.getWidth()) {
                    best = s;
                }
            }
            // Reached when no output size is 160 to 640 wide.
            if (best == null) best = new Size(320, 240);
            Log.d(LOG_TAG, "getSmallYuvSize: closest aspect size=" + best + " diff=" + bestDiff);
            return best;
        } catch (CameraAccessException e) {
            return new Size(320, 240);
        }
    }

    /**
     * Landmark results come back through onFaceLandmarks into processFaceLandmarks. The initial
     * aspect ratio comes from the 1080x1920 target, inverted, and setAspectRatio can replace it
     * before openCamera.
     */
    public Camera2ApiController(Context context) {
        this.context = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        aspectRatio = AspectRatio.of(targetWidth, targetHeight).inverse();
        // initialise FaceLandmarkerHelper
        faceHelper = new FaceLandmarkerHelper(context, this::onFaceLandmarks);
        Log.d(LOG_TAG, "FaceLandmarker available: " + faceHelper.isAvailable());
    }

    private void onFaceLandmarks(List<NormalizedLandmark> landmarks, int rotation) {
        processFaceLandmarks(landmarks, rotation);
    }

    private void processFaceLandmarks(List<NormalizedLandmark> landmarks, int rotation) {
        // Cleared before any checks, so a frame with no usable face still re-opens the gate for
        // the next analysis frame.
        detecting = false;
        // Indices up to 263 are read below, so at least 264 landmarks are required. With fewer or
        // none, the targets keep their last values and only faceDetected drops.
        if (landmarks == null || landmarks.size() <= 263) {
            faceDetected = false;
            return;
        }
        faceDetected = true;
        // Points 33 and 263 are the two ends of the segment whose midpoint becomes the eye target
        // and whose slope becomes the roll. Point 1 is the nose target. All are first rotated into
        // display orientation.
        float[] le = rotateLandmark(
                landmarks.get(33).x(),
                landmarks.get(33).y(),
                rotation);
        float[] re = rotateLandmark(
                landmarks.get(263).x(),
                landmarks.get(263).y(),
                rotation);
        float[] nose = rotateLandmark(
                landmarks.get(1).x(),
                landmarks.get(1).y(),
                rotation);
        targetEyeMidX = (le[0] + re[0]) / 2f;
        targetEyeMidY = (le[1] + re[1]) / 2f;
        targetNoseX = nose[0];
        targetNoseY = nose[1];
        float dx = re[0] - le[0];
        float dy = re[1] - le[1];
        float angleDeg = (float) Math.toDegrees(Math.atan2(dy, dx));
        // Folds atan2's (-180, 180] into [-90, 90] so swapping the two points does not flip the
        // roll: 170 becomes -10, and -170 becomes 10.
        if (angleDeg > 90) angleDeg -= 180;
        else if (angleDeg < -90) angleDeg += 180;
        setTargetRoll(angleDeg);
    }

    /**
     * There is no legacy Camera object here, so both legacy accessors return null.
     */
    @Override
    public Camera getCamera() {
        return null;
    }

    @Override
    public Camera.Parameters getParameters() {
        return null;
    }

    @Override
    public PreviewSize getPreviewSize() {
        return previewSize;
    }


    @Override
    public void release() {
        // quitSafely lets queued messages finish, and join blocks until the thread has ended. If
        // the join is interrupted, the thread and handler fields are left set.
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
                backgroundThread = null;
                backgroundHandler = null;
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, "Error stopping background thread: " + e.getMessage());
            }
        }
        // The helper is dropped for good, so this instance cannot run detection again after
        // release.
        if (faceHelper != null) {
            faceHelper.close();
            faceHelper = null;
        }
    }

    @Override
    public boolean close() {
        // Set first so an onOpened or onConfigured that lands during or after close shuts its own
        // device or session. On any exception, the method returns false and skips the remaining
        // steps.
        closed = true;
        try {
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (jpegReader != null) {
                jpegReader.close();
                jpegReader = null;
            }
            if (yuvReader != null) {
                yuvReader.close();
                yuvReader = null;
            }
            surfaceTexture = null;
            detecting = false;
            return true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error closing camera: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean startPreview() {
        // Needs a configured session, since requestBuilder is only stored in onConfigured. The
        // rebuilt request carries any regions set by focusOnRegion.
        if (closed || captureSession == null || requestBuilder == null) return false;
        try {
            captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
            return true;
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(LOG_TAG, "Failed to start preview: " + e.getMessage());
            return false;
        }
    }

    @Override
    public void startBackgroundThread() {
        // Close previous thread if exists
        if (backgroundThread != null) {
            // Waits at most 500 ms for the old thread and then replaces it regardless, so camera
            // work still queued there may run alongside the new thread.
            backgroundThread.quitSafely();
            try {
                backgroundThread.join(500);
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, "Error stopping old background thread: " + e.getMessage());
            }
        }
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        // If the camera is already open, recreate the preview session with the new texture
        if (!closed && cameraDevice != null && this.surfaceTexture != null) {
            // Verify surface is valid before creating session
            Surface surface = new Surface(this.surfaceTexture);
            boolean valid = surface.isValid();
            surface.release();
            if (valid) {
                try {
                    // Nulling the field makes startPreview, focusOnRegion and capturePhoto return
                    // early until the new session is configured.
                    if (captureSession != null) {
                        captureSession.close();
                        captureSession = null;
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error closing capture session: " + e.getMessage());
                }
                createPreviewSession();
            } else {
                Log.w(LOG_TAG, "setPreviewTexture: Surface is not valid yet");
            }
        }
    }

    @Override
    public PreviewSize getPictureSize() {
        return pictureSize;
    }


    private void chooseSizes(StreamConfigurationMap map, CameraCharacteristics characteristics) {
        // Get available preview sizes
        Size[] previewSizes = map.getOutputSizes(SurfaceTexture.class);
        // Sizes are ordered by pixel area. A TreeSet treats an equal comparison as a duplicate, so
        // sizes of equal area but different shape keep only the first one added.
        TreeSet<Size> previewTreeSet = new TreeSet<>(new SizeAreaComparator());
        
        for (Size size : previewSizes) {
            if (aspectRatio.matches(new PreviewSize(size.getWidth(), size.getHeight()))) {
                previewTreeSet.add(size);
            }
        }
        
        // If no sizes match aspect ratio, use all sizes
        if (previewTreeSet.isEmpty()) {
            for (Size size : previewSizes) {
                previewTreeSet.add(size);
            }
        }
        
        // Select largest preview size
        if (!previewTreeSet.isEmpty()) {
            // The largest area wins; for example, with 1920x1080 and 1280x720 both matching,
            // 1920x1080 is chosen.
            Size largestPreview = previewTreeSet.last();
            previewSize = new PreviewSize(largestPreview.getWidth(), largestPreview.getHeight());
        }
        
        // Get available picture sizes
        Size[] pictureSizes = map.getOutputSizes(ImageFormat.JPEG);
        TreeSet<Size> pictureTreeSet = new TreeSet<>(new SizeAreaComparator());
        
        for (Size size : pictureSizes) {
            if (aspectRatio.matches(new PreviewSize(size.getWidth(), size.getHeight()))) {
                pictureTreeSet.add(size);
            }
        }
        
        // If no sizes match aspect ratio, use all sizes
        if (pictureTreeSet.isEmpty()) {
            for (Size size : pictureSizes) {
                pictureTreeSet.add(size);
            }
        }
        
        // Select largest picture size
        if (!pictureTreeSet.isEmpty()) {
            Size largestPicture = pictureTreeSet.last();
            pictureSize = new PreviewSize(largestPicture.getWidth(), largestPicture.getHeight());
        }

        // keep the camera-native sizes
        rawPreviewSize = previewSize;
        rawPictureSize = pictureSize;

        // rotated sizes exposed to callers
        previewSize = previewSize.rotate();
        pictureSize = pictureSize.rotate();

        Log.d(LOG_TAG, "Preview size: " + previewSize);
        Log.d(LOG_TAG, "Picture size: " + pictureSize);
    }

    private int computeDisplayOrientation() {
        int screenRotation = 0;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenRotation = wm.getDefaultDisplay().getRotation();
        } catch (Exception e) {
            // fallback
            screenRotation = 0;
        }
        int degrees = 0;
        switch (screenRotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        int orientation;
        // Camera id 0 subtracts the screen rotation and other ids add it. With a sensor at 90 and
        // the screen at 90, id 0 gives 0 and any other id gives 180.
        if (cameraId == 0) {
            orientation = (sensorOrientation - degrees + 360) % 360;
        } else {
            orientation = (sensorOrientation + degrees) % 360;
        }
        return orientation;
    }

    @Override
    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    private void createPreviewSession() {
        try {
            // An open device and a texture are both needed; this runs from onOpened and
            // setPreviewTexture, whichever finds the other ready.
            if (closed || surfaceTexture == null || cameraDevice == null) {
                Log.w(LOG_TAG, "Cannot create preview session: closed, surface or camera is null");
                return;
            }
            
            // Use the camera-native preview dimensions for the surface buffer
            surfaceTexture.setDefaultBufferSize(rawPreviewSize.getWidth(), rawPreviewSize.getHeight());
            Surface surface = new Surface(surfaceTexture);
            
            final CaptureRequest.Builder previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(surface);
            
            // Automatic control mode
            previewBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            
            // Create JPEG ImageReader for picture capture
            if (jpegReader != null) {
                jpegReader.close();
                jpegReader = null;
            }
            // Both readers are rebuilt for each session so their surfaces belong to the new
            // session. The JPEG reader holds at most 2 images.
            jpegReader = ImageReader.newInstance(rawPictureSize.getWidth(), rawPictureSize.getHeight(),
                    ImageFormat.JPEG, 2);
            jpegReader.setOnImageAvailableListener(jpegListener, backgroundHandler);

            // Create YUV ImageReader for analysis
            if (yuvReader != null) {
                yuvReader.close();
                yuvReader = null;
            }
            Size smallYuv = chooseSmallYuvSize();
            // Holds up to 3 frames, so acquireLatestImage can skip stale ones while one frame is
            // with the detector.
            yuvReader = ImageReader.newInstance(smallYuv.getWidth(),
                    smallYuv.getHeight(), ImageFormat.YUV_420_888, 3);
            yuvReader.setOnImageAvailableListener(analysisListener, backgroundHandler);

            // The YUV surface is a target of the repeating request, so every preview frame also
            // reaches analysisListener. The JPEG surface is targeted only by capturePhoto's
            // request.
            previewBuilder.addTarget(yuvReader.getSurface());

            // Create capture session with preview + picture + yuv
            List<Surface> surfaces = Arrays.asList(
                    surface,
                    jpegReader.getSurface(),
                    yuvReader.getSurface());
            // The list must name every surface a later request targets; requests to a surface
            // outside it are rejected.
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    if (closed) {
                        Log.w(LOG_TAG, "onConfigured but camera is already closed, closing session");
                        session.close();
                        return;
                    }
                    // The session and its builder are published only once configured; other
                    // methods treat a null session as not ready.
                    captureSession = session;
                    requestBuilder = previewBuilder;

                    try {
                        session.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
                    } catch (CameraAccessException | IllegalStateException e) {
                        Log.e(LOG_TAG, "Failed to start preview: " + e.getMessage());
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    Log.e(LOG_TAG, "Camera configuration failed");
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            Log.e(LOG_TAG, "Camera access exception during preview setup: " + e.getMessage());
        }
    }

    @Override
    public void focusOnRegion(MeteringRectangle afAreaRectangle, MeteringRectangle aeRect) {
        if (closed || cameraDevice == null || captureSession == null) {
            return;
        }
        try {
            // The regions stay in requestBuilder, so later restarts from startPreview and
            // jpegListener keep them.
            requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{afAreaRectangle});
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{aeRect});
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            // The trigger goes out once; the repeating preview carries it idle, so the scan can
            // settle.
            captureSession.capture(requestBuilder.build(), null, backgroundHandler);
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            Log.e(LOG_TAG, "Failed to focus: " + e.getMessage());
        }
    }

    private final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice device) {
            // close() ran while the open was pending, so the late device is closed and not stored.
            if (closed) {
                Log.w(LOG_TAG, "onOpened but camera is already closed, closing device");
                device.close();
                return;
            }
            // Stored before the session is built, since createPreviewSession requires
            // cameraDevice.
            cameraDevice = device;
            // query sensor orientation and store for later use
            try {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
                Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                if (orientation != null) {
                    sensorOrientation = orientation;
                }
            } catch (CameraAccessException e) {
                Log.e(LOG_TAG, "Failed to get sensor orientation: " + e.getMessage());
            }
            // Without a valid surface, setPreviewTexture builds the session later.
            if (surfaceTexture != null) {
                Surface surface = new Surface(surfaceTexture);
                boolean valid = surface.isValid();
                surface.release();
                if (valid) {
                    createPreviewSession();
                } else {
                    Log.w(LOG_TAG, "SurfaceTexture is set but Surface is not valid, waiting for setPreviewTexture");
                }
            } else {
                Log.w(LOG_TAG, "SurfaceTexture is null in onOpened, waiting for setPreviewTexture");
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            // The parameter shadows the field, so the field is cleared through the outer instance.
            // After that, the methods that check cameraDevice return early.
            cameraDevice.close();
            Camera2ApiController.this.cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            cameraDevice.close();
            Camera2ApiController.this.cameraDevice = null;
            Log.e(LOG_TAG, "Camera error: " + error);
        }
    };

    @Override
    public void capturePhoto(FrameCallback listener) {
        // The listener is replaced even when the checks below return early.
        this.frameListener = listener;
        if (closed || cameraDevice == null || captureSession == null) {
            Log.e(LOG_TAG, "Camera not initialized or closed");
            return;
        }

        // Prevent multiple pending picture requests
        if (photoPending.getAndSet(true)) {
            return;
        }

        try {
            // Use the still-capture template
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(jpegReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

            // JPEG orientation follows the sensor orientation
            // Uses only the sensor orientation. The screen rotation is not applied to the JPEG.
            builder.set(CaptureRequest.JPEG_ORIENTATION, getSensorOrientation());

            // Stop repeating preview and take a single picture
            captureSession.stopRepeating();
            captureSession.capture(builder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                               @NonNull TotalCaptureResult result) {
                    // Picture callback handles the rest, preview will restart after picture is processed
                }

                @Override
                public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                            @NonNull CaptureFailure failure) {
                    // No picture will come, so the JPEG listener cannot restart the preview.
                    photoPending.set(false);
                    // startPreview returns false, with no restart, if close() has already run.
                    startPreview();
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            Log.e(LOG_TAG, "Failed to capture photo: " + e.getMessage());
            // Clears the gate so a later call can try again.
            photoPending.set(false);
        }
    }

    private final ImageReader.OnImageAvailableListener analysisListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // Only the newest buffered frame is taken and older ones are discarded.
            Image image = reader.acquireLatestImage();
            if (image == null) return;
            // While a detection is in flight, new frames are closed at once so the reader does not
            // run out of buffers.
            if (detecting) {
                image.close();
                return;
            }
            // The image is rotated by the sensor and screen orientation, and processFaceLandmarks
            // rotates the landmarks back with the same angle.
            int correctedOrientation = computeDisplayOrientation();
            detecting = true;
            // When detectAsync returns true, this listener leaves the image open and detecting
            // stays set until landmarks arrive.
            if (!faceHelper.detectAsync(image, correctedOrientation, System.currentTimeMillis())) {
                image.close();
                detecting = false;
            }
        }
    };

    private final ImageReader.OnImageAvailableListener jpegListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireLatestImage();
            if (image == null) {
                photoPending.set(false);
                return;
            }
            try {
                // The JPEG bytes sit in the first plane; they are copied into the array before the
                // image is closed in the finally block.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);
                if (frameListener != null) {
                    // Reports the rotated pictureSize, not the raw capture size.
                    frameListener.onPictureTaken(data, pictureSize.getWidth(), pictureSize.getHeight());
                }
                // Restart preview after picture is captured
                if (captureSession != null && requestBuilder != null) {
                    try {
                        captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
                    } catch (CameraAccessException e) {
                        Log.e(LOG_TAG, "Failed to restart preview: " + e.getMessage());
                    }
                }
            } finally {
                image.close();
                // Runs even if the callback throws, so the image buffer is returned and later
                // captures are not blocked.
                photoPending.set(false);
            }
        }
    };

    @Override
    public float getRollAngle() {
        // Each call also steps the smoothing. A smoothed roll of 4 degrees is reported as 12.
        return smoothRoll() * 3.0f;
    }

    private static class SizeAreaComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            // Areas are multiplied as long, so large sizes cannot overflow int, and signum reduces
            // the difference to -1, 0 or 1.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }

    @Override
    public boolean openCamera(int cameraId) {
        // A device already open is closed first, which also sets closed true until the next line
        // clears it.
        if (cameraDevice != null) {
            close();
        }
        this.cameraId = cameraId;
        // Cleared before the asynchronous open so onOpened and onConfigured accept what they
        // receive.
        this.closed = false;
        
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (com.brinono.common.context.ContextHolder.getContext().checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Log.e(LOG_TAG, "Camera permission not granted");
                    return false;
                }
            }
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                Log.e(LOG_TAG, "Cannot get stream configuration map");
                return false;
            }
            // In chooseSizes, select sizes (aspect-fit-based) then assign previewSize and pictureSize
            chooseSizes(map, characteristics);
            cameraManager.openCamera(String.valueOf(cameraId), deviceStateCallback, backgroundHandler);
            // True means the open was requested; the device arrives later in onOpened, or not at
            // all through onError.
            return true;
        } catch (CameraAccessException e) {
            Log.e(LOG_TAG, "Camera access exception: " + e.getMessage());
            return false;
        } catch (SecurityException e) {
            Log.e(LOG_TAG, "Security exception: " + e.getMessage());
            return false;
        }
    }
}
