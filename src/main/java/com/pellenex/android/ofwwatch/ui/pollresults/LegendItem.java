package com.pellenex.android.ofwwatch.ui.pollresults;

/**
 * One legend row of a poll chart: the colour of a bar and the choice text it stands for.
 */
public class LegendItem {
    private final int color;
    private final String label;

    public LegendItem(int color, String label) {
        this.color = color;
        this.label = label;
    }

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }
}
