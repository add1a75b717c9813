/*
 * Drives a conversational dialog page by page and records the user's responses into its question
 * and answer models. The constructor keeps only pages that still have at least one question with
 * text. When repeating is enabled, it also builds a prompt-repeat page holding a yes/no radio
 * question, plus an optional follow-up asked after a no. getFirstPage resets the shared
 * currentIndex and getNextPage advances it, handing out the prompt-repeat page once the real pages
 * run out. repeatDialog appends fresh copies of the repeat dialog so the conversation can go on,
 * and the update methods mark answers selected from values the UI returns.
 */
package com.pellenex.android.ofwwatch.ui.conversationalcrud2;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.model.NotificationProfile;
import com.pellenex.android.ofwwatch.data.model.conversational.Action;
import com.pellenex.android.ofwwatch.data.model.conversational.Answer;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationQuestionDeserializer;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObject;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListQuestion;
import com.pellenex.android.ofwwatch.data.model.conversational.Page;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.data.model.conversational.RadioQuestion;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentQuestionType;
import com.pellenex.android.ofwwatch.data.model.rat.FactValue;
import com.pellenex.android.ofwwatch.ui.AnswerDisplayFormatter;
import com.pellenex.android.ofwwatch.ui.assessment.QuestionDisplayFormatter;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

import timber.log.Timber;

public class ConversationalHelper {
    private final AppSession appSession;
    private SettingsHelper settingsHelper;
    private List<Page> pages;
    /**
     * Index into pages of the page last handed out; getFirstPage, getNextPage and
     * resetPageNumberTo are the only methods that write it.
     */
    private int currentIndex;
    private Page promptRepeatPage;
    private Question noRepeatQuestion;
    private FailureType failureType = FailureType.NONE;
    private ConversationalObject conversationalObject;
    /**
     * A plain Gson normally; repeatDialog swaps in one with the question deserializer while
     * copying and restores a plain instance at the end.
     */
    private Gson gson;

    public static final String PAGE_NEXT = "next";
    public static final String PAGE_END = "end";

    /**
     * Values stored on the yes and no answers of the generated repeat question; "T" also marks a
     * fact as selected in isAnswerSelected.
     */
    public static final String VALUE_TRUE = "T";
    public static final String VALUE_FALSE = "F";
    public static final String Q_ID_NO_REPEAT = "no_repeat_response";

    public ConversationalHelper(ConversationalObject conversationalObject,
                                AppSession appSession, SettingsHelper settingsHelper) {
        this.conversationalObject = conversationalObject;
        this.appSession = appSession;
        this.settingsHelper = settingsHelper;
        // Without a dialog, pages and promptRepeatPage stay null, and getNumberOfPages reports 0.
        if (this.conversationalObject != null && !Lists.isEmpty(conversationalObject.getDialog())) {
            setPages(conversationalObject.getDialog());
            promptRepeatPage = createPromptRepeatPage();
        }
        gson = new Gson();
    }

    private void setPages(List<Page> pages) {
        this.pages = new ArrayList<Page>();
        for (Page page : pages) {
            // Blank questions are stripped first so that a page left with none is dropped by
            // excludePage; for example, a page whose only two questions have blank text never
            // reaches pages.
            validatePage(page);
            boolean goodResponse = !excludePage(page);
            if (goodResponse) {
                this.pages.add(page);
            }
        }
    }

    private void validatePage(Page page) {
        if (page != null && !Lists.isEmpty(page.getQuestions())) {
            List<Question> invalidQuestions = new ArrayList<Question>();
            for (Question question : page.getQuestions()) {
                if (!isQuestionValid(question)) {
                    invalidQuestions.add(question);
                }
            }
            if (!Lists.isEmpty(invalidQuestions)) {
                page.getQuestions().removeAll(invalidQuestions);
            }
        }
    }

    private boolean isQuestionValid(Question question) {
        boolean isValid = false;
        if (question != null && !Strings.isBlank(question.getQuestionText())) {
            isValid = true;
        }
        return isValid;
    }

    private boolean excludePage(Page page) {
        return page == null || Lists.isEmpty(page.getQuestions());
    }

    private Page createPromptRepeatPage() {
        Page page = null;
        if (conversationalObject.isPromptRepeat() && conversationalObject.getDialogOnRepeat() != null
                && conversationalObject.getDialogOnRepeat().size() > 0) {
            page = new Page();
            // Runs after setPages, so the number follows the kept pages: with 4 kept pages the
            // repeat page gets id "5" and page number 5.
            int pageNumber = getNumberOfPages() + 1;
            page.setId(String.valueOf(pageNumber));
            page.setPageNumber(pageNumber);
            page.setQuestions(new ArrayList<Question>());

            // The question id is the conversational object id plus "_repeat", for example
            // "abc_repeat", with answers "abc_repeat_T" valued "T" and "abc_repeat_F" valued "F".
            Question repeatQuestion = createRadioQuestionFor(
                    conversationalObject.getPromptRepeatMessage(),
                    conversationalObject.getPromptRepeatPositiveText(),
                    conversationalObject.getPromptRepeatNegativeText(),
                    conversationalObject.getId() + "_repeat");
            page.getQuestions().add(repeatQuestion);

            if (!Strings.isBlank(conversationalObject.getOnNoRepeatResponse())) {
                // Kept off the page: it is asked only after a "no" to the repeat question.
                noRepeatQuestion = new Question();
                noRepeatQuestion.setId(Q_ID_NO_REPEAT);
                noRepeatQuestion.setType(AssessmentQuestionType.Button.toString());
                noRepeatQuestion.setQuestionText(conversationalObject.getOnNoRepeatResponse());
                noRepeatQuestion.setAnswers(new ArrayList<Answer>());
                noRepeatQuestion.setFormatQuestionWithName(true);
                // It is flagged as required and as the last question, and carries a single "Ok"
                // answer.
                noRepeatQuestion.setLastQuestion(true);
                noRepeatQuestion.setRequired(true);

                Answer noRepeatAnswer = new Answer();
                noRepeatAnswer.setAnswerId("no_repeat_response_answer");
                noRepeatAnswer.setText("Ok");
                noRepeatQuestion.getAnswers().add(noRepeatAnswer);
            }
        }
        return page;
    }

    public int getNumberOfPages() {
        return pages != null ? pages.size() : 0;
    }

    public Page getFirstPage() {
        currentIndex = 0;
        return getNumberOfPages() > 0 ? pages.get(0) : null;
    }

    public boolean hasNext() {
        // Stays true at the last real page while prompt repeat is on, because getNextPage then
        // hands out the repeat page.
        return currentIndex < getNumberOfPages() - 1 || conversationalObject.isPromptRepeat();
    }

    public Page getNextPage() {
        Page page = null;
        if (currentIndex < getNumberOfPages() - 1) {
            currentIndex++;
            page = pages.get(currentIndex);

        } else if (conversationalObject.isPromptRepeat()) {
            page = promptRepeatPage;
        }
        return page;
    }

    public Page getPage(int index) {
        // Returns null for an index outside 0 to count minus 1, or when there are no pages.
        return getNumberOfPages() > 0 && index > -1 && index < getNumberOfPages()
                ? pages.get(index) : null;
    }

    public int getIndexOfPage(String pageId) {
        int index = -1;
        if (!Strings.isBlank(pageId)) {
            for (int i = 0; i < getNumberOfPages(); i++) {
                // Ids are compared after trimming, so " 3 " matches "3"; a blank id or no match
                // gives -1.
                if (Strings.areEqual(pageId.trim(), pages.get(i).getId().trim())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public Page getPromptRepeatPage() {
        return promptRepeatPage;
    }

    public Question getNoRepeatQuestion() {
        return noRepeatQuestion;
    }

    public Action getActionForAnswerToQuestion(Question question) {
        if (question != null && question.getAnswers() != null) {
            for (Answer answer : question.getAnswers()) {
                if (answer.isSelected()) {
                    // The first selected answer decides. If none is selected, or the question or
                    // its answers are null, the result is null.
                    return answer.getAction();
                }
            }
        }
        return null;
    }

    public FailureType getFailureType() {
        return failureType;
    }

    public void resetPageNumberTo(int pageNumber) {
        Timber.d("page number reset to " + pageNumber);
        // The value is used as a zero-based index into pages, so the next getNextPage returns the
        // page at pageNumber + 1 when one exists.
        currentIndex = pageNumber;
    }

    private RadioQuestion createRadioQuestionFor(String text, String action1Text,
                                                 String action2Text, String factId) {

        RadioQuestion repeatQuestion = new RadioQuestion();
        repeatQuestion.setId(factId);
        repeatQuestion.setRequired(true);
        repeatQuestion.setType(AssessmentQuestionType.Radio.toString());
        repeatQuestion.setQuestionText(text);

        repeatQuestion.setAnswers(new ArrayList<Answer>());
        Answer answer = new Answer();
        answer.setAnswerId(factId + "_T");
        answer.setFactId(factId + "_T");
        answer.setText(action1Text);
        answer.setValue(VALUE_TRUE);
        repeatQuestion.getAnswers().add(answer);

        answer = new Answer();
        answer.setAnswerId(factId + "_F");
        answer.setFactId(factId + "_F");
        answer.setText(action2Text);
        answer.setValue(VALUE_FALSE);
        repeatQuestion.getAnswers().add(answer);
        return repeatQuestion;
    }

    public List<String> getAnswerValuesForQuestionId(String questionId) {
        List<String> answers = new ArrayList<>();
        // Scans every page, including appended repeat copies, so a question asked in each round
        // yields one value per round, in page order.
        for (Page page : pages) {
            Question question = getQuestionFromPage(page, questionId);
            if (question != null) {
                String answerValue = AnswerDisplayFormatter.getSingleChoiceQuestionAnswerValue(question);
                answers.add(answerValue);
            }
        }
        return answers;
    }

    private Question getQuestionFromPage(Page page, String questionId) {
        if (page != null && page.getQuestions() != null) {
            for (Question question : page.getQuestions()) {
                if (Strings.areEqual(question.getId(), questionId)) {
                    return question;
                }
            }
        }
        return null;
    }

    public void repeatDialog() {
        List<Page> copyPages = new ArrayList<Page>();
        for (Page page : conversationalObject.getDialogOnRepeat()) {
            Page copy = new Page();
            // Numbered from the page count before the copies are appended; for example, with 3
            // pages a copy gets id "4" and page number 4.
            int pageNumber = pages.size() + 1;
            copy.setId(String.valueOf(pageNumber));
            copy.setPageNumber(pageNumber);

            // Questions are copied by a round trip through JSON so each repeat round gets new
            // question and answer objects rather than the repeat dialog's own.
            String questionsJson = gson.toJson(page.getQuestions());

            ConversationQuestionDeserializer deserializer = new ConversationQuestionDeserializer();
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Registering the deserializer for Question makes each list element go through
            // ConversationQuestionDeserializer instead of Gson's default reflection.
            gsonBuilder.registerTypeAdapter(Question.class, deserializer);
            gson = gsonBuilder.create();
            Type collectionType = new TypeToken<List<Question>>() {
            }.getType();
            copy.setQuestions(new ArrayList<Question>());
            copy.getQuestions().addAll((List<Question>) gson.fromJson(questionsJson, collectionType));
            copyPages.add(copy);
        }
        pages.addAll(copyPages);
        gson = new Gson();
    }

    public void updateTextQuestionAnswer(Question q, String formattedAnswer) {
        String hint = QuestionDisplayFormatter.getTextQuestionHint(q);
        String answer = !Strings.isBlank(hint)
                ? formattedAnswer.replace(hint, "").trim() : formattedAnswer;
        q.getAnswers().get(0).setValue(answer);
    }

    public void updateRadioQuestionAnswer(List<Answer> answers, String selectedValue) {
        for (Answer answer : answers) {
            // Exactly the answers whose value equals selectedValue end up selected and all others
            // are cleared; answer values must be non-null.
            answer.setSelected(answer.getValue().equals(selectedValue));
        }
    }

    public void updateCheckboxQuestionAnswers(List<Answer> answers, List<FactValue> selectedAnswerValues) {
        for (Answer answer : answers) {
            answer.setSelected(isAnswerSelected(answer, selectedAnswerValues));
        }
    }

    public boolean isAnswerSelected(Answer answer, List<FactValue> selectedAnswerValues) {
        boolean isSelected = false;
        for (FactValue value : selectedAnswerValues) {
            // The first selected value with the same fact id decides: it selects the answer if its
            // value is "T" or equals the answer's own value, and later entries with that fact id
            // are ignored.
            if (Strings.areEqual(value.getFactId(), answer.getFactId())) {
                if (Strings.areEqual(value.getValue(), VALUE_TRUE) ||
                        Strings.areEqual(value.getValue(), answer.getValue())) {
                    isSelected = true;
                }
                break; //equal factId found
            }
        }
        return isSelected;
    }

    public void updateFilterableListQuestionAnswers(FilterableListQuestion question, List<String> selectedValues) {
        if (question.getAnswers() == null) {
            question.setAnswers(new ArrayList<Answer>());
        }

        Answer answer;
        int count = 1;
        // Appends one selected answer per value and keeps any existing answers; ids are the
        // question id plus a 1-based count, for example "q7.1" and "q7.2".
        for (String value : selectedValues) {
            answer = new Answer();
            answer.setText(value);
            answer.setValue(value);
            answer.setSelected(true);
            answer.setFactId(question.getFactId());
            answer.setAnswerId(question.getId() + "." + count);

            question.getAnswers().add(answer);
            count++;
        }

    }

    public void updateGenderQuestionAnswers(List<Answer> answers, String selectedValue) {
        for (Answer answer : answers) {
            answer.setSelected(answer.getValue().equals(selectedValue));
        }
    }

    public void updateSelectQuestionAnswers(List<Answer> answers, List<FactValue> selectedAnswers) {
        for (Answer answer : answers) {
            answer.setSelected(false);
            // An answer is selected only when some value matches both its fact id and its value;
            // the loop stops at the first match.
            for (int index = 0; !answer.isSelected() && index < selectedAnswers.size(); index++) {
                FactValue value = selectedAnswers.get(index);
                answer.setSelected(Strings.areEqual(answer.getFactId(), value.getFactId())
                        && answer.getValue().equals(value.getValue()));
            }
        }
    }

    public void updateTimeQuestionTypeAnswers(Question question, final String response) {
        question.getAnswers().get(0).setValue(response);
        question.getAnswers().get(0).setSelected(true);
        // Only the question with id "-5" also saves the time as the best engage time in settings
        // and, once the save completes, on the user.
        if (Strings.areEqual("-5", question.getId())) {
            TimeSettings timeSettings= settingsHelper.buildTimeSettings();
                    timeSettings.setBestEngageTime(response);
                      settingsHelper.saveTimeSettings(timeSettings,new Observer<Void>() {
                          @Override
                          public void onCompleted() {
                    try {
                        appSession.getUser()
                                .setBestTimeToEngage(
                                        new SimpleDateFormat("K:mm a")
                                                .format(new SimpleDateFormat("H:mm:ss").parse(response)));

                        // A missing notification profile is created so the same time can be stored
                        // there too.
                        if (appSession.getUser().getNotificationProfile() == null) {
                            appSession.getUser()
                                    .setNotificationProfile(new NotificationProfile());
                        }

                        appSession.getUser().getNotificationProfile()
                                .setBestTimeToEngage(
                                        new SimpleDateFormat("K:mm a")
                                                .format(new SimpleDateFormat("H:mm:ss").parse(response)));

                    } catch (ParseException e) {
                        // A response not in H:mm:ss form is only logged: settings were already
                        // saved, but neither user field is changed.
                        Timber.d("error in parsing time in onboarding screen", e);
                    }
                          }

                          @Override
                          public void onError(Throwable e) {
                    Timber.w(e, "Failed to save timeSettings.");

                          }

                          @Override
                          public void onNext(Void aVoid) {

                          }
                      });
        }
    }

    public boolean hasNextQuestion(Page page, Question q) {
        boolean hasNextQuestion = true;

        // A page with one question never has a next one. Otherwise q has a next question unless it
        // is the last; a question not on the page gives index -1 and so true.
        if (page.getQuestions().size() > 1) {
            int index = page.getQuestions().indexOf(q);
            hasNextQuestion = index < page.getQuestions().size() - 1;
        } else {
            hasNextQuestion = false;
        }

        return hasNextQuestion;
    }

    public Question getNextQuestion(Page page, Question q) {
        // Call only when hasNextQuestion is true: for the last question the index runs past the
        // list, and a question not on the page yields the first question.
        int index = page.getQuestions().indexOf(q) + 1;
        return page.getQuestions().get(index);
    }

    public enum FailureType {
        NONE
    }
}
