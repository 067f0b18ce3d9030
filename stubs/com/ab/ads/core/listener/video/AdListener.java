package com.ab.ads.core.listener.video;

import com.ab.ads.core.model.AdClickEvent;

/** Stand-in for the SDK's fullscreen-video-ad callback to the host (AdBright ad SDK, not on any registry). */
public interface AdListener {
    void onAdShow();

    void onAdClicked(AdClickEvent event);

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();

    void onError(int code, String msg);
}
