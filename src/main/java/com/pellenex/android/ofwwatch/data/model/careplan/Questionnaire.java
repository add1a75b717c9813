package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.List;
import java.util.Locale;

/**
 * The data of a trivia item: a question with its choices, in one of the modes of QuestionType.
 */
public class Questionnaire {

    public enum QuestionType {
        TRUE_OR_FALSE, MULTIPLE, POLL, UNSUPPORTED;

        /**
         * Only the exact lowercase name matches, e.g. "true_or_false"; anything else gives
         * UNSUPPORTED.
         */
        public static QuestionType from(String raw) {
            if (!Strings.isBlank(raw)) {
                for (QuestionType type : values()) {
                    if (type.name().toLowerCase(Locale.ROOT).equals(raw)) {
                        return type;
                    }
                }
            }
            return UNSUPPORTED;
        }
    }

    @Expose
    @SerializedName("question")
    private String question;

    @Expose
    @SerializedName("mode")
    private String mode;

    @Expose
    @SerializedName("choices")
    private List<Choice> choices;

    @Expose
    @SerializedName("result_info")
    private String resultInfo;

    public String getQuestion() {
        return question;
    }

    public String getMode() {
        return mode;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
