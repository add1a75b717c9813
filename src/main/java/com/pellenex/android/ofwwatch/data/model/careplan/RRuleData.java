/*
 * Holds a recurrence rule string and a max value, plus public constants naming the BYSECOND,
 * BYMINUTE, BYHOUR and DTSTART rule parts.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

public class RRuleData {

    private String rrule;
    private int max;
    public final static String BYSECOND = "BYSECOND";
    public final static String BYMINUTE = "BYMINUTE";
    public final static String BYHOUR = "BYHOUR";
    public final static String DTSTART = "DTSTART";

    public String getRrule() {
        return rrule;
    }

    public void setRrule(String rrule) {
        this.rrule = rrule;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
