package com.ab.ads.util;

import android.content.Context;
import android.content.Intent;

import com.ab.ads.abnativead.ABAdX5WebActivity;
import com.ab.ads.base.listener.AbAdExtendedInteractionListener;
import com.ab.ads.core.callback.AdLifecycleListener;
import com.ab.ads.entity.AdClickInfo;

/**
 * Stand-in for the SDK's landing-page launcher (AdBright ad SDK, not on any registry): opens the landing page in the SDK's own web
 * screen, or (the alternative launch) in an outside browser.
 */
public final class AdActionLauncher {
    public static AdLifecycleListener lifecycleListener;

    private AdActionLauncher() {
    }

    public static void launch(Context context, AdClickInfo info) {
        Intent intent = new Intent(context, ABAdX5WebActivity.class);
        intent.putExtra(ABAdX5WebActivity.AD_DATA_KEY, info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchAlt(Context context, AdClickInfo info) {
        AdLinkOpener.open(context, info.GetLandingUrl());
    }

    public static void setInteractionListener(AbAdExtendedInteractionListener listener) {
    }
}
