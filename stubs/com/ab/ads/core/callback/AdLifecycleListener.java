package com.ab.ads.core.callback;

/** Stand-in for the SDK's landing-page lifecycle callback (AdBright ad SDK, not on any registry). */
public interface AdLifecycleListener {
    void onAdPageDestroy();

    void onAdPageResume();
}
