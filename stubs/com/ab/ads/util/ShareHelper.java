package com.ab.ads.util;

import android.content.Intent;

import com.tencent.smtt.sdk.WebView;

/** Stand-in for the SDK's page sharing (AdBright ad SDK, not on any registry): offers the page link to the system share sheet. */
public final class ShareHelper {
    private ShareHelper() {
    }

    public static void share(WebView webView) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
        webView.getContext().startActivity(Intent.createChooser(intent, webView.getTitle()));
    }
}
