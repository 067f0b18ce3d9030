/*
 * Records the screen to an MP4 file through MediaProjection and MediaRecorder, and reports
 * progress to a RecordCallback. Calls must come in this order. startCapture asks the system for
 * capture consent with request code 101. The host then passes the result to onActivityResult,
 * which obtains the projection. Next, start prepares the recorder and mirrors the display into it
 * through a virtual display. stop finishes the file, renames it from .tmp to .mp4, and tears down
 * the display and projection, so each later recording needs a new consent round. Pause and resume
 * rely on MediaRecorder methods that exist only from API 24.
 */
package com.brinono.androidcamera.utils.screenrecorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.ui.fragment.CameraActionListener;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.view.ToastUtil;

import java.io.File;

public class ScreenRecorder {

    private static final String TAG = "ScreenRecorderManager";
    // 输出文件
    private String outputDir;
    private String fileBaseName;
    private File tempFile;
    // 视频参数
    private int bitRate;
    private int frameRate;
    // 视频的尺寸
    private int width;
    private int height;
    // 是否录制音容
    private boolean audioEnabled;

    private Activity activity;
    private MediaProjectionManager projectionManager;
    private MediaProjection projection;// 录屏的Context

    private MediaRecorder recorder;//录屏音视频
    private VirtualDisplay virtualDisplay;// 虚拟画布

    // 状态监听
    private RecordCallback callback;
    private boolean recording;//是否在录制
    private DisplayMetrics metrics;
    private boolean paused;


    /**
     * Copies the builder's settings once, so later builder changes don't reach this instance. The
     * display metrics read here set the recording size and density for every later start().
     */
    public ScreenRecorder(ScreenRecorderBuilder builder) {
        this.activity = builder.activity;
        this.frameRate = builder.frameRate;
        this.bitRate = builder.bitRate;
        this.callback = builder.callback;
        this.outputDir = builder.outputDir;
        this.width = builder.width;
        this.height = builder.height;
        this.audioEnabled = builder.audioEnabled;
        if (this.activity != null) {
            this.projectionManager = (MediaProjectionManager) this.activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }


    /**
     * Runs from the button's message queue, posted by resumeWithView. paused is cleared only if
     * MediaRecorder.resume succeeds, so a failed resume leaves the recorder marked paused.
     */
    private void resumeRecording() {
        try {
            this.recorder.resume();
            paused = false;
        } catch (IllegalStateException e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "resume record failed", e);
        }
    }

    /**
     * Does nothing unless a recording is running and not already paused. Below API 24 it returns
     * without pausing, since MediaRecorder.pause is missing there. The button is shown only after
     * pause succeeds.
     */
    private void pauseRecording(View recordBtn) {
        if (!recording) {
            return;
        }

        if (paused) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                this.recorder.pause();
                recordBtn.setVisibility(View.VISIBLE);
                paused = true;
            } catch (IllegalStateException e) {
                LogUtil.getInstance().errorWithThrowable(TAG, "pause record failed", e);
            }
        }
    }

    /**
     * Hides the button at once and posts the actual resume to the button's queue, so the resume
     * runs after the current UI message finishes. paused stays true until that posted call runs.
     */
    private void resumeWithView(View recordBtn) {
        if (!recording) {
            return;
        }
        if (!paused) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            recordBtn.setVisibility(View.GONE);
            recordBtn.post(this::resumeRecording);
        }
    }

    /**
     * Frees the recorder, virtual display and projection and drops the references. All three must
     * be non-null when this is called, so it needs a prior successful start().
     */
    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void release() {
        this.recorder.release();
        this.recorder = null;
        this.virtualDisplay.release();
        this.virtualDisplay = null;
        this.projection.stop();
        this.projection = null;

    }

    public boolean isRecording() {
        return recording;
    }


    /**
     * Handles only request code 101, the one startCapture uses. It returns true once a projection
     * is obtained. A refusal shows a toast and returns false, as does any other request code, and
     * in both cases projection is left unchanged.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                projection = projectionManager.getMediaProjection(resultCode, data);
                return true;
            } else {
                ToastUtil.getInstance().show(activity.getString(R.string.record_not_supported));
            }
        }
        return false;
    }

    /**
     * Chooses by the paused flag alone. The listener gets setRecording(true) on resume and false
     * on pause whether or not the recorder's state changed, for instance below API 24, where
     * neither helper acts.
     */
    public void togglePause(View recordBtn, CameraActionListener actionListener) {
        if (paused) {
            resumeWithView(recordBtn);
            if (actionListener != null) {
                actionListener.setRecording(true);
            }
        } else {
            pauseRecording(recordBtn);
            if (actionListener != null) {
                actionListener.setRecording(false);
            }
        }
    }


    /**
     * Only opens the system consent screen; recording begins later, once onActivityResult has
     * stored the projection and start() is called. resolveActivity checks that some activity can
     * handle the capture intent before it is launched.
     */
    public void startCapture() {
        if (projectionManager == null) {
            ToastUtil.getInstance().show(activity.getString(R.string.record_not_supported));
            return;
        }
        if (recording) {
            ToastUtil.getInstance().show(activity.getString(R.string.already_recording));
            return;
        }

        Intent captureIntent = projectionManager.createScreenCaptureIntent();
        if (activity.getPackageManager().resolveActivity(captureIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            activity.startActivityForResult(captureIntent, 101);
        } else {
            ToastUtil.getInstance().show(activity.getString(R.string.device_not_support_record), true);
        }
    }


    // 设置是否录制音容
    public void setAudioEnabled(boolean audioEnabled) {
        // Read by the next start(); a recording already running keeps the settings it began with.
        this.audioEnabled = audioEnabled;
    }

    // 设置视频比特率
    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    // 设置视频帧率
    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    // 设置视频的高
    public void setHeight(int height) {
        // start() recomputes height from the display metrics, so a value set here is replaced on
        // the next start().
        this.height = height;
    }

    // 设置视频的宽
    public void setWidth(int width) {
        // start() recomputes width from the display metrics, so a value set here is replaced on
        // the next start().
        this.width = width;
    }

    /**
     * Needs the projection from onActivityResult. Any exception from prepare, virtual display
     * creation or recorder.start is logged and passed to onError, and recording stays false.
     */
    public void start() {
        File fileDir = new File(outputDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The current time in milliseconds names the file, so a base name like 1234567890123 gives
        // 1234567890123.tmp while recording and 1234567890123.mp4 after stop.
        fileBaseName = "" + System.currentTimeMillis();
        tempFile = new File(outputDir, fileBaseName + ".tmp");
        // A leftover file with the same name is removed so the recorder writes a fresh file.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        recorder = new MediaRecorder();
        // The size comes from the screen, capped at 1080 wide and 1920 high. A 1440x3200 display
        // records at 1080x1920, while a 720x1280 display keeps 720x1280.
        width = Math.min(metrics.widthPixels, 1080);
        height = Math.min(metrics.heightPixels, 1920);

        // MediaRecorder requires sources to be set before the output format. Without audio, no
        // audio source or encoder is set, so the file holds only a video track.
        if (audioEnabled) {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        // SURFACE means frames come from recorder.getSurface(), which the virtual display created
        // below draws into.
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

        // The output format must come before the encoders, the order MediaRecorder accepts.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (audioEnabled) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        recorder.setOutputFile(tempFile.getAbsolutePath());
        recorder.setVideoSize(width, height);
        recorder.setVideoEncodingBitRate(bitRate);
        recorder.setVideoFrameRate(frameRate);
        try {
            // prepare must run before getSurface, because the surface exists only after
            // preparation. The virtual display then mirrors the screen into that surface at the
            // chosen size and the screen's density.
            recorder.prepare();
            // 创建一个虚拟画布
            virtualDisplay = projection.createVirtualDisplay("ScreenRecorderBuild", width,
                    height, metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    recorder.getSurface(), null, null);
            // 开始录制
            recorder.start();
            // Set only after recorder.start returns, so stop() and the pause helpers act only on a
            // recording that really started.
            recording = true;
            callback.onStarted();
        } catch (Exception exception) {
            LogUtil.getInstance().errorWithThrowable(TAG, "start record failed", exception);
            callback.onError(exception.getMessage());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void stop() {
        // The flag is cleared first, so a second stop() returns at once.
        if (recording) {
            recording = false;
            recorder.setOnErrorListener(null);
            recorder.setOnInfoListener(null);
            recorder.setPreviewDisplay(null);
            try {
                recorder.stop();
                // On success, the .tmp file is renamed to .mp4 and onSaved receives the new path.
                // If stop throws, the exception goes to onError instead and no rename happens.
                if (tempFile != null) {
                    File newFile = new File(outputDir, fileBaseName + ".mp4");
                    tempFile.renameTo(newFile);
                    callback.onSaved(newFile.getAbsolutePath());
                }
            } catch (Exception e) {
                callback.onError(e.getMessage());
            } finally {
                // The recorder is reset and the virtual display and projection are ended on every
                // path. The next recording therefore needs fresh consent through startCapture.
                recorder.reset();
                virtualDisplay.release();
                projection.stop();
            }
        }
    }


    /**
     * Defaults are 30 fps, a bit rate of 5 * 1024 * 1024 = 5,242,880 bits per second, audio on,
     * and output to the public DCIM folder with a trailing slash. Width and height default to 0
     * and are replaced by start().
     */
    public static class ScreenRecorderBuilder {
        Activity activity = null;
        // 视频帧率
        int frameRate = 30;
        // 视频比特率
        int bitRate = 5 * 1024 * 1024;
        // 状态监听
        RecordCallback callback = null;
        // 输出文件
        String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/";
        // 视频尺寸
        int width = 0;
        int height = 0;
        // 是否录制音容
        boolean audioEnabled = true;

        /**
         * setActivity and setCallback should be called first. The constructor reads display
         * metrics from the activity, and start and stop call the callback directly.
         */
        public ScreenRecorder build() {
            return new ScreenRecorder(this);
        }

        public ScreenRecorderBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ScreenRecorderBuilder setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public ScreenRecorderBuilder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public ScreenRecorderBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public ScreenRecorderBuilder setAudioEnabled(boolean audioEnabled) {
            this.audioEnabled = audioEnabled;
            return this;
        }

        public ScreenRecorderBuilder setOutputDir(String outputDir) {
            this.outputDir = outputDir;
            return this;
        }

        public ScreenRecorderBuilder setCallback(RecordCallback callback) {
            this.callback = callback;
            return this;
        }

        public ScreenRecorderBuilder setWidth(int width) {
            this.width = width;
            return this;
        }
    }
}
