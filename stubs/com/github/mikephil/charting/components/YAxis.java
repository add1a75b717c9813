// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API): not served; a plain
// replacement of the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean drawZeroLine;
    private boolean drawLimitLinesBehindData;
    private float axisMinValue = Float.NaN;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        drawLimitLinesBehindData = enabled;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }
}
