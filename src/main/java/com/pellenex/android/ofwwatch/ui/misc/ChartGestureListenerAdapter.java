package com.pellenex.android.ofwwatch.ui.misc;

import android.view.MotionEvent;

import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Chart gesture listener that ignores every gesture; callers override only the ones they need.
 */
public class ChartGestureListenerAdapter implements OnChartGestureListener {

    @Override public void onChartSingleTapped(MotionEvent me) {
    }
}
