package com.ab.ads.core.model;

/** Stand-in for the click event the SDK hands to the host (AdBright ad SDK, not on any registry). */
public class AdClickEvent {
    private String landingUrl;

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }
}
