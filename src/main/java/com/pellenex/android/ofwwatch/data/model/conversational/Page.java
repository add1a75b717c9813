/*
 * One page of a conversation: its id, number, questions, ids of pages to skip and an optional
 * condition from ConditionalResponseAssembler. getQuestionById looks a question up by id within
 * this page only.
 */
package com.pellenex.android.ofwwatch.data.model.conversational;

import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.rat.ConditionalResponseAssembler;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.List;

public class Page {
    private String id;

    /**
     * Read from "page_number"; an absent key reads as 0.
     */
    @SerializedName("page_number")
    private int pageNumber;

    /**
     * When read through ConversationPageDeserializer, the elements are the subclasses chosen by
     * each question's type.
     */
    private List<Question> questions;

    @SerializedName("pages_to_skip")
    private List<String> pagesToSkip;

    private ConditionalResponseAssembler.Condition condition;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public List<String> getPagesToSkip() {
        return pagesToSkip;
    }

    public void setPagesToSkip(List<String> pagesToSkip) {
        this.pagesToSkip = pagesToSkip;
    }

    public ConditionalResponseAssembler.Condition getCondition() {
        return condition;
    }

    public void setCondition(ConditionalResponseAssembler.Condition condition) {
        this.condition = condition;
    }

    public Question getQuestionById(String questionId) {
        Question targetQuestion = null;

        // A blank id returns null without touching the question list.
        if (!Strings.isBlank(questionId)) {
            for (Question question : getQuestions()) {
                if (Strings.areEqual(question.getId(), questionId)) {
                    targetQuestion = question;
                    // Stops at the first match, so with duplicate ids the earlier question wins.
                    break;
                }
            }
        }

        return targetQuestion;
    }
}
