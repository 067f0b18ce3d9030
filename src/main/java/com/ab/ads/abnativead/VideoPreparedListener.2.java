package com.ab.ads.abnativead;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.ab.ads.entity.AdEventType;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final ABRewardAdVideoActivity activity;
    final AnimationDrawable drawable;
    boolean endCardPending;
    Handler progressHandler;
    Runnable progressTask;

    VideoPreparedListener(ABRewardAdVideoActivity activity, AnimationDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
        endCardPending = true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.start(); // default, auto-start
        activity.volumeButton.setVisibility(View.VISIBLE);
        activity.progressView.setVisibility(View.VISIBLE);
        activity.countdownText.setVisibility(View.VISIBLE);
        if (activity.exposed == false) {
            if (ABRewardAdVideoActivity.clickTracker != null) {
                if (activity.adNative.getPlacementId() != null) {
                    ABRewardAdVideoActivity.adCallback.onAdShow();
                    // 曝光上报
                    ABRewardAdVideoActivity.adReporter.addReport(activity.buildReport(AdEventType.EXPOSURE.getReportType()));
                    ABRewardAdVideoActivity.clickTracker.reportShow(null, activity.adNative.getPlacementId(), ABRewardAdVideoActivity.adReporter);
                    activity.exposed = true;
                }
            }
        }
        final int duration = mp.getDuration();
        mp.setOnCompletionListener(new CompletionListener(this));
        mp.setOnInfoListener(new InfoListener(this,duration));
    }
}
