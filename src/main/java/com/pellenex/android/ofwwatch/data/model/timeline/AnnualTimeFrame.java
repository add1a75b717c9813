/*
 * Groups a year's monthly frames with a summary string. Two instances are equal when their years
 * match, so sets and maps keep one entry per year. ComparatorByDate orders them by year.
 */
package com.pellenex.android.ofwwatch.data.model.timeline;

import java.util.Comparator;
import java.util.List;

public class AnnualTimeFrame {

    private int year;
    private List<MonthlyTimeFrame> monthlyTimeFrames;
    private String summaryOfItems;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public List<MonthlyTimeFrame> getMonthlyTimeFrames() {
        return monthlyTimeFrames;
    }

    public void setMonthlyTimeFrames(List<MonthlyTimeFrame> monthlyTimeFrames) {
        this.monthlyTimeFrames = monthlyTimeFrames;
    }

    public int getMonthlyTimeFramesCount() {
        return this.monthlyTimeFrames != null ? this.monthlyTimeFrames.size() : 0;
    }

    public String getSummaryOfItems() {
        return summaryOfItems;
    }

    public void setSummaryOfItems(String summaryOfItems) {
        this.summaryOfItems = summaryOfItems;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof AnnualTimeFrame && ((AnnualTimeFrame) o).getYear() == getYear();
    }

    @Override
    public int hashCode() {
        // Hashes the text year_ plus the year, so year 12 hashes year_12; equal years give equal
        // hashes, which matches equals.
        return String.format("year_%s", year).hashCode();
    }

    public static class ComparatorByDate implements Comparator<AnnualTimeFrame> {

        @Override
        public int compare(AnnualTimeFrame timeline, AnnualTimeFrame t1) {
            int compareTo = 0;
            if (timeline != null || t1 != null) {
                if (timeline == null && t1 != null) {
                    compareTo = -1;
                } else if (timeline != null && t1 == null) {
                    compareTo = 1;
                } else if (timeline.getYear() > t1.getYear()) {
                    compareTo = 1;
                } else if (timeline.getYear() < t1.getYear()) {
                    compareTo = -1;
                }
            }
            return compareTo;
        }

    }

}
