/*
 * Records the screen to an MP4 file: a MediaProjection mirrors the display into a VirtualDisplay
 * whose surface is MediaRecorder's input. Callers must pass a projection through setMediaProject
 * before startRecord, which configures and prepares the recorder, creates the display, then starts
 * recording. The running and pausing flags gate each step, pause and resume act only on Android N
 * and later, and stopRecord tears everything down, scans the file into the media store and returns
 * its path. onDestroy releases the recorder for good.
 */
package com.brinono.androidcamera.utils.view;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.brinono.common.utils.other.CommonUtils;
import com.brinono.common.utils.view.ToastUtil;

import java.io.File;
import java.io.IOException;

public class RecordManager {
    private static final String TAG = "RecordManager";
    private Context mContext;
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    /**
     * width and height size the virtual display; dpi stays 0 until setConfig is called.
     */
    private int width = 720;
    private int height = 1080;
    private boolean running;
    private boolean pausing;
    private int dpi;
    private String currentPathName;

    public RecordManager(Context mContext) {
        this.mContext = mContext;
        running = false;
        pausing = false;
        mediaRecorder = new MediaRecorder();
    }

    public void setMediaProject(MediaProjection project) {
        mediaProjection = project;
    }

    public boolean isRunning() {
        return running;
    }

    public void setConfig(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    /**
     * Returns false with nothing changed when no projection is set or a recording is already
     * running.
     */
    public boolean startRecord() {
        if (mediaProjection == null || running) {
            return false;
        }
        boolean ok = initRecorder();
        if (!ok) {
            ToastUtil.getInstance().show("摄像功能开启失败，可能是因为您的手机不支持录屏:(");
            return false;
        }
        // The display is created only after prepare, because getSurface yields the recorder's
        // input surface only once it is prepared; start then begins encoding what is drawn to it.
        createVirtualDisplay();
        mediaRecorder.start();
        running = true;
        return true;
    }

    /**
     * Chooses by the pausing flag; the view is an indicator that is shown while paused and hidden
     * on resume.
     */
    public void pauseOrResumeRecord(View view) {
        if (pausing) {
            resumeRecord(view);
        } else {
            pauseRecord(view);
        }
    }

    private void pauseRecord(View pause) {
        if (!running) {
            return;
        }
        if (pausing) {
            return;
        }
        // MediaRecorder.pause exists only from API 24, so on older versions this does nothing and
        // pausing stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                mediaRecorder.pause();
                pause.setVisibility(View.VISIBLE);
                pausing = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void resumeRecord(View pause) {
        if (!running) {
            return;
        }
        if (!pausing) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pause.setVisibility(View.GONE);
            // The indicator is hidden at once, but resume runs on a later turn of the view's
            // message queue, and pausing is cleared only if that resume succeeds.
            pause.post(() -> {
                try {
                    mediaRecorder.resume();
                    pausing = false;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public String stopRecord() {
        if (!running) {
            return null;
        }
        // Flags are cleared first so the manager counts as stopped even when a teardown step below
        // throws.
        running = false;
        pausing = false;
        boolean mediaRecorderErr = false;
        boolean virtualDisplayErr = false;
        boolean mediaProjectionErr = false;
        // Each teardown step has its own try, so a failure in one still lets the others release
        // their resources; any failure makes the method return null and skip the toast and media
        // scan.
        try {
            mediaRecorder.stop();
        } catch (Throwable e) {
            mediaRecorderErr = true;
            e.printStackTrace();
        }
        try {
            mediaRecorder.reset();
        } catch (Throwable e) {
            mediaRecorderErr = true;
            e.printStackTrace();
        }
        try {
            virtualDisplay.release();
        } catch (Throwable e) {
            virtualDisplayErr = true;
            e.printStackTrace();
        }
        try {
            mediaProjection.stop();
        } catch (Throwable e) {
            mediaProjectionErr = true;
            e.printStackTrace();
        }

        if (mediaRecorderErr || virtualDisplayErr || mediaProjectionErr) {
            return null;
        }
        ToastUtil.getInstance().show("视频已经保存到手机默认的视频目录下（DCIM），打开相册可查看");
        File file = new File(currentPathName);
        // For a path ending in .mp4 the extension is mp4, which MimeTypeMap maps to video/mp4.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        // Scanning adds the new file to the media store so gallery apps can list it; no completion
        // callback is passed.
        MediaScannerConnection.scanFile(mContext,
                new String[]{file.getAbsolutePath()},
                new String[]{mimeType},
                null);
        return currentPathName;
    }

    private void createVirtualDisplay() {
        // AUTO_MIRROR makes the virtual display show the default display's content, drawn straight
        // into the recorder's surface.
        virtualDisplay = mediaProjection.createVirtualDisplay("MainScreen", width, height,
                dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(),
                null, null);
    }

    private boolean initRecorder() {
        try {
            setRecorderParamsAuto();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d(TAG, CommonUtils.getStackTraceString(e));
            // Back to the initial state, so the next start can set the sources again.
            mediaRecorder.reset();
        }
        return false;
    }

    /**
     * MediaRecorder requires sources, then output format, then file and encoders, then prepare, in
     * this order. Bit rate is 5 x width x height, so the defaults 720 x 1080 give 3,888,000 bps.
     */
    private void setRecorderParamsManual() throws IOException {
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(setOutFilePath());
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setVideoEncodingBitRate(5 * width * height);
        mediaRecorder.setVideoFrameRate(30); // 30 fps
        mediaRecorder.prepare();
    }

    private void setRecorderParamsAuto() throws IOException {
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        CamcorderProfile profile;
        // 启用1080P
        profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
        // 交换宽高
        int frameWidth = profile.videoFrameWidth;
        // Swapping turns the landscape 1920 x 1080 profile into portrait 1080 x 1920; the recorded
        // size comes from the profile, not from the width and height fields.
        profile.videoFrameWidth = profile.videoFrameHeight;
        profile.videoFrameHeight = frameWidth;
        Log.d(TAG, "----------------------------------------" + profile.videoFrameWidth + "  " + profile.videoFrameHeight);
        // setProfile supplies output format, encoders, size, bit rate and frame rate, so only the
        // two sources must be set before it.
        mediaRecorder.setProfile(profile);
        // 输出文件
        mediaRecorder.setOutputFile(setOutFilePath());
        mediaRecorder.prepare();
    }

    private String setOutFilePath() {
        // Names are the current time in milliseconds, so starts in different milliseconds get
        // distinct files.
        currentPathName = getSaveDirectory() + System.currentTimeMillis() + ".mp4";
        return currentPathName;
    }

    private String getSaveDirectory() {
        // Returns the public DCIM directory with a trailing slash, creating it if needed, or null
        // when storage is not mounted or the directory cannot be made.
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

    /**
     * After release the recorder cannot be used again, so this belongs at the end of the owner's
     * lifetime.
     */
    public void onDestroy() {
        try {
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
