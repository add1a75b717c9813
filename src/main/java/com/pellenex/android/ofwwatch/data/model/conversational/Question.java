package com.pellenex.android.ofwwatch.data.model.conversational;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One question of a conversation. Its type (an AssessmentQuestionType name) decides the widget
 * that asks it; ConversationQuestionDeserializer picks the subclass from that type.
 */
public class Question {

    @Expose
    private String id;

    @Expose
    private String type;

    @Expose
    @SerializedName("question_text")
    private String questionText;

    @Expose
    private boolean required;

    @Expose
    @SerializedName("profile_field")
    private String profileField;

    @Expose
    private List<Answer> answers;

    /**
     * Label of each fact id the question fills, e.g. {"weight": "Weight:"}.
     */
    @Expose
    @SerializedName("display_label")
    private Map<String, String> displayLabel = new HashMap<>();

    /**
     * Fact ids in the order their answers are shown.
     */
    @Expose
    @SerializedName("display_label_order")
    private List<String> displayLabelOrder;

    /**
     * Values given before, by fact id; they preselect the matching answers.
     */
    @Expose
    @SerializedName("previous_values")
    private Map<String, String> previousValues;

    /**
     * Set by the code only; CustomGenericQuestion reads these two from JSON.
     */
    private transient boolean lastQuestion;
    private transient boolean formatQuestionWithName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getProfileField() {
        return profileField;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public Map<String, String> getDisplayLabel() {
        return displayLabel;
    }

    public List<String> getDisplayLabelOrder() {
        return displayLabelOrder;
    }

    public Map<String, String> getPreviousValues() {
        return previousValues;
    }

    public void setPreviousValues(Map<String, String> previousValues) {
        this.previousValues = previousValues;
    }

    public boolean isLastQuestion() {
        return lastQuestion;
    }

    public void setLastQuestion(boolean lastQuestion) {
        this.lastQuestion = lastQuestion;
    }

    public void setFormatQuestionWithName(boolean formatQuestionWithName) {
        this.formatQuestionWithName = formatQuestionWithName;
    }
}
