/*
 * Holds a parsed list response whose lifestyles key gives LifestyleCondition entries.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class JournalLifestylesResponse extends ListResponse {

    @Expose
    private List<LifestyleCondition> lifestyles;

    public List<LifestyleCondition> getLifestyles() {
        return lifestyles;
    }

}
