/*
 * Drives the app from its launcher intent through the splash screen's consent dialog to
 * MainActivity, then on to the settings screen and the image picker, all on Robolectric's paused
 * main looper. Robolectric starts no activity on its own, so startNext plays the host: it takes
 * the next intent the app recorded, checks its target and builds that activity. idle advances the
 * looper clock so delayed posts run, and addCamera registers one back camera before launch.
 */
package com.brinono.androidcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brinono.androidcamera.ui.activity.MainActivity;
import com.brinono.androidcamera.ui.activity.SettingActivity;
import com.brinono.androidcamera.ui.activity.SplashActivity;
import com.brinono.androidcamera.ui.fragment.MirrorFragment;

import java.time.Duration;

import me.nereo.multi_image_selector.ui.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** From the launcher to the camera screen, and from there to Settings and the gallery. */
@RunWith(RobolectricTestRunner.class)
public class EndToEndTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock by millis and runs every task due by then; delayed messages
     * the app posts run only this way.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The host's part: the activity the app asked for, started. */
    private <T extends Activity> T startNext(Class<T> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and the first layout; the idle after it lets work
        // posted during those steps run.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle(1000);
        return activity;
    }

    private void addCamera() {
        // Camera "0" is back-facing, has its sensor turned 90 degrees and offers 1920x1080 as its
        // only output size.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1920, 1080)).build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    @Test
    public void fromTheLauncherToTheCameraScreenAndOn() {
        addCamera();
        // The camera, audio and media permissions are granted before launch, so the flow runs as
        // on a device where the user already allowed them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Ten milliseconds lets the splash show its dialog; the statement box is then ticked
        // before the confirm button is clicked.
        idle(10);
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.have_read_statement)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_version_sure).performClick();
        // Runs 1.5 seconds of looper time so the splash's request for the next screen is recorded
        // before startNext reads it.
        idle(1500);

        MainActivity main = startNext(MainActivity.class);
        boolean mirror = false;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            mirror |= f instanceof MirrorFragment;
        }
        assertTrue(mirror);

        // a relaunch while the camera screen lives only closes the splash
        assertTrue(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get().isFinishing());

        // The click only records an intent and starts nothing, so the target is read straight from
        // the application shadow.
        main.findViewById(R.id.btn_about).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.open_album).performClick();
        idle(1000);
        // Each getNextStartedActivity call removes the intent it returns, so the SettingActivity
        // intent read above is gone and the next one read comes from the gallery.
        MultiImageSelectorActivity gallery = startNext(MultiImageSelectorActivity.class);
        gallery.findViewById(R.id.setting).performClick();
        idle(10);
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
