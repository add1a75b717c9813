// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API): not served; a plain
// replacement of the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Bars drawn upwards, one per x label, scaled to the largest value.
 */
public class BarChart extends Chart<BarData> {

    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected boolean scaleEnabled = true;
    protected boolean pinchZoom;
    protected boolean doubleTapToZoom = true;
    protected boolean dragEnabled = true;
    protected boolean drawValueAboveBar = true;
    protected boolean drawGridBackground = true;
    protected final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Like the three setters after it, this only stores a flag. The stub has no zoom or drag
     * handling, while in MPAndroidChart these flags switch touch zooming and dragging on or off.
     */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * This flag and the grid-background flag are stored but never read. This BarChart draws bars
     * only, with no value texts, grid, axis lines or labels, all of which MPAndroidChart draws.
     */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    protected float maxValue() {
        float max = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getYVals()) {
                if (!Float.isNaN(e.getVal())) {
                    max = Math.max(max, e.getVal());
                }
            }
        }
        return max <= 0f ? 1f : max;
    }

    protected String valueText(BarDataSet set, BarEntry e, int setIndex) {
        if (set.getValueFormatter() != null) {
            return set.getValueFormatter().getFormattedValue(e.getVal(), e, setIndex, viewPortHandler);
        }
        return String.valueOf(e.getVal());
    }

    @Override
    protected void drawData(Canvas canvas) {
        int count = Math.max(data.getXVals().size(), 1);
        float left = offsetLeft();
        float right = getWidth() - offsetRight();
        float top = offsetTop();
        float bottom = getHeight() - offsetBottom();
        float slot = (right - left) / count;
        float max = maxValue();
        for (int s = 0; s < data.getDataSets().size(); s++) {
            BarDataSet set = data.getDataSets().get(s);
            float space = slot * set.getBarSpacePercent() / 200f;
            for (int i = 0; i < set.getYVals().size(); i++) {
                BarEntry e = set.getYVals().get(i);
                float val = Float.isNaN(e.getVal()) ? 0f : e.getVal();
                float x = left + e.getXIndex() * slot;
                float h = (bottom - top) * val / max;
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(x + space, bottom - h, x + slot - space, bottom, barPaint);
            }
        }
    }
}
