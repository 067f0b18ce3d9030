package com.ab.ads.core.video;

import java.io.Serializable;

/** Stand-in for the SDK's video-ad options (AdBright ad SDK, not on any registry). The progress ring is on. */
public class AdVideoPolicy implements Serializable {
    public boolean progressViewEnable = true;
}
