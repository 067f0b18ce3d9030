package com.ab.ads.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.ab.ads.core.model.AdImageData;
import com.ab.ads.core.video.AdVideoPolicy;
import com.ab.ads.entity.ABAdData;

/** Stand-in for the SDK's inline video-ad view (AdBright ad SDK, not on any registry): a VideoView that starts at the given position. */
public class ADVideoView extends FrameLayout {
    private final VideoView videoView;
    private MediaPlayer player;
    private boolean soundOn = true;

    public ADVideoView(Context context, ABAdData data, AdVideoPolicy policy) {
        this(context, data.getVideoUrl(), null, 0, policy);
    }

    public ADVideoView(Context context, String url, AdImageData cover, final int position, AdVideoPolicy policy) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                setVolume(soundOn);
                videoView.seekTo(position);
                videoView.start();
            }
        });
        if (url != null) {
            videoView.setVideoPath(url);
        }
    }

    public int getVideoPosition() {
        return videoView.getCurrentPosition();
    }

    /** Sound on or off. */
    public void setVolume(boolean on) {
        soundOn = on;
        if (player != null) {
            float v = on ? 1f : 0f;
            player.setVolume(v, v);
        }
    }
}
