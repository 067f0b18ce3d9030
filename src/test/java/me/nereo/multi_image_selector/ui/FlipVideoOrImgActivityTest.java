/*
 * Drives FlipVideoOrImgActivity on files under external storage, opened through the
 * paramsMediaPath and paramsIsImg extras. Image edits (mirror, rotate) finish within the click;
 * video work runs off the main thread, so idleUntil keeps draining the main looper until the
 * expected view shows. Results are written beside the source under a millisecond-timestamp name
 * and passed to the media scanner, and resultBeside finds the single new file. Leaving gives
 * RESULT_OK once something was saved and RESULT_CANCELED otherwise; the controller kept by open
 * lets tearDown destroy each activity.
 */
package me.nereo.multi_image_selector.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import me.nereo.multi_image_selector.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlipVideoOrImgActivityTest {

    private ActivityController<FlipVideoOrImgActivity> controller;

    @After
    public void tearDown() {
        // Takes the activity through pause, stop and destroy so one test's activity is not left
        // running into the next.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling plus 5 ms sleeps, about 2.5 s, giving background threads time
        // to post their results.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One more idle after the loop, so a result posted during the last sleep is still handled
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private FlipVideoOrImgActivity open(File media, boolean isImg) {
        Intent intent = new Intent().putExtra("paramsMediaPath", media.getAbsolutePath()).putExtra("paramsIsImg", isImg);
        controller = Robolectric.buildActivity(FlipVideoOrImgActivity.class, intent).setup();
        return controller.get();
    }

    private static File newFile(String relativePath) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        return file;
    }

    /** The one file the task wrote next to the source. */
    private static File resultBeside(File source) {
        // Every entry in the folder except the source; exactly one is expected.
        File[] others = source.getParentFile().listFiles((dir, name) -> !name.equals(source.getName()));
        assertEquals(1, others.length);
        return others[0];
    }

    @Test
    public void mirrorAndRotateAnImageSaveBesideTheSourceAndReturnOk() throws Exception {
        // a folder named like the file: only the file name is replaced
        File source = newFile("DCIM/0/0.jpg");
        // 40 x 30 keeps the image edits quick.
        FakeMediaStore.writeJpeg(source, 40, 30);
        FlipVideoOrImgActivity activity = open(source, true);
        // The over button is hidden for images.
        assertEquals(View.GONE, activity.findViewById(R.id.edit_video_or_img_over).getVisibility());

        activity.findViewById(R.id.edit_video_or_img_mirror).performClick();
        File mirrored = resultBeside(source);
        // Thirteen digits, as System.currentTimeMillis() has, plus .jpg.
        assertTrue(mirrored.getName().matches("\\d{13}\\.jpg"));
        assertTrue(mirrored.length() > 0);
        // The shadow records every path handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(mirrored.getAbsolutePath()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_video_or_img_result_layout).getVisibility());

        // edit again from the result, then rotate it
        activity.findViewById(R.id.edit_video_or_img_re_modify).performClick();
        // Waits 2 ms so the second result gets a different millisecond name from the first.
        Thread.sleep(2);
        activity.findViewById(R.id.edit_video_or_img_rotate).performClick();
        // Source, mirrored result and rotated result.
        assertEquals(3, source.getParentFile().list().length);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_video_or_img_re_modify).getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // At least one result was saved, so leaving returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aFailedImageWriteIsReportedAndLeavesNoResult() throws Exception {
        File source = newFile("DCIM/blocked/a.jpg");
        FakeMediaStore.writeJpeg(source, 40, 30);
        FlipVideoOrImgActivity activity = open(source, true);
        // folders named like the next results stand where the file would be written
        long now = System.currentTimeMillis();
        // Folders named for every millisecond of the next 3 s take every name a result could get,
        // so the write fails.
        for (long t = now; t < now + 3000; t++) new File(source.getParentFile(), t + ".jpg").mkdir();

        activity.findViewById(R.id.edit_video_or_img_mirror).performClick();
        // The failure shows the operation_failed toast, shows no result, and back then returns
        // RESULT_CANCELED.
        assertEquals(activity.getString(R.string.operation_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_video_or_img_result_layout).getVisibility());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void mirrorAVideoRunsAsynchronouslyAndSavesTheResult() throws Exception {
        File source = newFile("Movies/clip.mp4");
        // 100 000 zero bytes; the result must come out the same length.
        Files.write(source.toPath(), new byte[100_000]);
        FlipVideoOrImgActivity activity = open(source, false);
        // Rotate is hidden for videos.
        assertEquals(View.GONE, activity.findViewById(R.id.edit_video_or_img_rotate).getVisibility());

        activity.findViewById(R.id.edit_video_or_img_mirror).performClick();
        View play = activity.findViewById(R.id.edit_video_or_img_result_play);
        // Mirroring a video returns before the work is done; the play button shows when it is.
        idleUntil(() -> play.getVisibility() == View.VISIBLE);
        File result = resultBeside(source);
        assertEquals(100_000, result.length());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_video_or_img_result_progress).getVisibility());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(result.getAbsolutePath()));
    }

    @Test
    public void backWhileAReverseRunsAsksFirst() throws Exception {
        // a pipe as source keeps the task running until the test writes to it
        File source = newFile("Movies/slow.mp4");
        // Makes a named pipe with the host's mkfifo; reads from it block until a writer opens it
        // and closes it.
        assertEquals(0, new ProcessBuilder("mkfifo", source.getAbsolutePath()).start().waitFor());
        FlipVideoOrImgActivity activity = open(source, false);

        // The over button starts the reverse, which blocks reading the pipe and keeps the progress
        // view shown.
        activity.findViewById(R.id.edit_video_or_img_over).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_video_or_img_result_progress).getVisibility());
        // Back while the task runs shows a dialog to confirm and does not finish the activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Closing the writer gives the reader three bytes and then end of file, letting the task
        // finish; the result must hold exactly those bytes.
        try (OutputStream out = new FileOutputStream(source)) {
            out.write(new byte[]{1, 2, 3});
        }
        View play = activity.findViewById(R.id.edit_video_or_img_result_play);
        idleUntil(() -> play.getVisibility() == View.VISIBLE);
        File result = new File(source.getParentFile(), resultBeside(source).getName());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(result.toPath()));
        // Once the task is done, back finishes at once with RESULT_OK.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
