package com.ab.ads.entity;

import java.io.Serializable;

/** Stand-in for the SDK's fullscreen-ad report record (AdBright ad SDK, not on any registry). */
public class AdRecord implements Serializable {
    private String requestId;
    private String slotId;
    private String creativeUid;
    private String adType;
    private int reportType;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setCreativeUid(String creativeUid) {
        this.creativeUid = creativeUid;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }
}
