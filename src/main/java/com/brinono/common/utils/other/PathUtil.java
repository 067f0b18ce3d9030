/*
 * Builds directory paths in app-private or external storage for crash reports, logs, cache, update
 * packages and the camera album, creating the crash, log and cache folders when missing. Crash and
 * log folders use the app's external files directory and fall back to getStorageRoot when it is
 * unavailable. getLogDir takes its context from AppContextManager and so needs it initialized.
 */
package com.brinono.common.utils.other;

import android.content.Context;
import android.os.Environment;

import com.brinono.common.context.AppContextManager;

import java.io.File;

/**
 * 路径工具类
 */
public class PathUtil {

    private static final String TAG = "PathUtil";
    private static final String CRASH_DIR_NAME = "crash";
    private static final String CACHE_DIR_NAME = "cache/";
    private static final String UPDATE_DIR_NAME = "updateApk";
    private static final String LOG_DIR_NAME = "log";

    public static String getUpdateApkDir(Context context) {
        // Returns a path with a trailing separator and does not create the folder.
        return context.getFilesDir().getPath() + File.separator + UPDATE_DIR_NAME + File.separator;
    }

    /**
     * 获取Crash目录
     * @param context context
     * @return 返回Crash路径, 为防止出错, 函数不会返回null
     */
    public static String getCrashDir(Context context) {
        File crashDir = context.getExternalFilesDir(null);
        if (crashDir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, so the fallback
            // is getStorageRoot.
            crashDir = new File(getStorageRoot());
        }
        File result = new File(crashDir.getPath() + File.separator + CRASH_DIR_NAME);
        if (!result.exists()) {
            result.mkdirs();
        }

        return result.getPath();
    }

    /**
     * 获取系统相册路径
     * @return 相册路径, 失败时返回空字符串
     */
    public static String getDcimDir() {
        try {
            return Environment.getExternalStorageDirectory() + File.separator
                    + Environment.DIRECTORY_DCIM + File.separator;
        } catch (Throwable e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "get DCIM path failed", e);
            return "";
        }
    }

    private static String getStorageRoot() {
        // With external storage mounted, a fixed subfolder of its root is used; otherwise the
        // system data directory is used.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? (Environment.getExternalStorageDirectory() + File.separator + "mirrorCamera") : Environment.getDataDirectory().getPath();
    }

    /**
     * 获取缓存目录
     * @param context app context
     * @return 获取缓存目录
     */
    public static File getCacheDir(Context context) {
        // CACHE_DIR_NAME already ends in a slash, which the File constructor drops when
        // normalising the path.
        File cacheDir = new File(context.getFilesDir().getPath() + File.separator + CACHE_DIR_NAME);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    /**
     * 获取日志目录
     * @return 日志路径
     */
    public static String getLogDir() {
        File result = AppContextManager.getLocalizedContext().getExternalFilesDir(null);
        if (result == null) {
            result = new File(getStorageRoot());
        }
        File logDir = new File(result.getPath() + File.separator + LOG_DIR_NAME);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        return logDir.getPath();
    }
}
