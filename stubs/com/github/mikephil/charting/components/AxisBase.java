// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API): not served; a plain
// replacement of the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

/**
 * What an axis draws: its line, grid lines and labels.
 */
public class AxisBase {
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected float axisLineWidth = 1f;
    protected int axisLineColor = 0xFF888888;
    protected float textSize = 10f;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
