/*
 * Holds a parsed list response whose conditions key gives the journal's health conditions.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class JournalHealthConditionsResponse extends ListResponse {

    @Expose
    private List<HealthCondition> conditions;

    public List<HealthCondition> getConditions() {
        return conditions;
    }

}
