package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;

/**
 * Body sent to add or update a health condition: its text, date parts and note.
 */
public class HealthConditionPostBody {

    @Expose
    private String condition;

    @Expose
    private int year;

    @Expose
    private int month;

    @Expose
    private int day;

    @Expose
    private String note;

    public HealthConditionPostBody(HealthCondition healthCondition) {
        this.condition = healthCondition.getCondition();
        this.year = healthCondition.getYear();
        this.month = healthCondition.getMonth();
        this.day = healthCondition.getDay();
        this.note = healthCondition.getNote();
    }
}
