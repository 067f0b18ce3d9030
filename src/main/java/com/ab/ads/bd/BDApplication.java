/*
 * Initialises the Baidu ad platform. It hands the SDK config to AbAdNativeUnit and adds a default
 * listener and a Baidu listener to the proxy. It then checks that the Baidu SDK class can be
 * loaded, and only then builds and initialises its config from the app id and the proxy's app
 * name.
 */
package com.ab.ads.bd;

import android.content.Context;

import common.helper.base.util.ConfigStore;
import common.helper.base.util.StringUtils;

import com.ab.ads.core.constant.PlatformType;
import com.ab.ads.core.AdProxy;
import com.ab.ads.AdPlatformApplication;
import com.ab.ads.listener.DefaultAdListener;
import com.baidu.mobads.sdk.api.BDAdConfig;

/**
 *  百度广告初始化
 */
public class BDApplication implements AdPlatformApplication {

    private String className = BDApplication.class.getName();

    @Override
    public void init(Context context, AdProxy proxy, String appId) {
        ConfigStore.putBoolean("", false);
        AbAdNativeUnit.getInstance().setSdkConfig(proxy.getSdkConfig());
        proxy.addAdListener(new DefaultAdListener());
        proxy.addAdListener(new BDAdListener());
        initBaiduAds(context, appId, proxy);
    }

    private void initBaiduAds(Context context, String appId, AdProxy proxy) {
        try {
            // Probes the classpath for the Baidu SDK. If the class is absent, the
            // ClassNotFoundException path marks the platform unavailable and no config is built.
            Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
            // An empty appId leaves the availability flag as it was, but the config is still built
            // below.
            if (!StringUtils.isEmpty(appId)) {
                proxy.setPlatformAvailable(true);
            }
            String appName = proxy.getAppName();
            initBaiduConfig(context, appId, appName);
        } catch (ClassNotFoundException e) {
            proxy.setPlatformAvailable(false);
            proxy.markPlatformUnavailable(PlatformType.kBDPlatform);
        }
    }

    /**
     * 初始化 百度SDK配置
     */
    private void initBaiduConfig(Context context, String appId, String appName) {
        BDAdConfig config = new BDAdConfig.Builder()
                .setAppName(appName)
                .setAppsid(appId)
                .build(context);
        config.init();
    }


}
