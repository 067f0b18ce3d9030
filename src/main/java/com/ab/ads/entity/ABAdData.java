/*
 * Holds one ad as returned by a platform, which other components pass around either as a
 * Parcelable or as a Serializable. The ad carries its texts, media and landing or download URLs,
 * its placement and impression ids, and its display options. Setters and getters are plain field
 * access with no checks. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order, and CREATOR rebuilds instances through that constructor. Only String, int,
 * boolean and expiry fields travel through the parcel: images, mAdExtra, mAdBean and
 * frequencyResultVO are not written, so a copy made by CREATOR has them null.
 */
package com.ab.ads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ab.ads.core.model.AdImageData;
import com.ab.ads.entity.bean.AdBean;

import java.io.Serializable;
import java.util.List;

public class ABAdData implements Parcelable, Serializable {

    /**
     * Pins the Java serialization stream version. Changing it makes instances serialized earlier
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8626151810972841570L;

    /**
     * String fields may be null, and Parcel.writeString and readString carry null through
     * unchanged.
     */
    private String title;
    private String description;
    private String iconUrl;
    private int interactType;
    private int creativeType;
    /**
     * This field is boxed so it can be null, and the parcel writes a presence byte before the long
     * to carry that.
     */
    private Long expiryTime;
    private String creativeUid;
    private String videoUrl;
    private String landingUrl;
    private String appDownloadUrl;
    private String appName;
    private String appPkg;
    private String audioUrl;
    private List<AdImageData> images;
    private AdImage mAdExtra;
    private String videoMd5;//视频md5
    private boolean agGet;

    private AdBean mAdBean;

    private String placementId;
    private String impId;
    //平台Id
    private int platformType;
    private ABAdFrequencyResult frequencyResultVO;
    private int countdown;
    private boolean isSplashFullscreen;
    private String tmpUrl;

    // 构造方法
    public ABAdData() {
    }

    public AdBean getAdBean() {
        return mAdBean;
    }

    public AdImage getAdExtra() {
        return mAdExtra;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public String getCreativeUid() {
        return creativeUid;
    }

    public String getDescription() {
        return description;
    }

    public Long getExpiryTime() {
        return expiryTime;
    }

    public ABAdFrequencyResult getFrequencyResultVO() {
        return frequencyResultVO;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<AdImageData> getImages() {
        return images;
    }

    public String getImpId() {
        return impId;
    }

    public int getInteractType() {
        return interactType;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getTitle() {
        return title;
    }

    public String getTmpUrl() {
        return tmpUrl;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isAgGet() {
        return agGet;
    }

    public boolean isSplashFullscreen() {
        return isSplashFullscreen;
    }

    public void setAdBean(AdBean mAdBean) {
        this.mAdBean = mAdBean;
    }

    public void setAdExtra(AdImage mAdExtra) {
        this.mAdExtra = mAdExtra;
    }

    public void setAgGet(boolean agGet) {
        this.agGet = agGet;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setCreativeType(int creativeType) {
        this.creativeType = creativeType;
    }

    public void setCreativeUid(String creativeUid) {
        this.creativeUid = creativeUid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setFrequencyResultVO(ABAdFrequencyResult frequencyResultVO) {
        this.frequencyResultVO = frequencyResultVO;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImages(List<AdImageData> images) {
        this.images = images;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setSplashFullscreen(boolean splashFullscreen) {
        isSplashFullscreen = splashFullscreen;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmpUrl(String tmpUrl) {
        this.tmpUrl = tmpUrl;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    // 为了序列化
    @Override
    public int describeContents() {
        // Zero says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format. The Parcel constructor reads strings, ints and
        // bytes back by position, so adding or moving a field means changing both methods
        // together.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.interactType);
        dest.writeInt(this.creativeType);
        // Null is encoded as byte 0 alone, and a value as byte 1 followed by the long. For
        // example, 5000 becomes [1][5000] and null becomes [0].
        if (this.expiryTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.expiryTime);
        }
        dest.writeString(this.creativeUid);
        dest.writeString(this.videoUrl);
        dest.writeString(this.landingUrl);
        dest.writeString(this.appDownloadUrl);
        dest.writeString(this.appName);
        dest.writeString(this.appPkg);
        // platformType, tmpUrl, placementId and countdown follow the app fields here rather than
        // their declaration order, and the constructor mirrors this sequence.
        dest.writeInt(this.platformType);
        dest.writeString(this.tmpUrl);
        dest.writeString(this.placementId);
        dest.writeInt(this.countdown);
        dest.writeString(this.audioUrl);
        dest.writeString(this.videoMd5);
        dest.writeString(this.impId);
        // Each boolean goes as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.agGet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSplashFullscreen ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A mismatch shifts every later
     * read and yields garbled values.
     */
    protected ABAdData(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.iconUrl = in.readString();
        this.interactType = in.readInt();
        this.creativeType = in.readInt();
        // This is the presence byte from writeToParcel: 0 means the expiry was null and no long
        // follows.
        if (in.readByte() == 0) {
            this.expiryTime = null;
        } else {
            this.expiryTime = in.readLong();
        }
        this.creativeUid = in.readString();
        this.videoUrl = in.readString();
        this.landingUrl = in.readString();
        this.appDownloadUrl = in.readString();
        this.appName = in.readString();
        this.appPkg = in.readString();
        this.platformType = in.readInt();
        this.tmpUrl = in.readString();
        this.placementId = in.readString();
        this.countdown = in.readInt();
        this.audioUrl = in.readString();
        this.videoMd5 = in.readString();
        this.impId = in.readString();
        this.agGet = in.readByte() != 0;
        this.isSplashFullscreen = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel, and it must be public static and named
     * CREATOR for the framework to find it.
     */
    public static final Creator<ABAdData> CREATOR = new Creator<ABAdData>() {
        @Override
        public ABAdData createFromParcel(Parcel source) {
            return new ABAdData(source);
        }

        @Override
        public ABAdData[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when the framework reads
            // arrays of this type.
            return new ABAdData[size];
        }
    };

}
