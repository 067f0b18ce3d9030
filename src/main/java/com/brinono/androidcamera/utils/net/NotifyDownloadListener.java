/*
 * Bridges download callbacks to the notification and the installer: progress is posted through
 * AppUpdateUtil's handler as a ProgressNotifyTask, success clears the downloading flag and
 * installs the file, and failure clears the flag and removes notification 0.
 */
package com.brinono.androidcamera.utils.net;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import java.io.File;

class NotifyDownloadListener implements AppUpdateUtil.DownloadCallback {
    final NotificationCompat.Builder builder;
    final NotificationManager manager;

    NotifyDownloadListener(NotificationCompat.Builder builder, NotificationManager manager) {
        this.builder = builder;
        this.manager = manager;
    }

    @Override
    public void onProgress(int progress) {
        AppUpdateUtil.getHandler().post(new ProgressNotifyTask(this, progress));
    }

    @Override
    public void onSuccess(File file) {
        AppUpdateUtil.setDownloading(false);
        AppUpdateUtil.installApk(file);
    }

    @Override
    public void onFailed() {
        AppUpdateUtil.setDownloading(false);
        if (manager != null) manager.cancel(0); // 取消通知
    }
}
