package com.ab.ads.abnativead;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPreparedListener preparedListener;
    final int duration;

    VideoInfoListener(VideoPreparedListener preparedListener, int duration) {
        this.preparedListener = preparedListener;
        this.duration = duration;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            preparedListener.activity.bufferView.setVisibility(View.GONE);
            preparedListener.drawable.stop();
            preparedListener.progressHandler = new Handler();
            preparedListener.progressRunnable = new ProgressTickRunnable(this, mp);
            preparedListener.progressHandler.post(preparedListener.progressRunnable);
        }
        return false;
    }
}
