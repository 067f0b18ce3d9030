/*
 * Loads bitmaps from files, byte arrays and raw resources, optionally shrinking them while
 * decoding, fixes rotation from EXIF data and writes bitmaps into the DCIM directory.
 * decodeSampledFile first reads only the image bounds and passes them to
 * calculatePowerOfTwoSampleSize, which rounds the result of calculateSampleSize. It then decodes
 * with that sample size. Failures are logged through LogUtil and mostly become a null or the
 * unchanged input bitmap instead of an exception.
 */
package com.brinono.common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.brinono.common.utils.other.CommonUtils;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.other.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /**
     * 根据 exif 方向信息旋转图片
     * @param bmp 待旋转的图片
     * @param filepath 对应的文件路径
     * @return 旋转后的图片
     */
    public static Bitmap rotateImageByExif(Bitmap bmp, String filepath) {
        if (bmp == null) {
            return null;
        }
        if (TextUtils.isEmpty(filepath)) {
            return bmp;
        }
        // A failed EXIF read leaves exif null, which keeps orientation at 0 and returns the bitmap
        // unrotated.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            LogUtil.getInstance().errorWithThrowable(TAG, "read exif info failed", ex);
        }
        int orientation = 0;
        if (exif != null) {
            orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
        }
        int angle;
        // Only the three pure rotation values map to an angle; undefined, normal and mirrored
        // orientations fall to 0 and leave the bitmap untouched.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
            default:
                angle = 0;
                break;
        }
        if (angle != 0) {
            Matrix m = new Matrix();
            m.postRotate(angle);
            Bitmap rotatedBitmap;
            try {
                // Passing the whole bitmap with the rotation matrix yields a new bitmap, with
                // width and height swapped for 90 and 270; the final true turns on filtering.
                rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            } catch (OutOfMemoryError | Exception e) {
                LogUtil.getInstance().errorWithThrowable(TAG, "rotate bitmap failed", e);
                return bmp;
            }
            // The input is recycled once a distinct rotated copy exists, so callers must drop
            // their reference to bmp and use only the returned bitmap.
            if (rotatedBitmap != bmp && !bmp.isRecycled()) {
                bmp.recycle();
            }
            return rotatedBitmap;
        }
        return bmp;
    }

    /**
     * Finds a whole-number factor from two limits, where -1 means no limit. The pixel limit gives
     * the smallest factor that brings width times height to at most maxPixelCount, and the width
     * limit gives the largest factor that keeps both sides at least maxWidth. For 4000x3000 with
     * maxWidth 1000 and maxPixelCount 1000000, min is ceil(sqrt(12)) = 4 and max is min(4, 3) = 3;
     * since 3 < 4, the pixel limit wins and 4 is returned.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int maxWidth, int maxPixelCount) {
        final double originalWidth = options.outWidth;
        final double originalHeight = options.outHeight;
        int minWholeSample = maxPixelCount == -1 ? 1 : (int) Math.ceil(Math.sqrt(originalWidth * originalHeight / maxPixelCount));
        int maxWholeSample = maxWidth == -1 ? 128 : (int) Math.min(Math.floor(originalWidth / maxWidth), Math.floor(originalHeight / maxWidth));

        if (maxWholeSample < minWholeSample) {
            return minWholeSample;
        }

        if (maxPixelCount == -1 && maxWidth == -1) {
            return 1;
        } else if (maxWidth == -1) {
            return minWholeSample;
        } else {
            return maxWholeSample;
        }
    }

    /**
     * 依照大小限制获取合适的图片加载比例
     * @param options 图片设置
     * @param maxWidth 最大宽度限制, -1 为无限制
     * @param maxPixelCount 最大像素数量限制, -1 为无限制
     * @return 计算的加载比例
     */
    private static int calculatePowerOfTwoSampleSize(BitmapFactory.Options options, int maxWidth, int maxPixelCount) {
        int sampleSize = calculateSampleSize(options, maxWidth, maxPixelCount);
        int ret;
        // Factors up to 8 are rounded up to the next power of two, so 3 becomes 4 and 5 becomes 8.
        // Larger ones are rounded up to a multiple of 8, so 10 becomes (10 + 7) / 8 * 8 = 16.
        if (sampleSize <= 8) {
            ret = 1;
            while (ret < sampleSize) {
                ret <<= 1;
            }
        } else {
            ret = (sampleSize + 7) / 8 * 8;
        }

        return ret;
    }

    /**
     * 加载指定路径的图片并按照大小限制进行处理
     * @param path 指定路径
     * @param maxWidth 最大宽度限制, -1 为无限制
     * @param maxPixelCount 最大像素数量限制, -1 为无限制
     * @return 处理后的图片
     */
    public static Bitmap decodeSampledFile(File path, int maxWidth, int maxPixelCount) {
        if (path == null || !path.exists()) {
            return null;
        }

        BitmapFactory.Options options = null;
        // Sampling is computed only when both limits are positive; with either left at -1, options
        // stays null and the file is decoded at full size.
        if (maxWidth > 0 && maxPixelCount > 0) {
            options = new BitmapFactory.Options();
            // This first decode returns no bitmap and only fills outWidth and outHeight, which
            // calculateSampleSize reads.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path.getPath(), options);
            options.inSampleSize = calculatePowerOfTwoSampleSize(options, maxWidth, maxPixelCount);
            // Must be reset before the second decode, or that decode would again return only the
            // bounds.
            options.inJustDecodeBounds = false;
            options.inInputShareable = true;
            options.inPurgeable = true;
        }
        try {
            return BitmapFactory.decodeFile(path.getPath(), options);
        } catch (OutOfMemoryError e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "decode bitmap from file failed", e);
            return null;
        }
    }

    public static Bitmap decodeByteArray(byte[] dataArray, BitmapFactory.Options opts) {
        if (dataArray != null) {
            if (opts != null) {
                return BitmapFactory.decodeByteArray(dataArray, 0, dataArray.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(dataArray, 0, dataArray.length);
            }
        }
        return null;
    }

    /**
     * Checks only the text after the last dot, compared case-sensitively, so a.gif is true while
     * a.GIF and a.gif.bak are false.
     */
    public static boolean isGif(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        int index = fileName.lastIndexOf(".");
        if (index == -1) {
            return false;
        }
        return TextUtils.equals("gif", fileName.substring(index + 1));
    }

    /**
     * 从res的raw目录加载图片
     * @param context app context
     * @param id 图片资源id
     * @return 处理后的图片
     */
    public static Bitmap decodeRawResource(Context context, int id) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(id);
        try {
            return BitmapFactory.decodeStream(is, null, opts);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                LogUtil.getInstance().errorWithThrowable(TAG, "close raw resource stream failed", e);
            }
        }
    }

    public static void saveBitmapToAlbum(final Bitmap bitmap, final Context context) {
        if (bitmap == null || context == null) {
            return;
        }
        // Compression and file writing run on a new thread, so the method returns before the file
        // exists and gives the caller no result; the bitmap must stay unrecycled until the thread
        // finishes.
        new Thread() {
            @Override
            public void run() {
                FileOutputStream outputStream = null;
                try {
                    //保存路径
                    String path = PathUtil.getDcimDir();
                    File dirFile = new File(path);
                    // The name is the current time in milliseconds, so two saves in the same
                    // millisecond target the same file.
                    String filename = System.currentTimeMillis() + ".jpg";
                    File file = new File(dirFile, filename);
                    file.createNewFile();
                    outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();

                    CommonUtils.scanFile(file.getAbsolutePath(), context);
                } catch (Throwable e) {
                    LogUtil.getInstance().errorWithThrowable(TAG, "save bitmap to system album failed", e);
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            LogUtil.getInstance().errorWithThrowable(TAG, "close file output stream failed", e);
                        }
                    }
                }

            }
        }.start();
    }
}
