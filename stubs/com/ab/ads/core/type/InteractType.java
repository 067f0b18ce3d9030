package com.ab.ads.core.type;

/** Stand-in for the SDK's click actions (AdBright ad SDK, not on any registry), by the ad data's interactType: 0 landing page, 1 download. */
public enum InteractType {
    kLandingPage, kDownloadApp
}
