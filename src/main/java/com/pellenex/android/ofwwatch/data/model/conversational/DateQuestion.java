/*
 * Question subtype for date answers, chosen by ConversationQuestionDeserializer for the Date type.
 * It adds a minimum year, an optional flag, minimum and maximum bounds, and a format string.
 */
package com.pellenex.android.ofwwatch.data.model.conversational;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DateQuestion extends Question {
    @SerializedName("min_year")
    @Expose
    private int minYear;

    /**
     * Read from "optional_date". When parsed by ConversationQuestionDeserializer, 0 and 1 are also
     * accepted, and an absent key leaves it false.
     */
    @SerializedName("optional_date")
    @Expose
    private boolean optional;

    /**
     * Primitive longs, so an absent bound reads as 0, the same as an explicit 0.
     */
    @SerializedName("min_date")
    @Expose
    private long minDate;

    @SerializedName("max_date")
    @Expose
    private long maxDate;

    /**
     * A free string. DateQuestionFormat.from maps a string such as this onto a format, defaulting
     * to YEAR_MONTH_DAY.
     */
    @SerializedName("date_format")
    @Expose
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
