/*
 * Scales the length of every scroll started with an explicit duration by the factor given to
 * setScrollDurationFactor, which defaults to 1.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scroll durations are scaled by a factor (ScreenViewPager.setScrollDurationFactor).
 */
public class ScrollerCustomDuration extends Scroller {

    private double scrollFactor = 1;

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A factor of 2.5 turns a 250 ms settle into 625 ms; the product is truncated to whole
        // milliseconds.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
