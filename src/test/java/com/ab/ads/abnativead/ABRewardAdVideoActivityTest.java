/*
 * Tests the reward video screen's timing with a 10 s video and a main looper clock moved by hand.
 * startAd keeps the created MediaPlayer and calls the static setup with a Recorder callback and a
 * Tracker unit. It then starts the activity with the ad as an extra and advances 500 ms. Each test
 * sends the first-frame event and moves time on. The reward must arrive exactly once, as the close
 * button appears, near the last three seconds. Before that, back is consumed.
 */
package com.ab.ads.abnativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ab.ads.R;
import com.ab.ads.core.callback.reward.RewardAdCallback;
import com.ab.ads.core.model.AdClickEvent;
import com.ab.ads.core.model.AdConfig;
import com.ab.ads.core.model.AdSession;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.AdImage;

import common.StringDecoder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ABRewardAdVideoActivityTest {
    private static final String VIDEO = "https://ads.example/reward.mp4";
    private final List<String> events = new ArrayList<>();
    private MediaPlayer player;
    private ABRewardAdVideoActivity activity;

    @Before
    public void startAd() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Keeps the player the activity creates, so firstFrame can send it info events.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
        ABAdData data = new ABAdData();
        data.setVideoUrl(VIDEO);
        data.setTitle("Puzzle Quest");
        data.setInteractType(0);
        data.setLandingUrl("https://ads.example/landing");
        ABAdNative ad = new ABAdNative();
        ad.setAbAdData(data);
        ad.setPlacementId("slot-1");
        // what the SDK's reward loader does: setup, then start the screen with the ad
        ABRewardAdVideoActivity.setup(new Recorder(), new AdConfig(1), new Tracker(),
                new AdSession("req-1", "slot-1", false, false), new AdImage());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ABRewardAdVideoActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, ""), ad);
        activity = Robolectric.buildActivity(ABRewardAdVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the first frame shows half a second into playback, so the 1 s ticks fall mid-second
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private void firstFrame() {
        // Sends the rendering-start info to that player. Every test calls this before advancing
        // time, except the click test, which needs no playback.
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    @Test
    public void playsTheAdAndGivesTheRewardThreeSecondsBeforeTheEnd() {
        firstFrame();
        View close = activity.findViewById(R.id.reward_dislike);
        // The 0.5 s from setup plus 5 s puts playback at 5.5 s, 4.5 s before the end. Only show is
        // expected, and close stays hidden.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("[show]", events.toString());
        assertEquals(View.GONE, close.getVisibility());
        // true means the activity consumed back, and isFinishing confirms it stayed open.
        assertTrue("back is blocked", activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // 1.2 s more takes playback past the next 1 s tick, and by then the reward and the close
        // button are expected.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertEquals("[show, reward true]", events.toString());
        assertEquals(View.VISIBLE, close.getVisibility());
    }

    @Test
    public void aPausedPlayerInTheLastSecondsGivesNoSecondReward() {
        firstFrame();
        ShadowLooper.idleMainLooper(6200, TimeUnit.MILLISECONDS);
        // At 6.2 s the reward has already fired, as in the first test. The 3 s after the pause
        // must not add another.
        activity.videoView.pausePlayback(); // e.g. the user leaves with the Home key, more than 3 s before the end
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("[show, reward true]", events.toString());
    }

    @Test
    public void aLateTickStillGivesTheRewardOnce() {
        firstFrame();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // last tick 4.5 s before the end
        ShadowSystemClock.advanceBy(Duration.ofMillis(1510)); // a busy main thread: the next tick comes 2.99 s before the end
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Despite the late tick, the reward must come exactly once and the close button must show.
        assertEquals("[show, reward true]", events.toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reward_dislike).getVisibility());
    }

    @Test
    public void givesTheRewardWithTheProgressRingOff() {
        // Switched off before the first frame, so the reward must come without the progress view's
        // updates.
        activity.videoConfig.progressViewEnable = false;
        firstFrame();
        ShadowLooper.idleMainLooper(6200, TimeUnit.MILLISECONDS);
        assertEquals("[show, reward true]", events.toString());
    }

    @Test
    public void theFirstClickReportsWhereItWasTouched() {
        // There is no firstFrame here, yet show is still expected first. The down and up points
        // must reach reportClick before the click callback.
        View download = activity.findViewById(R.id.ab_reward_video_bottom_download);
        download.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 50, 0));
        download.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 42, 52, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[show, report 40,50 42,52, click]", events.toString());
    }

    /**
     * Same recorder of click points as in the fullscreen test, writing into this test's events
     * list.
     */
    private class Tracker extends AbAdNativeUnit {
        @Override
        public void reportClick(String placementId, AdImage image, int flag, int width, int height,
                                int downX, int downY, int upX, int upY) {
            events.add("report " + downX + "," + downY + " " + upX + "," + upY);
        }
    }

    private class Recorder implements RewardAdCallback {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick(AdClickEvent event) {
            events.add("click");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onVideoComplete() {
            events.add("complete");
        }

        @Override
        public void onError(int code, String msg) {
            events.add("error " + code);
        }

        /**
         * Logs only the verified flag, so the config argument is not checked.
         */
        @Override
        public void onReward(boolean verified, AdConfig config) {
            events.add("reward " + verified);
        }
    }
}
