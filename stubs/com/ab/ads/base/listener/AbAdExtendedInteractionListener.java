package com.ab.ads.base.listener;

/** Stand-in for the SDK's native-ad callback that also follows the landing page (AdBright ad SDK, not on any registry). */
public interface AbAdExtendedInteractionListener extends AbAdInteractionListener {
}
