package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for the GDT ad SDK's manager (an ad service, not served by any registry): it only
 * records that it was initialised.
 */
public class GDTADManager {
    private static final GDTADManager instance = new GDTADManager();
    private String appId;
    private boolean initialised;

    public static GDTADManager getInstance() {
        return instance;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        initialised = true;
        return true;
    }

}
