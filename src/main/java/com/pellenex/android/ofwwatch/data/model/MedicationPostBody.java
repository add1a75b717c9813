/*
 * Carries the fields of a medication that is being created or updated; a caller fills it through
 * the setters and Gson turns it into the request JSON.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST/PUT /journal/{journal_id}/medication.
 */
public class MedicationPostBody {
    @Expose @SerializedName("medication_name") private String medicationName;
    /**
     * dosage and isCurrent are primitives, so both are always sent, as 0 when their setter is not
     * called, while unset strings stay null.
     */
    @Expose @SerializedName("dosage") private int dosage;
    @Expose @SerializedName("is_current") private int isCurrent;
    @Expose @SerializedName("source") private String source;

    //<editor-fold desc="Getters and Setters">
    public String getMedicationName() {
        return medicationName;
    }

    public void setMedicationName(String medicationName) {
        this.medicationName = medicationName;
    }

    public int getDosage() {
        return dosage;
    }

    public void setDosage(int dosage) {
        this.dosage = dosage;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
    //</editor-fold>
}
