/*
 * Initialises the AdBright platform by storing the proxy's SDK config, the proxy itself and the
 * context on the AdBrightConfig singleton, then registers an AdbrightAdListener on the proxy.
 */
package com.ab.ads.adbright;

import android.content.Context;

import com.ab.ads.core.AdProxy;
import com.ab.ads.AdPlatformApplication;

/**
 *  广告初始化
 */
public class AdbrightApplication implements AdPlatformApplication {

    private String className = AdbrightApplication.class.getName();

    @Override
    public void init(Context context, AdProxy proxy, String appId) {
        AdBrightConfig.getInstance().setSdkConfig(proxy.getSdkConfig());
        AdBrightConfig.getInstance().setAdProxy(proxy);
        AdBrightConfig.getInstance().setContext(context);
        proxy.addAdListener(new AdbrightAdListener());
    }
}
