/*
 * Question that pairs a first question with one asked on each repeat; both are read through
 * CustomGenericQuestionDeserializer.
 */
package com.pellenex.android.ofwwatch.data.model.rat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;

public class RepeatingQuestion extends CustomGenericQuestion {
    @Expose
    @SerializedName("initial_question")
    private Question initialQuestion;

    @Expose
    @SerializedName("question_on_repeat")
    private Question questionOnRepeat;

    public Question getInitialQuestion() {
        return initialQuestion;
    }

    public void setInitialQuestion(Question initialQuestion) {
        this.initialQuestion = initialQuestion;
    }

    public Question getQuestionOnRepeat() {
        return questionOnRepeat;
    }

    public void setQuestionOnRepeat(Question questionOnRepeat) {
        this.questionOnRepeat = questionOnRepeat;
    }
}
