package com.pellenex.android.ofwwatch.data.helpers;

/**
 * How many OFWs are checked in near the user, and how many of them are new since the user last
 * looked (the dashboard's nearby card and its badge).
 */
public class NearbyPersonsCount {

    private long total;
    private long additional;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getAdditional() {
        return additional;
    }

    public void setAdditional(long additional) {
        this.additional = additional;
    }
}
