/*
 * Drives RecordService through its binder with a fake screen-capture grant. A dynamic proxy stands
 * in for the system's IMediaProjection and logs each call by name. It is wrapped in the consent
 * result that the real MediaProjectionManager turns into a MediaProjection. recordingService sets
 * size, storage state and projection, in that order, before startRecord, and both tests begin from
 * it.
 */
package com.brinono.androidcamera.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the app asked of the granted projection, by method name. */
    private final List<String> projectionCalls = new ArrayList<>();

    private RecordService recordingService(ServiceController<RecordService> controller) {
        // create runs onCreate before onBind, and the returned binder hands out the service
        // instance itself.
        RecordService.RecordBinder binder = (RecordService.RecordBinder) controller
                .create().get().onBind(new Intent(app, RecordService.class));
        RecordService service = binder.getRecordService();
        service.setConfig(1080, 1920, 440);
        // the system's part: storage is mounted and the consent screen's result carries the granted projection
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IMediaProjection granted = (IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    projectionCalls.add(method.getName());
                    // Every projection call succeeds: boolean methods answer true, int methods 0,
                    // and every other method null, which covers void and object returns.
                    return method.getReturnType() == boolean.class
                            ? Boolean.TRUE : method.getReturnType() == int.class ? (Object) 0 : null;
                });
        Binder token = new Binder();
        // attachInterface makes queryLocalInterface return the proxy, so the manager uses it
        // directly instead of a remote stub.
        token.attachInterface(granted, "android.media.projection.IMediaProjection");
        Bundle result = new Bundle();
        result.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        service.setMediaProject(app.getSystemService(MediaProjectionManager.class)
                .getMediaProjection(Activity.RESULT_OK, new Intent().putExtras(result)));
        assertTrue(service.startRecord());
        return service;
    }

    @Test
    public void recordsTheScreenIntoDcimWithAProjection() {
        String path = recordingService(Robolectric.buildService(RecordService.class)).stopRecord();
        // The recording must land directly in the public DCIM folder, checked through the file's
        // parent path.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString(),
                new File(path).getParent());
    }

    @Test
    public void destroyingTheServiceEndsARunningRecording() {
        ServiceController<RecordService> controller = Robolectric.buildService(RecordService.class);
        recordingService(controller);
        controller.destroy();
        // Destroying the service must have reached the projection's stop method, as recorded by
        // the proxy.
        assertTrue(projectionCalls.contains("stop"));
    }
}
