package com.tencent.smtt.export.external.interfaces;

/** Stand-in for X5's SSL error handler (Tencent X5 WebView, not on any registry). */
public interface SslErrorHandler {
    void cancel();
}
