/*
 * Downloads the APK for the version in BaseApp.mConfigBean and hands it to the system installer.
 * updateVersion first checks for a finished file. Otherwise getTotalSize makes one request only to
 * learn the size and saves it through TotalSizeUtils. download then asks for the remaining bytes
 * with a Range header and appends them to any partial file, so an interrupted download resumes.
 * Progress goes to a status bar notification, and the static updating flag stops a second tap from
 * starting a parallel download until success or failure clears it.
 */
package com.brinono.androidcamera.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.brinono.common.utils.view.ActivityStack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateVersionUtil {
    public static final String TAG = "update version util";

    /**
     * A Handler with no Looper argument binds to the thread that first loads this class. Download
     * progress arrives on OkHttp threads and is posted here before it touches the notification.
     */
    private static Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    private static boolean updating;

    public static void updateVersion(final Context context) {
        if (updating) {
            Toast.makeText(context, "下载中，在顶部状态栏查看进度...", Toast.LENGTH_SHORT).show();
            return;
        }
        updating = true;
        String apkSavePath = PathUtil.getApkPath(context);
        String apkSaveName = getApkSaveName();

        File dir = new File(apkSavePath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Every file except the one for the current version code is deleted, so older APKs go away
        // while a partial download of this version is kept for resuming.
        File files[] = dir.listFiles();
        for (File file : files) {
            if (!TextUtils.equals(file.getName(), apkSaveName)) {
                file.delete();
            }
        }
        final File file = new File(apkSavePath, apkSaveName);
        // A file whose length equals the size saved for this version code is complete and is
        // installed without a download, e.g. a 12,000,000-byte file against a saved 12,000,000.
        if (file.exists() && file.length() == TotalSizeUtils.getInstance().getTotalSize(BaseApp.mConfigBean.getNew_version_code() + "")) {
            installApk(file);
            updating = false;
        } else {
            Toast.makeText(context, "开始下载了，在顶部状态栏查看进度...", Toast.LENGTH_SHORT).show();


            // The same id names the builder's channel and, on Android O and later, the channel
            // created below; without that channel the notification would not show on those
            // versions.
            String id = context.getPackageName() + "1";

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id);

            builder.setSmallIcon(R.mipmap.ic_logo_16)
                    .setContentTitle("镜像自拍相机")
                    .setContentText("正在下载应用更新")
                    .setTicker("镜像自拍相机新版本下载中...")
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo))
                    .setProgress(100, 0, false);
            final Notification notification = builder.build();
            final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (manager != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(id, "镜像相机", NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.enableLights(false);
                    notificationChannel.setShowBadge(false);//是否显示角标
                    manager.createNotificationChannel(notificationChannel);
                }
                // Id 0 is reused by every progress update and by cancel, so they all act on this
                // one notification.
                manager.notify(0, notification);
            }

            // Despite its name, getTotalSize starts the whole chain: the size request, then the
            // ranged download, then one of these callbacks.
            getTotalSize(BaseApp.mConfigBean.getApk_download_url(), apkSavePath, apkSaveName, new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    updating = false;
                    installApk(file);
                }


                @Override
                public void onDownloading(final int progress) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            builder.setProgress(100, progress, false);
                            if (manager != null) {
                                manager.notify(0, builder.build());
                            }

                            // At 100 the notification is removed right after its last update.
                            if (manager != null && progress == 100) {
                                manager.cancel(0);
                            }
                        }
                    });
                }

                @Override
                public void onDownloadFailed() {
                    // Clearing the flag lets the next call retry, and that call resumes from the
                    // partial file left behind.
                    updating = false;
                    if (manager != null) {
                        manager.cancel(0);
                    }
                }
            });
        }
    }

    private static void getTotalSize(final String apkUrl, String apkSavePath, final String apkSaveName, final OnDownloadListener listener) {
        // The first request is read only for its Content-Length, then closed and cancelled before
        // any body is consumed. contentLength is -1 when the server sends no length, and that -1
        // is saved as is; download then takes the size from Content-Range.
        Request request = new Request.Builder()
                .url(apkUrl)
                .build();
        BaseApp.mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null && response.code() == 200) {
                        long totalSize = response.body().contentLength();
                        TotalSizeUtils.getInstance().updateTotalSize(BaseApp.mConfigBean.getNew_version_code() + "", totalSize);
                        response.close();
                        call.cancel();

                        final File file = new File(apkSavePath, apkSaveName);
                        // Mode rw creates the file if it is missing, so exists() is true by now
                        // and startIndex is just the current length: 0 for a new file, or
                        // 4,000,000 if an earlier attempt stopped there.
                        final RandomAccessFile savedFile = new RandomAccessFile(file, "rw");

                        long startIndex = file.exists() ? savedFile.length() : 0;
                        Log.d(TAG, "startIndex: " + startIndex);
                        download(apkUrl, listener, startIndex, totalSize, savedFile, file);
                    } else {
                        listener.onDownloadFailed();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    listener.onDownloadFailed();
                }

            }
        });

    }


    private static void download(
            String apkUrl,
            final OnDownloadListener listener,
            final long startIndex,
            final long totalSize,
            final RandomAccessFile savedFile,
            final File file
    ) {
        // The range runs from the resume point to the total, e.g. bytes=4000000-10000000; with an
        // unknown total (-1) the end is left open as bytes=4000000-.
        Request request = new Request.Builder()
                .header("RANGE", "bytes=" + startIndex + "-" + (totalSize < 0 ? "" : totalSize))
                .url(apkUrl)
                .get()
                .build();
        BaseApp.mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    savedFile.close();
                } catch (IOException ignored) {
                }
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only 206 Partial Content is accepted. A server that ignores Range and answers
                // 200 with the whole file would write the full body after the existing bytes, so
                // that case counts as failure.
                if (response.body() == null || response.code() != 206) {
                    Log.d(TAG, "---onDownloadFailed  1:");
                    if (response.body() != null) response.close();
                    try {
                        savedFile.close();
                    } catch (IOException ignored) {
                    }
                    listener.onDownloadFailed();
                    return;
                }

                InputStream inputStream = null;
                try {
                    // Without a Content-Length the total size is the one after "/" in Content-Range, e.g. bytes 0-99/100.
                    long total = totalSize >= 0 ? totalSize : Long.parseLong(response.header("Content-Range").replaceAll(".*/", ""));
                    // With an unknown length the Content-Range total is saved, so the completeness
                    // check in updateVersion can match next time.
                    if (totalSize < 0) TotalSizeUtils.getInstance().updateTotalSize(BaseApp.mConfigBean.getNew_version_code() + "", total);
                    inputStream = response.body().byteStream();
                    long sum = 0;
                    byte[] bytes = new byte[2048];
                    // Writing starts at startIndex, after the bytes already on disk.
                    savedFile.seek(startIndex);
                    int len;
                    int progress = 0;
                    while ((len = inputStream.read(bytes)) > 0) {
                        savedFile.write(bytes, 0, len);
                        sum += len;
                        // Progress also counts bytes from earlier attempts and multiplies in long
                        // before dividing: start 4,000,000, sum 1,000,000 and total 10,000,000
                        // give 50.
                        int currentProgress = (int) ((startIndex + sum) * 100 / total);
                        // 进度每超过 10% 或到达 100% 时才通知
                        if (currentProgress - progress > 10 || currentProgress == 100) {
                            progress = currentProgress;
                            Log.d(TAG, "---progress:" + progress);
                            listener.onDownloading(progress);
                        }
                    }
                    // Success is judged by the file length, not by the stream ending. A short body
                    // reports failure and leaves the partial file to resume from.
                    if (file.length() == total) {
                        listener.onDownloadSuccess(file);
                    } else {
                        listener.onDownloadFailed();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    listener.onDownloadFailed();
                } finally {
                    // The file and the stream are closed on every path, including after a thrown
                    // error.
                    try {
                        savedFile.close();
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        response.code();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The version code in the name is what lets updateVersion keep this file and delete the
     * others.
     */
    private static String getApkSaveName() {
        return "apk_" + BaseApp.mConfigBean.getNew_version_code() + ".apk";
    }

    private static void installApk(File file) {
        try {
            Context context = ActivityStack.getInstance().getTopActivity();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                // Without install permission it returns after prompting. The user must start the
                // update again, and the length check then installs the complete file directly.
                if (!checkInstallAppPermission(context)) {
                    return;
                }
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Starting only when some activity resolves the intent avoids
            // ActivityNotFoundException. Any other error shows a toast pointing the user to app
            // stores.
            if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ToastUtil.getInstances().show("打开安装包失败，请到各大应用商店中更新。");
        }
    }

    /**
     * Stops a second install prompt while one is on screen. It is set once the dialog is shown and
     * cleared by either button or by dismissal.
     */
    private static boolean PERMISSION_DIALOG_SHOWING = false;

    private static boolean checkInstallAppPermission(final Context context) {
        // Before Android O there is no per-app install permission to check, so installing is
        // allowed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                startInstallPermissionSettingActivity(context);
            }
            return canInstall;
        }
        return true;
    }

    private static void startInstallPermissionSettingActivity(final Context context) {
        if (PERMISSION_DIALOG_SHOWING) {
            return;
        }
        // The dialog is built on BaseApp.handler because installApk can be reached from an OkHttp
        // callback thread.
        BaseApp.handler.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils dialogUtils = new DialogUtils(context);
                dialogUtils.hideLeftBtn();
                dialogUtils.setButtonTexts("去授权", "");
                dialogUtils.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        PERMISSION_DIALOG_SHOWING = false;
                    }
                });
                dialogUtils.showDialog("在应用内更新版本，需要你授权在应用内安装的权限。现在去授权？", new DialogUtils.ClickRight() {
                            @Override
                            public void rightClicked(AlertDialog dialog) {
                                dialog.cancel();
                                PERMISSION_DIALOG_SHOWING = false;
                                //注意这个是8.0新API
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        },

                        new DialogUtils.ClickLeft() {
                            @Override
                            public void leftClicked(AlertDialog dialog) {
                                dialog.cancel();
                                PERMISSION_DIALOG_SHOWING = false;
                            }
                        });

                PERMISSION_DIALOG_SHOWING = true;
            }
        });
    }

    /**
     * Callbacks come from OkHttp threads. onDownloading gets values from 0 to 100, and each run
     * ends with one success or failure call.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

}
