/*
 * Adds to Question five fields that Gson fills from snake_case JSON keys. Three are boolean flags
 * and two are strings: an id of another question and a secondary text. This class only stores and
 * returns them and leaves their use to callers. Three accessors override Question's, so reads and
 * writes through a Question reference use this class's fields.
 */
package com.pellenex.android.ofwwatch.data.model.rat;

import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;

public class CustomGenericQuestion extends Question {
    @SerializedName("format_question_with_name")
    private boolean formatQuestionWithName;
    @SerializedName("display_when_incomplete_and_started")
    private boolean displayedWhenIncompleteAndStarted;
    @SerializedName("is_last_question")
    private boolean lastQuestion;
    @SerializedName("format_question_with_answer_from_question_id")
    private String formatQuestionWithAnswerFromQuestionId;
    @SerializedName("secondary_question_text")
    private String secondaryQuestionText;

    public boolean shouldFormatQuestionWithName() {
        return formatQuestionWithName;
    }

    /**
     * Stores the flag in this subclass's own field, which is the field
     * shouldFormatQuestionWithName reads.
     */
    @Override
    public void setFormatQuestionWithName(boolean formatQuestionWithName) {
        this.formatQuestionWithName = formatQuestionWithName;
    }

    public boolean isDisplayedWhenIncompleteAndStarted() {
        return displayedWhenIncompleteAndStarted;
    }

    public void setDisplayedWhenIncompleteAndStarted(boolean displayedWhenIncompleteAndStarted) {
        this.displayedWhenIncompleteAndStarted = displayedWhenIncompleteAndStarted;
    }

    /**
     * Returns this class's own field, filled from "is_last_question", so a Question reference to
     * this object reports that value.
     */
    @Override
    public boolean isLastQuestion() {
        return lastQuestion;
    }

    @Override
    public void setLastQuestion(boolean lastQuestion) {
        this.lastQuestion = lastQuestion;
    }

    /**
     * Returns the question id stored by setFormatQuestionWithAnswerFromQuestionId. The getter's
     * name differs from those of the field and the setter.
     */
    public String getQuestionIdWithAnswerForFormatting() {
        return formatQuestionWithAnswerFromQuestionId;
    }

    public void setFormatQuestionWithAnswerFromQuestionId(String formatQuestionWithAnswerFromQuestionId) {
        this.formatQuestionWithAnswerFromQuestionId = formatQuestionWithAnswerFromQuestionId;
    }

    public String getSecondaryQuestionText() {
        return secondaryQuestionText;
    }

    public void setSecondaryQuestionText(String secondaryQuestionText) {
        this.secondaryQuestionText = secondaryQuestionText;
    }
}
