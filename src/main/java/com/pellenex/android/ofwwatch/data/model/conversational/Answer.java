package com.pellenex.android.ofwwatch.data.model.conversational;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One answer a question offers, or the one the user gave: the fact it fills, its value and the
 * text shown for it, with the action that follows it.
 */
public class Answer {

    @Expose
    @SerializedName("answer_id")
    private String answerId;

    @Expose
    @SerializedName("fact_id")
    private String factId;

    @Expose
    private String text;

    @Expose
    private String value;

    @Expose
    private boolean selected;

    @Expose
    private Action action;

    /**
     * Fact ids whose answers are cleared when this one is chosen.
     */
    @Expose
    @SerializedName("answers_to_clear")
    private List<String> answersToClear;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getFactId() {
        return factId;
    }

    public void setFactId(String factId) {
        this.factId = factId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public List<String> getAnswersToClear() {
        return answersToClear;
    }
}
