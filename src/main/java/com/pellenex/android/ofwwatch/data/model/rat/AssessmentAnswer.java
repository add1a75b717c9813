/*
 * Stores one answer the user gave to a question on a conversational page, as a row of the
 * AssessmentAnswer table named by the ORM @Table annotation. The constructor copies the page id
 * and the answer's fact id, answer id and value. It leaves the module and question group ids null
 * until setters fill them. isValid then decides whether the record holds enough to be used.
 */
package com.pellenex.android.ofwwatch.data.model.rat;

import com.pellenex.android.ofwwatch.data.model.conversational.Answer;
import com.pellenex.android.ofwwatch.data.model.conversational.Page;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.dsl.Table;

@Table(name = "AssessmentAnswer")
public class AssessmentAnswer {

    private String moduleId, questionGroupId, pageId, questionId, factId, answerId, value;

    /**
     * Empty constructor for code that builds instances reflectively, such as the ORM when it loads
     * rows.
     */
    public AssessmentAnswer() {}

    /**
     * page must not be null, because its id is read at once. A null answer is allowed and leaves
     * fact, answer and value null, which makes isValid false.
     */
    public AssessmentAnswer(Page page, String questionId, Answer answer) {
        this.moduleId = null;
        this.questionGroupId = null;
        this.pageId = page.getId();
        this.questionId = questionId;

        if (answer != null) {
            this.factId = answer.getFactId();
            this.answerId = answer.getAnswerId();
            this.value = answer.getValue();
        }
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getQuestionGroupId() {
        return questionGroupId;
    }

    public void setQuestionGroupId(String questionGroupId) {
        this.questionGroupId = questionGroupId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getFactId() {
        return factId;
    }

    public void setFactId(String factId) {
        this.factId = factId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * True only when question id, fact id, answer id and value are all non-blank. Module, group
     * and page ids are not checked, so a record from the constructor can be valid while its module
     * id is still null.
     */
    public boolean isValid() {
        return !Strings.isBlank(questionId) &&
                !Strings.isBlank(factId) &&
                !Strings.isBlank(answerId) &&
                !Strings.isBlank(value);
    }
}
