package com.brinono.androidcamera.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordServiceTest {
    @Test
    public void aBoundServiceWithoutAScreenProjectionDoesNotRecord() {
        RecordService.RecordBinder binder = (RecordService.RecordBinder) Robolectric.buildService(RecordService.class)
                .create().get().onBind(new Intent(RuntimeEnvironment.getApplication(), RecordService.class));
        RecordService service = binder.getRecordService();
        assertFalse(service.startRecord());
        assertFalse(service.isRunning());
        assertNull(service.stopRecord());
    }
}
