package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stands in for Umeng Social's ShareAction (not on a public registry). share() hands the web page
 * (title, description and URL as text) to the WeChat app; the listener then hears onResult, or
 * onError when WeChat is not installed or refuses the intent. Results arrive on the main thread.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Throwable error = null;
        if (!UMShareAPI.isWeChatInstalled(activity)) {
            error = new Throwable("WeChat is not installed");
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // WEIXIN and WEIXIN_CIRCLE both become this one text send with no thumbnail; the real
            // action shares a web card, to Moments for WEIXIN_CIRCLE.
            intent.setPackage(UMShareAPI.WECHAT_PACKAGE);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, web.getDescription() + " " + web.toUrl());
            try {
                activity.startActivity(intent);
            } catch (RuntimeException e) {
                error = e;
            }
        }
        final Throwable failure = error;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (failure == null) {
                listener.onResult(platform);
            } else {
                listener.onError(platform, failure);
            }
        });
    }
}
