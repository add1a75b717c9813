/*
 * Represents one day of the timeline: it keeps its own list of TimelineActivity entries and takes
 * year, month and day from TimeFrame. MonthlyTimeFrame sums these days' activity counts, and
 * ComparatorByDate sorts days in date order.
 */
package com.pellenex.android.ofwwatch.data.model.timeline;

import java.util.Comparator;
import java.util.List;

public class DailyTimeFrame extends TimeFrame {

    /**
     * Separate from TimeFrame's list: the overridden accessors below read and write this field,
     * not the list TimeFrame's constructor creates, and this one starts as null.
     */
    private List<TimelineActivity> activities;

    @Override
    public List<TimelineActivity> getActivities() {
        return activities;
    }

    @Override
    public void setActivities(List<TimelineActivity> activities) {
        this.activities = activities;
    }

    @Override
    public int getNumberOfActivities() {
        return this.activities != null ? this.activities.size() : 0;
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests only on hashCode, which covers year, month and day, so unlike
        // TimeFrame.equals, the birth-date flag and the lists are not compared.
        return o instanceof DailyTimeFrame
                && this.hashCode() == o.hashCode();
    }

    @Override
    public int hashCode() {
        // Year 7, month 3, day 9 gives the text 7-03-09, and its String hash is returned.
        return String.format("%s-%02d-%02d",
                getYear(), getMonth(), getDayOfMonth()).hashCode();
    }

    public static class ComparatorByDate implements Comparator<DailyTimeFrame> {

        @Override
        public int compare(DailyTimeFrame dailyTimeFrame, DailyTimeFrame dailyTimeFrame2) {
            // Nulls sort first; then year, month and day are compared in that order, each deciding
            // only when the ones before it tie.
            int compareTo = 0;
            if (dailyTimeFrame != null || dailyTimeFrame2 != null) {
                if (dailyTimeFrame == null && dailyTimeFrame2 != null) {
                    compareTo = -1;
                } else if (dailyTimeFrame != null && dailyTimeFrame2 == null) {
                    compareTo = 1;
                } else {
                    if (dailyTimeFrame.getYear() > dailyTimeFrame2.getYear()) {
                        compareTo = 1;
                    } else if (dailyTimeFrame.getYear() < dailyTimeFrame2.getYear()) {
                        compareTo = -1;
                    } else {
                        if (dailyTimeFrame.getMonth() > dailyTimeFrame2.getMonth()) {
                            compareTo = 1;
                        } else if (dailyTimeFrame.getMonth() < dailyTimeFrame2.getMonth()) {
                            compareTo = -1;
                        } else {
                            if (dailyTimeFrame.getDayOfMonth() > dailyTimeFrame2.getDayOfMonth()) {
                                compareTo = 1;
                            } else if (dailyTimeFrame.getDayOfMonth() < dailyTimeFrame2.getDayOfMonth()) {
                                compareTo = -1;
                            }
                        }
                    }
                }
            }
            return compareTo;
        }
    }

}
