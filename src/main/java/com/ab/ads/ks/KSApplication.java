/*
 * Registers the KS ad platform the same way as the GDT one. init prepares KsAdNativeUnit with the
 * callback's ad info, adds two plugins and probes for the SDK class. KS is marked available only
 * when the class exists and appId is non-empty, and a missing class marks it unavailable and
 * records the KS platform type as fallback.
 */
package com.ab.ads.ks;

import android.content.Context;

import c.KsStrings;
import com.ab.ads.util.Logger;
import com.ab.ads.util.StringUtils;

import com.ab.ads.AdPlatform;
import com.ab.ads.b.AdCallback;
import com.ab.ads.b.b0.PlatformType;
import com.ab.ads.j.KsPlugin;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public class KSApplication implements AdPlatform {
    @Override
    public void init(Context context, AdCallback monitor, String appId) {
        Logger.log(KsStrings.decode(new byte[]{}, ""), false);
        KsAdNativeUnit.getInstance().init(monitor.getAdInfo());
        monitor.addPlugin(new KsPlugin());
        monitor.addPlugin(new KsReportPlugin());
        initIfAvailable(context, appId, monitor);
    }

    private void initIfAvailable(Context context, String appId, AdCallback monitor) {
        try {
            // only initialise when the KS SDK is on the classpath
            Class.forName(KsStrings.decode(new byte[]{}, ""));
            if (!StringUtils.isEmpty(appId)) {
                monitor.setKsAvailable(true);
            }
            initKsSdk(context, appId);
        } catch (ClassNotFoundException e) {
            monitor.setKsAvailable(false);
            monitor.setFallbackPlatform(PlatformType.kKSPlatform);
        }
    }

    private void initKsSdk(Context context, String appId) {
        // The SDK is configured with notifications and debug mode on, and appId is passed exactly
        // as received, empty or not.
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .showNotification(true)
                .debug(true)
                .build());
    }
}
