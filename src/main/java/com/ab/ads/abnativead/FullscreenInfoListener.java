/*
 * Waits for the first rendered video frame, then hides the buffering view and stops the drawable.
 * It then starts the once-a-second FullscreenProgressTask on a new Handler stored in the prepared
 * listener, where the completion listener can cancel it.
 */
package com.ab.ads.abnativead;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

class FullscreenInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPreparedListener preparedListener;
    final int duration;

    FullscreenInfoListener(VideoPreparedListener preparedListener, int duration) {
        this.preparedListener = preparedListener;
        this.duration = duration;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            preparedListener.activity.bufferView.setVisibility(View.GONE);
            preparedListener.drawable.stop();
            preparedListener.progressHandler = new Handler();
            preparedListener.progressRunnable = new FullscreenProgressTask(this, mp);
            preparedListener.progressHandler.post(preparedListener.progressRunnable);
        }
        // Returning false leaves the event marked as not handled here; every other info code
        // passes through untouched.
        return false;
    }
}
