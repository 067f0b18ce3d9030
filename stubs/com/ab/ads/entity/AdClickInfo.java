package com.ab.ads.entity;

import com.ab.ads.core.model.AdImageData;
import com.ab.ads.core.video.AdVideoPolicy;

import java.io.Serializable;

/** Stand-in for what the SDK passes to its landing page (AdBright ad SDK, not on any registry). */
public class AdClickInfo implements Serializable {
    private String landingUrl;
    private String clickUrl;
    private String showImgUrl;
    private AdVideoPolicy videoPolicy;
    private String videoUrl;
    private int videoPos;
    private AdImageData coverImg;
    private String downloadUrl;
    private String iconUrl;
    private String title;
    private String desc;
    private String appName;
    private String pkgName;

    public void SetLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String GetLandingUrl() {
        return landingUrl;
    }

    public void SetClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String GetClickUrl() {
        return clickUrl;
    }

    public void SetShowImgUrl(String showImgUrl) {
        this.showImgUrl = showImgUrl;
    }

    public String GetShowImgUrl() {
        return showImgUrl;
    }

    public void SetVideoPolicy(AdVideoPolicy videoPolicy) {
        this.videoPolicy = videoPolicy;
    }

    public AdVideoPolicy GetVideoPolicy() {
        return videoPolicy;
    }

    public void SetVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String GetVideoUrl() {
        return videoUrl;
    }

    public void SetVideoPos(int videoPos) {
        this.videoPos = videoPos;
    }

    public int GetVideoPos() {
        return videoPos;
    }

    public void SetCoverImage(AdImageData coverImg) {
        this.coverImg = coverImg;
    }

    public AdImageData GetCoverImg() {
        return coverImg;
    }

    public void SetDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String GetDownloadUrl() {
        return downloadUrl;
    }

    public void SetIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String GetIconUrl() {
        return iconUrl;
    }

    public void SetTitle(String title) {
        this.title = title;
    }

    public String GetTitle() {
        return title;
    }

    public void SetDesc(String desc) {
        this.desc = desc;
    }

    public String GetDesc() {
        return desc;
    }

    public void SetAppName(String appName) {
        this.appName = appName;
    }

    public String GetAppName() {
        return appName;
    }

    public void SetPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String GetPkgName() {
        return pkgName;
    }
}
