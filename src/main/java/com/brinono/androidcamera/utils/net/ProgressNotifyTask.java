/*
 * Redraws notification 0 from the shared builder at the given percentage, and at 100 cancels it
 * right after that final update.
 */
package com.brinono.androidcamera.utils.net;

import android.app.NotificationManager;

class ProgressNotifyTask implements Runnable {
    final NotifyDownloadListener listener;
    final int progress;

    ProgressNotifyTask(NotifyDownloadListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.builder.setProgress(100, progress, false);
        if (listener.manager != null) listener.manager.notify(0, listener.builder.build());
        if (listener.manager != null && progress == 100) {
            listener.manager.cancel(0); // 100%的时候是先设置setProgress之后再取消
        }
    }
}
