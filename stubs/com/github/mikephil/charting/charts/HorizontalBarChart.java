// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API): not served; a plain
// replacement of the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Bars drawn from the left edge, x index 0 at the bottom; each bar's label and formatted value
 * are written beside it when the axis draws labels.
 */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        int count = Math.max(data.getXVals().size(), 1);
        float left = offsetLeft();
        float right = getWidth() - offsetRight();
        float top = offsetTop();
        float bottom = getHeight() - offsetBottom();
        float slot = (bottom - top) / count;
        // The stub writes the labels itself, in a fixed third of the width. No axis line or grid
        // is drawn whatever the axis flags say, though MPAndroidChart draws them.
        float labelWidth = xAxis.isDrawLabelsEnabled() ? (right - left) / 3f : 0f;
        float max = maxValue();
        for (int s = 0; s < data.getDataSets().size(); s++) {
            BarDataSet set = data.getDataSets().get(s);
            float space = slot * set.getBarSpacePercent() / 200f;
            textPaint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
            for (int i = 0; i < set.getYVals().size(); i++) {
                BarEntry e = set.getYVals().get(i);
                float val = Float.isNaN(e.getVal()) ? 0f : e.getVal();
                float y = bottom - (e.getXIndex() + 1) * slot;
                float w = (right - left - labelWidth) * 0.8f * val / max;
                barPaint.setColor(set.getColor(i));
                float x0 = left + labelWidth;
                canvas.drawRect(x0, y + space, x0 + w, y + slot - space, barPaint);
                float textY = y + slot / 2f + textPaint.getTextSize() / 3f;
                if (xAxis.isDrawLabelsEnabled() && e.getXIndex() < data.getXVals().size()) {
                    String label = data.getXVals().get(e.getXIndex());
                    canvas.drawText(label != null ? label : "", left, textY, textPaint);
                }
                canvas.drawText(valueText(set, e, s), x0 + w + 4f, textY, textPaint);
            }
        }
    }
}
