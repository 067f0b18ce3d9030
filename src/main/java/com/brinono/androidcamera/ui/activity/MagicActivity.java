/*
 * Opens the front camera into a square preview surface and, for each preview frame, turns the NV21
 * bytes into a Bitmap, rotates and crops it to the drawing surface's aspect ratio, and paints it
 * onto a second surface. Each frame is handed from the camera callback to a shared cached thread
 * pool, so decode, face detection and drawing run off the callback thread and can overlap. Face
 * detection runs at most every 200 ms, and its success listener passes each face's value to
 * setTargetAngle. drawFrame reads getCurrentAngle, which moves linearly toward that target over
 * 200 ms. The crop rectangle is computed from the first frame and cached, and the angle state is
 * static, so every instance shares it.
 */
package com.brinono.androidcamera.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.brinono.androidcamera.R;
import com.brinono.common.activity.BaseActivity;
import com.brinono.common.utils.other.LogUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MagicActivity extends BaseActivity {
    private final static String TAG = "MagicActivity";

    private SurfaceView drawSurfaceView;

    private SurfaceView previewSurfaceView;

    private Camera camera;

    // MLKit人脸检测器
    private FaceDetector faceDetector;

    /**
     * Edge length in pixels given to both surface views, set by the runnable posted from
     * surfaceCreated.
     */
    private int side;

    /**
     * With this initial 0, rotateAndCrop rotates by 0 * 2.0 - 90 = -90 degrees.
     */
    private double orientation = 0;

    /**
     * Set true in onStart and onResume and false in onPause; pool tasks return without decoding
     * while it is false.
     */
    private boolean resumed = false;

    // 是否找到了正方形的预览尺寸
    private boolean squarePreview = false;

    // 开关状态
    private boolean switchOn = true;

    /**
     * Wall-clock time in milliseconds of the last detector request, used by detectFaces to
     * throttle.
     */
    long lastDetectTime = 0;

    // 裁剪区域，按 drawSurfaceView 的宽高比计算
    private int cropWidth ;
    /**
     * All four being zero means the crop has not been computed yet; the values are in unrotated
     * frame coordinates.
     */
    private int cropHeight ;
    private int cropX ;
    private int cropY ;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            camera.startPreview();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (camera != null) {
            camera.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        resumed = true;
    }

    private void initView() {
        drawSurfaceView = findViewById(R.id.magic_surfaceView1);
        previewSurfaceView = findViewById(R.id.magic_surfaceView2);
        // Keeps the screen on while the preview surface is shown.
        previewSurfaceView.getHolder().setKeepScreenOn(true);
        // The camera is opened only once this surface exists, inside
        // SurfaceCallback.surfaceCreated.
        previewSurfaceView.getHolder().addCallback(new SurfaceCallback());

        Switch switchButton = findViewById(R.id.switch_btn);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchOn = isChecked;
            }
        });

        FaceDetectorOptions detectorOptions = new FaceDetectorOptions.Builder().h(1).f(2).build();
        faceDetector = FaceDetection.getClient(detectorOptions);
    }

    private class PreviewFrameCallback implements Camera.PreviewCallback {

        @Override
        public void onPreviewFrame(final byte[] data, final Camera camera) {
            LogUtil.getInstance().debug("MagicActivity","onPreviewFrame, data: " + (data == null ? "null" : data.length));
            executor.execute(new Runnable() {

                @Override
                public void run() {
                    if (!resumed) {
                        return;
                    }

                    try {
                        // drawFrame recycles the bitmap in its finally block, so it has to be the
                        // last step on it.
                        Bitmap bitmap = decodeFrame(data, camera);
                        // 检测人脸
                        detectFaces(bitmap);
                        // 绘制到屏幕
                        drawFrame(bitmap);
                    } catch (Exception e) {
                        LogUtil.getInstance().error("MagicActivity","change image error: " + e.getMessage());
                    }
                }
            });
        }

    }

    // 将字节数组解码并旋转
    public Bitmap decodeFrame(byte[] data, Camera camera) {
        // Compresses the NV21 frame to a JPEG at quality 80 and decodes it back, which yields an
        // ARGB Bitmap; any exception or a failed decode leaves null, and then rotateAndCrop is
        // skipped. The preview size is read from the camera parameters on every frame.
        Bitmap bitmap = null;
        try {
            // 获取预览尺寸
            Camera.Size previewSize = camera.getParameters().getPreviewSize();

            // 创建 YuvImage 对象来处理图像数据
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, previewSize.width, previewSize.height, null);

            // 创建一个 ByteArrayOutputStream 来存储 JPEG 数据
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // 将 YuvImage 压缩为 JPEG，并指定质量（0-100）
            yuvImage.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height), 80, outputStream);

            // 将 JPEG 数据解码为 Bitmap
            byte[] jpegData = outputStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
            outputStream.close();
        } catch (Exception e) {
            LogUtil.getInstance().error("MagicActivity","decodeToBitMap error: " + e.getMessage());
        }
        if (bitmap != null) {
            bitmap = rotateAndCrop(bitmap);
        }
        return bitmap;
    }

    /** 旋转并裁剪到 drawSurfaceView 的宽高比 */
    private Bitmap rotateAndCrop(Bitmap bitmap) {

        // 只在第一次计算
        if (cropWidth == 0 && cropHeight == 0 && cropX == 0 && cropY == 0) {
            // A square preview keeps the whole frame as the crop.
            if (squarePreview) {
                cropWidth = bitmap.getWidth();
                cropHeight = bitmap.getHeight();

                cropX = 0;
                cropY = 0;

            } else {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();

                // drawSurfaceView 尺寸
                int surfaceWidth = drawSurfaceView.getMeasuredWidth();
                int surfaceHeight = drawSurfaceView.getMeasuredHeight();

                // 比较宽高比（高 / 宽）
                float bitmapAspectRatio = (float) bitmapHeight / bitmapWidth;
                float surfaceAspectRatio = (float) surfaceHeight / surfaceWidth;

                if (surfaceAspectRatio >= bitmapAspectRatio) {
                    // drawSurfaceView 更高 → 裁剪宽度
                    cropWidth = surfaceWidth * bitmapHeight / surfaceHeight;
                    cropHeight = bitmapHeight;
                    cropX = (bitmapWidth - cropWidth) / 2;
                    cropY = 0;
                } else {
                    // drawSurfaceView 更宽 → 裁剪高度
                    cropWidth = bitmapWidth;
                    // Example: a 480x640 frame (ratio 1.33) on a 1080x1080 surface gives cropWidth
                    // 480, cropHeight = 1080 * 480 / 1080 = 480, cropY = (640 - 480) / 2 = 80.
                    cropHeight = surfaceHeight * bitmapWidth / surfaceWidth;
                    cropX = 0;
                    cropY = (bitmapHeight - cropHeight) / 2;
                }
            }
        }

        // 旋转
        Matrix matrix = new Matrix();
        // createBitmap takes the crop rectangle and then applies the rotation with filtering; at
        // -90 degrees the result is cropHeight wide and cropWidth tall.
        matrix.postRotate((float) (orientation * 2.0 - 90));
        Bitmap rotated = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight, matrix, true);
        // createBitmap can return the source itself, so the source is recycled only when a new
        // bitmap came back.
        if (rotated != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = rotated;

        // 居中裁剪
        int newX = (bitmap.getWidth() - cropHeight) / 2;
        int newY =  (bitmap.getHeight() - cropWidth) / 2;
        rotated = Bitmap.createBitmap(bitmap, newX, newY, cropHeight, cropWidth);
        if (rotated != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return  rotated;
    }

    // 检测人脸，每 200 毫秒最多一次
    private void detectFaces(Bitmap bitmap) {
        // The detector gets rotation 0, so it treats the already rotated bitmap as upright. The
        // listeners run later and asynchronously.
        if (System.currentTimeMillis() - lastDetectTime > 200) {
            lastDetectTime = System.currentTimeMillis();

            faceDetector.process(bitmap, 0)
                    .addOnSuccessListener(faces -> {
                        // 更新旋转角度
                        applyFaceAngles(faces);
                    })
                    .addOnFailureListener(e -> logDetectionError(e));
        }
    }

    // 根据人脸角度设置目标角度
    private void applyFaceAngles(List<Face> faces) {
        // Each face restarts the animation toward its own value, so with several faces the last
        // one in the list sets the target.
        for (int i = 0; i < faces.size(); i++) {
            Face f = faces.get(i);
            LogUtil.getInstance().debug("MagicActivity","dkface: " + i + "=" + f.g());
            setTargetAngle(f.g());
        }
    }

    private static void logDetectionError(Exception e) {
        LogUtil.getInstance().error("MagicActivity","detector.process error: " + e.getMessage());
    }

    //将Bitmap图像旋转指定角度
    static public Bitmap rotateBitmap(Bitmap input, int rotation) {
        int w = input.getWidth();
        int h = input.getHeight();
        int newWidth = w;
        int newHeight = h;

        // Calculate new dimensions if rotation is not a multiple of 180
        if (rotation % 180 != 0) {
            newWidth = h;
            newHeight = w;
        }

        final Bitmap output = Bitmap.createBitmap(newWidth, newHeight, input.getConfig());
        final Canvas canvas = new Canvas(output);
        canvas.rotate(rotation, newWidth / 2.0f, newHeight / 2.0f);
        canvas.drawBitmap(input, (newWidth - w) / 2.0f, (newHeight - h) / 2.0f, null);
        return output;
    }


    /**
     * Locks the drawing surface's canvas, rotates the frame by twice the animated angle, and
     * scales it to fill the whole surface without keeping its aspect ratio. The canvas is posted
     * in finally. The bitmap passed in is recycled there, so the caller must not use it
     * afterwards.
     */
    public void drawFrame(Bitmap bitmap) {
        Canvas lockedCanvas = null;
        try {
            lockedCanvas = drawSurfaceView.getHolder().lockCanvas();
            if (lockedCanvas != null) {
                int surfaceWidth = drawSurfaceView.getMeasuredWidth();
                int surfaceHeight = drawSurfaceView.getMeasuredHeight();

                // 目标矩形：填满整个 surface
                Rect dest = new Rect(0, 0, surfaceWidth, surfaceHeight);
                if (bitmap != null) {
                    // 旋转角度
                    float rotateAngle = getCurrentAngle();
                    LogUtil.getInstance().debug("MagicActivity","dkim:" + rotateAngle );
                    // The int cast truncates toward zero: an angle of 15.5 gives 31 degrees, and
                    // -7.9 gives -15.
                    bitmap = rotateBitmap(bitmap, (int) (rotateAngle * 2) );
                    // A null source rectangle draws the whole bitmap scaled into dest.
                    lockedCanvas.drawBitmap(bitmap, null, dest, null);
                }
            }
        } catch (Exception e) {
            LogUtil.getInstance().error("MagicActivity","draw BitMap error: " + e.getMessage());
         } finally {
            // Posts only when lockCanvas returned a canvas.
            if (lockedCanvas != null) {
                try {
                    drawSurfaceView.getHolder().unlockCanvasAndPost(lockedCanvas);
                } catch (Exception e) {
                    LogUtil.getInstance().error("MagicActivity","unlockCanvasAndPost error: " + e.getMessage());
                }
            }
            bitmap.recycle();
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Restarts the preview after each surface change, including the one caused by the
            // resize in surfaceCreated.
            if (camera != null) {
                camera.startPreview();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Keeps an already open camera instead of opening a second one.
            if (camera != null) {
                return;
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            int numCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    camera = Camera.open(i);
                }
            }
            try {
                Camera.Parameters parameters = camera.getParameters();
                List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();
                // Picks the first supported preview size whose width equals its height. If there
                // is none, the default size stays and squarePreview stays false, so rotateAndCrop
                // computes an aspect crop.
                for (int i = 0; i < supportedSizes.size() ; i++) {
                    if (supportedSizes.get(i).width == supportedSizes.get(i).height) {
                        parameters.setPreviewSize(supportedSizes.get(i).width, supportedSizes.get(i).width);
                        squarePreview = true;
                        break;
                    }
                }

                camera.setParameters(parameters);

                final View rootView = MagicActivity.this.findViewById(R.id.rootView);
                // Posted so it runs after layout, when measured sizes exist. side is the smaller
                // of the root width and half the root height: 1080x2400 gives 1080, and 1080x1920
                // gives 960, so the two squares fit stacked vertically.
                rootView.post(new Runnable() {

                    @Override
                    public void run() {
                        int rootHeight = rootView.getMeasuredHeight();
                        int rootWidth = rootView.getMeasuredWidth();
                        if (rootHeight > rootWidth * 2) {
                            side = rootWidth;
                        } else {
                            side = rootHeight / 2;
                        }

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewSurfaceView.getLayoutParams();
                        params.height = side;
                        params.width = side;
                        previewSurfaceView.setLayoutParams(params);

                        params = (RelativeLayout.LayoutParams) drawSurfaceView.getLayoutParams();
                        params.height = side;
                        params.width = side;
                        drawSurfaceView.setLayoutParams(params);
                    }
                });

                camera.setPreviewDisplay(holder);
                // Display orientation rotates only the on-screen preview. Callback frames stay
                // unrotated, which is why rotateAndCrop rotates them.
                camera.setDisplayOrientation(90);
                // The callback fires for every preview frame, and each one becomes a pool task.
                camera.setPreviewCallback(new PreviewFrameCallback());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (camera == null) {
                return;
            }
            camera.stopPreview();
            camera.release();
            // Clearing the field lets a later surfaceCreated open the camera again.
            camera = null;
        }
    }

    //--------------------------------角度动画------------------------//

    private static final long ANIMATION_DURATION_MS = 200;  // 动画时长（毫秒）

    private static float startAngle = 0;           // 动画起点角
    private  static float currentAngle = 0;        // 当前输出角度

    /**
     * Null until the first setTargetAngle; until then getCurrentAngle returns startAngle.
     */
    private  static Float targetAngle = null;

    private static long startTime = 0;             // 动画开始时间
    /**
     * A cached pool creates a new thread whenever all existing ones are busy, and each preview
     * frame submits one task.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 设置目标角度
     */
    public void setTargetAngle(float target) {
        // Along the path shown here this throws inside the detector's success listener.
        if (target < -90 || target > 90) {
            throw new IllegalArgumentException("Target value must be between -90 and 90");
        }

        targetAngle = target;
        // Starting from currentAngle, the last value handed out, lets a new target taken
        // mid-animation continue from where the output was.
        startAngle = currentAngle;
        startTime = System.currentTimeMillis();

    }

    /**
     * 获取当前动画角度
     */
    public float getCurrentAngle() {
        if (targetAngle == null) {
            return startAngle;
        }
        long now = System.currentTimeMillis();
        // Example: start 0, target 30, 50 ms elapsed gives progress 0.25 and angle 7.5. From 200
        // ms on it returns 30, and startAngle is set to 30 so later calls also return 30.
        long elapsed = now - startTime;

        if (elapsed >= ANIMATION_DURATION_MS) {
            // 动画结束
            startAngle = targetAngle;
            currentAngle = startAngle;
            return currentAngle;
        }

        // 计算动画进度 [0, 1]
        float progress = (float) elapsed / ANIMATION_DURATION_MS;

        // 线性插值
        currentAngle = startAngle + (targetAngle - startAngle) * progress;
        return currentAngle;
    }

}
