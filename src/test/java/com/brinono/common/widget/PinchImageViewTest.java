package com.brinono.common.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinchImageViewTest {

    private static float[] values(PinchImageView view) {
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        return v;
    }

    private static void tap(PinchImageView view, long time) {
        view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    @Test
    public void imageIsFittedDoubleTapZoomsWithinItsEdgesAndResetFitsAgain() {
        PinchImageView view = new PinchImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        float[] fitted = values(view);
        assertEquals(0.5f, fitted[Matrix.MSCALE_X], 0.001f);
        assertEquals(25f, fitted[Matrix.MTRANS_Y], 0.001f);

        long now = SystemClock.uptimeMillis();
        tap(view, now);
        tap(view, now + 100);
        float[] zoomed = values(view);
        assertEquals(1f, zoomed[Matrix.MSCALE_X], 0.001f);
        assertEquals(-50f, zoomed[Matrix.MTRANS_X], 0.001f);
        assertEquals(0f, zoomed[Matrix.MTRANS_Y], 0.001f);

        view.reset();
        assertEquals(0.5f, values(view)[Matrix.MSCALE_X], 0.001f);
        assertEquals(25f, values(view)[Matrix.MTRANS_Y], 0.001f);
    }
}
