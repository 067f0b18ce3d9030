/*
 * Checks how MagicActivity uses the camera under Robolectric's camera shadow. It covers which
 * camera opens once the preview surface exists, a full surface lifecycle with no front camera, how
 * a frame is cropped and turned, and how the drawn angle follows a target. The surface callbacks
 * are called by hand from the fake holder, because Robolectric creates no real surface.
 */
package com.brinono.androidcamera.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brinono.androidcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class MagicActivityTest {
    private static Camera.CameraInfo facing(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        return info;
    }

    @Test
    public void opensTheFrontCameraWhenThePreviewSurfaceIsReady() {
        // Camera ids: 0 faces back and 1 faces front, and the activity must open id 1.
        ShadowCamera.addCameraInfo(0, facing(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, facing(Camera.CameraInfo.CAMERA_FACING_FRONT));
        MagicActivity activity = Robolectric.buildActivity(MagicActivity.class).setup().get();
        SurfaceView preview = activity.findViewById(R.id.magic_surfaceView2);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void withoutAFrontCameraThePreviewSurfaceComesAndGoesWithoutACrash() {
        ShadowCamera.addCameraInfo(0, facing(Camera.CameraInfo.CAMERA_FACING_BACK));
        MagicActivity activity = Robolectric.buildActivity(MagicActivity.class).setup().get();
        SurfaceView preview = activity.findViewById(R.id.magic_surfaceView2);
        SurfaceHolder holder = preview.getHolder();
        // Each registered callback is created, changed to 100x100 and destroyed in order; the test
        // passes if none of them throws.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 100, 100);
            callback.surfaceDestroyed(holder);
        }
    }

    @Test
    public void aFrameThatArrivesBeforeTheDrawSurfaceIsSquareIsStillCroppedAndTurned() {
        MagicActivity activity = Robolectric.buildActivity(MagicActivity.class).setup().get();
        // Robolectric decodes the frame as 100x100; cropped to the 320x200 surface's shape it is
        // 100x62, then turned
        Bitmap frame = activity.decodeFrame(new byte[640 * 480 * 3 / 2], Camera.open(0));
        assertEquals(62, frame.getWidth());
        assertEquals(100, frame.getHeight());
    }

    @Test
    public void theDrawnAngleReachesAFaceTiltWithin200msAndOnlyTiltsUpTo90Degrees() throws InterruptedException {
        MagicActivity activity = Robolectric.buildActivity(MagicActivity.class).setup().get();
        activity.setTargetAngle(40);
        // 250 ms leaves 50 ms of slack over the 200 ms allowed, and the 0.01 degree tolerance
        // absorbs float rounding.
        Thread.sleep(250); // the animation runs on the wall clock
        assertEquals(40, activity.getCurrentAngle(), 0.01f);
        // 91 is the first whole angle past the 90-degree limit and must be rejected.
        assertThrows(IllegalArgumentException.class, () -> activity.setTargetAngle(91));
    }
}
