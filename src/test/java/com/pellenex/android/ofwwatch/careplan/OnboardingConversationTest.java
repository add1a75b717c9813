package com.pellenex.android.ofwwatch.careplan;

import static com.pellenex.android.ofwwatch.careplan.CarePlanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.conversational.Answer;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObject;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObjectDeserializer;
import com.pellenex.android.ofwwatch.data.model.conversational.Correspondent;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanHomeScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanView;
import com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalHelper;
import com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalScreen;
import com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalView;
import com.pellenex.android.ofwwatch.ui.main.MainView;
import com.pellenex.android.ofwwatch.ui.onboarding.AnswerSubmissionSynchronizer;
import com.pellenex.android.ofwwatch.ui.onboarding.ExternalOnboardingActivity;
import com.pellenex.android.ofwwatch.util.Dates;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Supplier;


import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * A plan's onboarding conversation (CarePlanScreen opens ConversationalScreen with the plan's pages
 * and the careplan_onboarding_dialog asset), in a phone's window: a blank required text is refused
 * by its field, each kind of question is answered through the control its input bar shows and kept
 * on the conversation, "start today" starts the plan, and the end of the conversation leaves the
 * plan's screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnboardingConversationTest {
    private CarePlanTestSupport s;
    private ConversationalScreen.Presenter presenter;
    /** The view showing the current screen, in whichever activity hosts the plan. */
    private Supplier<View> screen;

    @Before public void setUp() {
        s = new CarePlanTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    private Object field(String name) {
        try {
            Field f = ConversationalScreen.Presenter.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(presenter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the conversation asks the question and shows its control. */
    private Question asked(String questionId) {
        waitFor(() -> field("currentQuestion") != null
                && questionId.equals(((Question) field("currentQuestion")).getId()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (Question) field("currentQuestion");
    }

    /** What the answer control hands on: the answer saved, then the conversation moves on. */
    private void answer(String questionId, Object response) {
        asked(questionId);
        presenter.saveAnswersToQuestion(response);
        presenter.proceed();
    }

    /** The shown text (a button, a choice) of the screen that reads the words. */
    private View labelled(String words) {
        ArrayList<View> found = new ArrayList<>();
        screen.get().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && words.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no \"" + words + "\" shows");
    }

    private static String selected(Question q) {
        for (Answer a : q.getAnswers()) {
            if (a.isSelected()) {
                return a.getValue();
            }
        }
        return null;
    }

    /** Gets the plan started from its CarePlanScreen and waits for its onboarding conversation. */
    private void getStarted() {
        waitFor(() -> screen.get() instanceof CarePlanView);
        CarePlanTestSupport.fromView(screen.get(), CarePlanScreen.Presenter.class).getStarted(new Date());
        waitFor(() -> screen.get() instanceof ConversationalView);
        presenter = CarePlanTestSupport.fromView(screen.get(), ConversationalScreen.Presenter.class);
    }

    private long scheduled(String itemId) {
        return Select.from(ScheduledActivity.class).where(Condition.prop("ITEM_ID").eq(itemId)).count();
    }

    /**
     * The plans the app keeps on the device (where a plan's conversation is not kept); Money
     * Matters' page opens on the device's copy, as "get started" from Resources opens it, and its
     * button opens the plan's conversation.
     */
    private void openMoneyMattersConversation() {
        screen = s::currentView;
        s.get(CarePlanHelper.class).preDownloadCarePlans(null);
        waitFor(() -> Select.from(CarePlan.class).where(Condition.prop("_ID").eq("cp-money-matters")).count() == 1);
        s.goTo(new CarePlanScreen(s.journal.getId(), "cp-money-matters", s.flow(), false, true, false, -1, false, false));
        waitFor(() -> s.activity.findViewById(R.id.btn_get_started) != null && s.activity.findViewById(R.id.btn_get_started).isShown());
        CarePlanTestSupport.idle(700);
        s.activity.findViewById(R.id.btn_get_started).performClick();
        waitFor(() -> screen.get() instanceof ConversationalView);
        presenter = CarePlanTestSupport.fromView(screen.get(), ConversationalScreen.Presenter.class);
    }

    /** One page that asks "How do you feel?" with the one answer "Good". */
    private static final String FEEL_PAGE = "[{\"id\": \"feel\", \"page_number\": 1, \"questions\": [{\"id\": \"feel\","
            + " \"type\": \"radio\", \"question_text\": \"How do you feel?\", \"required\": true,"
            + " \"answers\": [{\"answer_id\": \"feel_good\", \"fact_id\": \"feel\", \"text\": \"Good\","
            + " \"value\": \"good\"}]}]}]";

    /** Opens the conversation the JSON describes, as the server sends one; no plan waits for it, so its end goes back. */
    private void openConversation(String json) {
        ConversationalObject convo = new GsonBuilder()
                .registerTypeAdapter(ConversationalObject.class, new ConversationalObjectDeserializer())
                .create().fromJson(json, ConversationalObject.class);
        convo.setCorrespondent(new Correspondent());
        ConversationalScreen.Presenter.setOnEndOfConversationListener(null);
        screen = s::currentView;
        s.goTo(new ConversationalScreen(s.journal, "Check-up", convo));
        waitFor(() -> screen.get() instanceof ConversationalView);
        presenter = CarePlanTestSupport.fromView(screen.get(), ConversationalScreen.Presenter.class);
    }

    private long requests(String methodAndPath) {
        synchronized (s.store.requestLog) {
            return s.store.requestLog.stream().filter(methodAndPath::equals).count();
        }
    }

    @Test public void eachKindOfQuestionIsAnsweredAndStartTodayStartsThePlan() {
        openMoneyMattersConversation();

        // A required text field refuses a blank answer; a typed one goes on.
        Question goal = asked("mm_goal");
        View field = s.activity.findViewById(R.id.answer_text);
        CarePlanTestSupport.tap(field.findViewById(R.id.done_action_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("mm_goal", ((Question) field("currentQuestion")).getId());
        ((EditText) field.findViewById(R.id.edit_text)).setText("A house");
        CarePlanTestSupport.tap(field.findViewById(R.id.done_action_btn));

        // Each kind of question through its control in the input bar, which stays in the window.
        asked("mm_often");
        CarePlanTestSupport.tap(labelled("Twice a month"));
        asked("mm_channels");
        CarePlanTestSupport.tap(labelled("Bank"));
        CarePlanTestSupport.tap(s.activity.findViewById(R.id.answer_checkbox).findViewById(R.id.done_action));
        asked("mm_payday");
        ((DatePicker) s.activity.findViewById(R.id.rat_date_picker)).updateDate(2030, 0, 15);
        CarePlanTestSupport.tap(s.activity.findViewById(R.id.date_picker).findViewById(R.id.done_action));
        asked("mm_time");
        ((TimePicker) s.activity.findViewById(R.id.rat_time_picker)).setHour(18);
        ((TimePicker) s.activity.findViewById(R.id.rat_time_picker)).setMinute(30);
        CarePlanTestSupport.tap(s.activity.findViewById(R.id.time_picker).findViewById(R.id.done_action));
        asked("prefer_day");
        CarePlanTestSupport.tap(labelled("Today"));

        waitFor(() -> !(s.currentView() instanceof ConversationalView));
        assertFalse(s.currentView().getClass().getSimpleName().startsWith("CarePlan"));
        ConversationalObject convo = (ConversationalObject) field("conversationalObject");
        assertEquals("A house", goal.getAnswers().get(0).getValue());
        assertEquals("twice", selected(convo.getQuestionById("mm_often", false)));
        Question channels = convo.getQuestionById("mm_channels", false);
        assertTrue(channels.getAnswers().get(0).isSelected());
        assertFalse(channels.getAnswers().get(1).isSelected());
        assertEquals("2030-01-15", selected(convo.getQuestionById("mm_payday", false)));
        assertEquals("18:30:00", selected(convo.getQuestionById("mm_time", false)));
        // FREQ=MONTHLY;BYMONTHDAY=1;COUNT=3 from today
        waitFor(() -> scheduled("it-mm-1") == 3);
        assertTrue(s.requested("POST /careplan/prescribe"));
    }

    /**
     * "On another day" and a date start the plan once, on that day, and end the conversation; the
     * day is asked in words the user reads (the plan's title heads the conversation).
     */
    @Test public void anotherDayStartsThePlanOnceOnThatDay() {
        openMoneyMattersConversation();
        answer("mm_goal", "A house");
        answer("mm_often", "monthly");
        answer("mm_channels", Arrays.asList());
        answer("mm_payday", "");
        answer("mm_time", "08:00:00");
        asked("prefer_day");
        labelled("When would you like to start?");
        CarePlanTestSupport.tap(labelled("On another day"));
        asked("set_start_date");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 10);
        ((DatePicker) s.activity.findViewById(R.id.rat_date_picker)).updateDate(
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        CarePlanTestSupport.tap(s.activity.findViewById(R.id.date_picker).findViewById(R.id.done_action));

        waitFor(() -> !(s.currentView() instanceof ConversationalView));
        waitFor(() -> !s.store.collection("journal_careplans").isEmpty()
                && Store.str(s.store.collection("journal_careplans").get(0), "date_started") != null);
        assertEquals(1, requests("POST /careplan/prescribe"));
        assertEquals(1, s.store.collection("journal_careplans").size());
        JsonObject started = s.store.collection("journal_careplans").get(0);
        assertEquals(1, requests("POST /careplan/" + Store.str(started, "id") + "/start"));
        assertTrue(Store.str(started, "date_started").startsWith(Dates.SHORT_DATE_FORMAT.format(day.getTime())));
    }

    /**
     * Joining from CarePlanHomeScreen (which no committed code opens) goes another way: the
     * acceptance overlay, then its own onboarding conversation, whose "start today" starts the plan.
     */
    @Test public void aPlanIsJoinedFromItsHomeScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        screen = s::currentView;
        s.goTo(new CarePlanHomeScreen(s.journal, s.plan("cp-healthy-habits"), s.flow()));
        s.fromScreen(CarePlanHomeScreen.Presenter.class).getStarted(new Date());
        s.overlay().findViewById(R.id.positive_button).performClick();
        waitFor(() -> screen.get() instanceof ConversationalView);
        presenter = CarePlanTestSupport.fromView(screen.get(), ConversationalScreen.Presenter.class);
        answer("prefer_day", "today");
        waitFor(() -> scheduled("it-hh-1") == 7);
        waitFor(() -> !s.store.collection("journal_careplans").isEmpty()
                && s.requested("POST /careplan/" + Store.str(s.store.collection("journal_careplans").get(0), "id") + "/start"));
    }

    /** A plan with onboarding questions but no onboarding message asks them before it starts. */
    @Test public void aPlanWithQuestionsButNoMessageAsksThem() {
        for (JsonObject cp : s.store.collection("careplans")) {
            if ("cp-money-matters".equals(Store.str(cp, "id"))) {
                cp.remove("onboarding_message");
            }
        }
        openMoneyMattersConversation();
        answer("mm_goal", "A house");
        asked("mm_often");
        assertEquals(0, scheduled("it-mm-1"));
    }

    /**
     * Started from outside the app with a plan as JSON, ExternalOnboardingActivity shows the plan's
     * CarePlanScreen in its own scope and finishes when the onboarding ends.
     */
    @Test public void anExternalOnboardingRunsInItsOwnActivityAndFinishes() {
        s.closeApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExternalOnboardingActivity.class)
                .putExtra(ExternalOnboardingActivity.EXTRA_CARE_PLAN, s.gson.toJson(s.plan("cp-money-matters")));
        ActivityController<ExternalOnboardingActivity> started = Robolectric.buildActivity(ExternalOnboardingActivity.class, intent).setup();
        ExternalOnboardingActivity external = started.get();
        ViewGroup content = (ViewGroup) external.findViewById(R.id.content_view);
        screen = () -> content.getChildAt(0);
        getStarted();

        answer("mm_goal", "A house");
        answer("mm_often", "monthly");
        answer("mm_channels", Arrays.asList());
        answer("mm_payday", "");
        answer("mm_time", "08:00:00");
        answer("prefer_day", "today");
        waitFor(external::isFinishing);
        waitFor(() -> scheduled("it-mm-1") == 3);
        started.pause().stop().destroy();
    }

    /**
     * A year-and-month question answered before (March 2020) offers that month again, and done
     * keeps it.
     */
    @Test public void aMonthAskedAgainOffersTheMonthGivenBefore() {
        openConversation("{\"id\": \"checkup\", \"conversation_title\": \"Check-up\","
                + " \"dialog\": [{\"id\": \"paid\", \"page_number\": 1, \"questions\": [{\"id\": \"paid\","
                + " \"type\": \"date\", \"question_text\": \"When were you last paid?\", \"required\": true,"
                + " \"date_format\": \"year_month\", \"previous_values\": {\"paid\": \"2020-03-15\"},"
                + " \"answers\": [{\"answer_id\": \"paid\", \"fact_id\": \"paid\", \"text\": \"\","
                + " \"value\": \"\"}]}]}]}");
        Question paid = asked("paid");

        CarePlanTestSupport.tap(s.activity.findViewById(R.id.date_picker).findViewById(R.id.done_action));

        waitFor(() -> paid.getAnswers().get(0).isSelected());
        assertEquals("2020-3", selected(paid));
    }

    /**
     * A conversation that offers to go round again and has a reply for "no": after "no" the
     * conversation gives that reply, and its OK ends the conversation.
     */
    @Test public void aNoToGoingRoundAgainGetsTheReplyForNoAndEnds() {
        openConversation("{\"id\": \"checkup\", \"conversation_title\": \"Check-up\","
                + " \"prompt_repeat\": true, \"prompt_repeat_message\": \"Shall we go again?\","
                + " \"prompt_repeat_positive_text\": \"Yes\", \"prompt_repeat_negative_text\": \"No\","
                + " \"on_no_repeat_response\": \"Take care.\", \"dialog\": " + FEEL_PAGE + ","
                + " \"dialog_on_repeat\": " + FEEL_PAGE + "}");

        answer("feel", "good");
        answer("checkup_repeat", ConversationalHelper.VALUE_FALSE);
        asked(ConversationalHelper.Q_ID_NO_REPEAT);
        labelled("Take care.");
        CarePlanTestSupport.tap(labelled("Ok"));

        waitFor(() -> !(s.currentView() instanceof ConversationalView));
    }

    /**
     * A conversation that no plan waits for, with the phone turned while a question is asked: its
     * end still goes back to the screen it was opened from.
     */
    @Test public void aTurnedConversationStillGoesBackAtItsEnd() {
        openConversation("{\"id\": \"checkup\", \"conversation_title\": \"Check-up\", \"dialog\": " + FEEL_PAGE + "}");
        asked("feel");

        ActivityController<?> phone = ReflectionHelpers.getField(s, "controller");
        phone.recreate();
        Activity turned = phone.get();
        screen = () -> CarePlanTestSupport.coreView(turned).getChildAt(0);
        waitFor(() -> screen.get() instanceof ConversationalView);
        answer("feel", "good");

        waitFor(() -> screen.get() instanceof MainView);
        phone.pause().stop().destroy();
    }

    /** An answer whose saving failed before the user went on is reported once the user goes on. */
    @Test public void aFailureBeforeGoingOnIsReportedOnGoingOn() {
        AnswerSubmissionSynchronizer.FailureType[] reported = {null};
        AnswerSubmissionSynchronizer synchronizer = new AnswerSubmissionSynchronizer(new AnswerSubmissionSynchronizer.Callback() {
            @Override public void proceed(Object answerResponse) {
            }

            @Override public void submissionFailed(AnswerSubmissionSynchronizer.FailureType failureType) {
                reported[0] = failureType;
            }
        });
        synchronizer.onAnswerSubmissionFailed(AnswerSubmissionSynchronizer.FailureType.SAVE_ANSWERS_FAILURE);
        synchronizer.onProceedActionRequested();
        assertEquals(AnswerSubmissionSynchronizer.FailureType.SAVE_ANSWERS_FAILURE, reported[0]);
    }
}
