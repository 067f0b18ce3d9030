/*
 * Decodes image files at a reduced sample size and saves rotated JPEG copies. computeSampleSize
 * chooses a factor from two bounds, a minimum side length and a pixel budget, and
 * getBitmapFromFile applies it after a bounds-only decode. saveImage decodes the source with a
 * 2000 by 2000 request and adds the EXIF rotation from getImageOri to the caller's angle. It then
 * rotates the bitmap, writes the JPEG and asks CommonUtils to scan the result. Out-of-memory
 * errors become a toast on the main thread and a null or false result.
 */
package me.nereo.multi_image_selector.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.brinono.common.utils.other.CommonUtils;
import com.brinono.common.utils.other.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.nereo.multi_image_selector.R;

public class ImageUtil {

    private static final String TAG = "ImageUtil";

    /**
     * lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels;
     * upperBound is the largest that keeps both sides at least minSideLength; -1 disables a bound.
     * For example, 4000×3000 with 2000 and 4,000,000 gives a lower bound of ceil(√3) = 2 and an
     * upper bound of min(2, 1) = 1; the bounds do not overlap, so 2 is returned.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options
            , int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // When a minimum side is given, the upper bound wins, which is the coarsest factor that
        // still keeps that side.
        if ((maxNumOfPixels == -1) &&
                (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    private static int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);
        int roundedSize;
        // Up to 8, the factor is rounded up to a power of two (3 → 4, 6 → 8); above 8, it is
        // rounded up to a multiple of 8 (9 → 16, 17 → 24).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }


    /**
     * Returns null for a null or missing file or when decoding runs out of memory; a requested
     * size of 0 or less decodes at full size.
     */
    public static Bitmap getBitmapFromFile(File imageFile, int reqWidth
            , int reqHeight, final Context context) {
        Bitmap bitmap = null;
        if (imageFile == null || !imageFile.exists()) {
            return bitmap;
        }
        BitmapFactory.Options option = null;
        if (reqWidth > 0 && reqHeight > 0) {
            option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeFile(imageFile.getPath(), option);
            option.inSampleSize = computeSampleSize(option
                    , Math.min(reqWidth, reqHeight), reqWidth * reqHeight);
            option.inJustDecodeBounds = false;
            option.inInputShareable = true;
            option.inPurgeable = true;
        }
        try {
            bitmap = BitmapFactory.decodeFile(imageFile.getPath(), option);
        } catch (OutOfMemoryError e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "decode bitmap failed", e);
            // The toast is posted to the main looper, so it appears on the main thread whichever
            // thread did the decode.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(R.string.out_of_memory)
                            , Toast.LENGTH_LONG).show();
                }
            });
        }
        return bitmap;

    }

    /**
     * Maps the EXIF rotate-90, rotate-180 and rotate-270 tags to 90, 180 and 270 degrees; other
     * tags, including mirrored ones, an unreadable file or an empty path all give 0.
     */
    private static int getImageOri(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return 0;

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "read image exif failed", e);
        }

        int ori = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED) : 0;

        switch (ori) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Writes outImagePath as a JPEG of imagePath, rotated by rotation plus its EXIF
     * rotation. Any existing output file is deleted first. Returns false on any failure, and then
     * the output file is removed.
     */
    public static boolean saveImage(final Activity context, String outImagePath
            , String imagePath, float rotation) {

        if (context == null || TextUtils.isEmpty(outImagePath)) {
            return false;
        }

        File file = new File(outImagePath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream outStream = null;
        Bitmap sourceImage = null;
        try {
            // The output file is created and opened before the source is decoded, so a failed
            // decode must delete it.
            file.createNewFile();
            outStream = new FileOutputStream(file);
            sourceImage = getBitmapFromFile(new File(imagePath)
                    , 2000, 2000, context);
            if (sourceImage == null) {
                file.delete();
                return false;
            }
            // A caller rotation of 90 on a photo tagged rotate-270 gives 360, which skips the
            // matrix step.
            rotation += getImageOri(imagePath);
            Bitmap bitmap = sourceImage;
            // Only exactly 360 skips this step; 0 still goes through createBitmap, which can hand
            // back the source itself, hence the identity check below.
            if (rotation != 360) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bitmap = Bitmap.createBitmap(sourceImage, 0, 0, sourceImage.getWidth()
                        , sourceImage.getHeight(), matrix, true);
                // The source is recycled only when a new bitmap was made, so the bitmap about to
                // be compressed stays valid.
                if (bitmap != sourceImage && !sourceImage.isRecycled()) {
                    sourceImage.recycle();
                    sourceImage = null;
                }
            }
            // Quality is 100; a false return becomes an IOException so that the shared failure
            // path deletes the file.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream))
                throw new IOException("compress failed");
            bitmap.recycle();
            outStream.flush();
            // Closing again in finally has no effect on a FileOutputStream that is already closed.
            outStream.close();

        } catch (OutOfMemoryError e) {
            // The toast goes through runOnUiThread, then the source is recycled and the partly
            // written file is removed.
            LogUtil.getInstance().errorWithThrowable(TAG, "save image out of memory", e);
            context.runOnUiThread(() -> Toast.makeText(context
                    , context.getString(R.string.out_of_memory), Toast.LENGTH_LONG).show());
            if (sourceImage != null && !sourceImage.isRecycled()) {
                sourceImage.recycle();
                sourceImage = null;
            }
            file.delete();
            return false;
        } catch (Exception e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "save image failed", e);
            if (sourceImage != null && !sourceImage.isRecycled()) {
                sourceImage.recycle();
                sourceImage = null;
            }
            file.delete();
            return false;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    LogUtil.getInstance().errorWithThrowable(TAG, "close output stream failed", e);
                }
            }
        }
        // Reached only on success, after the stream has been closed.
        CommonUtils.scanFile(file.getAbsolutePath(), context);
        return true;
    }
}
