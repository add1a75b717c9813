/*
 * Holds one poll's chart input: bar data for the chart, the legend entries shown beside it, and an
 * optional item id, which the two-argument constructor leaves null. It is a plain mutable holder
 * with no checks, so any field may be null.
 */
package com.pellenex.android.ofwwatch.ui.pollresults;

import com.github.mikephil.charting.data.BarData;

import java.util.List;

public class PollResults {

    private BarData chartData;
    private List<LegendItem> legend;
    private String itemId;

    public PollResults(BarData chartData, List<LegendItem> legend) {
        this(null, chartData, legend);
    }

    public PollResults(String itemId, BarData chartData, List<LegendItem> legend) {
        this.chartData = chartData;
        this.legend = legend;
        this.itemId = itemId;
    }

    public BarData getChartData() {
        return chartData;
    }

    public void setChartData(BarData chartData) {
        this.chartData = chartData;
    }

    public List<LegendItem> getLegend() {
        return legend;
    }

    public void setLegend(List<LegendItem> legend) {
        this.legend = legend;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
