package com.tencent.smtt.export.external.extension.interfaces;

/** Stand-in for X5's core extension (Tencent X5 WebView, not on any registry); the stand-in WebView has no X5 core, so it never hands one out. */
public interface IX5WebViewExtension {
    void setScrollBarFadingEnabled(boolean enabled);
}
