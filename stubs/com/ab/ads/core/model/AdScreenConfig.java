package com.ab.ads.core.model;

/** Stand-in for the fullscreen-ad request settings (AdBright ad SDK, not on any registry): 1 portrait, 2 landscape. */
public class AdScreenConfig {
    private final int orientation;

    public AdScreenConfig(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
