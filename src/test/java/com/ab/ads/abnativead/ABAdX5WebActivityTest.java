/*
 * Follows one landing-page click from start to end. AdActionLauncher.launch must start
 * ABAdX5WebActivity. That activity must load the landing URL into its X5 web view and show a
 * floating bar titled with the ad title. The bar's download button must then start
 * DownloadService.
 */
package com.ab.ads.abnativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ab.ads.R;
import com.ab.ads.entity.AdClickInfo;
import com.ab.ads.service.DownloadService;
import com.ab.ads.util.AdActionLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ABAdX5WebActivityTest {
    @Test
    public void opensTheLandingPageAndItsDownloadBarStartsTheDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        AdClickInfo info = new AdClickInfo();
        // The landing URL has a space in its path, and the assertion below expects the loaded URL
        // without it.
        info.SetLandingUrl("https://ads.example/landing page");
        info.SetIconUrl("");
        info.SetTitle("Puzzle Quest");
        info.SetDownloadUrl("https://ads.example/quest.apk");
        AdActionLauncher.launch(app, info);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ABAdX5WebActivity.class.getName(), started.getComponent().getClassName());

        ABAdX5WebActivity activity = Robolectric.buildActivity(ABAdX5WebActivity.class, started).setup().get();
        FrameLayout container = activity.findViewById(R.id.fl_web_container);
        // The container's first child is the X5 WebView, and getView gives the platform WebView
        // whose shadow records the loaded URL.
        WebView web = ((com.tencent.smtt.sdk.WebView) container.getChildAt(0)).getView();
        assertEquals("https://ads.example/landingpage", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.float_layer).getVisibility());
        assertEquals("Puzzle Quest", ((TextView) activity.findViewById(R.id.float_layer_title)).getText().toString());

        activity.findViewById(R.id.float_layer_download).performClick();
        // The service intent is read from the application, like the activity intent above.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
    }
}
