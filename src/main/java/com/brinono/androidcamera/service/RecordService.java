/*
 * Records the screen together with the microphone into a video file in the public DCIM folder. A
 * client binds, gets the service through RecordBinder, hands it a MediaProjection and optionally a
 * size and density, then calls startRecord. stopRecord finishes the file, stops the projection and
 * returns the file's path. One MediaRecorder, created in onCreate, is reused across recordings and
 * reset after each one, and the running flag keeps a start or a stop from running twice.
 */
package com.brinono.androidcamera.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.IBinder;

import com.brinono.androidcamera.utils.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录屏
 */

public class RecordService extends Service {
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private boolean running;
    /**
     * Default capture size in pixels, replaced by setConfig; dpi stays 0 until setConfig is
     * called.
     */
    private int width = 720;
    private int height = 1080;
    private int dpi;
    /**
     * Path of the latest recording's file, set in initRecorder and returned by stopRecord.
     */
    private String currentPathName;
    /**
     * Background thread started in onCreate and quit safely in onDestroy.
     */
    private HandlerThread serviceThread;

    /**
     * Handed to clients by onBind so that they can call this service's methods directly in the
     * same process.
     */
    public class RecordBinder extends Binder {
        public RecordService getRecordService() {
            return RecordService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceThread = new HandlerThread("service_thread",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        serviceThread.start();
        running = false;
        mediaRecorder = new MediaRecorder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running recording is finished, which also releases its display and projection.
        stopRecord();
        mediaRecorder.release();
        serviceThread.quitSafely();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    public void setMediaProject(MediaProjection project) {
        mediaProjection = project;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Takes effect at the next startRecord, because initRecorder and createVirtualDisplay read
     * these values.
     */
    public void setConfig(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    public boolean startRecord() {
        // Returns false without touching the recorder when no projection has been set or a
        // recording is already in progress.
        if (mediaProjection == null || running) {
            return false;
        }
        boolean result = initRecorder();
        if (!result) {
            ToastUtil.getInstances().show("摄像功能开启失败，可能是因为您的手机不支持录屏:(");
            return false;
        }
        // The display is created after prepare because it draws into the recorder's input surface,
        // which exists only once the recorder is prepared; start follows so that frames have a
        // target.
        createVirtualDisplay();
        mediaRecorder.start();
        running = true;
        return true;
    }

    public String stopRecord() {
        // Returns null when nothing is recording, so onDestroy can call it unconditionally.
        if (!running) {
            return null;
        }
        running = false;
        mediaRecorder.stop();
        // reset puts the recorder back in its initial state so the next initRecorder can configure
        // it again.
        mediaRecorder.reset();
        virtualDisplay.release();
        mediaProjection.stop();

        ToastUtil.getInstances()
                .show("视频已经保存到手机默认的视频目录下（DCIM），打开相册可查看");
        // Asks the media scanner to index the new file so that it appears in the gallery.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + currentPathName)));

        return currentPathName;
    }

    private void createVirtualDisplay() {
        // Android 14 and later refuse to capture until a callback is registered.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
        }, null);
        // Mirrors the screen at width by height and dpi into the recorder's surface.
        virtualDisplay = mediaProjection.createVirtualDisplay("MainScreen", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(), null, null);
    }

    private boolean initRecorder() {
        // MediaRecorder needs this order: sources first, then the output format, then the file,
        // size and encoders, and prepare last.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);

        // The file name is the current time in milliseconds, e.g. DCIM/123456789.mp4.
        currentPathName = getSaveDirectory() + System.currentTimeMillis() + ".mp4";
        mediaRecorder.setOutputFile(currentPathName);
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // 5 * 1024 * 1024 = 5,242,880 bits per second, at 30 frames per second.
        mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
        mediaRecorder.setVideoFrameRate(30);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // Back to the initial state, so the next startRecord can configure it again.
            mediaRecorder.reset();
            return false;
        }
        return true;
    }

    /**
     * Returns the DCIM path with a trailing slash and creates the folder if needed; returns null
     * if external storage is not mounted or the folder cannot be created.
     */
    public String getSaveDirectory() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/";
            File file = new File(rootDir);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return null;
                }
            }
            return rootDir;
        } else {
            return null;
        }
    }
}
