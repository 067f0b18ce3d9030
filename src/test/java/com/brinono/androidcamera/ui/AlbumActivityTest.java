/*
 * Opens AlbumActivity with two real PNG files passed as Image extras and checks the title and
 * grid. It then clicks the second cell and plays the viewer's OK result back, so that image leaves
 * the grid. picture writes small decodable images into the cache dir and is also used by
 * CheckPicActivityTest.
 */
package com.brinono.androidcamera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.bean.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    /**
     * Each call writes an 8x8 PNG under the given name, replacing any file of that name, and
     * returns the file.
     */
    static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void showsTheGivenImagesAndDropsOneTheViewerDeleted() throws IOException {
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(picture("a.png").getPath()));
        images.add(new Image(picture("b.png").getPath()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra(AlbumActivity.CATEGORY, "Camera")
                .putExtra(AlbumActivity.IMAGE_LIST, images);
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, intent).setup();
        AlbumActivity activity = controller.get();
        // ab_layout is read as a field of the activity; its title view must show the CATEGORY
        // extra.
        assertEquals("Camera", ((TextView) activity.ab_layout.findViewById(R.id.common_ab_title)).getText().toString());
        GridView grid = activity.findViewById(R.id.album_gridView);
        assertEquals(2, grid.getAdapter().getCount());

        // Position 1 selects b.png, the second entry of the list passed in.
        grid.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckPicActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(images.get(1).path, viewer.getStringExtra(CheckPicActivity.IMAGE_PATH));

        // An OK result with no data counts as the viewed image being deleted, so the grid drops to
        // one entry and only a.png remains.
        shadowOf(activity).receiveResult(viewer, Activity.RESULT_OK, null);
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(((Image) grid.getAdapter().getItem(0)).path.endsWith("a.png"));
    }
}
