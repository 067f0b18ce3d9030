package com.ab.ads.core.model;

import java.io.Serializable;

/** Stand-in for the ad image of the SDK (AdBright ad SDK, not on any registry). */
public class AdImageData implements Serializable {
    private final String url;

    public AdImageData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
