/*
 * Tests the fullscreen video ad screen under Robolectric. startAd registers a 15 s media source
 * and calls the static setup with the ad, a Tracker unit and a Recorder listener. Only then does
 * it build the activity, because the intent carries no extras and the ad reaches the screen
 * through setup alone. Tracker and Recorder write into one shared events list, so each test checks
 * callbacks and click reports in the order they happened.
 */
package com.ab.ads.abnativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ab.ads.R;
import com.ab.ads.core.listener.video.AdListener;
import com.ab.ads.core.model.AdClickEvent;
import com.ab.ads.core.model.AdContent;
import com.ab.ads.core.model.AdScreenConfig;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.AdImage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ABFullscreenVideoAdActivityTest {
    private static final String VIDEO = "https://ads.example/full.mp4";
    private final List<String> events = new ArrayList<>();
    private ABFullscreenVideoAdActivity activity;

    @Before
    public void startAd() {
        // MediaInfo(15000, 0) gives this URL a 15000 ms duration and no preparation delay. Without
        // it ShadowMediaPlayer has no data for the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(15000, 0));
        ABAdData data = new ABAdData();
        data.setVideoUrl(VIDEO);
        data.setTitle("Puzzle Quest");
        data.setInteractType(1);
        ABAdNative ad = new ABAdNative();
        ad.setAbAdData(data);
        ad.setPlacementId("slot-2");
        ad.setAbAdNativeUnit(new Tracker());
        // what the SDK's fullscreen loader does: setup, then start the screen
        ABFullscreenVideoAdActivity.setup(ad, new AdScreenConfig(1), new AdContent("req-2", "slot-2", false, false),
                new Recorder(), new AdImage());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ABFullscreenVideoAdActivity.class);
        activity = Robolectric.buildActivity(ABFullscreenVideoAdActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheVideoAndShowsTheSkipButtonOnceReady() {
        View skip = activity.findViewById(R.id.ab_fullscreen_dislike);
        assertEquals("Puzzle Quest", ((TextView) activity.findViewById(R.id.ab_fullscreen_video_bottom_title)).getText().toString());

        // Runs the work posted to the main thread, after which the skip button must be visible and
        // exactly one show recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("[show]", events.toString());
    }

    @Test
    public void theFirstClickReportsWhereItWasTouched() {
        shadowOf(Looper.getMainLooper()).idle();
        View title = activity.findViewById(R.id.ab_fullscreen_video_bottom_title);
        // The arguments are downTime, eventTime, action, x, y and metaState. The down at 40,50 and
        // the up at 42,52 must reach reportClick unchanged, and before the click callback.
        title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 50, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 42, 52, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[show, report 40,50 42,52, click]", events.toString());
    }

    /**
     * Overrides only reportClick and records the touch points. The placement, image, flag and size
     * arguments are ignored.
     */
    private class Tracker extends AbAdNativeUnit {
        @Override
        public void reportClick(String placementId, AdImage image, int flag, int width, int height,
                                int downX, int downY, int upX, int upY) {
            events.add("report " + downX + "," + downY + " " + upX + "," + upY);
        }
    }

    /**
     * Records every callback. Close, complete, skip and error appear in no expected list, so any
     * of them firing fails an assertion.
     */
    private class Recorder implements AdListener {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClicked(AdClickEvent event) {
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
        public void onSkippedVideo() {
            events.add("skip");
        }

        @Override
        public void onError(int code, String msg) {
            events.add("error " + code);
        }
    }
}
