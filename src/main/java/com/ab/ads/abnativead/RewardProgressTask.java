/*
 * Ticks about once a second for the reward ad video. It updates progress and countdown, shows the
 * bottom layout once after five seconds, and caches a frame during the second second. In the last
 * three seconds it makes the close button visible and grants the reward through the static
 * callback. It reposts itself through the prepared listener's handler, which
 * RewardCompletionListener clears when the video ends.
 */
package com.ab.ads.abnativead;

import android.media.MediaPlayer;
import android.view.View;

import common.StringDecoder;
import lib.helper.core.util.Logger;
import lib.helper.core.util.VideoFrameUtil;

import com.ab.ads.entity.AdEventType;

class RewardProgressTask implements Runnable {
    final RewardInfoListener infoListener;
    final MediaPlayer player;
    RewardProgressTask(RewardInfoListener infoListener, MediaPlayer player) {
        this.infoListener = infoListener;
        this.player = player;
    }

    @Override
    public void run() {
        try {
            int currentPosition = player.getCurrentPosition();
            // For example, 4500 ms of a 15000 ms duration gives 30 percent.
            int percentage = currentPosition * 100 / infoListener.duration;
            if (infoListener.preparedListener.rewardActivity.videoConfig.progressViewEnable) {
                infoListener.preparedListener.rewardActivity.progressView.setProgress(percentage);
            }
            try {
                // Shows whole seconds left, rounded down: 2900 ms left shows 2.
                infoListener.preparedListener.rewardActivity.countdownText.setText((infoListener.duration - currentPosition)
                        / 1000 + "");
                if (currentPosition / 1000 >= 5) {
                    if (infoListener.preparedListener.rewardBottomLayoutPending) {
                        infoListener.preparedListener.rewardActivity.showBottomLayout();
                        infoListener.preparedListener.rewardBottomLayoutPending = false;
                    }
                }
                if (currentPosition / 1000 == 1) {
                    // 缓存视频帧图
                    infoListener.preparedListener.rewardActivity.coverBitmap = VideoFrameUtil.getFrame(infoListener.preparedListener.rewardActivity.videoUrl);
                }
                // This uses the player's own duration rather than the stored one: a 15000 ms video
                // at 12200 ms has 2 s left and triggers. The visible close button keeps the branch
                // from running again, so the reward fires once while the button stays shown.
                if (player.isPlaying() && infoListener.preparedListener.rewardActivity.closeButton.getVisibility() != View.VISIBLE
                        && (player.getDuration() - currentPosition) / 1000 <= 3) {
                    // 结束前三秒显示关闭按钮并回调奖励 (once: the first tick while playing within three seconds of the end)
                    infoListener.preparedListener.rewardActivity.closeButton.setVisibility(View.VISIBLE);
                    ABRewardAdVideoActivity.adConfig.setExtra(StringDecoder.decode(new byte[]{}, ""));
                    // The static config, with its extra just set, goes to onReward together with
                    // true; REWARD is reported after it.
                    ABRewardAdVideoActivity.adCallback.onReward(true, ABRewardAdVideoActivity.adConfig);
                    infoListener.preparedListener.rewardActivity.reportEvent(AdEventType.REWARD.getReportType());
                }
            } catch (Exception e) {
                // An inner failure removes pending posts, yet the repost below still runs, so the
                // task keeps ticking.
                infoListener.preparedListener.progressHandler.removeCallbacks(this);
            }
            infoListener.preparedListener.progressHandler.postDelayed(this, 1000);
        } catch (Exception e) {
            Logger.e(StringDecoder.decode(new byte[]{}, ""), false);
            infoListener.preparedListener.progressHandler.removeCallbacks(this);
        }
    }
}
