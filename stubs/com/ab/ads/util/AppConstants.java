package com.ab.ads.util;

/** Stand-in for the ad SDK's constants (not on any registry): the folder its downloads go to. */
public final class AppConstants {
    public static final String APP_DIR = "AdDownload";

    private AppConstants() {
    }
}
