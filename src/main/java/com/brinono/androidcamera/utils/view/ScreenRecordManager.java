/*
 * Records the screen into an MP4 file under the public DCIM folder by mirroring a MediaProjection
 * into a VirtualDisplay that draws onto the MediaRecorder's input surface. The caller supplies the
 * projection through setMediaProjection, and the display size and density through setVideoConfig,
 * before calling startRecording. startRecording prepares the recorder from the 1080p camcorder
 * profile, creates the display and starts recording. togglePause pauses or resumes on API 24 and
 * above while showing or hiding a view the caller owns. stopRecording tears everything down and
 * returns the file path only when every step succeeded.
 */
package com.brinono.androidcamera.utils.view;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.ui.fragment.CameraActionListener;
import com.brinono.common.utils.other.CommonUtils;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.view.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 *  屏幕录制功能
 */
public class ScreenRecordManager {

    private static final String TAG = "RecordManager";

    /**
     * One recorder is created in the constructor and reused; reset() after each stop or failed
     * prepare returns it to its idle state for the next start.
     */
    private MediaRecorder recorder;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private Context context;

    /**
     * Size of the virtual display only; the encoded frame size comes from the camcorder profile.
     */
    private int videoWidth = 720;
    private int videoHeight = 1080;
    /**
     * Density for the virtual display; it stays 0 until setVideoConfig is called.
     */
    private int dpi;
    private boolean recording;
    private boolean paused;

    /**
     * Set by createOutputPath during prepare, and read by stopRecording to scan and return the
     * file.
     */
    private String outputPath;


    // 创建屏幕录制管理类
    public ScreenRecordManager(Context context) {
        this.context = context;
        this.recording = false;
        this.paused = false;
        recorder = new MediaRecorder();
    }

    private void createVirtualDisplay() {
        // Must run after prepare(), because the recorder's input surface is only available once a
        // SURFACE video source has been prepared; AUTO_MIRROR makes the display show the default
        // screen's content.
        virtualDisplay = mediaProjection.createVirtualDisplay("MainScreen",
                videoWidth, videoHeight, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                recorder.getSurface(), null, null);
    }

    // 获取输出目录
    private String getOutputDir() {
        // Returns the DCIM path with a trailing slash, creating the folder if needed, or null when
        // external storage is not mounted or the folder cannot be created.
        if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {
            String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/";

            File dcim = new File(outputDir);
            if (dcim.exists()) {
                return outputDir;
            }
            if (!dcim.mkdirs()) {
                return null;
            }
            return outputDir;
        }
        return null;
    }

    // 录制初始化
    private boolean prepareRecorder() {
        try {
            // Any Throwable from the setup calls is caught, so a failure there makes
            // startRecording return false before it reaches createVirtualDisplay.
            setupProfileRecorder();
            return true;
        } catch (Throwable e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "init recorder params failed", e);
            Log.d(TAG, CommonUtils.getStackTraceString(e));
            // Back to the initial state, so the next start can set the sources again.
            recorder.reset();
            return false;
        }
    }

    private void resumeRecorder() {
        try {
            recorder.resume();
            // paused is cleared only when resume succeeds, so a failed resume leaves the state as
            // paused.
            paused = false;
        } catch (IllegalStateException e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "resume recorder failed", e);
        }
    }

    // 暂停录制
    private void pauseRecorder(View button) {
        // Acts only while recording and not yet paused, so repeated calls do nothing.
        if (!recording) {
            return;
        }
        if (paused) {
            return;
        }
        // MediaRecorder.pause exists from API 24 on; on older versions this does nothing and
        // paused stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)  {
            try {
                recorder.pause();
                // The view is shown only after pause succeeded, so it serves as the visible paused
                // indicator.
                button.setVisibility(View.VISIBLE);
                paused = true;
            } catch (IllegalStateException e) {
                LogUtil.getInstance().errorWithThrowable(TAG, "pause recorder failed", e);
            }
        }
    }

    // 暂停状态恢复
    private void hideAndResume(View button) {
        if (!recording) {
            return;
        }
        if (!paused) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)  {
            button.setVisibility(View.GONE);
            // The resume is posted to the view's queue, so it runs after this call returns rather
            // than inside it.
            button.post(this::resumeRecorder);
        }
    }

    // 生成视频文件路径
    private String createOutputPath() {
        // The file name is the current time in milliseconds, e.g. DCIM/<millis>.mp4, so each start
        // writes a new file.
        outputPath = getOutputDir() + System.currentTimeMillis() + ".mp4";
        return outputPath;
    }

    // 设置视频参数
    private void setupProfileRecorder() throws IOException {
        // Sources must be set before setProfile, which sets the output format and encoders; the
        // output file comes after it and prepare() comes last.
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        CamcorderProfile cp = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
        int width = cp.videoFrameWidth;
        // Swaps width and height to portrait, e.g. a 1920 x 1080 profile becomes 1080 x 1920.
        cp.videoFrameWidth = cp.videoFrameHeight;
        cp.videoFrameHeight = width;
        Log.d(TAG, "----------------------------------------" + cp.videoFrameWidth + "  " + cp.videoFrameHeight);
        recorder.setProfile(cp);
        recorder.setOutputFile(createOutputPath());
        recorder.prepare();
    }

    // 设置视频参数
    private void setupCustomRecorder() throws IOException {
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(createOutputPath());
        recorder.setVideoSize(videoWidth, videoHeight);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setVideoEncodingBitRate(5 * videoWidth * videoHeight);
        recorder.setVideoFrameRate(30);
        recorder.prepare();
    }

    public boolean isRecording() {
        return recording;
    }

    public void release() {
        try {
            if (recorder != null) {
                // Only the recorder is freed here, and it cannot be used again afterwards; the
                // display and the projection are handled by stopRecording.
                recorder.release();
            }
        } catch (Throwable e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "release recorder failed", e);
        }
    }

    // 暂停或恢复录制
    public void togglePause(View button, CameraActionListener listener) {
        // The listener gets the new state on every call, whether or not the recorder call in the
        // branch took effect, e.g. below API 24.
        if (paused) {
            hideAndResume(button);
            if (listener != null) {
                listener.setRecording(true);
            }
        } else {
            pauseRecorder(button);
            if (listener != null) {
                listener.setRecording(false);
            }
        }
    }

    public void setVideoConfig(int videoWidth, int videoHeight, int dpi) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.dpi = dpi;
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }

    public boolean startRecording() {
        // Refuses to start without a projection or while already recording, returning false so the
        // caller can react.
        if (mediaProjection == null || recording) {
            return false;
        }
        if (!prepareRecorder()) {
            ToastUtil.getInstance().show(context.getString(R.string.screen_record_start_failed));
            return false;
        }
        createVirtualDisplay();
        recorder.start();
        // recording becomes true only after start() has returned normally.
        recording = true;
        return true;
    }

    public String stopRecording() {
        if (!recording) {
            return null;
        }
        // The flags are cleared first, so the manager counts as idle even if later steps throw.
        recording = false;
        paused = false;
        boolean success = true;
        // Each teardown step has its own try, so a failure in one still lets the rest run; any
        // failure only flips success to false.
        try {
            recorder.stop();
        } catch (Throwable e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "stop recorder failed", e);
            success = false;
        }
        try {
            recorder.reset();
        } catch (Throwable e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "reset recorder failed", e);
            success = false;
        }

        try {
            virtualDisplay.release();
        } catch (Throwable e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "release virtual display failed", e);
            success = false;
        }
        try {
            // Stopping the projection ends it, so a later startRecording needs a new projection
            // from setMediaProjection.
            mediaProjection.stop();
        } catch (Throwable e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "stop media projection failed", e);
            success = false;
        }

        if (success) {
            ToastUtil.getInstance().show(context.getString(R.string.video_saved_to_dcim));
            // After the toast, the saved file's absolute path is handed to CommonUtils.scanFile,
            // and the path is returned to the caller.
            CommonUtils.scanFile(new File(outputPath).getAbsolutePath(), context);

            return outputPath;
        }
        return null;
    }



}
