/*
 * Question subtype that ConversationQuestionDeserializer builds only for radio questions whose
 * "answers" array is non-empty. It adds a radio type string and the id of a question whose answer
 * is used for formatting.
 */
package com.pellenex.android.ofwwatch.data.model.conversational;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class RadioQuestion extends com.pellenex.android.ofwwatch.data.model.conversational.Question {
    @SerializedName("radio_type")
    private String radioType;

    @SerializedName("format_question_with_answer_from_question_id")
    private String formatQuestionWithAnswerFromQuestionId;

    public String getRadioType() {
        return radioType;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }

    /**
     * The getter's name differs from the field's; it returns the value read from
     * format_question_with_answer_from_question_id.
     */
    public String getQuestionIdWithAnswerForFormatting() {
        return formatQuestionWithAnswerFromQuestionId;
    }

    public void setFormatQuestionWithAnswerFromQuestionId(String formatQuestionWithAnswerFromQuestionId) {
        this.formatQuestionWithAnswerFromQuestionId = formatQuestionWithAnswerFromQuestionId;
    }

    public enum Type {
        BOOLEAN, TEXT;

        /**
         * BOOLEAN gives "boolean" and TEXT gives "text".
         */
        @NonNull
        public String toLowerCase() {
            return this.name().toLowerCase();
        }
    }
}
