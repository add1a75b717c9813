/*
 * Holds a parsed list response whose histories key gives FamilyHistoryCondition entries.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class JournalFamilyHistoryResponse extends ListResponse {

    @Expose
    private List<FamilyHistoryCondition> histories;

    public List<FamilyHistoryCondition> getHistories() {
        return histories;
    }

}
