package com.pellenex.android.ofwwatch.data.model.bus;

/**
 * Asks the nearby OFW lists to narrow down to one value of a profile field (a UserDataLatLng
 * filter type such as DIALECT, with e.g. "Ilocano").
 */
public class FilterOFW {
    private final String filterType;
    private final String filterValue;

    public FilterOFW(String filterType, String filterValue) {
        this.filterType = filterType;
        this.filterValue = filterValue;
    }

    public String getFilterType() {
        return filterType;
    }

    public String getFilterValue() {
        return filterValue;
    }
}
