package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of an answer to a behavioural question: the ids of the choices picked.
 */
public class BehavioralPostBody {

    @Expose
    @SerializedName("question_id")
    private String questionId;

    @Expose
    @SerializedName("choices_id")
    private List<String> choicesId;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setChoicesId(List<String> choicesId) {
        this.choicesId = choicesId;
    }
}
