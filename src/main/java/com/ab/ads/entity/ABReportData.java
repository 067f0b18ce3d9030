/*
 * Carries report fields that pair the union app and placement ids with this app's own ids, along
 * with the platform type, ad type, OS and a flag saying whether report data exists. It is passed
 * as Parcelable or Serializable. Every field is a String except the flag, and setters and getters
 * do no checks.
 */
package com.ab.ads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 聚合广告信息实体
 */
public class ABReportData implements Parcelable, Serializable {
    private String union_data;
    private String union_app_id;
    private String app_id;
    private String union_place_id;
    private String placement_id;
    private String platform_type;
    private String ad_type;
    private String os;

    /**
     * Defaults to false until setReportDataIsExist is called.
     */
    private boolean reportDataIsExist;

    //  构造方法
    public ABReportData() {
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getOs() {
        return os;
    }

    public String getPlacement_id() {
        return placement_id;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public String getUnion_app_id() {
        return union_app_id;
    }

    public String getUnion_data() {
        return union_data;
    }

    public String getUnion_place_id() {
        return union_place_id;
    }

    public boolean isReportDataIsExist() {
        return reportDataIsExist;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPlacement_id(String placement_id) {
        this.placement_id = placement_id;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public void setReportDataIsExist(boolean reportDataIsExist) {
        this.reportDataIsExist = reportDataIsExist;
    }

    public void setUnion_app_id(String union_app_id) {
        this.union_app_id = union_app_id;
    }

    public void setUnion_data(String union_data) {
        this.union_data = union_data;
    }

    public void setUnion_place_id(String union_place_id) {
        this.union_place_id = union_place_id;
    }

    // 为了序列化
    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order differs from the declaration order, because union_place_id is written
        // before app_id. The Parcel constructor follows this same order, so both must change
        // together.
        dest.writeString(this.union_data);
        dest.writeString(this.union_app_id);
        dest.writeString(this.union_place_id);
        dest.writeString(this.app_id);
        dest.writeString(this.placement_id);
        dest.writeString(this.platform_type);
        dest.writeString(this.ad_type);
        dest.writeString(this.os);
        // The flag goes last as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.reportDataIsExist ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in writeToParcel's order. Reading in declaration order instead would swap the
     * values of app_id and union_place_id.
     */
    protected ABReportData(Parcel in) {
        this.union_data = in.readString();
        this.union_app_id = in.readString();
        this.union_place_id = in.readString();
        this.app_id = in.readString();
        this.placement_id = in.readString();
        this.platform_type = in.readString();
        this.ad_type = in.readString();
        this.os = in.readString();
        this.reportDataIsExist = in.readByte() != 0;
    }

    /**
     * Framework entry point for rebuilding ABReportData from a Parcel. newArray returns a
     * null-filled array of the given size.
     */
    public static final Creator<ABReportData> CREATOR = new Creator<ABReportData>() {
        @Override
        public ABReportData createFromParcel(Parcel source) {
            return new ABReportData(source);
        }

        @Override
        public ABReportData[] newArray(int size) {
            return new ABReportData[size];
        }
    };
}
