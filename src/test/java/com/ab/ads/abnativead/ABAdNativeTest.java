/*
 * Robolectric test of ABAdNative click binding for a download ad. A view registered under
 * AdViewKey.DOWNLOAD is clicked once. The listener must then record show before click, and
 * DownloadService must have been started from the application. The events list keeps callbacks in
 * order, so its string checks both which ones ran and their sequence.
 */
package com.ab.ads.abnativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ab.ads.base.listener.AbAdInteractionListener;
import com.ab.ads.core.model.AdClickEvent;
import com.ab.ads.core.type.AdViewKey;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.AdImage;
import com.ab.ads.service.DownloadService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ABAdNativeTest {
    @Test
    public void aDownloadViewOfTheAppContextBoundBeforeTheUnitStartsTheDownload() {
        Application app = RuntimeEnvironment.getApplication();
        ABAdData data = new ABAdData();
        data.setInteractType(1); // an app download with no landing page
        ABAdNative ad = new ABAdNative();
        ad.setAbAdData(data);
        ad.setPlacementId("slot-3");
        final List<String> events = new ArrayList<>();
        View download = new Button(app);
        ad.bindClickViews(false, false, new FrameLayout(app), Collections.singletonMap(AdViewKey.DOWNLOAD, download),
                new AdImage(), new AbAdInteractionListener() {
                    @Override
                    public void onAdShow(View view) {
                        events.add("show");
                    }

                    @Override
                    public void onAdClicked(View view, AdClickEvent event) {
                        events.add("click");
                    }
                });

        // One click, yet both show and click are expected in the list afterwards.
        download.performClick();
        assertEquals("[show, click]", events.toString());
        // getNextStartedService reads the intents recorded on the application, so the service must
        // have been started through it.
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
