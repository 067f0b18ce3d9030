package com.tencent.smtt.sdk;

/** Stand-in for X5's value callback (Tencent X5 WebView, not on any registry). */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
