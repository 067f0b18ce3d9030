package com.tencent.smtt.sdk;

/** Stand-in for X5's web settings (Tencent X5 WebView, not on any registry), over android.webkit.WebSettings (settings the platform dropped are kept as no-ops). */
public class WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    public enum PluginState { ON, ON_DEMAND, OFF }

    public enum LayoutAlgorithm {
        NORMAL(android.webkit.WebSettings.LayoutAlgorithm.NORMAL),
        SINGLE_COLUMN(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN),
        NARROW_COLUMNS(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        final android.webkit.WebSettings.LayoutAlgorithm value;

        LayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm value) {
            this.value = value;
        }
    }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public void setDefaultTextEncodingName(String name) {
        s.setDefaultTextEncodingName(name);
    }

    public void setPluginState(PluginState state) {
    }

    public void setJavaScriptEnabled(boolean on) {
        s.setJavaScriptEnabled(on);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean on) {
        s.setJavaScriptCanOpenWindowsAutomatically(on);
    }

    public void setDomStorageEnabled(boolean on) {
        s.setDomStorageEnabled(on);
    }

    public void setLoadsImagesAutomatically(boolean on) {
        s.setLoadsImagesAutomatically(on);
    }

    public void setDatabaseEnabled(boolean on) {
        s.setDatabaseEnabled(on);
    }

    public void setLoadWithOverviewMode(boolean on) {
        s.setLoadWithOverviewMode(on);
    }

    public void setSupportZoom(boolean on) {
        s.setSupportZoom(on);
    }

    public void setBuiltInZoomControls(boolean on) {
        s.setBuiltInZoomControls(on);
    }

    public void setAppCacheEnabled(boolean on) {
    }

    public void setCacheMode(int mode) {
        s.setCacheMode(mode);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        s.setLayoutAlgorithm(algorithm.value);
    }

    public void setUseWideViewPort(boolean on) {
        s.setUseWideViewPort(on);
    }

    public void setMixedContentMode(int mode) {
        s.setMixedContentMode(mode);
    }

    public void setAllowContentAccess(boolean on) {
        s.setAllowContentAccess(on);
    }

    public void setAllowFileAccess(boolean on) {
        s.setAllowFileAccess(on);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean on) {
        s.setAllowUniversalAccessFromFileURLs(on);
    }

    public void setAllowFileAccessFromFileURLs(boolean on) {
        s.setAllowFileAccessFromFileURLs(on);
    }
}
