/*
 * Lists the date granularities and maps a string onto one of them, with YEAR_MONTH_DAY as the
 * fallback.
 */
package com.pellenex.android.ofwwatch.data.model.conversational;

import com.pellenex.android.ofwwatch.util.Strings;

public enum DateQuestionFormat {
    YEAR_MONTH_DAY, YEAR_MONTH, YEAR;

    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }

    /**
     * Compared case-sensitively against the lowercase name. "year_month" gives YEAR_MONTH, but
     * "YEAR_MONTH", a blank or any unmatched string gives YEAR_MONTH_DAY.
     */
    public static DateQuestionFormat from(String type) {
        if (!Strings.isBlank(type)) {
            for (DateQuestionFormat format : values()) {
                if (format.name().toLowerCase().equals(type)) {
                    return format;
                }
            }
        }

        return YEAR_MONTH_DAY;
    }
}
