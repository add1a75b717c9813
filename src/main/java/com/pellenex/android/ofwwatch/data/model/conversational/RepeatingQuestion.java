/*
 * Question subtype pairing the question asked first with the question asked on repeats.
 */
package com.pellenex.android.ofwwatch.data.model.conversational;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RepeatingQuestion extends Question {
	/**
	 * Both are parsed by a nested ConversationQuestionDeserializer, so each can itself be any
	 * supported subtype, including another repeating question.
	 */
	@Expose
	@SerializedName("initial_question")
	Question initialQuestion;

	@Expose
	@SerializedName("question_on_repeat")
	Question questionOnRepeat;

	public Question getInitialQuestion() {
		return initialQuestion;
	}

	public void setInitialQuestion(
			Question initialQuestion) {
		this.initialQuestion = initialQuestion;
	}

	public Question getQuestionOnRepeat() {
		return questionOnRepeat;
	}

	public void setQuestionOnRepeat(
			Question questionOnRepeat) {
		this.questionOnRepeat = questionOnRepeat;
	}
}
