// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API): not served; a plain
// replacement of the members this app calls, written from its callers.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/**
 * Told of taps on a chart.
 */
public interface OnChartGestureListener {
    void onChartSingleTapped(MotionEvent me);
}
