/*
 * Gson reply holding a user's journal list next to the base response fields.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET /user/{id}/journals.
 */
public class UserJournals extends BaseResponse {
    /**
     * Null when the reply lacks "journals".
     */
    @Expose @SerializedName("journals") private java.util.List<Journal> journals;

    //<editor-fold desc="Getters and Setters">
    public java.util.List<Journal> getJournals() {
        return journals;
    }

    public void setJournals(java.util.List<Journal> journals) {
        this.journals = journals;
    }
    //</editor-fold>
}
