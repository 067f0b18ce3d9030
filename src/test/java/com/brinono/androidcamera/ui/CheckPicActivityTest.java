/*
 * Opens CheckPicActivity on a freshly written picture and checks that deleting it needs
 * confirmation. The file survives the first click, and only the dialog's right button removes it,
 * sets RESULT_OK and finishes the activity.
 */
package com.brinono.androidcamera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brinono.androidcamera.R;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckPicActivityTest {
    @Test
    public void deletingThePictureAfterConfirmingReturnsOk() throws IOException {
        File file = AlbumActivityTest.picture("c.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckPicActivity.class)
                .putExtra(CheckPicActivity.IMAGE_PATH, file.getPath());
        CheckPicActivity activity = Robolectric.buildActivity(CheckPicActivity.class, intent).setup().get();
        // The time text is filled during setup, so it must not be empty.
        assertFalse(((TextView) activity.findViewById(R.id.check_pic_time)).getText().toString().isEmpty());

        activity.findViewById(R.id.check_pic_delete).performClick();
        // The delete click shows an appcompat AlertDialog, picked up as the latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checked while the dialog is showing: the delete button alone must not remove the file.
        assertTrue(file.exists());
        dialog.findViewById(R.id.dialog_attention_right).performClick();
        assertFalse(file.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
