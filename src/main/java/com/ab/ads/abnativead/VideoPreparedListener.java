package com.ab.ads.abnativead;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.ab.ads.adbright.AdBrightConfig;
import com.ab.ads.entity.AdEventType;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    boolean progressTracked;
    Handler progressHandler;
    Runnable progressRunnable;
    final ABFullscreenVideoAdActivity activity;
    final AnimationDrawable drawable;

    VideoPreparedListener(ABFullscreenVideoAdActivity activity, AnimationDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
        progressTracked = true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.start();
        activity.voiceButton.setVisibility(View.VISIBLE);
        activity.progressView.setVisibility(View.VISIBLE);
        activity.progressText.setVisibility(View.VISIBLE);
        activity.dislikeButton.setVisibility(View.VISIBLE);
        if (!activity.exposureReported) {
            if (ABFullscreenVideoAdActivity.clickTracker != null && ABFullscreenVideoAdActivity.adNative.getAdResponse() != null) {
                ABFullscreenVideoAdActivity.adListener.onAdShow();
                ABFullscreenVideoAdActivity.clickTracker.reportExposure(null, ABFullscreenVideoAdActivity.adNative.getAdResponse(), ABFullscreenVideoAdActivity.adReporter);
                ABFullscreenVideoAdActivity.adRecord.setReportType(AdEventType.EXPOSURE.getReportType());
                AdBrightConfig.getInstance().getReporter().report(ABFullscreenVideoAdActivity.adRecord, ABFullscreenVideoAdActivity.adReporter);
                activity.exposureReported = true;
            }
        }
        int duration = mp.getDuration();
        mp.setOnCompletionListener(new VideoCompletionListener(this));
        mp.setOnInfoListener(new VideoInfoListener(this, duration));
    }
}
