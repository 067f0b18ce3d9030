package com.ab.ads.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the SDK's per-ad report holder (AdBright ad SDK, not on any registry): it keeps the record and the reports sent for one ad. */
public class AdImage implements Serializable {
    private AdRecord record;
    private final List<AdReport> reports = new ArrayList<>();

    public void setRecord(AdRecord record) {
        this.record = record;
    }

    public void addReport(AdReport report) {
        reports.add(report);
    }
}
