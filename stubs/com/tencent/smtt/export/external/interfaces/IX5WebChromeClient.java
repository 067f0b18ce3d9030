package com.tencent.smtt.export.external.interfaces;

/** Stand-in for X5's chrome client interface (Tencent X5 WebView, not on any registry): only its full-screen view callback is used. */
public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
