/*
 * Downloads and installs an app update APK named after the new version code, resuming a partial
 * file when one exists. updateVersion either installs an already complete file or shows a progress
 * notification and starts two chained asynchronous OkHttp calls. getTotalSize records the server's
 * size and opens the file, then download requests the remaining byte range and appends to it.
 * Completion is judged by comparing the file length with the recorded total. Installing goes
 * through the top activity and, on Android 8.0 and later, may first send the user to the
 * unknown-sources settings screen. The static updating flag blocks a second download while one is
 * running.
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
import android.provider.Settings;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brinono.androidcamera.BaseApp;
import com.brinono.androidcamera.R;
import com.brinono.common.utils.other.PathUtil;
import com.brinono.common.utils.view.DialogBuilder;
import com.brinono.common.utils.view.ActivityStack;
import com.brinono.common.utils.view.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateVersionUtil {

    public static final String TAG = "update version util";

    /**
     * Progress callbacks arrive on OkHttp threads and are posted here before touching the
     * notification; the callback handles no messages itself and only runs posted Runnables.
     */
    private static Handler handler = new Handler(new Handler.Callback(){
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });

    /**
     * Set before a download starts and cleared on install, success or failure, so repeated taps
     * only show a toast instead of starting parallel writes to the same file.
     */
    private static boolean updating = false;

    /**
     * Returns false when there is no config, because the file name and recorded size both come
     * from its new version code.
     */
    public static boolean ifApkHaveDownload(Context context){

        if (BaseApp.mConfigBean == null){return false;}
        String savePath = PathUtil.getUpdateApkDir(context);
        String apkSaveName = getApkSaveName();
        File apkFile = new File(savePath, apkSaveName);

        // A file counts as downloaded only when its length equals the total that getTotalSize
        // stored for this version code, so a partial file from an interrupted download returns
        // false.
        if (apkFile.exists() && apkFile.length() == TotalSizeUtils.getInstance().getTotalSize(BaseApp.mConfigBean.getNew_version_code() + "")){
            return true;
        }else {
            return false;
        }
    }

    public static void updateVersion(Context context){

        if (updating){
            Toast.makeText(context, "下载中，在顶部状态栏查看进度...", Toast.LENGTH_SHORT).show();
            return;
        }
        updating = true;
        String savePath = PathUtil.getUpdateApkDir(context);
        String apkSaveName = getApkSaveName();//保存下来的文件名

        // Only files whose name differs from the current version's name are deleted, so a partial
        // download of the same version survives and can be resumed.
        File apkFileDir = new File(savePath);
        //确保目录存在
        if (!apkFileDir.exists()) apkFileDir.mkdir();
        //删除一下无用的apk，只留一个下载新的
        for (File apk : apkFileDir.listFiles()) {
            if(!TextUtils.equals(apk.getName(), apkSaveName)) apk.delete();
        }

        File apkFile = new File(savePath, apkSaveName);

        // Same completeness test as ifApkHaveDownload; on a match no network request is made and
        // the flag is cleared right away.
        if (apkFile.exists() && apkFile.length() == TotalSizeUtils.getInstance().getTotalSize(BaseApp.mConfigBean.getNew_version_code() + "")){
            //已经把新的apk下载下来了，直接进行安装
            installApk(apkFile);
            updating = false;
        }else {//还没有下载，进行下载，如果有残缺的apk，发起进度

            Toast.makeText(context, "开始下载了，在顶部状态栏查看进度...", Toast.LENGTH_SHORT).show();
            // The channel id is the package name plus "1", and the same id is used by the builder
            // and by the channel created for Android 8.0 and later.
            String channelId = context.getPackageName() + "1";
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
            notificationBuilder.setSmallIcon(R.mipmap.ic_logo_16)
                    .setContentTitle("镜像自拍相机")
                    .setContentText("正在下载应用更新")
                    .setTicker("镜像自拍相机新版本下载中...")
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo))
                    .setProgress(100, 0, false);

            Notification notification = notificationBuilder.build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(channelId, "镜像相机", NotificationManager.IMPORTANCE_LOW);
                    channel.enableLights(false);
                    channel.setShowBadge(false);
                    notificationManager.createNotificationChannel(channel);
                }
                // Every update for this download reuses notification id 0, so progress replaces
                // the same entry and cancel(0) removes it.
                notificationManager.notify(0, notification);
            }

            getTotalSize(BaseApp.mConfigBean.getApk_download_url(), savePath, apkSaveName, new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    updating = false;
                    installApk(file);
                }

                @Override
                public void onDownloading(int progress) {
                    // The builder and manager are captured from the enclosing call, so each
                    // download updates only the notification it created.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notificationBuilder.setProgress(100, progress, false);
                            if(notificationManager != null) notificationManager.notify(0, notificationBuilder.build());
                            // When progress reaches 100 the notification is removed right after
                            // its final update.
                            if(notificationManager != null && progress == 100) notificationManager.cancel(0);
                        }
                    });

                }

                @Override
                public void onDownloadFailed() {
                    updating = false;
                    if(notificationManager != null) notificationManager.cancel(0);
                }
            });
        }

    }

    /**
     * Makes a first full GET only to learn the content length, then hands off to download for the
     * actual byte-range request.
     */
    private static void getTotalSize(String httpUrl, final String savePath, final String apkName, final OnDownloadListener listener) {

        Request request = new Request.Builder()
                .url(httpUrl).build();

        Call call = BaseApp.mHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//有可能连不上网
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {

                RandomAccessFile tmpAccessFile = null;
                try {
                    if (response.body() != null && response.code() == 200){//成功
                        // contentLength is -1 when the server sends no Content-Length; download
                        // then takes the total from Content-Range instead.
                        long totalSize = response.body().contentLength();
                        TotalSizeUtils.getInstance().updateTotalSize(BaseApp.mConfigBean.getNew_version_code() + "", totalSize);

                        // The body of this first response is never read; closing it and cancelling
                        // the call stops the full transfer, since the data is fetched again with a
                        // Range header.
                        response.close();
                        call.cancel();

                        File apkFile = new File(savePath, apkName);
                        long startIndex = 0;
                        // Opening in "rw" mode creates the file if it is missing, so the exists
                        // check below always passes and startIndex is simply the current length, 0
                        // for a new file.
                        tmpAccessFile = new RandomAccessFile(apkFile, "rw");

                        if (apkFile.exists()) {
                            startIndex = tmpAccessFile.length();
                        }

                        // For example, a previous attempt that stopped after 3000 bytes gives
                        // startIndex 3000, and the next request asks for bytes from 3000 on.
                        Log.d(TAG, "startIndex: " + startIndex);

                        download(httpUrl, listener, startIndex, totalSize, tmpAccessFile, apkFile);
                    }else {
                        listener.onDownloadFailed();
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                    listener.onDownloadFailed();
                }
            }
        });

    }

    /**
     * Owns tmpAccessFile from here on: every path, whether failure, a wrong status or normal
     * completion, closes it before reporting to the listener.
     */
    private static void download(String httpUrl, final OnDownloadListener listener, final long startIndex, final long totalSize, final RandomAccessFile tmpAccessFile, final File apkFile){

        // With an unknown size (-1) the range is open ended, for example "bytes=3000-".
        Request request = new Request.Builder()
                .header("RANGE", "bytes=" + startIndex + "-" + (totalSize < 0 ? "" : totalSize))
                .url(httpUrl)
                .get()
                .build();

        Call call = BaseApp.mHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    tmpAccessFile.close();
                } catch (IOException ignored) {
                }
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only 206 Partial Content is accepted; any other status, including a plain 200,
                // goes to the failure branch.
                if (response.body() != null && response.code() == 206) {
                    long fileTotalSize = 0;
                    InputStream is = null;
                    try {
                        // 没有 Content-Length 时，总大小取 Content-Range（如 bytes 0-99/100）中 / 之后的数
                        long total = totalSize >= 0 ? totalSize : Long.parseLong(response.header("Content-Range").replaceAll(".*/", ""));
                        if (totalSize < 0) TotalSizeUtils.getInstance().updateTotalSize(BaseApp.mConfigBean.getNew_version_code() + "", total);
                        is = response.body().byteStream();

                        byte[] buf = new byte[1024 * 2];
                        int len;
                        // Writing starts at startIndex so new bytes are appended after the partial
                        // data already in the file.
                        tmpAccessFile.seek(startIndex);

                        int progress = 0;
                        int tmpProgress = 0;

                        while ((len = is.read(buf)) > 0) {
                            tmpAccessFile.write(buf, 0, len);
                            fileTotalSize += len;
                            // Progress counts previously saved bytes too: with total 10000,
                            // startIndex 3000 and 1200 bytes written this read,
                            // (3000+1200)*100/10000 gives 42.
                            progress = (int) ((startIndex + fileTotalSize) * 100 / total);

                            // The listener is called only when progress has risen more than 10
                            // points since the last report, or on reaching 100. This keeps
                            // notification updates to about ten per download.
                            if (progress - tmpProgress > 10 || progress==100) {
                                Log.d(TAG, "---progress:" + progress);
                                listener.onDownloading(progress);
                                tmpProgress = progress;
                            }
                        }

                        //判断下载文件是否完整
                        if(apkFile.length() == total){
                            listener.onDownloadSuccess(apkFile);
                        }else {
                            listener.onDownloadFailed();
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                        listener.onDownloadFailed();
                    } finally {
                        try {
                            tmpAccessFile.close();
                            if (is != null) is.close();
                            response.code();
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    Log.d(TAG, "---onDownloadFailed  1:");
                    // The response is closed before failing, and the open file handle is released
                    // as well.
                    if (response.body() != null) response.close();
                    try {
                        tmpAccessFile.close();
                    } catch (IOException ignored) {
                    }
                    listener.onDownloadFailed();
                }

            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);
        void onDownloading(int progress);
        void onDownloadFailed();
    }

    /**
     * One name per version code, for example "apk_25.apk"; updateVersion relies on this to keep
     * the current version's file and delete the rest.
     */
    private static String getApkSaveName(){
        return "apk_" + BaseApp.mConfigBean.getNew_version_code() + ".apk";
    }

    /**
     * Any exception, for example no activity on the stack or a FileProvider error, ends in a toast
     * asking the user to update from an app store.
     */
    private static void installApk(File apkFile){

        try{
            Activity activity = ActivityStack.getInstance().getTopActivity();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From Android 7.0 the file is exposed through a content URI from FileProvider with a
            // read grant; setFlags replaces the flags, so only that grant is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
                String authority = activity.getPackageName()+ ".fileprovider";
                Uri fileUri = FileProvider.getUriForFile(activity, authority, apkFile);
                intent.setDataAndType(fileUri,"application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // If install permission is missing, the method returns without installing and the
                // user has to start the update again after granting it.
                if (!checkInstallAppPermission(activity)){
                    return;
                }
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // The installer is started only when some activity can handle the intent; otherwise
            // nothing happens and no error is shown.
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, 0);
            if(resInfoList.size() > 0){
                activity.startActivity(intent);
            }

        }catch (Throwable e){
            e.printStackTrace();
            ToastUtil.getInstance().show("打开安装包失败，请到各大应用商店中更新。");
        }


    }

    /**
     * Guards against stacking permission dialogs; set once the dialog is shown and cleared on
     * dismiss or on either button.
     */
    private static boolean permissionDialogShowing = false;

    /**
     * Android 8.0 安装包检测权限
     */
    private static boolean checkInstallAppPermission(Activity activity) {
        // Below Android 8.0 there is no per-app install permission to check, so it always returns
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canRequestPackageInstalls = activity.getPackageManager().canRequestPackageInstalls();
            //有安装包安装权限
            if (canRequestPackageInstalls) return true;
            //请求开启未知来源安装权限
            startInstallPermissionSettingActivity(activity);
            return false;
        }
        return true;
    }

    /**
     * 打开开启未知来源安装权限
     */
    private static void startInstallPermissionSettingActivity(Activity activity) {

        // Checked before posting to the UI thread, so a second call made while a dialog is already
        // showing does nothing.
        if (permissionDialogShowing) return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogBuilder dialogBuilder = new DialogBuilder(activity);
                dialogBuilder.hideLeftBtn();
                dialogBuilder.setButtonTexts("去授权", "");
                dialogBuilder.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        permissionDialogShowing = false;
                    }
                });

                dialogBuilder.showDialog("提示", "      在应用内更新版本，需要你授权在应用内安装的权限。", new DialogBuilder.OnPositiveListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        dialog.cancel();
                        permissionDialogShowing = false;

                        // Opens the unknown-sources settings for the package named in the URI; the
                        // intent carries FLAG_ACTIVITY_NEW_TASK.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("package:com.brinono.androidcamera"));
                        activity.startActivity(intent);
                    }
                }, new DialogBuilder.OnNegativeListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        dialog.cancel();
                        permissionDialogShowing = false;
                    }
                });

                // Set after showDialog returns, and cleared again by the dismiss listener or by
                // either button.
                permissionDialogShowing = true;
            }
        });
    }
}
