/*
 * Formats chart values as percent labels with up to two decimals, for example 7.5 becomes "7.5%".
 * The quoted % is a literal, so the value is not multiplied by 100.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PercentageChartValueFormatter implements ValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        DecimalFormat mFormat = new DecimalFormat("##.##'%'");
        return mFormat.format(value);
    }
}
