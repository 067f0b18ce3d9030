package com.ab.ads.entity;

import com.ab.ads.core.model.AdConfig;

import java.io.Serializable;

/** Stand-in for the SDK's reward-ad report (AdBright ad SDK, not on any registry). */
public class AdReport implements Serializable {
    private transient AdConfig config;
    private String slotId;
    private String requestId;
    private int eventType;
    private String creativeUid;
    private String source;

    public void setConfig(AdConfig config) {
        this.config = config;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setCreativeUid(String creativeUid) {
        this.creativeUid = creativeUid;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
