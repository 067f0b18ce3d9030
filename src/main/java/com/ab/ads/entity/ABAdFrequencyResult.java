/*
 * Holds a frequency decision for one app placement: whether impressions are allowed, the remaining
 * impression count, a funnel flag and a per-platform sort list. It is passed as Parcelable or
 * Serializable, and the Parcel constructor reads fields in the exact order writeToParcel writes
 * them.
 */
package com.ab.ads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ABAdFrequencyResult implements Parcelable, Serializable {
    private String appId;
    private String placementId;
    private boolean funnel;
    private boolean impressionFlag;
    private int totalRemainImpressionCount;
    private List<PlatformSortItem> platformTypeSort;


    public ABAdFrequencyResult() {
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public List<PlatformSortItem> getPlatformTypeSort() {
        return platformTypeSort;
    }

    public int getTotalRemainImpressionCount() {
        return totalRemainImpressionCount;
    }

    public boolean isFunnel() {
        return funnel;
    }

    public boolean isImpressionFlag() {
        return impressionFlag;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFunnel(boolean funnel) {
        this.funnel = funnel;
    }

    public void setImpressionFlag(boolean impressionFlag) {
        this.impressionFlag = impressionFlag;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlatformTypeSort(List<PlatformSortItem> platformTypeSort) {
        this.platformTypeSort = platformTypeSort;
    }

    public void setTotalRemainImpressionCount(int totalRemainImpressionCount) {
        this.totalRemainImpressionCount = totalRemainImpressionCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.placementId);
        // Each boolean is sent as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.funnel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.impressionFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.totalRemainImpressionCount);
        // writeList writes each PlatformSortItem through Java serialization, since the item is
        // Serializable but not Parcelable. A null list is written as length -1.
        dest.writeList(this.platformTypeSort);
    }

    protected ABAdFrequencyResult(Parcel in) {
        this.appId = in.readString();
        this.placementId = in.readString();
        this.funnel = in.readByte() != 0;
        this.impressionFlag = in.readByte() != 0;
        this.totalRemainImpressionCount = in.readInt();
        // The item class's loader lets the framework resolve PlatformSortItem while deserializing.
        // A list written as null comes back null, and any other list comes back as an ArrayList.
        this.platformTypeSort = in.readArrayList(PlatformSortItem.class.getClassLoader());
    }

    public static final Creator<ABAdFrequencyResult> CREATOR = new Creator<ABAdFrequencyResult>() {
        @Override
        public ABAdFrequencyResult createFromParcel(Parcel source) {
            return new ABAdFrequencyResult(source);
        }

        @Override
        public ABAdFrequencyResult[] newArray(int size) {
            return new ABAdFrequencyResult[size];
        }
    };

    /**
     * One entry of the platform sort list, with an index and a priority. sortIndex can be set, but
     * this class gives no getter for it, so only priority is readable from outside.
     */
    public static class PlatformSortItem implements Serializable {
        private int sortIndex;
        private int priority;

        public int getPriority() {
            return priority;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }
    }
}
