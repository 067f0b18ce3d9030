/*
 * Builds the app's storage paths: a crash folder under app-specific external storage with a
 * shared-storage fallback, plus an update-package path and an image cache folder under internal
 * storage.
 */
package com.brinono.androidcamera.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 获取缓存路径
 */

public class PathUtil {
    private static final String IMAGE_CACHE_PATH = "cache/";
    private static final String CRASH_PATH = "crash";
    private static final String APK_PATH = "updateApk";

    /**
     * Falls back to the data directory's path when external storage is not mounted.
     */
    private static String getExternalStoragePath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory() + File.separator + "mirrorCamera";
        } else {
            return Environment.getDataDirectory().getPath();
        }
    }

    /**
     * 获得崩溃日志保存路径
     */
    public static String getCrashPath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback.
        File cacheDir = context.getExternalFilesDir(null);

        if (cacheDir == null) {
            cacheDir = new File(getExternalStoragePath());
        }
        cacheDir = new File(cacheDir.getPath() + File.separator + CRASH_PATH);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getPath();
    }

    public static String getApkPath(Context context) {
        // Only builds the path, with a trailing separator; unlike the other methods, it creates no
        // folder.
        return context.getFilesDir().getPath() + File.separator + APK_PATH + File.separator;
    }

    /**
     * 获得图片缓存
     */
    public static File getImageCache(Context context) {
        File imageCache = new File(context.getFilesDir().getPath() + File.separator + IMAGE_CACHE_PATH);
        if (!imageCache.exists()) {
            imageCache.mkdirs();
        }
        return imageCache;
    }


}
