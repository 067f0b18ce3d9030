package com.ab.ads.entity;

/** Stand-in for the SDK's report event types (AdBright ad SDK, not on any registry). */
public enum AdEventType {
    EXPOSURE(1), CLICK(2), VIDEO_COMPLETE(3), REWARD(4);

    private final int reportType;

    AdEventType(int reportType) {
        this.reportType = reportType;
    }

    public int getReportType() {
        return reportType;
    }
}
