package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of an answer to an item: the chosen choice's id and its text.
 */
public class ItemAnswer {

    @Expose
    @SerializedName("answer_id")
    private String answerId;

    @Expose
    @SerializedName("answer")
    private String answer;

    public ItemAnswer(String answerId, String answer) {
        this.answerId = answerId;
        this.answer = answer;
    }
}
