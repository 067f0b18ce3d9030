package com.ab.ads.core.callback.reward;

import com.ab.ads.core.model.AdClickEvent;
import com.ab.ads.core.model.AdConfig;

/** Stand-in for the SDK's reward-ad callback to the host (AdBright ad SDK, not on any registry). */
public interface RewardAdCallback {
    void onAdShow();

    void onAdClick(AdClickEvent event);

    void onAdClose();

    void onVideoComplete();

    void onError(int code, String msg);

    void onReward(boolean verified, AdConfig config);
}
