/*
 * Builds the JSON body for adding or updating a procedure from seven values of a Procedure.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;

/**
 * Body sent to add or update a procedure.
 */
public class ProcedurePostBody {

    @Expose
    private String procedure;

    @Expose
    private String doctor;

    @Expose
    private String hospital;

    @Expose
    private int year;

    @Expose
    private int month;

    @Expose
    private int day;

    @Expose
    private String note;

    /**
     * Copies the values once at construction, so later edits to the Procedure need a new body. A
     * null procedure throws NullPointerException.
     */
    public ProcedurePostBody(Procedure procedure) {
        this.procedure = procedure.getProcedure();
        this.doctor = procedure.getDoctor();
        this.hospital = procedure.getHospital();
        this.year = procedure.getYear();
        this.month = procedure.getMonth();
        this.day = procedure.getDay();
        this.note = procedure.getNote();
    }
}
