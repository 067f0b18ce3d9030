/*
 * Checks that decodeSampledFile shrinks an oversized JPEG until it fits a pixel count, using a
 * real 6000 x 1000 file written by FakeMediaStore.writeJpeg.
 */
package com.brinono.common.utils.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.io.File;

import me.nereo.multi_image_selector.ui.FakeMediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sampledDecodeKeepsWithinThePixelCount() throws Exception {
        File panorama = folder.newFile("panorama.jpg");
        FakeMediaStore.writeJpeg(panorama, 6000, 1000);
        // 6 million pixels against a limit of 3 million: every second pixel each way
        Bitmap bitmap = ImageUtils.decodeSampledFile(panorama, 1000, 3_000_000);
        // Halving both sides gives 3000 x 500, 1.5 million pixels, within the 3 million limit.
        assertEquals(3000, bitmap.getWidth());
        assertEquals(500, bitmap.getHeight());
    }
}
