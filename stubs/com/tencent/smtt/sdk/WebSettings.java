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

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setDefaultTextEncodingName(String name) {
        settings.setDefaultTextEncodingName(name);
    }

    public void setPluginState(PluginState state) {
    }

    public void setJavaScriptEnabled(boolean on) {
        settings.setJavaScriptEnabled(on);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean on) {
        settings.setJavaScriptCanOpenWindowsAutomatically(on);
    }

    public void setDomStorageEnabled(boolean on) {
        settings.setDomStorageEnabled(on);
    }

    public void setLoadsImagesAutomatically(boolean on) {
        settings.setLoadsImagesAutomatically(on);
    }

    public void setDatabaseEnabled(boolean on) {
        settings.setDatabaseEnabled(on);
    }

    public void setLoadWithOverviewMode(boolean on) {
        settings.setLoadWithOverviewMode(on);
    }

    public void setSupportZoom(boolean on) {
        settings.setSupportZoom(on);
    }

    public void setBuiltInZoomControls(boolean on) {
        settings.setBuiltInZoomControls(on);
    }

    public void setAppCacheEnabled(boolean on) {
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        settings.setLayoutAlgorithm(algorithm.value);
    }

    public void setUseWideViewPort(boolean on) {
        settings.setUseWideViewPort(on);
    }

    public void setMixedContentMode(int mode) {
        settings.setMixedContentMode(mode);
    }

    public void setAllowContentAccess(boolean on) {
        settings.setAllowContentAccess(on);
    }

    public void setAllowFileAccess(boolean on) {
        settings.setAllowFileAccess(on);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean on) {
        settings.setAllowUniversalAccessFromFileURLs(on);
    }

    public void setAllowFileAccessFromFileURLs(boolean on) {
        settings.setAllowFileAccessFromFileURLs(on);
    }
}
