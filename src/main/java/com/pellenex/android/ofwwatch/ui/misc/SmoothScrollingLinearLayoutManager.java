/*
 * A LinearLayoutManager that smooth-scrolls with one reusable LinearSmoothScroller, whose speed is
 * set per inch so it feels the same across screen densities.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class SmoothScrollingLinearLayoutManager extends LinearLayoutManager {

    /* Change this to increase/decrease speed of smooth scroller */
    private static final float MILLISECONDS_PER_INCH = 50f;

    private Context mContext;
    private LinearSmoothScroller smoothScroller;

    public SmoothScrollingLinearLayoutManager(Context context) {
        super(context);
        mContext = context;

        smoothScroller = new LinearSmoothScroller(mContext) {
            //This controls the direction in which smoothScroll looks
            //for your view
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Scroll direction comes from the layout manager's own orientation and current
                // first position.
                return SmoothScrollingLinearLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel
            (DisplayMetrics displayMetrics) {
                // The result is in milliseconds per pixel: at 420 dpi, 50 / 420 ≈ 0.119 ms, so
                // 1000 pixels take about 119 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        // The same scroller object is retargeted on each call.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
