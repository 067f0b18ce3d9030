/*
 * Creates DownloadService under Robolectric and starts it with a null intent, as the system does
 * when it restarts a service, then checks that the service stopped itself.
 */
package com.ab.ads.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Test
    public void aRestartWithoutARequestStopsTheService() {
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class).create();
        // Creation alone must not stop the service, so the later stop can only come from
        // onStartCommand.
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        controller.get().onStartCommand(null, 0, 1);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }
}
