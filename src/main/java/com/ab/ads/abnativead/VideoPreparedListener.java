/*
 * Starts a prepared ad video for either the full-screen or the reward activity and reports its
 * exposure once. Each constructor sets just one of the two activity fields, and onPrepared uses
 * that to choose a path. Both paths start playback, show the controls, report the show if no
 * report was made yet, and then install completion and info listeners that receive this object and
 * the video duration.
 */
package com.ab.ads.abnativead;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.ab.ads.adbright.AdBrightConfig;
import com.ab.ads.entity.AdEventType;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    boolean bottomLayoutPending;
    Handler progressHandler;
    Runnable progressRunnable;
    final ABFullscreenVideoAdActivity activity;
    final AnimationDrawable drawable;
    final ABRewardAdVideoActivity rewardActivity;
    boolean rewardBottomLayoutPending;
    Runnable progressTask;

    /**
     * Leaves rewardActivity null so onPrepared takes the full-screen path, and marks the bottom
     * bar as still to be shown.
     */
    VideoPreparedListener(ABFullscreenVideoAdActivity activity, AnimationDrawable drawable) {
        this.activity = activity;
        this.rewardActivity = null;
        this.drawable = drawable;
        bottomLayoutPending = true;
    }

    /**
     * Leaves activity null so onPrepared takes the reward path, and marks the reward bottom bar as
     * still to be shown.
     */
    VideoPreparedListener(ABRewardAdVideoActivity activity, AnimationDrawable drawable) {
        this.activity = null;
        this.rewardActivity = activity;
        this.drawable = drawable;
        rewardBottomLayoutPending = true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (rewardActivity != null) {
            onRewardPrepared(mp);
            return;
        }
        activity.videoView.start();
        activity.voiceButton.setVisibility(View.VISIBLE);
        activity.progressView.setVisibility(View.VISIBLE);
        activity.progressText.setVisibility(View.VISIBLE);
        activity.dislikeButton.setVisibility(View.VISIBLE);
        // The show is reported only with a click tracker and a placement id; without them the flag
        // stays false, so a later prepare tries again.
        if (!activity.exposureReported) {
            if (ABFullscreenVideoAdActivity.clickTracker != null && ABFullscreenVideoAdActivity.adNative.getPlacementId() != null) {
                ABFullscreenVideoAdActivity.adListener.onAdShow();
                ABFullscreenVideoAdActivity.clickTracker.reportShow(null, ABFullscreenVideoAdActivity.adNative.getPlacementId(), ABFullscreenVideoAdActivity.adReporter);
                ABFullscreenVideoAdActivity.adRecord.setReportType(AdEventType.EXPOSURE.getReportType());
                AdBrightConfig.getInstance().getReporter().report(ABFullscreenVideoAdActivity.adRecord, ABFullscreenVideoAdActivity.adReporter);
                activity.exposureReported = true;
            }
        }
        // getDuration returns milliseconds, or -1 when the length is unknown; the value is passed
        // on to the info listener.
        int duration = mp.getDuration();
        mp.setOnCompletionListener(new FullscreenCompletionListener(this));
        mp.setOnInfoListener(new FullscreenInfoListener(this, duration));
    }

    private void onRewardPrepared(MediaPlayer mp) {
        rewardActivity.videoView.start(); // default, auto-start
        rewardActivity.volumeButton.setVisibility(View.VISIBLE);
        rewardActivity.progressView.setVisibility(View.VISIBLE);
        rewardActivity.countdownText.setVisibility(View.VISIBLE);
        // Unlike the full-screen path, the exposure is added to the reporter's own list before
        // reportShow, not sent through the global reporter.
        if (rewardActivity.exposed == false) {
            if (ABRewardAdVideoActivity.clickTracker != null) {
                if (rewardActivity.adNative.getPlacementId() != null) {
                    ABRewardAdVideoActivity.adCallback.onAdShow();
                    // 曝光上报
                    ABRewardAdVideoActivity.adReporter.addReport(rewardActivity.buildReport(AdEventType.EXPOSURE.getReportType()));
                    ABRewardAdVideoActivity.clickTracker.reportShow(null, rewardActivity.adNative.getPlacementId(), ABRewardAdVideoActivity.adReporter);
                    rewardActivity.exposed = true;
                }
            }
        }
        final int duration = mp.getDuration();
        mp.setOnCompletionListener(new RewardCompletionListener(this));
        mp.setOnInfoListener(new RewardInfoListener(this,duration));
    }
}
