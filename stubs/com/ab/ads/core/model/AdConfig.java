package com.ab.ads.core.model;

/** Stand-in for the reward-ad request settings (AdBright ad SDK, not on any registry): 1 portrait, 2 landscape. */
public class AdConfig {
    private final int orientation;
    private String extra;

    public AdConfig(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
