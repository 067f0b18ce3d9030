package com.brinono.androidcamera.utils;

import com.brinono.androidcamera.BaseApp;

import java.io.File;

public class Utils {

    // 图片加载器的磁盘缓存目录
    public static File getImageCache() {
        File dir = new File(BaseApp.mContext.getCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }
}
