package com.ab.ads.abnativead;

import android.view.ViewGroup;

import com.ab.ads.entity.AdImage;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SDK's per-placement ad unit (AdBright ad SDK, not on any registry). With no ad server it holds no click URL;
 * it counts the shows and clicks reported for each placement.
 */
public class AbAdNativeUnit {
    private final Map<String, Integer> shows = new HashMap<>();
    private final Map<String, Integer> clicks = new HashMap<>();

    public void bindView(ViewGroup root, String placementId, AdImage image) {
    }

    public void reportShow(ViewGroup root, String placementId, AdImage image) {
        count(shows, placementId);
    }

    public void reportClick(String placementId, AdImage image, int flag, int width, int height,
                            int downX, int downY, int upX, int upY) {
        count(clicks, placementId);
    }

    public String getClickUrl(String placementId) {
        return null;
    }

    private static void count(Map<String, Integer> counts, String placementId) {
        Integer n = counts.get(placementId);
        counts.put(placementId, n == null ? 1 : n + 1);
    }
}
