/*
 * Builds MainActivity on a device that reports a camera and checks the camera fragment it hosts:
 * the init toast, a long-press capture whose thumbnail fills the album poster, the about dialog,
 * and the poster opening the image picker. The second test reads the fragment's private mTimer by
 * reflection and checks that pause, stop and destroy cancel it.
 */
package com.brinono.androidcamera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.fragment.CameraFragment;

import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.ui.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void hostsTheCameraAndShowsACapturedPictureAsTheAlbumPoster() {
        // Declares a camera feature so the screen runs as on a device that has one.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during setup, including the toast checked next.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.lsq_inited), ShadowToast.getTextOfLatestToast());
        // The fragment is found by its class name, the tag it is added under.
        CameraFragment camera = (CameraFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CameraFragment.class.getName());
        assertNotNull(camera);

        ImageView poster = activity.findViewById(R.id.lsq_albumPosterView);
        assertNull(poster.getDrawable());
        // A long press on the fragment's view triggers a capture; the idle that follows delivers
        // the result to the poster.
        assertTrue(camera.getView().performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // the capture, scaled down to the poster as its thumbnail
        Bitmap thumbnail = ((BitmapDrawable) poster.getDrawable()).getBitmap();
        assertEquals(poster.getMeasuredHeight(), thumbnail.getHeight());

        activity.findViewById(R.id.about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The about dialog is a DialogFragment tagged "about", and it exists only after the looper
        // idles.
        DialogFragment about = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("about");
        TextView version = about.getView().findViewById(R.id.about_version_code);
        // Only the start of the text is checked against the version label; the number after it is
        // not.
        assertTrue(version.getText().toString().startsWith(activity.getString(R.string.version)));

        poster.performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), album.getComponent().getClassName());
    }

    @Test
    public void leavingTheCameraScreenStopsItsPollingTimer() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Timer timer = ReflectionHelpers.getField(controller.get().getSupportFragmentManager()
                .findFragmentByTag(CameraFragment.class.getName()), "mTimer");
        // Takes the activity through every lifecycle step in order, as leaving the screen would.
        controller.pause().stop().destroy();
        // a cancelled Timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }
}
