/*
 * Holds a parsed list response whose allergies key gives the journal's allergy entries.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class JournalAllergiesResponse extends ListResponse {

    @Expose
    private List<Allergy> allergies;

    public List<Allergy> getAllergies() {
        return allergies;
    }

}
