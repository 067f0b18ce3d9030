package com.ab.ads.abnativead;

import android.view.ViewGroup;

import com.ab.ads.entity.AdImage;

/**
 * Stand-in for the SDK's per-placement ad unit (AdBright ad SDK, not on any registry). With no ad server it holds no click URL
 * and its reports go nowhere.
 */
public class AbAdNativeUnit {
    public void bindView(ViewGroup root, String placementId, AdImage image) {
    }

    public void reportShow(ViewGroup root, String placementId, AdImage image) {
    }

    public void reportClick(String placementId, AdImage image, int flag, int width, int height,
                            int downX, int downY, int upX, int upY) {
    }

    public String getClickUrl(String placementId) {
        return null;
    }
}
