package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of an answer to a family health history question: the relatives who have the condition.
 */
public class FamilyHealthHistoryPostBody {

    @Expose
    @SerializedName("question_id")
    private String questionId;

    @Expose
    private List<String> relationships;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setRelationships(List<String> relationships) {
        this.relationships = relationships;
    }
}
