/*
 * Handles the end of the reward ad video. It tells the static callback, reports VIDEO_COMPLETE,
 * rewinds and pauses the player view, and hides the close, volume, countdown, progress and bottom
 * views. It then stops the progress task and shows the end dialog.
 */
package com.ab.ads.abnativead;

import android.media.MediaPlayer;
import android.view.View;

import com.ab.ads.entity.AdEventType;

class RewardCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPreparedListener preparedListener;
    RewardCompletionListener(VideoPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // adCallback is a static field read without a null check, so it must be set before
        // playback ends.
        ABRewardAdVideoActivity.adCallback.onVideoComplete();
        preparedListener.rewardActivity.reportEvent(AdEventType.VIDEO_COMPLETE.getReportType());
        preparedListener.rewardActivity.videoView.seekTo(0);
        preparedListener.rewardActivity.shouldResume = false;
        preparedListener.rewardActivity.closeButton.setVisibility(View.GONE);
        preparedListener.rewardActivity.volumeButton.setVisibility(View.GONE);
        preparedListener.rewardActivity.countdownText.setVisibility(View.GONE);
        preparedListener.rewardActivity.progressView.setVisibility(View.GONE);
        preparedListener.rewardActivity.bottomLayout.setVisibility(View.GONE);
        // The handler and task exist only after rendering has begun, which is why both are checked
        // before cancelling.
        if (preparedListener.progressHandler != null) {
            if (preparedListener.progressTask != null) {
                preparedListener.progressHandler.removeCallbacks(preparedListener.progressTask);
            }
        }
        preparedListener.rewardActivity.videoView.pausePlayback();
        preparedListener.rewardActivity.showEndDialog();
    }
}
