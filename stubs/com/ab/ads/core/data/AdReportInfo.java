package com.ab.ads.core.data;

/** Stand-in for what the SDK hands to the host's share callback (AdBright ad SDK, not on any registry). */
public class AdReportInfo {
    private String url;
    private String imageUrl;
    private String linkUrl;
    private String title;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
