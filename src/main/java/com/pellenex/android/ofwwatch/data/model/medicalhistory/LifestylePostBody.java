package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of an answer to a lifestyle question: the question and the status chosen.
 */
public class LifestylePostBody {

    @Expose
    @SerializedName("question_id")
    private String questionId;

    @Expose
    @SerializedName("question_status")
    private int status;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
