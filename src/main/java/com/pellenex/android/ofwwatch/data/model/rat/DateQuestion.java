/*
 * Date question read from snake_case keys, adding a minimum year, an optional flag, minimum and
 * maximum date bounds and a format string. CustomGenericQuestionDeserializer builds it when the
 * generic parse reports the Date type.
 */
package com.pellenex.android.ofwwatch.data.model.rat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DateQuestion extends CustomGenericQuestion {

    @Expose
    @SerializedName("min_year")
    private int minYear;

    /**
     * Read from "optional_date"; in the deserializer's Gson this primitive boolean goes through
     * BooleanTypeAdapter.
     */
    @Expose
    @SerializedName("optional_date")
    private boolean optional;

    /**
     * Kept as the raw long from the JSON; no unit or time zone conversion happens in this class.
     */
    @Expose
    @SerializedName("min_date")
    private long minDate;

    @Expose
    @SerializedName("max_date")
    private long maxDate;

    /**
     * Stored as given and not checked against any pattern syntax here.
     */
    @Expose
    @SerializedName("date_format")
    private String dateFormat;

    public int getMinYear() {
        return minYear;
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public long getMinDate() {
        return minDate;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public long getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

}
