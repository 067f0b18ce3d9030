/*
 * Registers the GDT ad platform with the shared AdCallback and starts its SDK. init logs, passes
 * the callback's ad info to GdtAdNativeUnit and adds two plugins, then checkAndInit probes for the
 * SDK class. GDT is marked available only when that class loads and appId is non-empty. A missing
 * class, or an exception from the SDK's initWith, makes setFallbackPlatform record the GDT
 * platform type.
 */
package com.ab.ads.gdt;

import android.content.Context;

import c.GdtStrings;
import com.ab.ads.util.Logger;
import com.ab.ads.util.StringUtils;

import com.ab.ads.AdPlatform;
import com.ab.ads.b.AdCallback;
import com.ab.ads.b.b0.PlatformType;
import com.ab.ads.j.GdtPlugin;
import com.qq.e.comm.managers.GDTADManager;

public class GDTApplication implements AdPlatform {
    private String className = GDTApplication.class.getName();

    @Override
    public void init(Context context, AdCallback monitor, String appId) {
        Logger.log(GdtStrings.decode(new byte[]{}, ""), false);
        GdtAdNativeUnit.getInstance().init(monitor.getAdInfo());
        monitor.addPlugin(new GdtPlugin());
        monitor.addPlugin(new GdtReportPlugin());
        checkAndInit(context, appId, monitor);

    }

    private void checkAndInit(Context context, String appId, AdCallback monitor) {
        try {
            // only initialise when the GDT SDK is on the classpath
            Class.forName(GdtStrings.decode(new byte[] {}, ""));
            if (!StringUtils.isEmpty(appId)) {
                monitor.setGdtAvailable(true);
            }
            // This still runs when appId is empty: availability is not set to true, yet initWith
            // is called with the empty id, and only a null appId skips it.
            initGdtSdk(context, appId, monitor);
        } catch (ClassNotFoundException e) {
            monitor.setGdtAvailable(false);
            monitor.setFallbackPlatform(PlatformType.kGDTPlatform);
        }

    }

    private void initGdtSdk(Context context, String appId, AdCallback monitor) {
        try {
            if (appId != null) {
                GDTADManager.getInstance().initWith(context, appId);
            }
        } catch (Exception e) {
            Logger.error(className, GdtStrings.decode(new byte[] {}, "") + e, false);
            monitor.setFallbackPlatform(PlatformType.kGDTPlatform);
        }
    }
}
