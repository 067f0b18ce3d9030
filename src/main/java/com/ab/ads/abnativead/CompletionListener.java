package com.ab.ads.abnativead;

import android.media.MediaPlayer;
import android.view.View;

import com.ab.ads.entity.AdEventType;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPreparedListener preparedListener;
    CompletionListener(VideoPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ABRewardAdVideoActivity.adCallback.onVideoComplete();
        preparedListener.activity.reportEvent(AdEventType.VIDEO_COMPLETE.getReportType());
        preparedListener.activity.videoView.seekTo(0);
        preparedListener.activity.shouldResume = false;
        preparedListener.activity.closeButton.setVisibility(View.GONE);
        preparedListener.activity.volumeButton.setVisibility(View.GONE);
        preparedListener.activity.countdownText.setVisibility(View.GONE);
        preparedListener.activity.progressView.setVisibility(View.GONE);
        preparedListener.activity.bottomLayout.setVisibility(View.GONE);
        if (preparedListener.progressHandler != null) {
            if (preparedListener.progressTask != null) {
                preparedListener.progressHandler.removeCallbacks(preparedListener.progressTask);
            }
        }
        preparedListener.activity.videoView.pausePlayback();
        preparedListener.activity.showEndDialog();
    }
}
