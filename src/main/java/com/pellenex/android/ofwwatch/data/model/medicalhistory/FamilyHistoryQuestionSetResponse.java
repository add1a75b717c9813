/*
 * Holds a parsed list response whose questions key gives the family health history questions.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class FamilyHistoryQuestionSetResponse extends ListResponse {

    @Expose
    private List<FamilyHealthHistoryQuestion> questions;

    public List<FamilyHealthHistoryQuestion> getQuestions() {
        return questions;
    }
}
