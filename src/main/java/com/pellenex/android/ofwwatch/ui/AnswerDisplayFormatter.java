/*
 * Turns the answers stored on conversational questions, and assessment fact values, into single
 * display strings. getFormattedAnswers reads the question's type string and routes to one per-type
 * formatter, and types without their own branch fall to getFormattedGenericQuestionAnswer, which
 * switches on the parsed enum. Radio, checkbox and select formatters use only selected answers,
 * FilterableList joins every answer, and the text, date, time and default paths read the first
 * answer. Select questions and fact values share one rule for placing a label before or after its
 * text, keyed on Strings.isQuestionLabelPrefix.
 */
package com.pellenex.android.ofwwatch.ui;

import com.google.common.base.Joiner;
import com.pellenex.android.ofwwatch.data.model.conversational.Answer;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentQuestionType;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentSelection;
import com.pellenex.android.ofwwatch.data.model.rat.FactValue;
import com.pellenex.android.ofwwatch.ui.assessment.QuestionDisplayFormatter;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnswerDisplayFormatter {
  public static final String VALUE_TRUE = "T";
  public static final String VALUE_FALSE = "F";

  /**
   * Italic HTML markup strings; SKIP_QUESTION_TEXT also acts as a marker value in the Date case
   * below, which is then not rendered as a date.
   */
  public static final String SKIP_QUESTION_TEXT = "<i>Unanswered </i>";
  public static final String NOT_AVAILABLE_QUESTION_TEXT = "<i>N/A </i>";

  /**
   * Returns the value, not the display text, of the first selected answer; a null question or no
   * selection gives an empty string.
   */
  public static String getSingleChoiceQuestionAnswerValue(Question question) {
    if (question != null) {
      for (Answer answer : question.getAnswers()) {
        if (answer.isSelected()) {
          return answer.getValue();
        }
      }
    }

    return "";
  }

  public static String getFormattedAnswers(Question question) {
    // Null and Statement questions have nothing to show, so they yield an empty string before any
    // other type is compared.
    if (question == null || Strings.areEqual(question.getType(), AssessmentQuestionType.Statement.toString())) {
      return "";
    }
    if (Strings.areEqual(question.getType(), AssessmentQuestionType.Select.toString())) {
      return getFormattedSelectQuestionAnswers(question);
    } else if (Strings.areEqual(question.getType(), AssessmentQuestionType.Text.toString())) {
      return getFormattedTextQuestionAnswer(question);
    } else if (Strings.areEqual(question.getType(), AssessmentQuestionType.Radio.toString())) {
      return getFormattedSingleChoiceQuestionAnswer(question);
    } else if (Strings.areEqual(question.getType(), AssessmentQuestionType.Checkbox.toString())) {
      return getFormattedMultipleChoiceQuestionAnswer(question);
    } else {
      return getFormattedGenericQuestionAnswer(question);
    }
  }

  /**
   * Has no null check on question; that case is screened only when called through
   * getFormattedAnswers.
   */
  public static String getFormattedSelectQuestionAnswers(Question question) {
    String answerFormat = "%s %s";
    String answerTextLabelAndValue = "";
    String answerLabel;

    List<Answer> selectedAnswers = new ArrayList<>();
    for (Answer answer : question.getAnswers()) {
      if (answer.isSelected()) {
        selectedAnswers.add(answer);
      }
    }

    // Starts with one null slot per selected answer so the ordered inserts below have indexes to
    // land on; leftover nulls are dropped by skipNulls when joining.
    List<String> selectedAnswerTexts = Lists.createPrefilledList(selectedAnswers.size(), null);
    String answerText;

    for (Answer answer : selectedAnswers) {
      answerText = answer.getText();
      answerLabel = QuestionDisplayFormatter.getDisplayLabelForField(question, answer.getFactId());

      // Answers with a display label are inserted at their position in getDisplayLabelOrder,
      // shifting later entries, while the rest are appended. Example: two selected answers, the
      // first at order index 1: [null, null] becomes [null, first, null], the second is appended,
      // and the join gives the first then the second.
      if (question.getDisplayLabel().containsKey(answer.getFactId())) {
        // A label recognized by isQuestionLabelPrefix goes before the answer text; any other label
        // follows it.
        if (Strings.isQuestionLabelPrefix(answerLabel)) {
          selectedAnswerTexts.add(question.getDisplayLabelOrder().indexOf(answer.getFactId()), String.format(answerFormat, answerLabel, answerText));
        } else {
          selectedAnswerTexts.add(question.getDisplayLabelOrder().indexOf(answer.getFactId()), String.format(answerFormat, answerText, answerLabel));
        }
      } else {
        if (Strings.isQuestionLabelPrefix(answerLabel)) {
          selectedAnswerTexts.add(String.format(answerFormat, answerLabel, answerText));
        } else {
          selectedAnswerTexts.add(String.format(answerFormat, answerText, answerLabel));
        }
      }
    }

    if (selectedAnswerTexts.size() > 0) {
      answerTextLabelAndValue = Joiner.on(" ").skipNulls().join(selectedAnswerTexts);
    }

    // The trim removes the trailing space left when a label is empty, since the format always puts
    // a space between text and label.
    return Strings.removeLastPeriod(answerTextLabelAndValue.trim());
  }

  public static String getFormattedTextQuestionAnswer(Question question) {

    String answerTextLabelAndValue = "";
    String question_text_hint;

    if (question != null && !Lists.isEmpty(question.getAnswers())) {
      // A null value becomes empty, so the hint, when present, is still appended after a space.
      String textAnswer = Strings.valueOrDefault(question.getAnswers().get(0).getValue(), "");
      question_text_hint = QuestionDisplayFormatter.getTextQuestionHint(question);

      if (!Strings.isBlank(question_text_hint)) {
        answerTextLabelAndValue = textAnswer + " " + question_text_hint;
      } else {
        answerTextLabelAndValue = textAnswer;
      }
    }

    return answerTextLabelAndValue;
  }

  public static String getFormattedSingleChoiceQuestionAnswer(Question question) {
    for (Answer answer : question.getAnswers()) {
      if (answer.isSelected()) {
        return Strings.removeLastPeriod(answer.getText());
      }
    }

    return "";
  }

  public static String getFormattedGenericQuestionAnswer(Question question) {
    String formattedAnswer = "";
    AssessmentQuestionType questionType = AssessmentQuestionType.getValueOf(question.getType());

    switch (questionType) {
      case Gender:
        formattedAnswer = getFormattedSingleChoiceQuestionAnswer(question);
        break;
      case Date:
        String answerValue = question.getAnswers().get(0).getValue();
        // Blank values and the unanswered marker stay as an empty string instead of being parsed
        // as a date.
        if (!Strings.isBlank(answerValue) && !Strings.areEqual(SKIP_QUESTION_TEXT, answerValue)) {
          formattedAnswer = Dates.constructPrettyDateFrom(answerValue, false);
        }
        break;
      case Time:
        formattedAnswer = Dates.toPrettyTime(question.getAnswers().get(0).getValue());
        break;
      case Statement:
        formattedAnswer = "";
        break;
      case FilterableList:
        if (question.getAnswers() != null && !question.getAnswers().isEmpty()) {
          String delimiter = ", ";
          StringBuilder stringBuilder = new StringBuilder();
          for (Answer answer : question.getAnswers()) {
            stringBuilder.append(answer.getText()).append(delimiter);
          }
          // Every answer, selected or not, is joined, then the final delimiter is cut: texts A and
          // B build "A, B, " and end as "A, B".
          formattedAnswer = stringBuilder.substring(0, stringBuilder.length() - delimiter.length());
          formattedAnswer = Strings.removeLastPeriod(formattedAnswer);
        } else {
          formattedAnswer = "";
        }
        break;
      default:
        // Any other type shows the first answer's text; like the Date and Time cases, this needs
        // at least one answer in the list.
        formattedAnswer = Strings.removeLastPeriod(question.getAnswers().get(0).getText());
        break;
    }

    return formattedAnswer;
  }

  public static String getFormattedMultipleChoiceQuestionAnswer(Question question) {
    String choicesString = "";
    int answerCounter = 0;
    String separator = ", ";

    for (Answer answer : question.getAnswers()) {
      if (answer.isSelected()) {
        // Answers ending in a period are followed by a space rather than a comma, so a sentence is
        // not punctuated twice.
        separator = answer.getText().endsWith(".") ? " " : ", ";
        choicesString += answer.getText();
        choicesString += separator;
        ++answerCounter;
      }
    }
    if (!Strings.isBlank(choicesString) && answerCounter > 0) {
      // Only the separator of the last selected answer is cut: "Yes." then "No" build "Yes. No, ",
      // trimmed to "Yes. No".
      choicesString = choicesString.substring(0, choicesString.length() - separator.length());
    }

    return Strings.removeLastPeriod(choicesString);
  }

  public static String constructAnswerTextFromFactValues(List<FactValue> facts) {
    String answerTextLabelsAndValue = "";
    String answerFormat = "%s %s";

    if (facts != null && !facts.isEmpty()) {
      String answerLabel;
      // Same null-slot and ordered-insert scheme as the select formatter, with getColumnOrder as
      // the index and AssessmentSelection.NO_ORDER meaning append.
      List<String> answerTexts = Lists.createPrefilledList(facts.size(), null);

      for (FactValue fact : facts) {
        // A missing label becomes empty, so the format yields the value plus a trailing space,
        // removed by the trim below.
        if (fact.getDisplayLabel() != null) {
          answerLabel = fact.getDisplayLabel();
        } else {
          answerLabel = "";
        }

        if (fact.getColumnOrder() != AssessmentSelection.NO_ORDER) {
          if (Strings.isQuestionLabelPrefix(answerLabel)) {
            answerTexts.add(fact.getColumnOrder(), String.format(answerFormat, answerLabel, fact.getValueText()));
          } else {
            answerTexts.add(fact.getColumnOrder(), String.format(answerFormat, fact.getValueText(), answerLabel));
          }
        } else {
          if (Strings.isQuestionLabelPrefix(answerLabel)) {
            answerTexts.add(String.format(answerFormat, answerLabel, fact.getValueText()));
          } else {
            answerTexts.add(String.format(answerFormat, fact.getValueText(), answerLabel));
          }
        }
      }

      if (answerTexts.size() > 0) {
        answerTextLabelsAndValue = Joiner.on(" ").skipNulls().join(answerTexts);
      }

      answerTextLabelsAndValue = Strings.removeLastPeriod(answerTextLabelsAndValue.trim());
    }

    return answerTextLabelsAndValue;
  }
}
