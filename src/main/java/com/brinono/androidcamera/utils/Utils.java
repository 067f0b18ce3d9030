/*
 * Static helpers that give the image cache folder under the app cache directory and shrink a
 * bitmap to fit a box.
 */
package com.brinono.androidcamera.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.brinono.androidcamera.BaseApp;

import java.io.File;

public class Utils {

    // 图片加载器的磁盘缓存目录
    public static File getImageCache() {
        File dir = new File(BaseApp.mContext.getCacheDir(), "images");
        // When the folder already exists, mkdirs does nothing.
        dir.mkdirs();
        return dir;
    }

    // 把图片按比例缩小到不超过给定宽高(已经更小或宽高未知时原样返回)
    public static Bitmap small(Bitmap bitmap, int width, int height) {
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        // Example: 4000x3000 into 1000x1000 gives min(0.25, 0.333) = 0.25, so the result is
        // 1000x750.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
