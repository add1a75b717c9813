/*
 * Wraps the "medications" array of a journal reply; getMedications returns null, not an empty
 * list, when the key is absent, so check it before iterating.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The medications of a journal.
 */
public class JournalMedications {
    @Expose @SerializedName("medications") private java.util.List<Medication> medications;

    //<editor-fold desc="Getters and Setters">
    public java.util.List<Medication> getMedications() {
        return medications;
    }

    public void setMedications(java.util.List<Medication> medications) {
        this.medications = medications;
    }
    //</editor-fold>
}
