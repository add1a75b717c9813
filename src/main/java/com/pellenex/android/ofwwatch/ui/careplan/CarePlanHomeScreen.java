/*
 * Defines the care plan home screen. The screen object carries a journal plus either a loaded care
 * plan or a prescription id; it names its Mortar scope from them and hands them to a Dagger module
 * that injects them into the presenter. Once its view loads, the presenter shows the plan,
 * refreshes the plan and the journal's care plan record from the API, picks which button set the
 * view shows, and listens on the Otto bus for accept and prescription events. Accepting opens an
 * onboarding conversation built from a JSON asset and the plan's messages. The chosen start date
 * then drives an API chain: accept or prescribe, save locally, then start. Liking and unliking
 * posts rewrite local Sugar records on a background thread.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ModalHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.PostLikes;
import com.pellenex.android.ofwwatch.data.model.PrescribedCarePlan;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanAcceptEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanPrescriptionEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanStartedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.GetGroupUsers;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.conversational.Action;
import com.pellenex.android.ofwwatch.data.model.conversational.Answer;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObject;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObjectDeserializer;
import com.pellenex.android.ofwwatch.data.model.conversational.Correspondent;
import com.pellenex.android.ofwwatch.data.model.conversational.DateQuestion;
import com.pellenex.android.ofwwatch.data.model.conversational.Page;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.data.model.conversational.RadioQuestion;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.ui.activities.everyoneactivity.ActivitiesEveryoneScreen;
import com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalScreen;
import com.pellenex.android.ofwwatch.ui.conversationalcrud2.OnEndOfConversationListener;
import com.pellenex.android.ofwwatch.ui.conversationalcrud2.OnQuestionRespondedListener;
import com.pellenex.android.ofwwatch.ui.dashboard.DashboardListener;
import com.pellenex.android.ofwwatch.ui.devices.deviceconnect.DeviceConnectScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.photopicker.PhotoPickActivity;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Templates;
import com.orm.SugarRecord;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Carries the arguments for one visit to the care plan home. The class does no work beyond naming
 * its scope and building its module; the layout and the four slide animators are attached through
 * the annotations.
 */
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
@Layout(R.layout.view_care_plan_home)
public class CarePlanHomeScreen extends TransitionScreen
{
    // Each constructor sets exactly one of carePlan and prescriptionId from its arguments and sets
    // the other to null.
    private final Journal journal;
    private final CarePlan carePlan;
    private final String prescriptionId;
    private final boolean autoStartOnboarding;
    private final boolean includeRealAgeTest;
    private final Flow flow;

    // Opens a plan that is already loaded. No prescription id is set, onboarding is not
    // auto-started, and the real-age test is off.
    public CarePlanHomeScreen(Journal journal, CarePlan carePlan, Flow flow)
    {
        this.journal = journal;
        this.carePlan = carePlan;
        this.prescriptionId = null;
        this.autoStartOnboarding = false;
        this.includeRealAgeTest = false;
        this.flow = flow;
    }

    // Opens by prescription id. The plan itself is resolved later, when the presenter's
    // loadJournalCarePlan adopts the plan from the returned record.
    public CarePlanHomeScreen(Journal journal, String prescriptionId, boolean autoStartOnboarding, Flow flow)
    {
        this.journal = journal;
        this.prescriptionId = prescriptionId;
        this.autoStartOnboarding = autoStartOnboarding;
        this.includeRealAgeTest = false;
        this.carePlan = null;
        this.flow = flow;
    }

    // Same as the prescription-id form, plus includeRealAgeTest. When that flag is true, the
    // onboarding's final OK carries no exit action and the end of the conversation triggers no
    // navigation here.
    public CarePlanHomeScreen(Journal journal, String prescriptionId, boolean autoStartOnboarding, Flow flow, boolean includeRealAgeTest)
    {
        this.journal = journal;
        this.prescriptionId = prescriptionId;
        this.autoStartOnboarding = autoStartOnboarding;
        this.includeRealAgeTest = includeRealAgeTest;
        this.carePlan = null;
        this.flow = flow;
    }

    // Opens a plan that is already loaded, with the real-age flag supplied by the caller.
    public CarePlanHomeScreen(Journal journal, CarePlan carePlan, Flow flow, boolean includeRealAgeTest)
    {
        this.journal = journal;
        this.carePlan = carePlan;
        this.prescriptionId = null;
        this.autoStartOnboarding = false;
        this.includeRealAgeTest = includeRealAgeTest;
        this.flow = flow;
    }

    @Override
    public String getMortarScopeName()
    {
        // The plan id takes precedence over the prescription id; with neither, the suffix stays
        // empty. For example, journal id "7" and plan id "42" give "<class name>_7_42". journal
        // must be non-null because getId is called unconditionally. Distinct names keep presenters
        // for different plans or journals in separate scopes.
        String id = "";
        if (null != carePlan) {
            id = carePlan.getId();
        } else if (!Strings.isBlank(prescriptionId)) {
            id = prescriptionId;
        }
        return getClass().getName() + "_" + journal.getId() + "_" + id;
    }

    @Override
    public Object getDaggerModule()
    {
        // Note the Module parameter order: flow comes before includeRealAgeTest, unlike the
        // screen's constructors.
        return new Module(journal, carePlan, prescriptionId, autoStartOnboarding, flow, includeRealAgeTest);
    }

    // Drives the view and the care plan workflow. @Singleton makes one presenter per graph built
    // from this screen's module.
    @Singleton
    public static class Presenter extends ViewPresenter<CarePlanHomeView>
            implements OnEndOfConversationListener, OnQuestionRespondedListener, DashboardListener
    {

        /**
         * These ids must match the ids in the onboarding JSON asset. Otherwise onEndOfConversation
         * and onQuestionResponded never recognise the conversation, its questions or its answers.
         */
        private static final String CARE_PLAN_ONBOARDING_ID = "careplan_onboarding_conversation";

        private static final String START_DAY_QUESTION_ID = "prefer_day";
        private static final String START_TODAY_ANSWER_ID = "start_today";
        private static final String START_DATE_QUESTION_ID = "set_start_date";
        private static final String START_DATE_ANSWER_ID = "care_plan_start_date";

        private static final String SET_START_DATE_PAGE = "0.2";
        /**
         * Request code passed to startActivityForResult by both photo picker launchers.
         */
        private static final int PHOTO_PICKER_REQUEST = 1001;
        private static final int CROP_PHOTO_REQUEST = 1002;


        private final Flow flow;
        /**
         * carePlanScreenFlow is the named Flow supplied with this screen and is used for in-screen
         * navigation such as going back, device connect and community. flow is the unqualified
         * Flow from the parent graph and carries the onboarding conversation.
         */
        private final Flow carePlanScreenFlow;
        private final CarePlanHelper carePlanHelper;
        private final ModalHelper modalHelper;
        private final SettingsHelper settingsHelper;
        private final ActivityResultRegistrar activityResultRegistrar;
        private final NotificationsHelper notificationsHelper;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final ActivitiesHelper activitiesHelper;

        private final Application application;
        private final AppSession appSession;

        private final Journal journal;
        /**
         * Not final: API responses in loadCarePlanFromApi, loadPrescribedCarePlan and
         * loadJournalCarePlan replace it.
         */
        private CarePlan carePlan;
        private String prescriptionId;

        /**
         * Static, so it is shared by every presenter. It starts as "", is set by
         * processJournalCarePlan, and is set to null by dropView and clearJournalCarePlanId.
         */
        private static String journalCarePlanId = "";

        /**
         * Static guard shared by every presenter, so onboarding is opened automatically at most
         * once until the flag is cleared by the end of onboarding, by getStarted or by
         * setOnboardingAutoStarted.
         */
        private static boolean onboardingAutoStarted = false;
        private boolean autoStartOnboarding;
        private boolean includeRealAgeTest;

        private TrackingHelper trackingHelper;

        private View footerView;
        private Uri photoUri;
        /**
         * The journal's record for this plan. It stays null until loadJournalCarePlan returns and
         * is replaced by each accept, prescribe or start response.
         */
        private JournalCarePlan journalCarePlan;

        /**
         * getList returns this same list instance, not a copy.
         */
        private List<PostActivity> activityList = new ArrayList<>();

        /**
         * Only stores its arguments. All loading waits for onLoad, so no API call is made before a
         * view exists.
         */
        @Inject
        public Presenter(Flow flow, @Named("CarePlanScreenFlow") Flow carePlanScreenFlow,
                         CarePlanHelper carePlanHelper, ModalHelper modalHelper, SettingsHelper settingsHelper,
                         NotificationsHelper notificationsHelper, ActivitiesHelper activitiesHelper,
                         WindowOwnerPresenter windowOwnerPresenter, Application application, AppSession appSession,
                         Journal journal, CarePlan carePlan, String prescriptionId, ActivityResultRegistrar activityResultRegistrar,
                         boolean autoStartOnboarding, @Named("includeRealAgeTest") boolean includeRealAgeTest, TrackingHelper trackingHelper)
        {
            this.flow = flow;
            this.carePlanScreenFlow = carePlanScreenFlow;
            this.carePlanHelper = carePlanHelper;
            this.modalHelper = modalHelper;
            this.settingsHelper = settingsHelper;
            this.activityResultRegistrar = activityResultRegistrar;
            this.notificationsHelper = notificationsHelper;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.activitiesHelper = activitiesHelper;

            this.application = application;
            this.appSession = appSession;

            this.journal = journal;
            this.carePlan = carePlan;
            this.prescriptionId = prescriptionId;
            this.autoStartOnboarding = autoStartOnboarding;
            this.includeRealAgeTest = includeRealAgeTest;

            this.trackingHelper = trackingHelper;

        }

        @Override
        protected void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);
            // With no view, nothing loads and the presenter never registers on the bus.
            if (getView() != null) {
                onViewFocused();
                // Draws the cached plan at once, then refreshes it from the API. The refresh
                // replaces the field but does not redraw the view.
                if (carePlan != null) {
                    getView().populateCarePlan(carePlan, journal);
                    loadCarePlanFromApi(carePlan.getId());
                }
                loadJournalCarePlan();
                getMembers();
                // Registration lets the @Subscribe methods below receive CarePlanAcceptEvent and
                // CarePlanPrescriptionEvent.
                BusProvider.getInstance().register(this);
                trackingHelper.trackState("CarePlanHome_Screen");
            }
        }

        @Override
        public void dropView(CarePlanHomeView view)
        {
            try {
                // Otto's unregister throws if this object was never registered, which happens when
                // onLoad ran without a view. The exception is logged instead of propagated.
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {
                Timber.w(e, "Error");
            }

            // Clearing the shared static on every drop means getJournalCarePlanId returns null
            // after any presenter drops its view.
            journalCarePlanId = null;

            super.dropView(view);
        }

        @Override
        public void onEndOfConversation(ConversationalObject conversationalObject)
        {
            // Only the care plan onboarding conversation is handled; other conversations are
            // ignored. Clearing the static flag allows a later auto-start.
            if (null != conversationalObject && CARE_PLAN_ONBOARDING_ID.equals(conversationalObject.getId())) {
                onboardingAutoStarted = false;
                if (!includeRealAgeTest) {
                    // The Flow references are compared by identity. When both are the same
                    // instance, the stack resets to MainScreen for the journal. Otherwise the
                    // outer flow pops the conversation and a CarePlanStartedEvent announces the
                    // plan.
                    if (flow == carePlanScreenFlow) {
                        flow.resetTo(new MainScreen(journal));
                    } else {
                        flow.goBack();
                        BusProvider.getInstance().post(new CarePlanStartedEvent(journal, carePlan));
                    }
                }
            }
        }

        @Override
        public void onQuestionResponded(Question question)
        {
            if (null != question) {

                // For "start today", today's date is formatted with SHORT_DATE_FORMAT so that
                // startCarePlan can parse it back. Only a selected answer counts, and the loop
                // stops at the first match.
                if (START_DAY_QUESTION_ID.equals(question.getId())) {
                    for (Answer answer : question.getAnswers()) {
                        if (answer.isSelected() && START_TODAY_ANSWER_ID.equals(answer.getAnswerId())) {
                            // user opted to start care plan today
                            Timber.d("care plan start today");
                            startCarePlan(Dates.SHORT_DATE_FORMAT.format(new Date()));
                            break;
                        }
                    }
                } else if (START_DATE_QUESTION_ID.equals(question.getId())) {
                    // The date answer is taken whether or not it is marked selected. Its value
                    // must be in SHORT_DATE_FORMAT; otherwise startCarePlan falls back to today.
                    for (Answer answer : question.getAnswers()) {
                        if (START_DATE_ANSWER_ID.equals(answer.getAnswerId())) {
                            Timber.d("care plan start on " + answer.getValue());
                            startCarePlan(answer.getValue());
                            break;
                        }
                    }
                }
            }
        }


        @Subscribe
        public void onAcceptCarePlanConfirmed(CarePlanAcceptEvent event)
        {
            // Opens onboarding through acceptCarePlan.
            acceptCarePlan(event.getCarePlan(), event.getAcceptDate());
        }

        @Subscribe
        public void onCarePlanPrescription(CarePlanPrescriptionEvent event)
        {
            // When the event's prescription id matches the loaded journal record, the static flag
            // is set so processJournalCarePlan does not open onboarding a second time. Both
            // branches open onboarding.
            if (null != journalCarePlan && journalCarePlan.getId().equals(event.getPrescriptionId())) {
                onboardingAutoStarted = true;
                acceptCarePlan(event.getCarePlan(), Dates.getCurrentISODate());
            } else {
                acceptCarePlan(carePlan, Dates.getCurrentISODate());
            }
        }


        public void onViewFocused()
        {
        }

        public void exitScreen()
        {
            // Leaves this screen by popping its own Flow.
            carePlanScreenFlow.goBack();
        }


        public List<PostActivity> getList()
        {
            return activityList;
        }

        private void loadCarePlanFromApi(String carePlanId)
        {
            // A non-null response is passed to saveCarePlan, and the field is replaced right after
            // the save is started. A null response is ignored and errors are only logged.
            carePlanHelper.getCarePlan(carePlanId, new Observer<CarePlan>()
            {
                @Override public void onCompleted()
                {
                }

                @Override public void onError(Throwable e)
                {
                    Timber.w(e, "Error");
                }

                @Override public void onNext(final CarePlan cp)
                {
                    if (null != cp) {
                        carePlanHelper.saveCarePlan(cp, new Observer<Void>()
                        {
                            @Override public void onCompleted()
                            {
                            }

                            @Override public void onError(Throwable e)
                            {
                                Timber.w(e, "Error");
                            }

                            @Override public void onNext(Void v)
                            {
                            }
                        });
                        CarePlanHomeScreen.Presenter.this.carePlan = cp;
                    }
                }
            });


        }

        /**
         * Resolves the prescription id. Responses that are null or report hasError are skipped.
         * The plan is adopted and drawn only if none is loaded yet; the plan is then refreshed by
         * its id and the journal record is reloaded.
         */
        private void loadPrescribedCarePlan()
        {
            carePlanHelper.getPrescribedCarePlan(prescriptionId, new Observer<PrescribedCarePlan>()
            {
                @Override public void onCompleted()
                {
                }

                @Override public void onError(Throwable e)
                {
                    Timber.w(e, "Error");
                }

                @Override public void onNext(PrescribedCarePlan prescribedCp)
                {
                    if (null != prescribedCp && !prescribedCp.hasError()) {
                        if (null == CarePlanHomeScreen.Presenter.this.carePlan) {
                            CarePlanHomeScreen.Presenter.this.carePlan = prescribedCp.getCarePlan();
                            if (null != getView()) {
                                getView().populateCarePlan(carePlan, journal);
                            }
                        }
                        loadCarePlanFromApi(prescribedCp.getCarePlan().getId());
                        loadJournalCarePlan();
                    }
                }
            });

        }

        private void loadJournalCarePlan()
        {
            // With no prescription id, the record is looked up by plan and journal. Otherwise it
            // is looked up by prescription id, and the record's plan becomes this presenter's plan
            // and is drawn. This is how a screen opened by prescription id gets its plan.
            if (Strings.isBlank(prescriptionId)) {
                carePlanHelper.getJournalCarePlan(carePlan, journal, new Observer<JournalCarePlan>()
                {
                    @Override public void onCompleted()
                    {

                    }

                    @Override public void onError(Throwable e)
                    {
                        Timber.w(e, "Error");
                    }

                    @Override public void onNext(JournalCarePlan journalCp)
                    {
                        processJournalCarePlan(journalCp);
                    }
                });
            } else {
                carePlanHelper.getJournalCarePlan(prescriptionId, new Observer<JournalCarePlan>()
                {
                    @Override public void onCompleted()
                    {
                    }

                    @Override public void onError(Throwable e)
                    {
                        Timber.w(e, "Error");
                    }

                    @Override public void onNext(JournalCarePlan journalCp)
                    {
                        CarePlanHomeScreen.Presenter.this.carePlan = journalCp.getCareplan();
                        if (null != getView()) {
                            getView().populateCarePlan(carePlan, journal);
                        }
                        processJournalCarePlan(journalCp);
                    }
                });
            }
        }

        private void processJournalCarePlan(JournalCarePlan journalCp)
        {
            // Even a null record is stored, which clears any earlier one. The static id is updated
            // only when a record exists.
            journalCarePlan = journalCp;
            if (null != journalCarePlan) {
                journalCarePlanId = journalCarePlan.getId();
            }

            if (null != getView()) {
                // Button set 0 is shown when there is no record, the start date is blank, or
                // isAccepted is not 1. Set 1 is shown only when the plan is both started and
                // accepted. For example, isAccepted 1 with an empty dateStarted still gives 0.
                if (null == journalCp || Strings.isBlank(journalCp.getDateStarted()) || journalCp.isAccepted() != 1) {
                    getView().setButtonsIndex(0);
                } else {
                    getView().setButtonsIndex(1);
                }

            }

            // Auto-start needs a record, the injected request and a clear static flag. The flag is
            // set before accepting, so a later response, such as the second lookup after a
            // prescription load, does not open onboarding again.
            if (null != journalCarePlan && autoStartOnboarding && !onboardingAutoStarted) {
                onboardingAutoStarted = true;
                acceptCarePlan(carePlan, Dates.getCurrentISODate());
            }
        }

        public User getUserOwner()
        {
            return appSession.getUser();
        }

        public void openConnectDevice()
        {
            // Pushed onto this screen's Flow, so going back returns here.
            carePlanScreenFlow.goTo(new DeviceConnectScreen(journal));
        }

        public void onPost()
        {
            // Launches from the window owner's activity, so the result returns to that activity
            // with PHOTO_PICKER_REQUEST. carePlan must be loaded to supply the group id.
            Intent intent = new Intent(windowOwnerPresenter.getActivity(), PhotoPickActivity.class);
            intent.putExtra("EXTRA_MAX", 1);
            intent.putExtra("EXTRA_GROUP_ID", carePlan.getGroupId());
            windowOwnerPresenter.getActivity().startActivityForResult(intent, PHOTO_PICKER_REQUEST);
        }

        public void openPhotoPicker()
        {
            // Same launch as onPost, without the group id extra.
            Intent intent = new Intent(windowOwnerPresenter.getActivity(), PhotoPickActivity.class);
            intent.putExtra("EXTRA_MAX", 1);
            windowOwnerPresenter.getActivity().startActivityForResult(intent, PHOTO_PICKER_REQUEST);
        }

        public void openLearnMore()
        {
            // Needs an attached view for its context and a loaded plan. The extra keys use
            // WebContentActivity's full class name as their prefix.
            Intent intent = new Intent(getView().getContext(), WebContentActivity.class);
            intent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_TITLE", carePlan.getTitle());
            intent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL", carePlan.getMoreInfoUrl());
            intent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HISTORY_ENABLED", true);
            getView().getContext().startActivity(intent);
        }

        public void getStarted(Date startDate)
        {
            // Clears the static flag so a manual start is not mistaken for an auto-start. The
            // dialog receives the record, the plan and the chosen date as an ISO string.
            onboardingAutoStarted = false;
            // get user choice first
            modalHelper.openConfirmAcceptCarePlanDialogue(journalCarePlan, carePlan, Dates.toISODate(startDate));
        }

        private void openCarePlanOnBoarding()
        {
            // A fresh conversation is built on every call. The static setters point
            // ConversationalScreen's presenter back at this presenter for end-of-conversation and
            // question callbacks. They are set before goTo so the first callbacks already reach
            // this presenter.
            ConversationalObject conversation = buildCarePlanConversation();
            if (null != conversation) {
                ConversationalScreen conversationScreen = new ConversationalScreen(journal, carePlan.getTitle(), conversation);
                ConversationalScreen.Presenter.setOnEndOfConversationListener(this);
                ConversationalScreen.Presenter.setOnCustomGenericQuestionListener(this);
                ConversationalScreen.Presenter.setFlow(flow);
                flow.goTo(conversationScreen);
            }
        }

        private ConversationalObject buildCarePlanConversation()
        {
            // Reads the JSON asset whose name comes from a string resource. Registering the
            // deserializer makes Gson build ConversationalObject through
            // ConversationalObjectDeserializer.
            String s = AssetsUtil.getAssetAsJsonString(application.getString(R.string.care_plan_onboarding_dialog_asset), application);

            // register the deserializer
            ConversationalObjectDeserializer deserializer = new ConversationalObjectDeserializer();
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(ConversationalObject.class, deserializer);
            Gson gson = gsonBuilder.create();


            // parse
            ConversationalObject conversationalObject = gson.fromJson(s, ConversationalObject.class);
            // set correspondent
            conversationalObject.setCorrespondent(getCorrespondent());


            // i is both the insertion index of the leading pages and the next page id and number.
            // It continues through the confirmation pages.
            int i = 0;

            // The plan's onboarding message is filled in against the journal. It is then split
            // into separate messages, and each becomes a statement page.
            String onboardingMessage = Templates.evaluateActivityString(carePlan.getOnboardingMessage(), journal);
            Timber.d("onboardingMessage: " + onboardingMessage);

            try {
                // add pages for each onboarding message
                List<String> messageList = Strings.splitConversationMessage(onboardingMessage);
                for (String msg : messageList) {
                    Question question;
                    List<Question> questionList;

                    question = new Question();
                    question.setId("onboarding_" + i);
                    question.setQuestionText(msg);
                    question.setType("statement");
                    questionList = new ArrayList<>();
                    questionList.add(question);
                    Page page = new Page();
                    page.setId(String.valueOf(i));
                    page.setPageNumber(i);
                    page.setQuestions(questionList);
                    // Inserting at index i keeps the messages in order ahead of the asset's own
                    // pages. Two messages give pages "0" and "1" in front. If an exception occurs,
                    // the pages already inserted stay.
                    conversationalObject.getDialog().add(i, page);
                    i++;
                }
            } catch (Exception e) {
                Timber.w(e, "Error in processing onboarding message");
            }

            try {
                // modify "prefer day" question's text to add title
                RadioQuestion preferDayQuestion = (RadioQuestion) conversationalObject.getDialog()
                        .get(conversationalObject.getDialog().size() - 1).getQuestions()
                        .get(0);
                preferDayQuestion.setQuestionText(
                        preferDayQuestion.getQuestionText()
                                .replace("{title}", carePlan.getTitle())
                );
            } catch (Exception e) {
                Timber.w(e, "Error in processing prefer day question");
            }


            try {
                // require a start date between today and three years from now
                DateQuestion dateQuestion = (DateQuestion) conversationalObject.getDialog()
                        .get(conversationalObject.getDialog().size() - 1).getQuestions()
                        .get(2);
                dateQuestion.setOptional(false);

                Calendar calendar = GregorianCalendar.getInstance();
                dateQuestion.setMinDate(calendar.getTimeInMillis());
                calendar.add(Calendar.YEAR, 3);
                dateQuestion.setMaxDate(calendar.getTimeInMillis());
                // i advances only when the date question was set up, which shifts the confirmation
                // ids by one. Two onboarding messages give i = 2, then 3, so confirmation pages
                // start at id "3".
                i++;
            } catch (Exception e) {
                Timber.w(e, "Error in processing last onboarding question for care plan title");
            }


            // The acceptance message is filled in against the journal. If the result is blank, the
            // helper's default confirmation for this plan is used.
            String confirmationMessage = Templates.evaluateActivityString(carePlan.getAcceptanceMessage(), journal);
            if (Strings.isBlank(confirmationMessage)) {
                confirmationMessage = carePlanHelper.getDefaultCarePlanOnboardingConfirmationMessage(carePlan, application);
            }

            List<String> messageList = Strings.splitConversationMessage(confirmationMessage);
            // lastIndex marks the page that gets the OK button. With i = 3 and two messages,
            // lastIndex is 5: page "3" is a statement and page "4" is a button page.
            int lastIndex = i + messageList.size();
            for (String msg : messageList) {
                Question question = new Question();
                question.setId("onboarding_" + i);
                question.setQuestionText(msg);

                if (i == (lastIndex - 1)) { // last message, add an OK button
                    question.setType("button");

                    Answer answer = new Answer();
                    answer.setAnswerId("ok");
                    answer.setText(application.getString(R.string.ok_button));
                    List<Answer> answerList = new ArrayList<>();
                    answerList.add(answer);
                    question.setAnswers(answerList);
                    // The OK answer exits the conversation only when no real-age test follows;
                    // with the test it carries no action.
                    if (!includeRealAgeTest) {
                        answer.setAction(Action.exitAction());
                    }

                } else {
                    question.setType("statement");
                }

                List<Question> questionList = new ArrayList<>();
                questionList.add(question);
                Page page = new Page();
                page.setId(String.valueOf(i));
                page.setPageNumber(i);
                page.setQuestions(questionList);
                // Confirmation pages are appended after the asset's pages, unlike the leading
                // pages, which are inserted at the front.
                conversationalObject.getDialog().add(page);
                i++;
            }


            return conversationalObject;
        }

        private Correspondent getCorrespondent()
        {
            // The first available source supplies all four correspondent fields: the plan's
            // onboarding user, then the prescriber, then the branding doctor.
            Correspondent correspondent = new Correspondent();
            if (null != carePlan.getOnboardingUser()) {
                correspondent.setAvatar(carePlan.getOnboardingUser().getAvatar());
                correspondent.setFirstName(carePlan.getOnboardingUser().getFirstName());
                correspondent.setLastName(carePlan.getOnboardingUser().getLastName());
                correspondent.setDisplayName(carePlan.getOnboardingUser().getDisplayName());
            } else if (null != journalCarePlan &&
                    null != journalCarePlan.getPrescriber() &&
                    !appSession.getUser().getId().equals(journalCarePlan.getPrescribedBy())
                    ) {
                correspondent.setAvatar(journalCarePlan.getPrescriber().getAvatar());
                correspondent.setFirstName(journalCarePlan.getPrescriber().getFirstName());
                correspondent.setLastName(journalCarePlan.getPrescriber().getLastName());
                correspondent.setDisplayName(journalCarePlan.getPrescriber().getDisplayName());
            } else {
                Doctor brandingDoc = getBrandingDoctor();
                correspondent.setAvatar(brandingDoc.getAvatar());
                correspondent.setFirstName(brandingDoc.getFirstName());
                correspondent.setLastName(brandingDoc.getLastName());
                correspondent.setDisplayName(brandingDoc.getDisplayName());
            }
            return correspondent;
        }

        private Doctor getBrandingDoctor()
        {
            // Uses the active brand's doctor, or Doctor.getDefault() when no brand is active.
            return null != appSession.getActiveBrand() ? appSession.getActiveBrand().getDoctor() : Doctor.getDefault();
        }

        private void acceptCarePlan(CarePlan carePlan, String acceptedDate)
        {
            // prompt the user to add start date
            openCarePlanOnBoarding();
            appSession.setIncomingCarePlanId(null);
        }

        private void updateJournalCarePlan()
        {
            // Sends the current record, if one exists; the response is ignored apart from error
            // logging.
            if (null != journalCarePlan) {
                carePlanHelper.updateJournalCarePlan(journalCarePlan, new Observer<Void>()
                {
                    @Override public void onCompleted()
                    {
                    }

                    @Override public void onError(Throwable e)
                    {
                        Timber.w(e, "Error");
                    }

                    @Override public void onNext(Void aVoid)
                    {
                    }
                });
            }
        }


        private void startCarePlan(String startDate)
        {

            // If parsing fails, the calendar keeps the current time, so the plan starts today.
            Calendar startCal = Calendar.getInstance();
            try {
                startCal.setTime(Dates.SHORT_DATE_FORMAT.parse(startDate));
            } catch (ParseException pe) {
                Timber.w(pe, "Date Parse_Error");
            } catch (Exception e) {
                Timber.w(e, "Error");
            }

            // reset to midnight
            startCal.set(Calendar.HOUR_OF_DAY, 0);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);

            // Starts the plan through the helper, then sends the same midnight, as an ISO string,
            // through the API chain.
            carePlanHelper.startCarePlan(carePlan, journal, startCal.getTime());
            String dateStarted = Dates.toISODate(startCal.getTime());

            acceptCarePlanPrescription(dateStarted);
        }

        private void acceptCarePlanPrescription(final String dateStarted)
        {
            // A record that exists but is not yet accepted is accepted. With no record, or one
            // already accepted, the plan is prescribed to the journal with true. Both paths save
            // the response and send the start only from the save's onCompleted, so no start is
            // sent if the response is null or the save fails.
            if (null != journalCarePlan && journalCarePlan.isAccepted() != 1) {
                // The accept date is today. The chosen start date travels separately to
                // startCarePlanPrescription.
                carePlanHelper.acceptCarePlanToApi(journalCarePlan.getId(), Dates.getCurrentISODate(), new Observer<JournalCarePlan>()
                {
                    @Override public void onCompleted()
                    {
                    }

                    @Override public void onError(Throwable e)
                    {
                        Timber.w(e, "Error");
                    }

                    @Override public void onNext(JournalCarePlan journalCp)
                    {
                        if (null != journalCp) {
                            // The record is replaced before saving, so startCarePlanPrescription
                            // uses the id of the returned record.
                            journalCarePlan = journalCp;
                            carePlanHelper.saveJournalCarePlan(journalCp, new Observer<Void>()
                            {
                                @Override public void onCompleted()
                                {
                                    // accepted, now start
                                    startCarePlanPrescription(dateStarted);
                                }

                                @Override public void onError(Throwable e)
                                {
                                    Timber.w(e, "Error");
                                }

                                @Override public void onNext(Void aVoid)
                                {
                                }
                            });
                        }
                    }
                });

            } else {
                carePlanHelper.prescribeCarePlanToApi(carePlan.getId(), journal.getId(), true, new Observer<JournalCarePlan>()
                {
                    @Override public void onCompleted()
                    {
                    }

                    @Override public void onError(Throwable e)
                    {
                        Timber.w(e, "Error");
                    }

                    @Override public void onNext(JournalCarePlan journalCp)
                    {
                        if (null != journalCp) {
                            journalCarePlan = journalCp;
                            carePlanHelper.saveJournalCarePlan(journalCp, new Observer<Void>()
                            {
                                @Override public void onCompleted()
                                {
                                    // accepted, now start
                                    startCarePlanPrescription(dateStarted);
                                }

                                @Override public void onError(Throwable e)
                                {
                                    Timber.w(e, "Error");
                                }

                                @Override public void onNext(Void aVoid)
                                {
                                }
                            });
                        }
                    }
                });
            }

        }


        private void getMembers()
        {
            // Runs only when the plan has a group id; the fetched members are only logged.
            if (carePlan != null && !Strings.isBlank(carePlan.getGroupId()))
                carePlanHelper.getGroupMembersFromApi(carePlan.getGroupId(), new Observer<GetGroupUsers>()
                {
                    @Override public void onCompleted()
                    {

                    }

                    @Override public void onError(Throwable e)
                    {

                        Timber.e("000 error: " + e.getMessage());
                    }

                    @Override public void onNext(GetGroupUsers getGroupUsers)
                    {
                        Timber.e("00 size: " + getGroupUsers.getGroupMembers().size());
                    }
                });
        }

        private void startCarePlanPrescription(String dateStarted)
        {

            if (null != journalCarePlan) {
                // Sends the start date with the record's id, then stores and saves the returned
                // record. Nothing is sent when there is no record.
                carePlanHelper.startCarePlanToApi(dateStarted, journalCarePlan.getId(), new Observer<JournalCarePlan>()
                {
                    @Override public void onCompleted()
                    {
                    }

                    @Override public void onError(Throwable e)
                    {
                        Timber.w(e, "Error");
                    }

                    @Override public void onNext(JournalCarePlan journalCp)
                    {
                        if (null != journalCp) {
                            journalCarePlan = journalCp;
                            carePlanHelper.saveJournalCarePlan(journalCp, new Observer<Void>()
                            {
                                @Override public void onCompleted()
                                {
                                }

                                @Override public void onError(Throwable e)
                                {
                                    Timber.w(e, "Error");
                                }

                                @Override public void onNext(Void aVoid)
                                {
                                }
                            });
                        }
                    }
                });
            }

        }

        public void postLike(final PostActivity activity)
        {

            // The local records change only after the server call emits.
            activitiesHelper.postLike(activity, new Observer<PostActivity>()
            {
                @Override public void onCompleted()
                {
                }

                @Override public void onError(Throwable e)
                {

                }

                @Override public void onNext(PostActivity postActivity)
                {
                    addUserOnLike(activity);
                }
            });


        }

        private void addUserOnLike(final PostActivity activity)
        {
            Observable
                    .create(new Observable.OnSubscribe<PostLikes>()
                    {
                        @Override public void call(Subscriber<? super PostLikes> subscriber)
                        {

                            // Replaces the local post row by deleting it by id and saving it again
                            // with the liked flag. The work runs on the io scheduler and is
                            // observed on the main thread.
                            SugarRecord.deleteAll(PostActivity.class, "_id = ?", activity.getId());
                            PostActivity postActivity = activity;
                            postActivity.setIsLiked(true);
                            SugarRecord.save(postActivity);

                            SugarRecord.deleteAll(PostLikes.class, "post_id = ?", activity.getId());
                            PostLikes postLikes = new PostLikes();
                            // With no likes object or a total of 0, the saved total is 1; with a
                            // total of 5, it stays 5. The row is keyed to this post and the
                            // session user.
                            int counts = 0;
                            if (activity.getLikes() == null || activity.getLikes().getTotal() == 0) {
                                counts++;
                            } else {
                                counts = activity.getLikes().getTotal();
                            }
                            postLikes.setTotal(counts);
                            postLikes.setPostId(activity.getId());
                            postLikes.setUserId(getUserOwner().getId());
                            SugarRecord.save(postLikes);

                            subscriber.onNext(activity.getLikes());
                            subscriber.onCompleted();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PostLikes>()
                    {
                        @Override public void onCompleted()
                        {

                        }

                        @Override public void onError(Throwable e)
                        {

                        }

                        @Override public void onNext(PostLikes postLikes)
                        {
                        }
                    });
        }

        public void postUnlike(final PostActivity activity)
        {

            // Mirrors postLike: the local records change only after the server call emits.
            activitiesHelper.postUnlike(activity, new Observer<PostActivity>()
            {
                @Override public void onCompleted()
                {
                }

                @Override public void onError(Throwable e)
                {

                }

                @Override public void onNext(PostActivity postActivity)
                {
                    removeUserOnLike(activity);
                }
            });


        }

        private void removeUserOnLike(final PostActivity activity)
        {
            Observable
                    .create(new Observable.OnSubscribe<PostLikes>()
                    {
                        @Override public void call(Subscriber<? super PostLikes> subscriber)
                        {

                            // Saves the post row again with the liked flag cleared, then deletes
                            // its PostLikes row without saving a new one.
                            SugarRecord.deleteAll(PostActivity.class, "_id = ?", activity.getId());
                            PostActivity postActivity = activity;
                            postActivity.setIsLiked(false);
                            SugarRecord.save(postActivity);

                            SugarRecord.deleteAll(PostLikes.class, "post_id = ?", activity.getId());

                            subscriber.onNext(activity.getLikes());
                            subscriber.onCompleted();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PostLikes>()
                    {
                        @Override public void onCompleted()
                        {

                        }

                        @Override public void onError(Throwable e)
                        {

                        }

                        @Override public void onNext(PostLikes postLikes)
                        {
                        }
                    });
        }

        public void goToComments(PostActivity postActivity, boolean isHasImage)
        {
        }

        @Override public void onLike(boolean isLiked, PostActivity activity)
        {
            // Dispatches on the new like state reported by the view.
            if (isLiked)
                postLike(activity);
            else
                postUnlike(activity);
        }

        @Override public void onViewAllComments(PostActivity activity)
        {
            goToComments(activity, true);
        }

        @Override public void onChartRender(View view, PostActivity activity)
        {

        }

        public static void setOnboardingAutoStarted(boolean onboardingAutoStarted)
        {
            // Lets other code set or clear the shared auto-start guard.
            Presenter.onboardingAutoStarted = onboardingAutoStarted;
        }

        public static String getJournalCarePlanId()
        {
            // Returns "" before any record has been processed, null after any dropView or
            // clearJournalCarePlanId, and otherwise the last record id seen by any presenter.
            return journalCarePlanId;
        }

        public void goToCommunity()
        {
            carePlanScreenFlow.goTo(new ActivitiesEveryoneScreen(journal));
        }

        public static void clearJournalCarePlanId(){
            journalCarePlanId = null;
        }
    }

    // addsTo lets this graph use the parent MainScreen graph's bindings, such as the unqualified
    // Flow and the helpers. It may inject only CarePlanHomeView.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = {
                    CarePlanHomeView.class,
            },
            library = true
    )
    public static class Module
    {
        // Because the String and boolean are provided without a qualifier, any plain String or
        // boolean injected in this graph receives prescriptionId or autoStartOnboarding. New
        // values of those types need an @Named qualifier.
        private final Journal journal;
        private final CarePlan carePlan;
        private final String prescriptionId;
        private final boolean autoStartOnboarding;
        private final boolean includeRealAgeTest;
        private final Flow flow;

        public Module(Journal journal, CarePlan carePlan, String prescriptionId, boolean autoStartOnboarding, Flow flow, boolean includeRealAgeTest)
        {
            this.journal = journal;
            this.carePlan = carePlan;
            this.prescriptionId = prescriptionId;
            this.autoStartOnboarding = autoStartOnboarding;
            this.includeRealAgeTest = includeRealAgeTest;
            this.flow = flow;
        }

        @Provides
        Journal providesJournal()
        {
            return journal;
        }

        @Provides
        CarePlan providesCarePlan()
        {
            return carePlan;
        }

        @Provides
        String providesPrescriptionId()
        {
            return prescriptionId;
        }

        @Provides
        boolean providesAutoStartOnboarding()
        {
            return autoStartOnboarding;
        }

        @Provides
        @Named("includeRealAgeTest")
        boolean providesIncludeRealAgeTest()
        {
            return includeRealAgeTest;
        }

        // The CarePlanScreenFlow name keeps this screen's Flow apart from the parent graph's
        // unqualified Flow.
        @Provides
        @Named("CarePlanScreenFlow")
        Flow providesFlow()
        {
            return flow;
        }
    }
}
