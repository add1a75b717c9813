package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import timber.log.Timber;

/**
 * ImageView that skips a frame instead of crashing when its bitmap was recycled under it (as
 * happens when an image loader reuses a bitmap of a scrolled-away cell).
 */
public class CustomImageView extends AppCompatImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            Timber.w(e, "Error drawing image");
        }
    }
}
