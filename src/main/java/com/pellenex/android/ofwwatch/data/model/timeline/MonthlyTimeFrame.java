/*
 * Represents a month of the timeline, holding its DailyTimeFrame list and deriving counts from it.
 * Equality and hashing use only year and month. ComparatorByDate sorts months in date order with
 * nulls first.
 */
package com.pellenex.android.ofwwatch.data.model.timeline;

import java.util.Comparator;
import java.util.List;

public class MonthlyTimeFrame {

    private int year;
    private int month;
    private List<DailyTimeFrame> dailyTimeFrames;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<DailyTimeFrame> getDailyTimeFrames() {
        return dailyTimeFrames;
    }

    public void setDailyTimeFrames(List<DailyTimeFrame> dailyTimeFrames) {
        this.dailyTimeFrames = dailyTimeFrames;
    }

    public int getDailyTimeFramesCount() {
        return this.dailyTimeFrames != null ? this.dailyTimeFrames.size() : 0;
    }


    /**
     * Sums each day's own activity count, so days with 2, 0 and 3 activities give 5. A null day
     * list gives 0, while a null entry inside the list throws NullPointerException.
     */
    public int getNumberOfDailyActivities() {
        int activities = 0;
        if (this.dailyTimeFrames != null) {
            for (DailyTimeFrame timeFrame : this.dailyTimeFrames) {
                activities += timeFrame.getNumberOfActivities();
            }
        }
        return activities;
    }

    @Override
    public boolean equals(Object o) {
        // Compares hashes of the year-month text (year 7, month 3 gives 7-03), so the daily list
        // plays no part in equality.
        return o instanceof MonthlyTimeFrame
                && this.hashCode() == o.hashCode();
    }

    @Override
    public int hashCode() {
        return String.format("%s-%02d",
                year, month).hashCode();
    }

    public static class ComparatorByDate implements Comparator<MonthlyTimeFrame> {

        @Override
        public int compare(MonthlyTimeFrame monthlyTimeFrame, MonthlyTimeFrame monthlyTimeFrame1) {
            int compareTo = 0;
            if (monthlyTimeFrame != null || monthlyTimeFrame1 != null) {
                if (monthlyTimeFrame == null && monthlyTimeFrame1 != null) {
                    compareTo = -1;
                } else if (monthlyTimeFrame != null && monthlyTimeFrame1 == null) {
                    compareTo = 1;
                } else {
                    if (monthlyTimeFrame.getYear() > monthlyTimeFrame1.getYear()) {
                        compareTo = 1;
                    } else if (monthlyTimeFrame.getYear() < monthlyTimeFrame1.getYear()) {
                        compareTo = -1;
                    } else {
                        if (monthlyTimeFrame.getMonth() == (monthlyTimeFrame1.getMonth())) {
                            compareTo = 0;
                        } else {
                            compareTo = monthlyTimeFrame.getMonth() > monthlyTimeFrame1.getMonth()
                                    ? 1 : -1;
                        }
                    }
                }
            }
            return compareTo;
        }
    }

}
