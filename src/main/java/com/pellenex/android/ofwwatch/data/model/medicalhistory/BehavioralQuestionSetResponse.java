/*
 * Gson maps the "questions" array into BehavioralQuestion objects; the field is null when the key
 * is absent.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class BehavioralQuestionSetResponse extends ListResponse {

    @Expose
    private List<BehavioralQuestion> questions;

    public List<BehavioralQuestion> getQuestions() {
        return questions;
    }
}
