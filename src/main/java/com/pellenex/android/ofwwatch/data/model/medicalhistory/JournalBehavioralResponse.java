/*
 * Holds a parsed list response for behavioral entries; the JSON key behavioral is mapped onto the
 * differently named field behavioralList.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class JournalBehavioralResponse extends ListResponse {

    @Expose @SerializedName("behavioral")
    private List<Behavioral> behavioralList;

    public List<Behavioral> getBehavioralList() {
        return behavioralList;
    }

}
