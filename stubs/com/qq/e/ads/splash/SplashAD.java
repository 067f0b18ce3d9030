package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT splash ad (an ad service, not served by any registry). It has no ad to
 * give: every fetch answers onNoAD on the main thread. Only a test can hand it an ad
 * (supplyAdForTest), which it then shows in the container, counting down once a second until it
 * is dismissed.
 */
public class SplashAD {
    private static final long TICK_MS = 1000;
    private static View testAd;
    private static long testAdMillis;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** For tests only: the next fetch presents this view for the given time. */
    public static void supplyAdForTest(View ad, long showMillis) {
        testAd = ad;
        testAdMillis = showMillis;
    }

    public void fetchAndShowIn(ViewGroup container) {
        final View ad = testAd;
        final long showMillis = testAdMillis;
        testAd = null;
        if (ad == null) {
            handler.post(() -> listener.onNoAD(new AdError(5004, "no ad")));
            return;
        }
        handler.post(() -> {
            listener.onADLoaded(System.currentTimeMillis() + showMillis);
            container.addView(ad);
            listener.onADPresent();
            listener.onADExposure();
            ad.setOnClickListener(v -> listener.onADClicked());
            tick(showMillis);
        });
    }

    private void tick(long remaining) {
        if (activity.isFinishing()) {
            return;
        }
        if (remaining <= 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(remaining);
        handler.postDelayed(() -> tick(remaining - TICK_MS), TICK_MS);
    }
}
