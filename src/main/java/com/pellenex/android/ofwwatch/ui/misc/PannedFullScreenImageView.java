/*
 * Draws its drawable through an image matrix that scales it to cover the view, then animates a
 * horizontal shift back and forth without end. Panning restarts whenever the drawable or the view
 * size changes, because both change the scale and the overflow. It is cancelled on detach so the
 * animator stops updating the view.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Background image that covers the whole view (scaled to its height) and slowly pans from side to
 * side across the part that does not fit.
 */
public class PannedFullScreenImageView extends AppCompatImageView {

    /**
     * One sweep from one edge to the other; with REVERSE repeat, the return sweep takes as long
     * again.
     */
    private static final long PAN_DURATION_MS = 20000;

    private final Matrix matrix = new Matrix();
    private ValueAnimator panAnimator;

    public PannedFullScreenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        startPanning();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        startPanning();
    }

    @Override protected void onDetachedFromWindow() {
        if (panAnimator != null) panAnimator.cancel();
        super.onDetachedFromWindow();
    }

    private void startPanning() {
        if (panAnimator != null) panAnimator.cancel();
        Drawable drawable = getDrawable();
        // Before layout, or with a drawable that reports no intrinsic size, there is nothing to
        // measure, so the previous animation stays cancelled and the image is not panned.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // The larger ratio makes the image cover both dimensions. A 2000x1000 image in a 1080x1920
        // view gets scale 1.92 and width 3840, so overflow is 2760 px and the pan runs from 0 to
        // -2760. When the width ratio wins, overflow is 0 and the image holds still.
        final float scale = Math.max((float) getHeight() / drawable.getIntrinsicHeight(),
                (float) getWidth() / drawable.getIntrinsicWidth());
        final float overflow = drawable.getIntrinsicWidth() * scale - getWidth();
        panAnimator = ValueAnimator.ofFloat(0, -overflow);
        panAnimator.setDuration(PAN_DURATION_MS);
        panAnimator.setRepeatCount(ValueAnimator.INFINITE);
        panAnimator.setRepeatMode(ValueAnimator.REVERSE);
        panAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                // The matrix is rebuilt from scratch on each frame, so scale and translation never
                // compound.
                matrix.reset();
                matrix.postScale(scale, scale);
                matrix.postTranslate((Float) animation.getAnimatedValue(), 0);
                setImageMatrix(matrix);
            }
        });
        panAnimator.start();
    }
}
