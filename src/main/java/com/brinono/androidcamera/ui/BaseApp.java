package com.brinono.androidcamera.ui;

import android.app.Application;
import android.content.Context;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.utils.CrashHandler;
import com.brinono.androidcamera.utils.ImageLoaderHelper;
import com.brinono.androidcamera.utils.Utils;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import org.lasque.tusdk.core.TuSdk;

public class BaseApp extends Application {
    public static DisplayImageOptions mImageLoaderOption;
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept as a static application context. Constent reads it when it first loads, so it must
        // be set before anything touches Constent.
        mContext = getApplicationContext();
        // The crash handler is installed before the SDK and image loader start.
        CrashHandler.getInstance().init(this.getApplicationContext());
        TuSdk.init(mContext, "YOUR_TUSDK_APP_KEY");
        TuSdk.enableDebugLog(true);
        initImageLoadGlobalConfig();
    }


    private void initImageLoadGlobalConfig() {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        File file = Utils.getImageCache();
        DiskCache diskCache = new UnlimitedDiskCache(file);
        builder.threadPoolSize(3);
        builder.diskCache(diskCache);
        // Disk cache limits are 500 files or 100 * 1024 * 1024 = 104,857,600 bytes.
        builder.diskCacheFileCount(500);
        builder.diskCacheSize(100 * 1024 * 1024);
        // The memory cache gets a tenth of the maximum heap. For example, a 256 MB heap gives
        // about 25.6 MB. maxMemory is a long and is cast to int here.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int memoryCacheSize = maxMemory / 10;
        builder.memoryCache(new UsingFreqLimitedMemoryCache(memoryCacheSize));
        builder.memoryCacheSize(memoryCacheSize);
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        ImageLoader.getInstance().init(builder.build());
        mImageLoaderOption = ImageLoaderHelper.getInstance().getDisplayImageOptions(R.color.black, R.color.black);
    }
}
