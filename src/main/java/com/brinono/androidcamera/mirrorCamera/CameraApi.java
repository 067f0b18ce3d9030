/*
 * The contract the camera view drives. It opens a camera by id, attaches a SurfaceTexture and view
 * size, starts the preview, then focuses and captures, with close and release for teardown. open
 * simply delegates to openCamera. FrameCallback routes both capture paths into
 * onPictureTaken(Bitmap) through its default methods.
 */
package com.brinono.androidcamera.mirrorCamera;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.params.MeteringRectangle;

/**
 * A camera that feeds its preview into a SurfaceTexture. Camera2ApiController implements it;
 * getCamera and getParameters are for a Camera1 implementation and may return null.
 */
public interface CameraApi {

    Camera getCamera();

    Camera.Parameters getParameters();

    PreviewSize getPreviewSize();

    PreviewSize getPictureSize();

    void release();

    boolean close();

    boolean startPreview();

    void startBackgroundThread();

    void setAspectRatio(AspectRatio aspectRatio);

    void setPreviewTexture(SurfaceTexture surfaceTexture);

    void setViewSize(int width, int height);

    void focusOnRegion(MeteringRectangle afRect, MeteringRectangle aeRect);

    void capturePhoto(FrameCallback callback);

    float getRollAngle();

    boolean openCamera(int cameraId);

    /**
     * This default forwards unchanged, so implementations need only provide openCamera.
     */
    default boolean open(int cameraId) {
        return openCamera(cameraId);
    }

    /**
     * Receives a taken picture. The camera view hands over the drawn frame as a Bitmap through
     * onCaptured; the camera's own still capture hands over JPEG bytes.
     */
    interface FrameCallback {

        void onPictureTaken(Bitmap bitmap);

        void onPreviewFrame(byte[] data, int width, int height);

        default void onCaptured(Bitmap bitmap) {
            onPictureTaken(bitmap);
        }

        default void onPictureTaken(byte[] jpeg, int width, int height) {
            // Decodes the whole byte array and ignores width and height; a failed decode passes
            // null on to onPictureTaken.
            onPictureTaken(android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        }
    }
}
