package com.brinono.androidcamera.filter.utils;

import android.content.Context;

/**
 * 公用的参数
 */
public class MagicParams {

    //磨皮美白级别
    public static int beautyLevel = 5;

    //context
    public static Context context;
}
