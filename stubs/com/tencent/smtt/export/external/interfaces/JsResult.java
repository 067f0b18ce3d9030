package com.tencent.smtt.export.external.interfaces;

/** Stand-in for X5's JS dialog result (Tencent X5 WebView, not on any registry). */
public interface JsResult {
    void confirm();

    void cancel();
}
