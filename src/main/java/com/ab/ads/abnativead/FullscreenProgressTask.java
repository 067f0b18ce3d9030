/*
 * Runs about once a second while the fullscreen ad video plays. It updates the progress bar and
 * remaining-seconds text, shows the bottom layout once after five seconds, and grabs a video frame
 * during the second second. It reposts itself through the prepared listener's handler, and a
 * failure in the outer block takes it off that handler.
 */
package com.ab.ads.abnativead;

import android.media.MediaPlayer;

import lib.helper.core.util.Logger;
import lib.helper.core.util.VideoFrameUtil;

class FullscreenProgressTask implements Runnable {
    final FullscreenInfoListener infoListener;
    final MediaPlayer player;

    FullscreenProgressTask(FullscreenInfoListener infoListener, MediaPlayer player) {
        this.infoListener = infoListener;
        this.player = player;
    }

    @Override
    public void run() {
        try {
            int currentPos = player.getCurrentPosition();
            // Gives the percent of duration: 7500 ms of 30000 gives 25. The multiplication comes
            // first so that integer division does not cut the value to zero.
            int progress = currentPos * 100 / infoListener.duration;
            if (infoListener.preparedListener.activity.adSettings.progressViewEnable) {
                infoListener.preparedListener.activity.progressView
                        .setProgress(progress);
            }
            try {
                // remaining seconds
                infoListener.preparedListener.activity.progressText
                        .setText("" + (infoListener.duration - currentPos) / 1000);
                // show the bottom bar once, from five seconds into playback
                if (currentPos / 1000 >= 5) {
                    if (infoListener.preparedListener.bottomLayoutPending) {
                        infoListener.preparedListener.activity.showBottomLayout();
                        infoListener.preparedListener.bottomLayoutPending = false;
                    }
                }
                // Positions from 1000 to 1999 ms match, and ticks fall about a second apart, so
                // normally one frame grab happens per playback.
                if (currentPos / 1000 == 1) {
                    infoListener.preparedListener.activity.videoFrame = VideoFrameUtil.getFrame(infoListener.preparedListener.activity.videoUrl);
                }
            } catch (Exception e) {
                // An inner failure removes any pending post, but the repost below still runs, so
                // ticking goes on.
                infoListener.preparedListener.progressHandler.removeCallbacks(this);
            }
            infoListener.preparedListener.progressHandler.postDelayed(this, 1000L);
        } catch (Exception e) {
            Logger.e(c.e_2.a(new byte[]{}, ""), false);
            infoListener.preparedListener.progressHandler.removeCallbacks(this);
        }
    }
}
