package com.brinono.androidcamera.utils.screenrecorder;

/**
 * 视频的录制过程
 */
public interface RecordCallback {
    /**
     * 开始录制
     */
    void onStarted();

    /**
     * ScreenRecorder calls only onStarted, onSaved and onError.
     */
    void pause();

    /**
     * 视频保存
     *
     * @param videoPath 视频地址
     */
    void onSaved(String videoPath);

    /**
     * 错误回调
     */
    void onError(String error);
}
