/*
 * Shows its drawable through one shared matrix. fitImage resets it to a centred fit, the scale
 * detector multiplies it around the fingers' focus, and one-finger moves translate it while
 * zoomed. The scale field tracks zoom relative to the fit, so the 1x to 4x limits apply to that
 * and not to the raw matrix. A new drawable or a size change returns the image to the fit.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView whose image fits the view and can be zoomed with two fingers (1x to 4x) and dragged
 * while zoomed.
 */
public class PinchToZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX, lastY;

    public PinchToZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The limits are applied to the total zoom. At scale 3.5 a factor of 1.5 would
                // give 5.25, so newScale becomes 4 and the factor actually applied is 4/3.5, about
                // 1.14.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Once fully zoomed out, the matrix is rebuilt as the fit, which drops any offset
                // left from dragging.
                if (scale == 1f) fitImage();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The parent constructor may call this before the fields are initialized.
        if (matrix == null) return;
        scale = 1f;
        fitImage();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = 1f;
        fitImage();
    }

    /** Scales the image to fit the view, centred. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        setScaleType(ScaleType.MATRIX);
        matrix.reset();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            setImageMatrix(matrix);
            return;
        }
        // The smaller ratio keeps the whole image visible. An 800x600 image in a 400x400 view gets
        // fit 0.5, so it is 400x300 and is moved 50 px down to centre it.
        float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.postScale(fit, fit);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2,
                (getHeight() - drawable.getIntrinsicHeight() * fit) / 2);
        setImageMatrix(matrix);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging only applies to a zoomed image, and it is skipped while a pinch is in
                // progress so the pinch does not also pan. lastX and lastY still update, so the
                // next drag starts from the current point.
                if (scale > 1f && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Consuming every event keeps the gesture stream coming here, which the scale detector
        // needs in order to see the second finger.
        return true;
    }
}
