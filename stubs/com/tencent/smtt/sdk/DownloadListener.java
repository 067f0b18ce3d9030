package com.tencent.smtt.sdk;

/** Stand-in for X5's download listener (Tencent X5 WebView, not on any registry). */
public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
