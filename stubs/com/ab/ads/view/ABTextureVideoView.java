package com.ab.ads.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Stand-in for the SDK's video-ad view (AdBright ad SDK, not on any registry): a TextureView playing the ad's URL with MediaPlayer.
 * The host's prepared/error listeners get the player's own callbacks.
 */
public class ABTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer player;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    private boolean prepared;

    public ABTextureVideoView(Context context) {
        this(context, null);
    }

    public ABTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /** Starts preparing {@code url}; {@code md5} names the cached copy, which this view does not keep. */
    public void setVideo(String url, String md5, Context context) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return errorListener != null && errorListener.onError(mp, what, extra);
            }
        });
        if (isAvailable()) {
            player.setSurface(new Surface(getSurfaceTexture()));
        }
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
        }
    }

    public void pausePlayback() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resumePlayback() {
        start();
    }

    public void seekTo(int position) {
        if (player != null && prepared) {
            player.seekTo(position);
        }
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** Sound on or off. */
    public void setVolume(boolean on) {
        if (player != null) {
            float v = on ? 1f : 0f;
            player.setVolume(v, v);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (player != null) {
            player.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
