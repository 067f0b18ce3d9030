/*
 * Collects unrelated app helpers: manifest meta-data and package version lookup, current-time
 * formatting, turning a throwable chain into text, a first-launch flag in SharedPreferences,
 * vibration, launching a video player and asking the media scanner to index files. They share no
 * state. Most take a Context from the caller, but the channel check fetches one from
 * AppContextManager and so needs it initialized. Errors are logged through LogUtil and turned into
 * a fallback value or a toast instead of being thrown.
 */
package com.brinono.common.utils.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.brinono.common.R;
import com.brinono.common.context.AppContextManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    private final static String TAG = "UtilsCommon";

    /**
     * 获取 Android Manifest 中填写的指定meta data值
     * @param context application context
     * @param metaDataKey 指定meta data的key
     * @return 指定meta data的值
     */
    public static String getMetaData(Context context, String metaDataKey) {
        // Returns null for a null context, an empty key, an unknown package, a missing meta-data
        // bundle or an absent key.
        if (context == null || TextUtils.isEmpty(metaDataKey)) {
            return null;
        }
        String metaData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed for applicationInfo.metaData to be filled in.
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    metaData = applicationInfo.metaData.getString(metaDataKey);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "get app meta data failed", e);
        }
        return metaData;
    }

    /**
     * A new formatter per call keeps SimpleDateFormat instances unshared between threads.
     */
    public static String getFormattedTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Uses dashes and an underscore instead of spaces and colons so the result can be part of a
     * file name.
     */
    public static String getFileTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(new Date());
    }

    public static String getStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        }
        // Writes the full trace, then appends the trace of each cause in turn until the chain
        // ends; a null throwable gives an empty string.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        Throwable cause =t.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        return sw.toString();
    }

    public static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "get version code failed", e);
        }
        // -1 signals that package info could not be read.
        if (info == null) {
            return -1;
        }
        return info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "get version name failed", e);
        }
        // A fixed fallback name is returned when package info cannot be read.
        if (info == null) {
            return "1.0.1";
        }
        return info.versionName;
    }

    public static boolean isHuaweiChannel() {
        // Compares the channel meta-data value exactly, so a missing key yields null and thus
        // false; throws if AppContextManager has no context yet.
        return "huawei".equals(getMetaData(AppContextManager.getLocalizedContext(), "UMENG_CHANNEL"));
    }

    public static boolean isFirstLaunch(SharedPreferences preferences) {

        if (preferences == null) {
            return false;
        }
        // A missing key counts as first launch. The first call returns true and stores false, so
        // every later call on the same preferences returns false.
        boolean ifFirst = preferences.getBoolean("ifFirst", true);
        if (ifFirst) {
            // 使用 apply 来进行合适的异步写入
            preferences.edit().putBoolean("ifFirst", false).apply();
        }

        return ifFirst;
    }

    @SuppressLint("MissingPermission")
    public static void vibrate(Context context, boolean isTakePicture) {
        if (context == null) {
            return;
        }
        // Each mode checks its own AppSettings switch and skips vibrating when that check returns
        // false.
        if (isTakePicture) {
            if (!AppSettings.getTakePicShake(true, false)) {
                return;
            }
        } else {
            if (!AppSettings.getTakeVideoShake(true, false)) {
                return;
            }
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }

    /**
     * 调用系统播放器播放视频
     * @param path 视频路径
     * @param context app context
     */
    public static void playVideo(String path, Context context) {
        try {
            Uri uri = Uri.parse(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/*");
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "play video by system player failed", e);
            String errorMessage = context.getString(R.string.player_open_failed);
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 刷新系统媒体库缓存
     * @param context app context
     */
    public static void refreshMediaStore(Context context) {
        if (context == null) {
            LogUtil.getInstance().warn(TAG, "context is null");
            return;
        }
        try {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Broadcasts a scan request for the whole external storage root as a file URI.
            Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        } catch (Throwable e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "refresh media store failed", e);
        }
    }

    /**
     * 更新系统图库
     * @param filePath 目标文件路径
     * @param context app context
     */
    public static void scanFile(String filePath, Context context) {
        scanFiles(new String[] {filePath}, context);
    }

    /**
     * 更新系统图库
     * @param filePaths 目标文件路径
     * @param context app context
     */
    public static void scanFiles(String[] filePaths, Context context) {
        if (context == null) {
            LogUtil.getInstance().warn(TAG, "context is null");
            return;
        }
        try {
            // A MIME type is derived from each path's extension, and an unknown extension leaves
            // null in that slot; a null array throws inside the try and is only logged.
            String[] mimeTypes = new String[filePaths.length];
            for (int i = 0; i < filePaths.length; i++) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(filePaths[i]);
                mimeTypes[i] = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            MediaScannerConnection.scanFile(context, filePaths, mimeTypes, null);
        } catch (Throwable e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "refresh system image album failed", e);
        }
    }
}
