/*
 * Wraps the medications array of a response in a list that starts empty, so a response without the
 * key still gives an empty list.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MedicationsResponse extends BaseResponse {

    @Expose
    @SerializedName("medications")
    private ArrayList<Medication> medications = new ArrayList<Medication>();

    /**
     * @return The medications
     */
    public ArrayList<Medication> getMedications() {
        return medications;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same two items leaves four
     * entries; a null argument throws from addAll.
     */
    public void setMedications(List<Medication> medications) {
        this.medications.addAll(medications);
    }

}
