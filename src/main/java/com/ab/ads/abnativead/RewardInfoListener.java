/*
 * Waits for the first rendered frame of the reward video, then hides the buffering view and stops
 * the drawable. It then starts RewardProgressTask on a new Handler kept in the prepared listener,
 * where RewardCompletionListener can cancel it.
 */
package com.ab.ads.abnativead;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

class RewardInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPreparedListener preparedListener;
    final int duration;
    RewardInfoListener(VideoPreparedListener preparedListener, int duration) {
        this.preparedListener = preparedListener;
        this.duration = duration;
    }
    @Override
    public boolean onInfo(final MediaPlayer mp, int what, final int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            preparedListener.rewardActivity.bufferView.setVisibility(View.GONE);
            preparedListener.drawable.stop();
            preparedListener.progressHandler = new Handler();
            preparedListener.progressTask = new RewardProgressTask(this, mp);
            preparedListener.progressHandler.post(preparedListener.progressTask);
        }
        // Returning false marks the event as not handled here; other info codes do nothing.
        return false;
    }
}
