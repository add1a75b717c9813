// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API): not served; a plain
// replacement of the members this app calls, written from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The bars of one series, with their colours (used in turn) and how their values are written.
 */
public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private ValueFormatter valueFormatter;
    private float valueTextSize = 10f;
    private float barSpacePercent = 15f;
    private List<Integer> colors = new ArrayList<>();

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<BarEntry>();
        this.label = label;
    }

    public List<BarEntry> getYVals() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setBarSpacePercent(float percent) {
        this.barSpacePercent = percent;
    }

    public float getBarSpacePercent() {
        return barSpacePercent;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Integer> getColors() {
        return colors;
    }

    /**
     * The colour of bar i; colours repeat when there are fewer colours than bars.
     */
    public int getColor(int i) {
        if (colors == null || colors.isEmpty()) {
            return 0xFF607D8B;
        }
        return colors.get(i % colors.size());
    }
}
