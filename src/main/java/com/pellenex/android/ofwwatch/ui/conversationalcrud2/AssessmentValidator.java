/*
 * Decides whether every question on a conversational page has been answered well enough to move
 * on. validate needs at least one question and checks them in order, stopping at the first
 * failure. isQuestionValid passes optional questions and statements outright. It sends the other
 * listed required types to hasNextFact, which looks for a selected answer with a non-blank value.
 */
package com.pellenex.android.ofwwatch.ui.conversationalcrud2;

import com.pellenex.android.ofwwatch.data.model.conversational.Answer;
import com.pellenex.android.ofwwatch.data.model.conversational.Page;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentQuestionType;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.List;

import timber.log.Timber;

public class AssessmentValidator {
    public static boolean validate(Page page) {
        boolean isValid = false;
        // A page with no questions is reported invalid, not valid by default.
        if (page.getQuestions().size() > 0) {
            isValid = true;
            for (Question question : page.getQuestions()) {
                boolean result = isQuestionValid(question);
                if (!result) {
                    isValid = false;
                    break;
                }
            }
        }

        Timber.d(String.format("is page %s valid? %s", page.getPageNumber(), isValid));
        return isValid;
    }

    private static boolean isQuestionValid(Question question) {
        boolean validated = false;
        if (!question.isRequired()) {
            validated = true;
        } else {
            AssessmentQuestionType questionType = AssessmentQuestionType.getValueOf(question.getType());
            // Required questions whose type is not listed below, such as Button, fall through with
            // validated still false.
            switch (questionType) {
                case Text:
                case Date:
                case Select:
                case Radio:
                case Checkbox:
                case Gender:
                case FilterableList:
                    validated = hasNonEmptyFact(question.getAnswers());
                    break;
                case Statement:
                    validated = true;
                    break;
            }
        }
        return validated;
    }

    private static boolean hasNonEmptyFact(List<Answer> answers) {
        boolean hasFact = false;
        for (Answer answer : answers) {
            if (answer.isSelected()) {
                // Being selected is not enough: a selected answer whose value is blank, for
                // example an empty text field, does not count as a fact.
                if (!Strings.isBlank(answer.getValue())) {
                    hasFact = true;
                    break;
                }
            }
        }
        return hasFact;
    }
}
