package com.pellenex.android.ofwwatch.data.model.timeline;

import java.util.Date;
import java.util.List;

/**
 * The dates that have activities around a middle date (TimelineHelper.getDatesWithActivities).
 * Without a middle date there are no dates (null).
 */
public class DatesWithActivities {

    private String midDate;
    private List<Date> dates;

    public String getMidDate() {
        return midDate;
    }

    public void setMidDate(String midDate) {
        this.midDate = midDate;
    }

    public List<Date> getDates() {
        return dates;
    }

    public void setDates(List<Date> dates) {
        this.dates = dates;
    }
}
