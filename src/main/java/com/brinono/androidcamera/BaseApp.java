/*
 * Sets up app-wide static state when the process starts: the application context, the crash
 * handler, toasts, the ad manager and the values it supplies (preferences, ad info, HTTP client,
 * screen width), a main-thread handler and the image loader. The other static methods start the
 * WeChat API, the ad SDK, TuSdk and Umeng, or sync ad-free data; onCreate does not call them. Each
 * of them reads mContext, and most read keys from mPrivacy, so they must run after onCreate.
 */
package com.brinono.androidcamera;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.brinono.androidcamera.bean.AppKeys;
import com.brinono.androidcamera.bean.OrderPayReq;
import com.brinono.androidcamera.utils.CrashHandler;
import com.brinono.androidcamera.utils.ImageLoaderHelper;
import com.brinono.androidcamera.utils.Utils;
import com.brinono.androidcamera.utils.net.WeChatLoginUtil;
import com.brinono.common.context.AppContextManager;
import com.brinono.common.utils.other.CommonUtils;
import com.brinono.common.utils.view.ToastUtil;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.IOException;

import org.lasque.tusdk.core.TuSdk;

import manager.AdManager;
import model.AdInfo;
import okhttp3.OkHttpClient;

public class BaseApp extends Application {
    /**
     * Stays null until initImageLoadGlobalConfig finishes, which is the last step of onCreate.
     */
    public static DisplayImageOptions mImageLoaderOption;
    public static Context mContext;
    // 各 SDK 的 key；源码中没有任何 key 的值
    public static AppKeys mPrivacy = new AppKeys();
    /**
     * Stays null until initWeiChatPay runs.
     */
    public static IWXAPI mWeiChatPay;
    public static OrderPayReq mWeiChatPayReq;
    public static AdInfo mConfigBean;
    public static SharedPreferences mGlobalSp;
    /**
     * Both client fields are set to the same AdManager instance in onCreate.
     */
    public static OkHttpClient mHttpClient;
    public static OkHttpClient okHttpClient;
    public static int screenWidth;
    /**
     * Runs posted work on the main thread from any thread.
     */
    public static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept as a static application context. Constent reads it when it first loads, so it must
        // be set before anything touches Constent.
        mContext = getApplicationContext();
        // The crash handler is installed before the SDK and image loader start.
        CrashHandler.getInstance().init(this.getApplicationContext());
        AppContextManager.getInstance().setContext(mContext);
        ToastUtil.init(mContext);
        // AdManager must be initialised here, before the getters below read its preferences, ad
        // info, client and screen width.
        AdManager.getInstance().init(mContext);
        mGlobalSp = AdManager.getInstance().getPreferences();
        mConfigBean = AdManager.getInstance().getAdInfo();
        mHttpClient = okHttpClient = AdManager.getInstance().getOkHttpClient();
        screenWidth = AdManager.getInstance().getScreenWidth();
        handler = new Handler(Looper.getMainLooper());
        // Runs last, so the image loader is configured only after the earlier setup steps.
        initImageLoadGlobalConfig();
    }

    // 同意隐私政策后才初始化的 SDK
    public static void initWeiChatPay() {
        mWeiChatPay = WXAPIFactory.createWXAPI(mContext, mPrivacy.getWECHAT_KEY(), true);
        // Registers the app under the same key used to create the API object.
        mWeiChatPay.registerApp(mPrivacy.getWECHAT_KEY());
    }

    public static void initAd() {
        GDTADManager.getInstance().initWith(mContext, mPrivacy.getAPPID_GDT());
    }

    public static void initTuTu() {
        TuSdk.init(mContext, mPrivacy.getTU_SECRET());
        // Debug logging is switched on only after init.
        TuSdk.enableDebugLog(true);
    }

    // 已登录微信时：上传本地免广信息，并从服务器恢复更长的免广时间
    public static void trySyncFreeAdInfo() {
        WeChatLoginUtil.uploadFreeAdInfo();
        // The lookup is passed null.
        WeChatLoginUtil.searchWxLoginRecord(null);
    }

    public static void initUm() {
        // The channel is read from the manifest meta-data named UMENG_CHANNEL.
        UMConfigure.init(mContext, CommonUtils.getMetaData(mContext, "UMENG_CHANNEL"));
    }


    private void initImageLoadGlobalConfig() {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        File file = Utils.getImageCache();
        DiskCache diskCache;
        try {
            // A given cache is used as it is, so the limits below are passed to it here.
            diskCache = new LruDiskCache(file, null, new Md5FileNameGenerator(), 100 * 1024 * 1024, 500);
        } catch (IOException e) {
            // Used if the LRU cache cannot be created: same folder, no size or file-count limit.
            diskCache = new UnlimitedDiskCache(file);
        }
        // Three threads load images at the same time.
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
        // The same MD5 naming as the LRU cache, so cached files keep matching names.
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        ImageLoader.getInstance().init(builder.build());
        // Display options for the whole app; both colour arguments are R.color.black.
        mImageLoaderOption = ImageLoaderHelper.getInstance().getDisplayImageOptions(R.color.black, R.color.black);
    }
}
