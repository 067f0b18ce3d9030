package com.brinono.androidcamera.mirrorCamera;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

/**
 * Wraps the legacy android.hardware.Camera API. open, close and preview report success only
 * through their boolean result, so callers must check it. A photo may arrive as raw bytes with its
 * width and height, or as a Bitmap, through the two callback overloads.
 */
public interface ICamera {

    /**
     * 打开相机
     *
     * @return 是否打开成功
     */
    boolean open(int index);

    /**
     * 释放相机资源
     *
     * @return 是否关闭成功
     */
    boolean close();

    /**
     * 开启预览
     *
     * @return 是否开启成功
     */
    boolean preview();

    /**
     * 设置预览SurfaceTexture
     *
     * @param st SurfaceTexture
     */
    void setPreviewTexture(SurfaceTexture st);

    /**
     * 获取相机
     *
     * @return Camera
     */
    Camera getCamera();

    /**
     * 获取相机参数
     *
     * @return Camera.Parameters
     */
    Camera.Parameters getCameraParameters();

    /**
     * 设置高宽比
     *
     * @param ratio 高宽比
     */
    void setAspectRatio(AspectRatio ratio);

    /**
     * 获取预览区域大小
     *
     * @return 预览区域大小
     */
    PreviewSize getPreviewSize();

    /**
     * 获取拍照区域大小
     *
     * @return 拍照区域大小
     */
    PreviewSize getPictureSize();

    /**
     * 拍照
     *
     * @param callback 拍照结果回调
     */
    void takePhoto(TakePhotoCallback callback);

    /**
     * 拍摄照片回调接口
     */
    interface TakePhotoCallback {
        /**
         * 拍照结果回调
         *
         * @param data   照片
         * @param width  照片宽度
         * @param height 照片高度
         */
        void onTakePhoto(byte[] data, int width, int height);

        /**
         * Bitmap拍照结果回调
         *
         * @param picture 照片
         */
        void onTakePhoto(Bitmap picture);
    }
}
