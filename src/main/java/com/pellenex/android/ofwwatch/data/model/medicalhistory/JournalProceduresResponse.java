/*
 * Holds a parsed list response whose procedures key gives the journal's procedure entries.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class JournalProceduresResponse extends ListResponse {

    @Expose
    private List<Procedure> procedures;

    public List<Procedure> getProcedures() {
        return procedures;
    }
}
