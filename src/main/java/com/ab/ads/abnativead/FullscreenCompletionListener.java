/*
 * Handles the end of the fullscreen ad video. It rewinds and releases the player view, hides the
 * playback controls and cancels the progress task the info listener posted. Then it shows the end
 * dialog and reports completion. The activity and handler are reached through the
 * VideoPreparedListener it was built with; the ad listener and report objects come from static
 * fields of ABFullscreenVideoAdActivity.
 */
package com.ab.ads.abnativead;

import android.media.MediaPlayer;
import android.view.View;

import com.ab.ads.adbright.AdBrightConfig;
import com.ab.ads.entity.AdEventType;

class FullscreenCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPreparedListener preparedListener;

    FullscreenCompletionListener(VideoPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        preparedListener.activity.videoView.seekTo(0);
        preparedListener.activity.isPlaying = false;
        preparedListener.activity.voiceButton.setVisibility(View.GONE);
        preparedListener.activity.progressText.setVisibility(View.GONE);
        preparedListener.activity.progressView.setVisibility(View.GONE);
        preparedListener.activity.bottomLayout.setVisibility(View.GONE);
        // Both are set only once rendering starts, so a video that ends before its first frame has
        // no task to cancel.
        if(preparedListener.progressHandler != null && preparedListener.progressRunnable != null) {
            preparedListener.progressHandler.removeCallbacks(preparedListener.progressRunnable);
        }
        preparedListener.activity.videoView.release();
        preparedListener.activity.showEndDialog();
        // Completion is reported only when a listener is set. adRecord gets the VIDEO_COMPLETE
        // type before it goes to the reporter.
        if (ABFullscreenVideoAdActivity.adListener != null) {
            ABFullscreenVideoAdActivity.adListener.onVideoComplete();
            ABFullscreenVideoAdActivity.adRecord.setReportType(AdEventType.VIDEO_COMPLETE.getReportType());
            AdBrightConfig.getInstance().getReporter().report(ABFullscreenVideoAdActivity.adRecord, ABFullscreenVideoAdActivity.adReporter);
        }
    }
}
