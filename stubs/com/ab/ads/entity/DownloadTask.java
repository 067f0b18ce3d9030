package com.ab.ads.entity;

/** Stand-in for one queued app download of the SDK's DownloadService (AdBright ad SDK, not on any registry). */
public class DownloadTask {
    private String url;
    private String packageName;
    private String appName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
