package com.ab.ads.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/** Stand-in for the SDK's outside-link opener (AdBright ad SDK, not on any registry): hands the link to whatever app views it. */
public final class AdLinkOpener {
    private AdLinkOpener() {
    }

    public static void open(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("AdSdk", "no app opens " + url);
        }
    }
}
