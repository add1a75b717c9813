/*
 * Decides whether an assessment page can be accepted. A page passes only if it has at least one
 * question and every question passes. An optional question always passes, and a required Statement
 * always passes. A required input question (Gender, Date, Select, Radio, Checkbox, Text or
 * FilterableList) passes only with a selected answer whose value is not blank. A required question
 * of any other type fails.
 */
package com.pellenex.android.ofwwatch.ui.assessment;

import com.pellenex.android.ofwwatch.data.model.conversational.Answer;
import com.pellenex.android.ofwwatch.data.model.conversational.Page;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentQuestionType;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.List;

/**
 * Validates the questions on an assessment page.
 */
public class AssessmentValidator {
  public static boolean validate(Page page) {
    List<Question> selectableQuestions = page.getQuestions();
    // A page with no questions is invalid rather than trivially valid.
    if (selectableQuestions.size() > 0) {
      for (Question selectableQuestion : selectableQuestions) {
        // The loop stops at the first invalid question, so later questions are not checked.
        if (!isQuestionValid(selectableQuestion)) {
          return false;
        }
      }

      return true;
    } else {
      return false;
    }
  }

  /**
   * Checks whether a provided question is valid
   */
  private static boolean isQuestionValid(Question question) {
    boolean isValid;

    if (question.isRequired()) {
      AssessmentQuestionType type = AssessmentQuestionType.getValueOf(question.getType());
      switch (type) {
        case Gender:
        case Date:
        case Select:
        case Radio:
        case Checkbox:
        case Text:
        case FilterableList:
          isValid = hasNonEmptyFact(question.getAnswers());
          break;
        case Statement:
          isValid = true;
          break;
        // Any other type resolved for a required question, including one this switch does not
        // list, makes it invalid.
        default:
          isValid = false;
      }
    } else {
      isValid = true;
    }

    return isValid;
  }

  /**
   * Checks to see if there is at least one selected answer whose value is not blank.
   */
  private static boolean hasNonEmptyFact(List<Answer> answers) {
    boolean hasAtLeastOne = false;

    for (Answer answer : answers) {
      // Both conditions are needed: a selected answer with a blank value does not count, and
      // neither does a filled but unselected one.
      if (answer.isSelected() && !Strings.isBlank(answer.getValue())) {
        hasAtLeastOne = true;
        break;
      }
    }

    return hasAtLeastOne;
  }
}
