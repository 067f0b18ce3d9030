/*
 * Keeps the user's zoom and pan in outerMatrix and rebuilds the displayed matrix in applyMatrix,
 * starting from a fresh fit-centre matrix followed by outerMatrix. Every touch goes to a
 * ScaleGestureDetector and a GestureDetector. Pinches and double taps scale outerMatrix, scrolls
 * translate it, and each change runs through applyMatrix, which clamps the pan and writes the
 * correction back into outerMatrix. New images and size changes also call applyMatrix, so the fit
 * is recomputed while the user's zoom carries over until reset.
 */
package com.brinono.common.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image into the view and lets the user zoom it with two fingers (or a
 * double tap) and drag it while zoomed. A single tap is a click. While the image is zoomed or
 * pinched, the parent (a ViewPager) does not take the gesture.
 */
public class PinchImageView extends ImageView {
    /**
     * These limits apply to outerMatrix only, so 4 means four times the fitted size, not four
     * times the image's pixel size.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * The user's zoom and pan, applied on top of the fit-into-view matrix.
     */
    private final Matrix outerMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                // The target is clamped to 1–4 and applied as a ratio of the current scale around
                // the pinch focus. For example, at 3.5 a factor of 1.5 would give 5.25, which is
                // capped at 4, so 4/3.5 ≈ 1.14 is posted.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                outerMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans only while zoomed, so at fit size a scroll is consumed but ignored. The
                // distances are previous minus current, hence the negation.
                if (getCurrentScale() > 1f) {
                    outerMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only after the double-tap window has passed, so a double tap never
                // also counts as a click.
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The scale never drops below 1, so this toggles: a zoomed image returns to fit,
                // and a fitted one zooms 2x around the tapped point.
                if (getCurrentScale() > 1f) {
                    reset();
                } else {
                    outerMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    applyMatrix();
                }
                return true;
            }
        });
    }

    /**
     * Drops the user's zoom and pan: the image is shown fitted into the view again.
     */
    public void reset() {
        outerMatrix.reset();
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The fit depends on the drawable's intrinsic size, so it is rebuilt for each new image.
        applyMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit also depends on the view size, so a resize rebuilds it.
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // At fit size with one finger, nothing is requested, so the parent can still take a swipe.
        if (getParent() != null && (getCurrentScale() > 1f || event.getPointerCount() > 1)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        outerMatrix.getValues(values);
        // Only uniform scales and translations are ever posted to outerMatrix, so the X scale
        // stands for the whole zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Shows the image fitted and centred, with the user's zoom and pan on top; the pan is kept
     * within the image's edges, and a side smaller than the view stays centred.
     */
    private void applyMatrix() {
        // setImageDrawable runs inside the ImageView constructor, before the fields exist.
        if (scaleDetector == null) {
            return;
        }
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Without a drawable or a measured size there is nothing to fit. Drawables with no
        // intrinsic size, such as plain colours, report -1 and are skipped.
        if (drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        // The fit comes first and outerMatrix second, so the user's zoom and pan act in view
        // coordinates.
        matrix.postConcat(outerMatrix);
        RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(shown);
        // Each axis is handled on its own. An image no wider than the view is centred, and a wider
        // one is pulled back so no gap shows at either edge. For example, in a 1000 px view, a
        // 2000 px image with left at 100 gets dx -100, and one with right at 900 gets dx 100.
        float dx = shown.width() <= width ? width / 2f - shown.centerX()
                : shown.left > 0 ? -shown.left : shown.right < width ? width - shown.right : 0;
        float dy = shown.height() <= height ? height / 2f - shown.centerY()
                : shown.top > 0 ? -shown.top : shown.bottom < height ? height - shown.bottom : 0;
        // The correction also goes into outerMatrix, so the next gesture starts from the clamped
        // position.
        outerMatrix.postTranslate(dx, dy);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
