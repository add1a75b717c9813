/*
 * Builds the JSON body for adding or updating an allergy by copying eight values out of an Allergy
 * at construction.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;

/**
 * Body sent to add or update an allergy.
 */
public class AllergyPostBody {

    @Expose
    private String allergy;

    @Expose
    private String reaction;

    @Expose
    private String severity;

    @Expose
    private String source;

    @Expose
    private int year;

    @Expose
    private int month;

    @Expose
    private int day;

    @Expose
    private String note;

    /**
     * Takes a snapshot: later edits to the Allergy are not reflected, and nothing else from it is
     * sent. A null allergy throws NullPointerException.
     */
    public AllergyPostBody(Allergy allergy) {
        this.allergy = allergy.getAllergy();
        this.reaction = allergy.getReaction();
        this.severity = allergy.getSeverity();
        this.source = allergy.getSource();
        this.year = allergy.getYear();
        this.month = allergy.getMonth();
        this.day = allergy.getDay();
        this.note = allergy.getNote();
    }
}
