// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API): not served; a plain
// replacement of the members this app calls, written from its callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of the x axis and the bar series drawn against them.
 */
public class BarData {
    private final List<String> xVals;
    private final List<BarDataSet> dataSets = new ArrayList<>();
    private boolean highlightEnabled = true;

    public BarData(List<String> xVals, BarDataSet dataSet) {
        this.xVals = xVals != null ? xVals : new ArrayList<String>();
        if (dataSet != null) {
            dataSets.add(dataSet);
        }
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    /**
     * The number of values over all series.
     */
    public int getYValCount() {
        int count = 0;
        for (BarDataSet set : dataSets) {
            count += set.getYVals().size();
        }
        return count;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }
}
