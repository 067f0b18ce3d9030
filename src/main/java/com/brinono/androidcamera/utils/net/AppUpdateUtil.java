/*
 * Downloads the new version's APK with resumable range requests, shows progress in a notification
 * and hands the finished file to the system installer. downloadUpdate is the entry point. It
 * refuses a second run while the static downloading flag is set, removes stale files from the
 * update directory, and installs at once when the saved file already matches the recorded total
 * length; otherwise it calls startDownload. startDownload sends a plain GET only to learn the
 * total length and records it under the new version code. It then resumes from the bytes already
 * on disk through downloadRange, which writes into a RandomAccessFile and reports to a
 * DownloadCallback. That recorded length is the one completeness test shared by downloadUpdate,
 * isApkDownloaded and downloadRange.
 */
package com.brinono.androidcamera.utils.net;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.brinono.androidcamera.R;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.other.PathUtil;
import com.brinono.common.utils.view.ActivityStack;
import com.brinono.common.utils.view.DialogBuilder;
import com.brinono.common.utils.view.ToastUtil;

import manager.AdManager;
import model.AdInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能：应用更新：检查，下载，安装
 */
public class AppUpdateUtil {

    public static final String TAG = "update version util";
    /**
     * Set by downloadUpdate before any work and cleared by its early install path or through
     * setDownloading when the download ends, so overlapping downloads are refused across the whole
     * process.
     */
    private static boolean downloading = false;
    /**
     * Keeps showInstallPermissionDialog from stacking a second dialog; it becomes true once the
     * dialog is shown and false again on dismiss or on either button.
     */
    private static boolean permissionDialogShowing = false;
    /**
     * The callback returns false, so messages get default handling; NotifyDownloadListener posts
     * ProgressNotifyTask runnables here so notification updates leave the OkHttp callback thread
     * and run on the looper of the thread that first loaded this class.
     */
    private static Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            return false;
        }
    });

    static Handler getHandler() {
        return handler;
    }

    /**
     * Package-private so the download callbacks in this package can reset shared state;
     * setDownloading(false) is what lets the next downloadUpdate call proceed.
     */
    static void setPermissionDialogShowing(boolean permissionDialogShowing) {
        AppUpdateUtil.permissionDialogShowing = permissionDialogShowing;
    }

    static void setDownloading(boolean downloading) {
        AppUpdateUtil.downloading = downloading;
    }

    /***
     * 断点续传
     * @param url           下载链接
     * @param downloadListener  下载监听
     * @param startIndex    开始位置
     * @param endIndex      结束位置
     * @param downloadFile
     * @param randomAccessFile  缓存文件
     */
    static void resumeDownload(String url, final DownloadCallback downloadListener, long startIndex, final long endIndex, final RandomAccessFile randomAccessFile, final File downloadFile) {
        // Passes straight through to downloadRange; endIndex is the total file length or -1 when
        // unknown, and downloadRange takes ownership of randomAccessFile and closes it on every
        // path.
        downloadRange(url, downloadListener, startIndex, endIndex, randomAccessFile, downloadFile);
    }

    /**
     * Called from NotifyDownloadListener.onSuccess, which runs on an OkHttp callback thread, with
     * the file whose length matched the total.
     */
    static void installApk(File downloadFile) {
        // 安装 APK
        openApkInstaller(downloadFile);
    }

    /***
     * 检查安装未知应用程序权限
     *
     * @param context
     */
    private static boolean checkInstallPermission(Activity context) {
        // Below Android O there is no per-app unknown-sources permission, so true is returned;
        // from O on, a denied check also opens the settings prompt and the caller must stop, as
        // openApkInstaller does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!hasInstallPermission) {
                showInstallPermissionDialog(context);
            }
            return hasInstallPermission;
        }
        return true;
    }

    /**
     * 按区间下载文件并写入缓存文件
     *
     * @param downloadUrl      下载地址
     * @param callback         下载过程回调
     * @param startIndex       开始位置
     * @param endIndex         结束位置（文件总长度；-1 表示未知，取自 206 回复的 Content-Range）
     * @param randomAccessFile 缓存文件
     * @param downloadFile     下载后的本地文件
     */
    private static void downloadRange(String downloadUrl, final DownloadCallback callback, final long startIndex, final long endIndex, final RandomAccessFile randomAccessFile, final File downloadFile) {
        OkHttpClient client = AdManager.getInstance().getOkHttpClient();
        // For example startIndex 500 with endIndex 8000 sends bytes=500-8000, while endIndex -1
        // sends the open-ended bytes=500-, asking for everything from byte 500.
        Request request = new Request.Builder()
                .header("RANGE", "bytes=" + startIndex + "-" + (endIndex < 0 ? "" : endIndex))  //断点续传要用到的，指示下载的区间
                .url(downloadUrl)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            public void onResponse(Call call, Response response) {
                // Only a 206 partial response is accepted; a full 200 body would start at byte 0
                // yet be written at startIndex, so any other code closes the body and the file and
                // reports failure.
                if (response.body() == null || response.code() != 206) {   //206：表示服务器支持断点续传
                    Log.d(TAG, "---onDownloadFailed  1:" );
                    if (response.body() != null) response.close();
                    try {
                        randomAccessFile.close();
                    } catch (IOException ignored) {
                    }
                    callback.onFailed();
                    return;
                }

                InputStream is = null;
                byte[] buff = new byte[2048];
                int len = 0;
                try {
                    // 未知总长度时取 Content-Range（如 bytes 0-99/100）中 / 之后的总长度并保存
                    long totalLength = endIndex >= 0 ? endIndex : Long.parseLong(response.header("Content-Range").replaceAll(".*/", ""));
                    // When the length came from Content-Range it is also saved under the version
                    // code key, so the later completeness checks in downloadUpdate and
                    // isApkDownloaded have a length to compare.
                    if (endIndex < 0) LongPrefStore.getInstance().putLong(AdManager.getInstance().getAdInfo().getNew_version_code() + "", totalLength);
                    int lastProgress = 0;
                    is = response.body().byteStream();
                    int currentProgress = 0;
                    // Writing starts where the existing partial file ends, so bytes already on
                    // disk are kept.
                    randomAccessFile.seek(startIndex); //设置从什么地方开始写入数据

                    while ((len = is.read(buff)) > 0) {
                        randomAccessFile.write(buff, 0, len); //文件写入
                        currentProgress += len;
                        //计算当前下载进度（含之前已下载的部分）
                        int progress = (int) ((startIndex + currentProgress) * 100L / totalLength);
                        // A report goes out only when progress moves more than 10 points past the
                        // last reported value, or reaches 100; with lastProgress 60, values up to
                        // 70 stay silent and 71 is sent.
                        if (progress - lastProgress > 10 || progress == 100) { //progress 是0-100的整数：10级设置
                            Log.d(TAG, "---progress:" + progress);
                            lastProgress = progress;
                            callback.onProgress(progress);
                        }
                    }
                    // Completeness is judged by the file length on disk, not by the bytes read in
                    // this call, so a resumed file counts as a whole; a stream that ends early
                    // leads to onFailed, and the next attempt resumes from the new length.
                    if (downloadFile.length() == totalLength) {
                        callback.onSuccess(downloadFile);
                    } else {
                        callback.onFailed();
                    }
                } catch (Throwable e) {
                    LogUtil.getInstance().errorWithThrowable(TAG, "download apk failed", e);
                    callback.onFailed();
                } finally {
                    // The stream and file are closed whether the copy succeeded or threw, and
                    // errors while closing are only logged so they cannot trigger a second
                    // callback.
                    try {
                        randomAccessFile.close();
                        if (is != null) is.close();
                        response.code();
                    } catch (Throwable e) {
                        LogUtil.getInstance().errorWithThrowable(TAG, "close download stream failed", e);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure before any response still closes the file the caller opened,
                // so the handle does not leak.
                try {
                    randomAccessFile.close();
                } catch (IOException ignored) {
                }
                callback.onFailed();
            }
        });
    }

    @NonNull
    private static String getApkFileName() {
        // Example: new version code 12 gives apk_12.apk; naming by version lets downloadUpdate
        // delete files of any other version and keep a partial download of this one.
        return "apk_" + AdManager.getInstance().getAdInfo().getNew_version_code() + ".apk";
    }

    private static void startDownload(String downloadUrl, String fileDir, String fileName, DownloadCallback callback) {
        OkHttpClient client = AdManager.getInstance().getOkHttpClient();
        // This first request has no Range header and is used only for its Content-Length; the body
        // is never read.
        Request request = new Request.Builder().url(downloadUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() == null || response.code() != 200) {
                        callback.onFailed();
                        return;
                    }
                    // contentLength is -1 when the server sends no length; that -1 is stored now
                    // and later replaced by downloadRange from Content-Range.
                    long totalLength = response.body().contentLength();
                    // 保存apk总长度，用于判断是否下载完成；没有 Content-Length 时为 -1，由区间下载补存
                    LongPrefStore.getInstance().putLong(AdManager.getInstance().getAdInfo().getNew_version_code() + "", totalLength);
                    // Closing and cancelling drop the full-body response before the range request
                    // reuses the same client.
                    response.close();
                    call.cancel();


                    File apkFile = new File(fileDir, fileName);
                    // Opening in rw mode keeps existing bytes, so the current length is the resume
                    // point: a 3000-byte partial file resumes at byte 3000, an empty one at 0.
                    RandomAccessFile randomAccessFile = new RandomAccessFile(apkFile, "rw");
                    long startIndex = 0;
                    if (apkFile.exists()) {
                        startIndex = randomAccessFile.length();
                    }
                    Log.d(TAG, "startIndex: " + startIndex);
                    resumeDownload(downloadUrl, callback, startIndex, totalLength, randomAccessFile, apkFile);
                } catch (Throwable e) {
                    LogUtil.getInstance().errorWithThrowable(TAG, "download apk failed", e);
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed();
            }
        });
    }

    /***
     * 是否下载完成，一个标记，实际有可能还会因为其他原因下载不成功
     *
     * @param context
     * @return
     */
    public static boolean isApkDownloaded(Context context) {
        // A null AdInfo means no version is known, so nothing counts as downloaded; otherwise the
        // file named for the new version must exist and its length must equal the total saved for
        // that version code.
        AdInfo newVersionBean = AdManager.getInstance().getAdInfo();
        if (newVersionBean == null) return false;
        String downloadDir = PathUtil.getUpdateApkDir(context);
        String apkFileName = getApkFileName();
        File file = new File(downloadDir, apkFileName);
        if (!file.exists()) return false;
        if (file.length() != LongPrefStore.getInstance().getLong(AdManager.getInstance().getAdInfo().getNew_version_code() + "")) {
            return false;
        }
        return true;
    }

    /***
     * 安装apk
     */
    private static void openApkInstaller(@NonNull File installFile) {
        // The top activity supplies the context, package name and package manager for the install
        // intent.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // From Android N a file Uri cannot be passed to other apps, so the APK is exposed
            // through the FileProvider authority packageName + .fileprovider with a read grant;
            // setFlags replaces, rather than adds to, any earlier flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(topActivity, topActivity.getPackageName() + ".fileprovider", installFile);
                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                // The permission check comes after the intent is built; when it fails this call
                // ends without starting the installer and the user sees the permission dialog
                // instead.
                if (!checkInstallPermission(topActivity)) {
                    return;
                }
            } else {
                installIntent.setDataAndType(Uri.fromFile(installFile), "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The installer is launched only when some activity can handle the intent; otherwise
            // the method returns without any message.
            List<ResolveInfo> resInfoList = topActivity.getPackageManager().queryIntentActivities(installIntent, 0);
            if (resInfoList.size() > 0) {
                topActivity.startActivity(installIntent);
            }
        } catch (Throwable t) {
            // Any failure while building or starting the intent is logged and shown as a toast
            // instead of propagating.
            LogUtil.getInstance().errorWithThrowable(TAG, "install apk failed", t);
            ToastUtil.getInstance().show(topActivity.getString(R.string.open_apk_failed));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void showInstallPermissionDialog(final Activity activity) {
        // The flag is read here on the caller's thread but set inside the posted runnable, so it
        // only starts blocking once the dialog is on screen.
        if (permissionDialogShowing) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogBuilder dialog = new DialogBuilder(activity);
                dialog.hideLeftBtn();
                dialog.setButtonTexts(activity.getString(R.string.go_authorize), "");
                dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        permissionDialogShowing = false;
                    }
                });
                dialog.showDialog(activity.getString(R.string.reminder), activity.getString(R.string.install_permission_hint), new DialogBuilder.OnPositiveListener() {
                    @Override
                    public void onClick(AlertDialog alertDialog) {
                        alertDialog.cancel();
                        permissionDialogShowing = false;
                        // Opens the system screen for allowing this app to install unknown apps;
                        // NEW_TASK lets it start from the given activity's context.
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("package:com.brinono.androidcamera"));
                        activity.startActivity(intent);
                    }
                }, new DialogBuilder.OnNegativeListener() {
                    @Override
                    public void onClick(AlertDialog alertDialog) {
                        alertDialog.cancel();
                        permissionDialogShowing = false;
                    }
                });
                // Set after showDialog so the flag marks a dialog that is actually showing;
                // dismissal and both buttons clear it.
                permissionDialogShowing = true;
            }
        });
    }

    public static void openShareUrl(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The share URL comes from the AdInfo; any failure to read it, parse it or find an app
            // to open it ends in a toast rather than a crash.
            Uri shareUrl = Uri.parse(AdManager.getInstance().getAdInfo().getShare_app_url());
            intent.setData(shareUrl);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.getInstance().show(context.getString(R.string.launch_failed_goto_update));
        }
    }

    public static void downloadUpdate(Context context, boolean forceUpgrade) {
        // 在app更新的过程中不应该再出来下载更新的操作
        if (downloading) {
            Toast.makeText(context, context.getString(R.string.downloading_progress), Toast.LENGTH_SHORT).show();
            return; // 如果在下载中下载的标记位已经设置为true，那么就不许要继续下载
        }
        downloading = true; // !!!要开始下载了

        String downloadDir = PathUtil.getUpdateApkDir(context);
        String apkFileName = getApkFileName();
        // 如果当前本地下载目录中还存在下载完成的 apk 文件，就直接进行安装流程
        File downloadDirFile = new File(downloadDir);
        // mkdir creates only the last directory level, so the parent of the update directory must
        // already exist.
        if (!downloadDirFile.exists()) {//如果文件夹不存在
            downloadDirFile.mkdir();//创建文件夹
        }
        // 清空下载目录下可能残留的未下载完成的 apk 文件
        File[] listFiles = downloadDirFile.listFiles();
        // Every file other than this version's APK is deleted, so older APKs and other leftovers
        // go, while a partial download of the current version stays for resuming.
        for (File file : listFiles) {
            if (!TextUtils.equals(file.getName(), apkFileName)) file.delete(); // 清空非该下载完成的apk文件
        }
        File file = new File(downloadDir, apkFileName);
        // A file whose length equals the saved total is taken as complete and installed without
        // network access; the flag is cleared here because no download callback will run.
        if (file.exists() && file.length() == LongPrefStore.getInstance().getLong(AdManager.getInstance().getAdInfo().getNew_version_code() + "")) {
            openApkInstaller(file);
            downloading = false;
            return;
        }

        Toast.makeText(context, context.getString(R.string.started_downloading), Toast.LENGTH_SHORT).show();

        // The channel id is the package name plus 1 and names both the builder and the channel
        // below; notification id 0 is shared with NotifyDownloadListener and ProgressNotifyTask,
        // which update and cancel it.
        String channelId = context.getPackageName() + "1";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.mipmap.ic_logo_16).setContentTitle("镜像自拍相机")//设置通知栏标题
                .setContentText("正在下载应用更新") //设置通知栏显示内容
                .setTicker("镜像自拍相机新版本下载中...")
                .setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo))
                .setProgress(100, 0, false);
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // From Android O a notification is shown only when its channel exists, so the
            // low-importance channel is created before notify; repeat calls with the same id do
            // not create a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, "镜像相机", NotificationManager.IMPORTANCE_LOW);//设置为低优先级
                channel.enableLights(false);//设置通知出现时的闪灯（如果支持）
                channel.setShowBadge(false);//设置未读标志
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(0, notification);
        }
        // The builder and manager go to NotifyDownloadListener so progress updates reuse this
        // notification; that callback is what later clears the downloading flag.
        startDownload(AdManager.getInstance().getAdInfo().getApk_download_url(), downloadDir, apkFileName, new NotifyDownloadListener(builder, notificationManager));
    }

    /**
     * 下载回调
     */
    public interface DownloadCallback {
        /**
         * 下载进度
         */
        void onProgress(int progress);

        /**
         * 下载完成
         */
        void onSuccess(File file);

        /**
         * 下载失败
         */
        void onFailed();
    }
}
