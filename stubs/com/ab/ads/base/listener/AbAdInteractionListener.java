package com.ab.ads.base.listener;

import android.view.View;

import com.ab.ads.core.model.AdClickEvent;

/** Stand-in for the SDK's native-ad callback to the host (AdBright ad SDK, not on any registry). */
public interface AbAdInteractionListener {
    void onAdShow(View view);

    void onAdClicked(View view, AdClickEvent event);
}
