/*
 * Shows one care plan for a journal and drives the steps that start it. A screen object is built
 * either from loaded Journal and CarePlan objects or from bare ids or a prescription id. It
 * parcels only those ids and flags, and hands the values to a Dagger module that the Presenter
 * receives. On load the Presenter fills in a missing care plan and journal from the local
 * database, then finds the journal care plan record. That record decides whether the plan is
 * auto-accepted, forwarded to its booklet screen because it has already started, or shown as not
 * started. Accepting either starts the plan for today at once or runs an onboarding conversation
 * whose answers pick the start date, after which the prescription is accepted and started on the
 * API. Static flags, Otto bus events and a SharedPreferences file carry state between presenters
 * and between visits.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Window;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BrandHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.ObserverAdapter;
import com.pellenex.android.ofwwatch.data.model.PrescribedCarePlan;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanAcceptEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanOnboardingExitEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanPrescriptionEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanStartedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CloseContentActivity;
import com.pellenex.android.ofwwatch.data.model.bus.JournalCarePlansUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.conversational.Answer;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationPageDeserializer;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObject;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObjectDeserializer;
import com.pellenex.android.ofwwatch.data.model.conversational.Correspondent;
import com.pellenex.android.ofwwatch.data.model.conversational.DateQuestion;
import com.pellenex.android.ofwwatch.data.model.conversational.Page;
import com.pellenex.android.ofwwatch.data.model.conversational.Pages;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.data.model.conversational.RadioQuestion;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentQuestionType;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalScreen;
import com.pellenex.android.ofwwatch.ui.conversationalcrud2.OnEndOfConversationListener;
import com.pellenex.android.ofwwatch.ui.conversationalcrud2.OnQuestionRespondedListener;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Templates;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Backstack;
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

import rx.Observer;

import timber.log.Timber;

/**
 * Screen key holding what to show: either Journal and CarePlan objects, or a journal id with a
 * care plan id or prescription id, plus display flags. The constructors differ only in which of
 * these they fill; the flags they do not take fall back to dashboard on, up button on, no
 * auto-start, viewId -1, dates not hidden and not nested in a tab.
 */
@Layout(R.layout.view_care_plan)
@Transition({
        R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right
})
public class CarePlanScreen extends TransitionScreen {

    // Bundle keys shared by doWriteToParcel and CREATOR; renaming one means screens parcelled
    // under the old key restore with that value missing (null, false or 0).
    private static final String STATE_JOURNAL = "saved_journal";
    private static final String STATE_CARE_PLAN = "saved_careplan";
    private static final String STATE_PRESCRIPTION_ID = "saved_prescriptionid";
    private static final String STATE_SHOW_DASHBOARD = "saved_show_dashboard";
    private static final String STATE_AUTOSTART_ONBOARDING = "saved_autostartonboarding";
    private static final String STATE_ENABLE_UP_BUTTON = "enable_up_button";
    private static final String STATE_HIDE_EMPTY_DATES = "hideEmptyDates";
    private static final String STATE_NESTED_IN_TAB = "nestedInTab";
    private static final String STATE_VIEW_ID = "view_id";

    // Null when the screen was built from ids; journalId then carries the id and the Presenter
    // loads or substitutes the journal.
    private final Journal journal;
    // Null for prescription-based and id-based screens; the Presenter then obtains the plan from
    // the database or from the prescription.
    private final CarePlan carePlan;
    private final String journalId;
    private final String carePlanId;
    // Set only by the prescription constructors; a non-blank value makes the Presenter load the
    // prescribed plan instead of a known one.
    private final String prescriptionId;
    private final boolean autoStartOnboarding;
    private final boolean showDashboard;
    private final boolean enableUpButton;
    // Per-view key suffix for the remembered selected date; -1 unless a caller passes one.
    private final int viewId;
    private final boolean hideEmptyDates;
    private final boolean nestedInTab;
    // Not written to the parcel, so restored screens carry null here and the Presenter falls back
    // to the main Flow.
    private final Flow flow;

    // Opens an already known plan with every flag at its default and no auto-start.
    public CarePlanScreen(Journal journal, CarePlan carePlan, Flow flow) {
        this.journal          = journal;
        this.carePlan         = carePlan;
        this.prescriptionId   = null;
        this.autoStartOnboarding = false;
        this.showDashboard   = true;
        this.enableUpButton  = true;
        this.hideEmptyDates  = false;
        this.flow            = flow;
        this.viewId          = -1;
        this.journalId       = null;
        this.carePlanId      = null;
        this.nestedInTab     = false;
    }

    // Opens a plan by prescription id; carePlan stays null so the Presenter fetches the prescribed
    // plan first.
    public CarePlanScreen(Journal journal, String prescriptionId, boolean autoStartOnboarding, Flow flow) {
        this.journal         = journal;
        this.prescriptionId  = prescriptionId;
        this.autoStartOnboarding = autoStartOnboarding;
        this.carePlan        = null;
        this.showDashboard   = true;
        this.enableUpButton  = true;
        this.hideEmptyDates  = false;
        this.flow            = flow;
        this.viewId          = -1;
        this.journalId       = null;
        this.carePlanId      = null;
        this.nestedInTab     = false;
    }

    public CarePlanScreen(Journal journal, String prescriptionId, boolean autoStartOnboarding, Flow flow, boolean showDashboard) {
        this.journal         = journal;
        this.prescriptionId  = prescriptionId;
        this.autoStartOnboarding = autoStartOnboarding;
        this.carePlan        = null;
        this.showDashboard   = showDashboard;
        this.enableUpButton  = true;
        this.hideEmptyDates  = false;
        this.flow            = flow;
        this.viewId          = -1;
        this.journalId       = null;
        this.carePlanId      = null;
        this.nestedInTab     = false;
    }

    // Id-only prescription screen; CREATOR uses it when no care plan id was saved, passing a null
    // flow.
    public CarePlanScreen(String journalId, String prescriptionId, boolean autoStartOnboarding, Flow flow, boolean showDashboard) {
        this.journal         = null;
        this.prescriptionId  = prescriptionId;
        this.autoStartOnboarding = autoStartOnboarding;
        this.carePlan        = null;
        this.showDashboard   = showDashboard;
        this.enableUpButton  = true;
        this.hideEmptyDates  = false;
        this.flow            = flow;
        this.viewId          = -1;
        this.journalId       = journalId;
        this.carePlanId      = null;
        this.nestedInTab     = false;
    }

    public CarePlanScreen(Journal journal, CarePlan carePlan, Flow flow, boolean showDashboard) {
        this.journal         = journal;
        this.carePlan        = carePlan;
        this.prescriptionId  = null;
        this.autoStartOnboarding = false;
        this.showDashboard   = showDashboard;
        this.enableUpButton  = true;
        this.hideEmptyDates  = false;
        this.flow            = flow;
        this.viewId          = -1;
        this.journalId       = null;
        this.carePlanId      = null;
        this.nestedInTab     = false;
    }

    // Chains through the (…, int viewId, boolean hideEmptyDates) constructor, which adds
    // autoStartOnboarding false and reaches the full constructor through the hideEmptyDates
    // overload.
    public CarePlanScreen(Journal journal, CarePlan carePlan, Flow flow, boolean showDashboard, boolean enableUpButton, int viewId) {
        this(journal, carePlan, flow, showDashboard, enableUpButton, viewId, false);
    }

    // Chains with viewId -1, then hideEmptyDates false, then nestedInTab false, ending in the full
    // constructor.
    public CarePlanScreen(Journal journal, CarePlan carePlan, Flow flow, boolean showDashboard, boolean enableUpButton, boolean autoStartOnboarding) {
        this(journal, carePlan, flow, showDashboard, enableUpButton, autoStartOnboarding, -1);
    }

    public CarePlanScreen(Journal journal, CarePlan carePlan, Flow flow, boolean showDashboard, boolean enableUpButton, boolean autoStartOnboarding, int viewId) {
        this(journal, carePlan, flow, showDashboard, enableUpButton, autoStartOnboarding, viewId, false);
    }

    public CarePlanScreen(Journal journal, CarePlan carePlan, Flow flow, boolean showDashboard, boolean enableUpButton, boolean autoStartOnboarding, int viewId, boolean hideEmptyDates) {
        this(journal, carePlan, flow, showDashboard, enableUpButton, autoStartOnboarding, viewId, hideEmptyDates, false);
    }

    // Full object-based constructor that every object-based chain above ends in; the prescription
    // and id fields stay null.
    public CarePlanScreen(Journal journal, CarePlan carePlan, Flow flow, boolean showDashboard, boolean enableUpButton, boolean autoStartOnboarding, int viewId, boolean hideEmptyDates, boolean nestedInTab) {
        this.journal         = journal;
        this.carePlan        = carePlan;
        this.prescriptionId  = null;
        this.autoStartOnboarding = autoStartOnboarding;
        this.showDashboard   = showDashboard;
        this.enableUpButton  = enableUpButton;
        this.hideEmptyDates  = hideEmptyDates;
        this.flow            = flow;
        this.viewId          = viewId;
        this.journalId       = null;
        this.carePlanId      = null;
        this.nestedInTab     = nestedInTab;
    }

    public CarePlanScreen(Journal journal, CarePlan carePlan, Flow flow, boolean showDashboard, boolean enableUpButton, int viewId, boolean hideEmptyDates) {
        this(journal, carePlan, flow, showDashboard, enableUpButton, false, viewId, hideEmptyDates);
    }

    // Id-only care plan screen; CREATOR uses it when a care plan id was saved, and the Presenter
    // loads both objects from the database.
    public CarePlanScreen(String journalId, String carePlanId, Flow flow, boolean showDashboard, boolean enableUpButton, boolean autoStartOnboarding, int viewId, boolean hideEmptyDates, boolean nestedInTab) {
        this.journal         = null;
        this.carePlan        = null;
        this.prescriptionId  = null;
        this.autoStartOnboarding = autoStartOnboarding;
        this.showDashboard   = showDashboard;
        this.enableUpButton  = enableUpButton;
        this.hideEmptyDates  = hideEmptyDates;
        this.flow            = flow;
        this.viewId          = viewId;
        this.journalId       = journalId;
        this.carePlanId      = carePlanId;
        this.nestedInTab     = nestedInTab;
    }

    // Scope name from class name, journal id and a plan key, so two screens for the same journal
    // and plan reuse one Mortar scope. The plan key is the CarePlan id, else a non-blank
    // prescription id, else carePlanId. Example: journalId "j1", no CarePlan, prescriptionId "p9"
    // gives "…CarePlanScreen_j1_p9".
    @Override
    public String getMortarScopeName() {
        String id;

        if(carePlan != null) {
            id = carePlan.getId();
        } else {
            // A blank prescription id falls through to carePlanId rather than being used as the
            // key.
            if(!Strings.isBlank(prescriptionId)) {
                id = prescriptionId;
            } else {
                id = carePlanId;
            }
        }

        if (journal != null) {
            return getClass().getName() + "_" + journal.getId() + "_" + id;
        } else {
            return getClass().getName() + "_" + journalId + "_" + id;
        }
    }

    @Override
    public Object getDaggerModule() {
        // Passes the view state kept by the base screen so the view can restore itself inside the
        // new scope.
        return new Module(journal, carePlan, prescriptionId, autoStartOnboarding, flow, showDashboard, enableUpButton, getViewState(), viewId, hideEmptyDates, journalId, carePlanId, nestedInTab);
    }

    // Writes ids instead of objects, so a parcelled object-based screen comes back as an id-based
    // one; the Flow reference is not written.
    @Override
    protected void doWriteToParcel(Parcel parcel, int flags) {
        final Bundle bundle = new Bundle();

        // Whichever of the object id or the raw id is set goes under the same key, so the restore
        // side does not need to know which constructor was used.
        if(journal != null) {
            bundle.putString(STATE_JOURNAL, journal.getId());
        } else {
            bundle.putString(STATE_JOURNAL, journalId);
        }

        if(carePlan != null) {
            bundle.putString(STATE_CARE_PLAN, carePlan.getId());
        } else {
            bundle.putString(STATE_CARE_PLAN, carePlanId);
        }

        bundle.putString(STATE_PRESCRIPTION_ID, prescriptionId);
        bundle.putBoolean(STATE_SHOW_DASHBOARD, showDashboard);
        bundle.putBoolean(STATE_AUTOSTART_ONBOARDING, autoStartOnboarding);
        bundle.putBoolean(STATE_ENABLE_UP_BUTTON, enableUpButton);
        bundle.putBoolean(STATE_HIDE_EMPTY_DATES, hideEmptyDates);
        bundle.putBoolean(STATE_NESTED_IN_TAB, nestedInTab);
        bundle.putInt(STATE_VIEW_ID, viewId);

        parcel.writeBundle(bundle);

        super.doWriteToParcel(parcel, flags);
    }

    // Rebuilds a screen from the Bundle written by doWriteToParcel, always with a null Flow.
    public static final Creator<CarePlanScreen> CREATOR = new ScreenCreator<CarePlanScreen>() {
        @Override
        protected CarePlanScreen doCreateFromParcel(Parcel parcel) {

            final Bundle bundle = parcel.readBundle();

            final String journalId        = bundle.getString(STATE_JOURNAL);
            final String carePlanId       = bundle.getString(STATE_CARE_PLAN);
            final String prescriptionId   = bundle.getString(STATE_PRESCRIPTION_ID);
            final boolean showDashboard   = bundle.getBoolean(STATE_SHOW_DASHBOARD);
            final boolean autoStartOnboarding   = bundle.getBoolean(STATE_AUTOSTART_ONBOARDING);
            final boolean enableUpButton  = bundle.getBoolean(STATE_ENABLE_UP_BUTTON);
            final boolean hideEmptyDates  = bundle.getBoolean(STATE_HIDE_EMPTY_DATES);
            final boolean nestedInTab     = bundle.getBoolean(STATE_NESTED_IN_TAB);
            final int viewId              = bundle.getInt(STATE_VIEW_ID);

            // A saved care plan id selects the id-based care plan constructor with every saved
            // flag. Otherwise the prescription constructor is used, which keeps only the journal
            // id, prescription id, auto-start and dashboard values; up button, hidden dates, tab
            // nesting and viewId return to their defaults (true, false, false, -1).
            return  !Strings.isBlank(carePlanId) ?
                      new CarePlanScreen(journalId, carePlanId, null, showDashboard, enableUpButton, autoStartOnboarding, viewId, hideEmptyDates, nestedInTab) :
                      new CarePlanScreen(journalId, prescriptionId, autoStartOnboarding, null, showDashboard);
        }

        @Override
        public CarePlanScreen[] newArray(int size) {
            return new CarePlanScreen[size];
        }
    };

    // Supplies the screen values to the CarePlanView graph on top of the main screen module. The
    // unqualified boolean binding is autoStartOnboarding and the unqualified String binding is
    // prescriptionId. The Presenter's plain boolean and String parameters resolve to those two, so
    // another unqualified provider of either type would clash with them.
    @dagger.Module(injects = CarePlanView.class,
            addsTo = MainScreen.Module.class,
            library = true)
    public static class Module {
        private final Journal journal;
        private final CarePlan carePlan;
        private final String prescriptionId;
        private final boolean autoStartOnboarding;
        private final boolean showDashboard;
        private final boolean enableUpButton;
        private final Flow flow;
        private final boolean hideEmptyDates;
        /**
         * View state handed over from the screen so it survives scope creation.
         */
        private final SparseArray<Parcelable> viewState;
        private final int viewId;
        private final String journalId;
        private final String carePlanId;
        private final boolean nestedInTab;


        public Module(Journal journal, CarePlan carePlan, String prescriptionId, boolean autoStartOnboarding, Flow flow, boolean showDashboard, boolean enableUpButton, SparseArray<Parcelable> viewState, int viewId, boolean hideEmptyDates, String journalId, String carePlanId, boolean nestedInTab) {
            this.journal          = journal;
            this.carePlan         = carePlan;
            this.prescriptionId   = prescriptionId;
            this.autoStartOnboarding = autoStartOnboarding;
            this.showDashboard    = showDashboard;
            this.enableUpButton   = enableUpButton;
            this.hideEmptyDates   = hideEmptyDates;
            this.flow             = flow;
            this.viewState        = viewState;
            this.viewId           = viewId;
            this.journalId        = journalId;
            this.carePlanId       = carePlanId;
            this.nestedInTab      = nestedInTab;
        }

        @Provides Journal providesJournal() {
            return journal;
        }

        @Provides CarePlan providesCarePlan() {
            return carePlan;
        }

        /**
         * Unqualified String binding; the Presenter's unnamed String parameter receives the
         * prescription id from here.
         */
        @Provides String providesPrescriptionId() {
            return prescriptionId;
        }

        /**
         * Unqualified boolean binding; the Presenter's unnamed boolean parameter receives the
         * auto-start flag from here.
         */
        @Provides boolean providesAutoStartOnboarding() { return autoStartOnboarding; }

        @Provides @Named("showDashboard") boolean providesShowDashboard() {
            return showDashboard;
        }

        @Provides @Named("enableUpButton") boolean providesEnableUpButton() {
            return enableUpButton;
        }

        /**
         * May be null for screens restored from a parcel; the Presenter substitutes the main Flow.
         */
        @Named("CarePlanScreenFlow") @Provides Flow providesFlow() {
            return flow;
        }

        @Provides SparseArray<Parcelable> providesViewState() {
            return viewState;
        }

        @Provides @Named("viewId") int providesViewId() {
            return viewId;
        }

        @Provides @Named("hideEmptyDates") boolean providesHideEmptyDates() {
            return hideEmptyDates;
        }

        @Provides @Named("journalId") String providesJournalId() { return journalId; }

        @Provides @Named("carePlanId") String providesCarePlanId() { return carePlanId; }

        @Provides @Named("nestedInTab") boolean providesNestedInTab() { return nestedInTab; }
    }

    // One per screen scope. It loads the plan, chooses what the view shows, and runs acceptance,
    // onboarding and the API start calls. It also acts as the conversation listener that
    // ConversationalScreen calls back during onboarding.
    @Singleton
    public static class Presenter extends ViewPresenter<CarePlanView> implements OnEndOfConversationListener, OnQuestionRespondedListener {

        /**
         * Ids matched against the onboarding conversation; GET_STARTED_ANSWER_ID is also the
         * question and answer id of the last confirmation question built in
         * buildCarePlanConversation.
         */
        private final static String GET_STARTED_ANSWER_ID = "get_started";
        private final static String CARE_PLAN_ONBOARDING_ID = "careplan_onboarding_conversation";
        private final static String START_DAY_QUESTION_ID = "prefer_day";
        private final static String START_TODAY_ANSWER_ID = "start_today";
        private final static String START_DATE_QUESTION_ID = "set_start_date";
        private final static String START_DATE_ANSWER_ID = "care_plan_start_date";

        /**
         * Preference file holding last selected dates; restoreSavedState empties the whole file on
         * every load.
         */
        public final static String SHARED_PREF = "com.pellenex.android.ofwwatch.CarePlanScreen";
        /**
         * Prefix for per-view keys: viewId 3 gives "last_selected_date_3", the default -1 gives
         * "last_selected_date_-1".
         */
        private final String PREF_LAST_SELECTED_DATE = "last_selected_date";

        /**
         * Static so it holds across presenters; once true, autoStartCarePlan refuses to
         * auto-accept again until getStarted, onEndOfConversation or setOnboardingAutoStarted
         * clears it.
         */
        private static boolean onboardingAutoStarted;
        /**
         * Static copy of the last processed journal care plan id for other screens; set by
         * processJournalCarePlan and nulled by dropView.
         */
        private static String journalCarePlanId = "";

        /**
         * The screen's own Flow, or the main Flow when none was injected; back-stack edits and
         * booklet navigation go through it.
         */
        private final Flow flow;
        private final Flow mainFlow;
        private final ActionBarPresenter actionBarPresenter;
        /**
         * A single config object that later steps mutate (toolbar, title, menu actions) and push
         * again through setConfig.
         */
        private final ActionBarPresenter.Config actionBarConfig;
        private final CarePlanHelper carePlanHelper;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final TrackingHelper trackingHelper;
        private final JournalHelper journalHelper;
        private final BrandHelper brandHelper;
        private final Application application;
        private final AppSession appSession;
        private final Gson gson;

        /**
         * Mutable copies of the injected values, replaced as the database and API loads return.
         */
        private Journal journal;
        private CarePlan carePlan;
        /**
         * Per-journal record of this plan; its accepted flag and start date choose the acceptance
         * path and whether the booklet screen opens.
         */
        private JournalCarePlan journalCarePlan;
        /**
         * Assigned only by restoreSavedState in this class; saveState writes it back on drop.
         */
        private Date selectedDate;
        private String prescriptionId;
        private boolean autoStartOnboarding;
        private boolean showDashboard;
        private boolean nestedInTab;
        /**
         * Set by clearHistory(); makes saveState wipe the preference file instead of saving the
         * date.
         */
        private boolean clearHistory;
        private boolean isFirstLoad = true;
        private final int viewId;
        private String journalId;
        private String carePlanId;

        @Inject
        public Presenter(
                          SparseArray<Parcelable> viewState,
                          Flow mainFlow,
                          @Named("CarePlanScreenFlow") Flow flow,
                          ActionBarPresenter actionBarPresenter,
                          CarePlanHelper carePlanHelper,
                          TrackingHelper trackingHelper,
                          JournalHelper journalHelper,
                          BrandHelper brandHelper,
                          WindowOwnerPresenter windowOwnerPresenter,
                          Application application,
                          AppSession appSession,
                          Journal journal,
                          CarePlan carePlan,
                          String prescriptionId,
                          boolean autoStartOnboarding,
                          @Named("showDashboard") boolean showDashboard,
                          @Named("enableUpButton") boolean enableUpButton,
                          @Named("nestedInTab") boolean nestedInTab,
                          @Named("viewId") int viewId,
                          @Named("journalId") String journalId,
                          @Named("carePlanId") String carePlanId
                          ) {

            // Screens restored from a parcel inject a null Flow, so the main Flow takes its place.
            if (flow == null) {
                this.flow = mainFlow;
            } else {
                this.flow = flow;
            }
            this.mainFlow             = mainFlow;
            this.actionBarPresenter   = actionBarPresenter;
            // Built once with the injected up-button flag; title, toolbar and menu actions are
            // filled in later before each setConfig.
            this.actionBarConfig      = new ActionBarPresenter.Config(true, enableUpButton, "", null);
            this.carePlanHelper       = carePlanHelper;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.trackingHelper       = trackingHelper;
            this.journalHelper        = journalHelper;
            this.brandHelper          = brandHelper;
            this.application          = application;
            this.appSession           = appSession;
            this.gson                 = new Gson();
            this.journal              = journal;
            this.carePlan             = carePlan;
            this.prescriptionId       = prescriptionId;
            this.autoStartOnboarding  = autoStartOnboarding;
            this.showDashboard        = showDashboard;
            this.nestedInTab          = nestedInTab;
            this.viewId               = viewId;
            this.journalId            = journalId;
            this.carePlanId           = carePlanId;
        }

        /**
         * Restores the remembered date and attaches the toolbar before any loading, since later
         * steps push actionBarConfig. A present CarePlan goes straight to setup; a care plan id
         * first loads plan and journal from the database; a prescription id goes to setup, which
         * fetches the prescribed plan. With none of the three nothing loads. Bus registration
         * comes last.
         */
        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Without a view the method returns before registering on the bus; dropView guards
            // against that case when it unregisters.
            if (getView() == null) return;

            restoreSavedState();

            actionBarConfig.setToolbar(getView().getToolbar());

            getView().setAsNestedInTab(nestedInTab);

            if(carePlan != null) {
                setupScreen();
            } else {

                if(!Strings.isBlank(carePlanId)) {
                    getCarePlanBeforeSetup();
                } else {
                    if(!Strings.isBlank(prescriptionId)) {
                        setupScreen();
                    }
                }
            }

            BusProvider.getInstance().register(this);
        }

        /**
         * Loads the active brand asynchronously; the view is checked again in onNext because it
         * may have been dropped meanwhile.
         */
        private void setBranding() {
            brandHelper.getActiveBrand(new Observer<Brand>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Error");
                }

                @Override
                public void onNext(Brand brand) {
                    if (getView() != null) {
                        getView().setBrandingImage(brand);
                    }
                }
            });
        }

        /**
         * Loads the plan named by carePlanId from the database and, when found, chains to the
         * journal load. A null result or an error is only logged, so the screen then stays
         * unloaded.
         */
        private void getCarePlanBeforeSetup() {
            carePlanHelper.getCarePlanFromDb(carePlanId, false, new Observer<CarePlan>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to get care plan from the db.");
                }

                @Override
                public void onNext(CarePlan carePlanFromDb) {
                    if(carePlanFromDb != null) {
                        carePlan = carePlanFromDb;
                        getJournalBeforeSetup();
                    } else {
                        Timber.e(String.format("Query for care plan with id %s retrurned NULL.", carePlanId));
                    }
                }
            });
        }

        /**
         * Loads the journal by id, using the session's primary journal when the result is null or
         * the query fails. Either a result or an error continues to setupScreen.
         */
        private void getJournalBeforeSetup() {
            journalHelper.getJournalFromDb(journalId, new Observer<Journal>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to get journal from db.");

                    journal = appSession.getPrimaryJournal();

                    setupScreen();
                }

                @Override
                public void onNext(Journal journalFromDb) {
                    if(journalFromDb != null) {
                        journal = journalFromDb;
                    } else {
                        journal = appSession.getPrimaryJournal();
                    }

                    setupScreen();
                }
            });
        }

        /**
         * With a plan, loads its journal record. With only a prescription id, fetches the
         * prescribed plan and meanwhile clears the title and menu so no stale values show.
         */
        private void setupScreen() {

            if(carePlan != null) {
                loadJournalCarePlan();
            } else {
                if(!Strings.isBlank(prescriptionId)) {
                    loadPrescribedCarePlan();

                    actionBarConfig.setTitle("");
                    actionBarConfig.setRightMenuAction(null);
                    actionBarConfig.setRightMenuActions(null);
                    actionBarPresenter.setConfig(actionBarConfig);
                }
            }
        }

        /**
         * Tracks a state named after the plan title, for example title "Sleep" gives
         * "Sleep_Screen".
         */
        private void trackCarePlanDisplay() {
            if (carePlan != null) {
                trackingHelper.trackState(carePlan.getTitle() + "_Screen");
            }
        }

        /**
         * Reads the date saved for this viewId, then clears the whole file, so a saved date is
         * used once and dates kept for other viewIds are erased too. Example: viewId 2 with
         * "last_selected_date_2" in ISO form restores that date, and the file is empty afterwards.
         */
        private void restoreSavedState() {
            final SharedPreferences sharedPreferences = application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                final String key = String.format("%s_%s", PREF_LAST_SELECTED_DATE, viewId);
                final String savedSelectedDateString = sharedPreferences.getString(key, null);
                if (!Strings.isBlank(savedSelectedDateString)) {
                    selectedDate = Dates.parseIsoDate(savedSelectedDateString);
                }

                // clear shared preferences
                sharedPreferences.edit().clear().apply();
            }
        }

        /**
         * On drop, stores the selected date in ISO form under this view's key. With no date, or
         * after clearHistory(), it clears the whole file instead.
         */
        private void saveState() {
            if (getSelectedDate() != null && !clearHistory) {
                final SharedPreferences sharedPreferences = application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    final String key = String.format("%s_%s", PREF_LAST_SELECTED_DATE, viewId);
                    sharedPreferences.edit().putString(key, Dates.toISODate(getSelectedDate())).apply();

                }
            } else {
                final SharedPreferences sharedPreferences = application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
                sharedPreferences.edit().clear().apply();
            }
        }

        /**
         * Unregisters from the bus, clears the static record id and saves the selected date before
         * the view detaches.
         */
        @Override
        public void dropView(CarePlanView view) {
            // Otto throws when unregistering an object that was never registered, which happens
            // when onLoad returned early without a view.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {
                Timber.w(e, "Error");
            }

            journalCarePlanId = null;

            saveState();

            super.dropView(view);
        }

        /**
         * Acts only when the onboarding conversation ends. It clears the auto-start flag and picks
         * the Flow the conversation ran on, falling back to the main Flow. With the dashboard it
         * jumps to the main screen's Dashboard tab. Without it, the care plan and conversation
         * screens are removed from the back stack.
         */
        @Override
        public void onEndOfConversation(ConversationalObject conversationalObject) {
            if (conversationalObject != null) {
                if (CARE_PLAN_ONBOARDING_ID.equals(conversationalObject.getId())) {

                    onboardingAutoStarted = false;

                    final Flow flowToUse;
                    if (ConversationalScreen.Presenter.getFlow() != null) {
                        flowToUse = ConversationalScreen.Presenter.getFlow();
                    } else {
                        flowToUse = mainFlow;
                    }

                    if (showDashboard) {

                        MainScreen.Presenter.setCurrentMainTab(MainScreen.Presenter.MainTab.Dashboard);
                        // Identity check: when the conversation ran on this screen's own Flow the
                        // main screen replaces it directly; otherwise the started-plan event goes
                        // out first.
                        if (flowToUse == flow) {
                            flowToUse.replaceTo(new MainScreen(journal));
                        } else {
                            // announce the started care plan before going back to the main screen
                            BusProvider.getInstance().post(new CarePlanStartedEvent(journal, carePlan));
                            flowToUse.replaceTo(new MainScreen(journal));
                        }
                    } else {

                        // remove the conversational screen and any careplan screens that may be in
                        // the back stack
                        int poppedCount = 0;
                        // Pops one entry off the top for each care plan or conversational entry
                        // found anywhere in the stack. Example: [Main, CarePlan, Conversational]
                        // has two matches, so two pops leave [Main].
                        final Backstack.Builder builder = flowToUse.getBackstack().buildUpon();
                        for (Backstack.Entry entry : flowToUse.getBackstack()) {
                            final Object screenEntry = entry.getScreen();
                            if (screenEntry instanceof CarePlanScreen) {
                                builder.pop();
                                poppedCount++;
                            } else if (screenEntry instanceof ConversationalScreen) {
                                builder.pop();
                                poppedCount++;
                            }
                        }

                        // if all the screens that were on the backstack were popped, let the
                        // listeners close the onboarding instead
                        if (poppedCount == flowToUse.getBackstack().size()) {

                            BusProvider.getInstance().post(new CarePlanOnboardingExitEvent());

                        } else {
                            flowToUse.backward(builder.build());
                        }
                    }
                }
            }
        }

        /**
         * Starts the plan from onboarding answers, always with userOnboarded true. The start-day
         * question starts today only when its "start today" answer is selected; other choices wait
         * for the date question. The date question starts on its answer's value, which
         * startCarePlan parses with SHORT_DATE_FORMAT. The confirmation button question starts
         * today. Other questions are ignored.
         */
        @Override
        public void onQuestionResponded(Question question) {

            if (question != null) {
                if (START_DAY_QUESTION_ID.equals(question.getId())) {
                    for (Answer answer : question.getAnswers()) {
                        if (answer.isSelected()) {
                            if (START_TODAY_ANSWER_ID.equals(answer.getAnswerId())) {
                                Timber.d("care plan start today");
                                startCarePlan(Dates.SHORT_DATE_FORMAT.format(new Date()), true);
                                break;
                            }
                        }
                    }
                } else if (START_DATE_QUESTION_ID.equals(question.getId())) {
                    for (Answer answer : question.getAnswers()) {
                        if (START_DATE_ANSWER_ID.equals(answer.getAnswerId())) {
                            Timber.d("care plan start on  " + answer.getValue());
                            startCarePlan(answer.getValue(), true);
                            break;
                        }
                    }
                } else if (GET_STARTED_ANSWER_ID.equals(question.getId())) {
                    startCarePlan(Dates.SHORT_DATE_FORMAT.format(new Date()), true);
                }
            }
        }

        /**
         * Bus entry point for an accept confirmed elsewhere; goes through the same
         * onboarding-or-start choice as auto-accept.
         */
        @Subscribe
        public void onAcceptCarePlanConfirmed(CarePlanAcceptEvent event) {
            acceptCarePlan(event.getCarePlan(), event.getAcceptDate());
        }

        /**
         * When the event's prescription id matches the current record, the auto-start flag is set
         * and the event's plan is accepted. Otherwise this presenter's own plan is accepted. The
         * private overload posts through here with the record's id, so a loaded record always
         * takes the first branch.
         */
        @Subscribe
        public void onCarePlanPrescription(CarePlanPrescriptionEvent event) {
            if(journalCarePlan != null && journalCarePlan.getId().equals(event.getPrescriptionId())) {
                onboardingAutoStarted = true;
                acceptCarePlan(event.getCarePlan(), Dates.getCurrentISODate());
            } else {
                acceptCarePlan(carePlan, Dates.getCurrentISODate());
            }
        }

        /**
         * Returns null while no activity owns the window.
         */
        public Window getWindow() {
            if (windowOwnerPresenter.getActivity() != null) {
                return windowOwnerPresenter.getActivity().getWindow();
            }
            return null;
        }

        /**
         * Focus re-applies the action bar and tracks a display only when the plan fits the current
         * main tab. On the Episodes tab only the plan with the fixed id below qualifies; on every
         * other tab every plan except that one does.
         */
        public void onViewFocused() {

            boolean doFocus = false;

            // check tabs
            if (MainScreen.Presenter.getCurrentMainTab() == MainScreen.Presenter.MainTab.Episodes) {
                if (carePlan != null && "3EDE0CBB-DBE8-AB3B-CFD1-03CC850A1019".equals(carePlan.getId())) {
                    doFocus = true;
                }
            } else {
                if (carePlan != null && !"3EDE0CBB-DBE8-AB3B-CFD1-03CC850A1019".equals(carePlan.getId())) {
                    doFocus = true;
                }
            }

            if (doFocus) {
                actionBarPresenter.setConfig(actionBarConfig);
                trackCarePlanDisplay();
            }
        }

        /**
         * goBack returns false when nothing is behind this screen, in which case the main screen
         * replaces it.
         */
        public void exitScreen() {
            if(!flow.goBack()) {
                flow.replaceTo(new MainScreen(journal));
            }
        }

        public void clearHistory() {
            clearHistory = true;
        }

        /**
         * Fetches the plan for the prescription id. On success it stores and tracks the plan,
         * saves it, and saves its converted journal record. The journal record load waits for that
         * save's onCompleted, so the lookup by prescription id finds the saved row. A fetch error
         * skips the saves and tries the lookup directly; a null or error result stops here.
         */
        private void loadPrescribedCarePlan() {
            carePlanHelper.getPrescribedCarePlan(prescriptionId, new Observer<PrescribedCarePlan>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error");
                    loadJournalCarePlan();
                }

                @Override
                public void onNext(PrescribedCarePlan prescribedCp) {
                    if (prescribedCp != null && !prescribedCp.hasError()) {
                        carePlan = prescribedCp.getCarePlan();
                        trackCarePlanDisplay();

                        // Runs alongside the journal record save and is not awaited; a failure is
                        // only logged.
                        carePlanHelper.saveCarePlan(prescribedCp.getCarePlan(), new Observer<Void>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.w(e, "Error");
                            }

                            @Override
                            public void onNext(Void aVoid) {
                            }
                        });

                        // An error here ends the chain, since RxJava calls onCompleted only when
                        // no error occurred.
                        carePlanHelper.saveJournalCarePlan(prescribedCp.convertToJournalCarePlan(), new Observer<Void>() {
                            @Override
                            public void onCompleted() {
                                loadJournalCarePlan();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Void aVoid) {

                            }
                        });
                    }
                }
            });
        }

        /**
         * Without a prescription id the record is looked up by plan and journal, and even a null
         * result is processed so the plan alone can be shown. With a prescription id it is looked
         * up by that id and null results are dropped.
         */
        private void loadJournalCarePlan() {
            if (Strings.isBlank(prescriptionId)) {
                carePlanHelper.getJournalCarePlan(carePlan, journal, new Observer<JournalCarePlan>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error");
                    }

                    @Override
                    public void onNext(JournalCarePlan journalCp) {
                        Timber.d("date from loadJournalCarePlan -->  " + getSelectedDate());
                        processJournalCarePlan(journalCp);
                    }
                });
            } else {
                carePlanHelper.getJournalCarePlan(prescriptionId, new Observer<JournalCarePlan>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error");
                    }

                    @Override
                    public void onNext(JournalCarePlan journalCp) {
                        if(journalCp != null) processJournalCarePlan(journalCp);
                    }
                });
            }
        }

        /**
         * Stores the record and its id, prefers the record's embedded plan, and titles the action
         * bar. Then exactly one outcome follows: auto-accept for today, the booklet screen for a
         * plan that already has a start date, or the not-started view.
         */
        private void processJournalCarePlan(JournalCarePlan journalCp) {

            journalCarePlan = journalCp;
            if (journalCarePlan != null) {

                journalCarePlanId = journalCarePlan.getId();

                if (journalCarePlan.getCareplan() != null) {
                    carePlan = journalCp.getCareplan();
                }
            }

            if (carePlan != null) {
                actionBarConfig.setTitle(carePlan.getTitle());
                actionBarPresenter.setConfig(actionBarConfig);
            }

            if (autoStartCarePlan()) {
                onboardingAutoStarted = true;
                acceptCarePlan(carePlan, Dates.getCurrentISODate());
            } else {
                if (journalCp != null && !Strings.isBlank(journalCp.getDateStarted())) {

                    // Works on a copy of the stack so the pop and push below are applied in one
                    // forward move.
                    final Backstack.Builder backstackBuilder = flow.getBackstack().buildUpon();

                    // a started care plan opens its booklets in place of this screen
                    if(backstackBuilder.build().current().getScreen() instanceof CarePlanScreen) {
                        backstackBuilder.pop();
                    }

                    // push the screen
                    backstackBuilder.push(new CarePlanBookletScreen(journal, carePlan, flow, getClass().getName(), actionBarConfig.upButtonEnabled));

                    flow.forward(backstackBuilder.build());
                } else {
                    if (getView() != null) {
                        displayUnstartedCarePlan(carePlan);
                    }
                }
            }

            isFirstLoad = false;
        }

        /**
         * Shows branding, the plan title and no menu actions, then hands plan and journal to the
         * view. The session's onboarded-existing flag is reset even when no view is attached.
         */
        private void displayUnstartedCarePlan(CarePlan carePlan) {

            if (getView() != null) {
                setBranding();

                actionBarConfig.setTitle(carePlan.getTitle());
                actionBarConfig.setRightMenuAction(null);
                actionBarConfig.setRightMenuActions(null);
                actionBarPresenter.setConfig(actionBarConfig);

                getView().displayUnstartedCarePlan(carePlan, journal);
            }

            appSession.setOnboardedPlanAlreadyExisting(false);
        }

        /**
         * Example: autoStartOnboarding true, flag false and a plan present gives true; after the
         * first auto-accept sets the flag, a reload gives false.
         */
        private boolean autoStartCarePlan() {
            return (journalCarePlan != null || carePlan != null) && autoStartOnboarding && !onboardingAutoStarted;
        }

        public User getUserOwner() {
            return appSession.getUser();
        }

        public Date getSelectedDate() {
            return selectedDate;
        }

        /**
         * With no connection it only shows a dialog. Otherwise it clears the auto-start flag and
         * shows progress titled with the record's plan when present. It then downloads the plan by
         * the record's care plan id, or this plan's id. A downloaded plan replaces the current
         * one, and onNext or onError both continue to the item download.
         */
        public void getStarted(final Date startDate) {
            if (!Networks.hasActiveConnection(application)) {
                if (getView() != null) {
                    getView().showDialog(
                            getView().getString(R.string.no_internet_connection_dialog_title_1),
                            getView().getString(R.string.no_internet_connection_dialog_message_1));
                }
            } else {
                onboardingAutoStarted = false;

                if (getView() != null) {
                    if (journalCarePlan != null && journalCarePlan.getCareplan() != null) {
                        getView().showProgressDialog(
                                getView().getResources().getString(R.string.preparing_care_plan, journalCarePlan.getCareplan().getTitle()));
                    } else {
                        getView().showProgressDialog(
                                getView().getResources().getString(R.string.preparing_care_plan, carePlan.getTitle()));
                    }
                }

                String s;
                if (journalCarePlan != null && !Strings.isBlank(journalCarePlan.getCarePlanId())) {
                    s = journalCarePlan.getCarePlanId();
                } else {
                    s = carePlan.getId();
                }

                // download care plan
                carePlanHelper.getCarePlan(s, new rx.Observer<CarePlan>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to get care plan from API.");
                        downloadItemsBeforeOnboarding();
                    }

                    @Override
                    public void onNext(CarePlan carePlanFromApi) {
                        // The record is updated too, since the private onCarePlanPrescription
                        // later takes the plan from the record when one exists.
                        if (carePlanFromApi != null) {
                            carePlan = carePlanFromApi;

                            // update journal care plan
                            if (journalCarePlan != null) {
                                journalCarePlan.setCareplan(carePlanFromApi);
                            }
                        }

                        downloadItemsBeforeOnboarding();
                    }
                });
            }
        }

        /**
         * Builds the same event the bus would deliver, with the primary journal and the record id
         * (null without a record), and handles it directly.
         */
        private void onCarePlanPrescription() {
            if (journalCarePlan != null)
                onCarePlanPrescription(new CarePlanPrescriptionEvent(journalCarePlan.getCareplan(), appSession.getPrimaryJournal(), journalCarePlan.getId(), false));
            else
                onCarePlanPrescription(new CarePlanPrescriptionEvent(carePlan, appSession.getPrimaryJournal(), null, false));
        }

        /**
         * Downloads the first plan items and, on completion, moves on to acceptance. On a failed
         * download it asks whether items are already stored: true continues, while false, null or
         * an error shows the failure dialog. The plan save below runs at the same time and does
         * not affect that outcome.
         */
        private void downloadItemsBeforeOnboarding() {
            // download first few episode items
            carePlanHelper.downloadFirstFewCarePlanItems(carePlan.getId(), new rx.Observer<Void>() {
                @Override
                public void onCompleted() {
                    onCarePlanPrescription();
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to download careplan items.");

                    carePlanHelper.checkCarePlanItems(carePlan.getId(), new ObserverAdapter<Boolean>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            handleStartOnboardingFailure();
                        }

                        @Override
                        public void onNext(Boolean itemsDownloaded) {
                            if (itemsDownloaded == null || !itemsDownloaded) {
                                handleStartOnboardingFailure();
                            } else {
                                onCarePlanPrescription();
                            }
                        }
                    });
                }

                @Override
                public void onNext(Void aVoid) {
                }
            });

            // save the downloaded care plan
            carePlanHelper.saveCarePlan(carePlan, new rx.Observer<Void>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to save care plan from api.");
                }

                @Override
                public void onNext(Void aVoid) {
                }
            });
        }

        /**
         * Replaces the progress dialog with a message naming the user's first name and the plan
         * title.
         */
        private void handleStartOnboardingFailure() {
            if (getView() != null) {
                getView().hideProgressDialog();

                getView().showDialog(null, getView().getResources()
                        .getString(R.string.start_care_plan_failed,
                                appSession.getUser().getFirstName(), carePlan.getTitle()));
            }
        }

        /**
         * ConversationalScreen keeps its listeners and Flow in static fields, so this presenter
         * receives the callbacks for the conversation it opens. The conversation is pushed on the
         * main Flow, which onEndOfConversation later prefers.
         */
        private void openCarePlanOnBoarding() {
            final ConversationalObject carePlanOnboardingConvo = buildCarePlanConversation();

            if (carePlanOnboardingConvo != null) {

                final ConversationalScreen conversationScreen =
                        new ConversationalScreen(
                                journal,
                                carePlan.getTitle(),
                                carePlanOnboardingConvo);

                ConversationalScreen.Presenter.setOnEndOfConversationListener(this);
                ConversationalScreen.Presenter.setOnCustomGenericQuestionListener(this);
                ConversationalScreen.Presenter.setFlow(mainFlow);

                mainFlow.goTo(conversationScreen);
            }
        }

        /**
         * Parses the template conversation from an asset and sets its correspondent. It inserts
         * the plan's own pages at the front, counting them in counter. It then keeps or drops the
         * template's last page (the start-day page), and appends an "end" page made from the
         * acceptance message. Example: two inserted pages give counter 2; with a start-day prompt
         * counter becomes 3 and the end page is numbered 4, without it counter becomes 1 and the
         * end page is numbered 2.
         */
        private ConversationalObject buildCarePlanConversation() {

            String json = AssetsUtil.getAssetAsJsonString(application.getString(R.string.care_plan_onboarding_dialog_asset), application);

            final ConversationalObjectDeserializer deserializer = new ConversationalObjectDeserializer();
            final GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(ConversationalObject.class, deserializer);

            Gson gson = gsonBuilder.create();

            ConversationalObject convo = gson.fromJson(json, ConversationalObject.class);
            convo.setCorrespondent(getCorrespondent());

            int counter = 0;

            // A JSON object conversation is parsed into pages; any other value, including an
            // array, uses the plain onboarding message.
            if (carePlan.getOnboardingConversation() != null && carePlan.getOnboardingConversation().isJsonObject()) {
                counter = buildCarePlanOnboardingFromConversation(convo, counter);
            } else {
                counter = buildCarePlanOnboardingFromMessage(convo, counter);
            }

            if (convo.isPromptStartDay()) {
                try {
                    // Expects the third question of the last page to be a DateQuestion; if the
                    // cast or index fails, the failure is logged and the question keeps its asset
                    // settings.
                    DateQuestion startDateQuestion = (DateQuestion) convo.getDialog().get(convo.getDialog().size() - 1).getQuestions().get(2);
                    startDateQuestion.setOptional(false);

                    Calendar calendar = GregorianCalendar.getInstance();
                    // Limits the chosen start date to between now and three years from now, and
                    // makes answering required.
                    startDateQuestion.setMinDate(calendar.getTimeInMillis());
                    calendar.add(Calendar.YEAR, 3);
                    startDateQuestion.setMaxDate(calendar.getTimeInMillis());
                    // Counts the kept start-day page so the end page number comes after it.
                    counter++;
                } catch (Exception e) {
                    Timber.w(e, "Error in processing last onboarding question for care plan title");
                }
            } else {
                // Without a start-day prompt the template's last page is removed, and the end page
                // button is the only way to start the plan.
                convo.getDialog().remove(convo.getDialog().size() - 1);
                counter--;
            }

            // The acceptance message is templated against the journal; a blank result falls back
            // to the helper's default message.
            String confirmationMessage = Templates.evaluateActivityString(carePlan.getAcceptanceMessage(), journal);

            if (Strings.isBlank(confirmationMessage)) {
                confirmationMessage = carePlanHelper.getDefaultCarePlanOnboardingConfirmationMessage(carePlan, application);
            }

            List<String> confirmationConversations = Strings.splitConversationMessage(confirmationMessage);

            Page confirmationPage = new Page();
            confirmationPage.setId("end");
            confirmationPage.setPageNumber(counter + 1);
            confirmationPage.setQuestions(new ArrayList<Question>());

            int questionNum = 0;
            for (String msg : confirmationConversations) {
                Question question = new Question();
                question.setId("onboarding_" + counter);
                question.setQuestionText(msg);

                // Only the last message becomes a button question. Its id matches
                // GET_STARTED_ANSWER_ID, so tapping it reaches onQuestionResponded and starts the
                // plan today. Earlier messages are plain statements.
                if (questionNum == confirmationConversations.size() - 1) {
                    question.setId(GET_STARTED_ANSWER_ID);
                    question.setType(AssessmentQuestionType.Button.toString());

                    Answer answer = new Answer();
                    answer.setAnswerId(GET_STARTED_ANSWER_ID);
                    answer.setText(convo.getEndSessionButtonText());

                    List<Answer> answers = new ArrayList<>();
                    answers.add(answer);

                    question.setAnswers(answers);
                } else {
                    question.setType("statement");
                }
                confirmationPage.getQuestions().add(question);
                questionNum++;
            }

            convo.getDialog().add(confirmationPage);

            // Lets the user leave the conversation early; onEndOfConversation still cleans up for
            // that case.
            convo.setEnablePrematureExit(true);

            return convo;
        }

        /**
         * Splits the templated onboarding message and inserts one single-statement page per part
         * at index counter, keeping them in order ahead of the template pages. Example: counter 0
         * and three parts add pages "0", "1", "2" and return 3. A failure while splitting keeps
         * the pages already added.
         */
        private int buildCarePlanOnboardingFromMessage(ConversationalObject convo, int counter) {

            String onboardingMessage = Templates.evaluateActivityString(carePlan.getOnboardingMessage(), journal);

            Timber.d("onboardingMessage: " + onboardingMessage);

            try {
                List<String> onboardingConversations = Strings.splitConversationMessage(onboardingMessage);

                for (String msg : onboardingConversations) {
                    final Question question = new Question();
                    question.setId("onboarding_" + counter);
                    question.setQuestionText(msg);
                    question.setType("statement");

                    List<Question> questions = new ArrayList<>();
                    questions.add(question);

                    Page page = new Page();
                    page.setId(String.valueOf(counter));
                    page.setPageNumber(counter);
                    page.setQuestions(questions);
                    convo.getDialog().add(counter, page);
                    counter++;
                }
            } catch (Exception e) {
                Timber.w(e, "Error in processing onboarding message");
            }

            try {
                // The first question of the last page is expected to be the start-day radio
                // question; "{title}" in its text becomes the plan title, and a failure is only
                // logged.
                RadioQuestion preferDayQuestion = (RadioQuestion) convo.getDialog().get(convo.getDialog().size() - 1).getQuestions().get(0);
                preferDayQuestion.setQuestionText(preferDayQuestion.getQuestionText().replace("{title}", carePlan.getTitle()));

            } catch (Exception e) {
                Timber.w(e, "Error in processing prefer day question");
            }
            return counter;
        }

        /**
         * Parses the plan's conversation JSON into pages with the page deserializer and inserts
         * them all at counter. Example: four pages at counter 0 return 4. A null or empty result
         * falls back to the message-based pages.
         */
        private int buildCarePlanOnboardingFromConversation(ConversationalObject convo, int counter) {
            final GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Page.class, new ConversationPageDeserializer());
            final Gson gson = gsonBuilder.create();

            final Pages onboardingConversations = gson.fromJson(carePlan.getOnboardingConversation(), Pages.class);

            if (onboardingConversations == null || Lists.isEmpty(onboardingConversations.getPages())) {
                return buildCarePlanOnboardingFromMessage(convo, counter);
            } else {
                convo.getDialog().addAll(counter, onboardingConversations.getPages());
                counter += onboardingConversations.getPages().size();
            }

            return counter;
        }

        /**
         * Picks who speaks in the conversation, in order: the plan's onboarding user, then the
         * prescriber when the plan was prescribed by someone other than the current user, then the
         * active brand's doctor.
         */
        private Correspondent getCorrespondent() {
            Correspondent correspondent = new Correspondent();

            if (carePlan.getOnboardingUser() != null) {
                correspondent.setAvatar(carePlan.getOnboardingUser().getAvatar());
                correspondent.setFirstName(carePlan.getOnboardingUser().getFirstName());
                correspondent.setLastName(carePlan.getOnboardingUser().getLastName());
                correspondent.setDisplayName(carePlan.getOnboardingUser().getDisplayName());
            } else {
                if (journalCarePlan != null && journalCarePlan.getPrescriber() != null &&
                        !appSession.getUser().getId().equals(journalCarePlan.getPrescribedBy())) {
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
            }

            return correspondent;
        }

        /**
         * Falls back to the default doctor when no brand is active.
         */
        private Doctor getBrandingDoctor() {
            return appSession.getActiveBrand() != null ? appSession.getActiveBrand().getDoctor() : Doctor.getDefault();
        }

        /**
         * The check reads the carePlan parameter, but both branches then work on the carePlan
         * field. Both session values are reset before any of the started asynchronous work
         * finishes.
         */
        private void acceptCarePlan(final CarePlan carePlan, final String acceptedDate) {
            // The onboarding conversation runs when the plan has a non-empty conversation value,
            // with or without an onboarding message. Otherwise the plan starts at once for
            // today, with userOnboarded false, which shows the progress and result dialogs.
            if (carePlan.getOnboardingConversation() == null || carePlan.getOnboardingConversation().isJsonNull() ||
                    (carePlan.getOnboardingConversation().isJsonArray() && carePlan.getOnboardingConversation().getAsJsonArray().size() == 0)) {
                startCarePlan(Dates.SHORT_DATE_FORMAT.format(new Date()), false);
            } else {
                openCarePlanOnBoarding();
            }

            appSession.setIncomingCarePlanId(null);
            appSession.setOnboardedPlanAlreadyExisting(false);
        }

        /**
         * Parses the start date with SHORT_DATE_FORMAT; if parsing fails the calendar keeps the
         * current time, and hour, minute and second are zeroed in both cases. A user who went
         * through onboarding triggers the start without waiting for a result. Otherwise progress
         * is shown, and the outcome brings a success or error dialog and tracking.
         */
        private void startCarePlan(final String startDate, boolean userOnboarded) {

            final Calendar startCal = Calendar.getInstance();

            try {
                final Date start = Dates.SHORT_DATE_FORMAT.parse(startDate);
                startCal.setTime(start);

            } catch (ParseException pe) {
                Timber.w(pe, "Date Parse_Error");
            } catch (Exception e) {
                Timber.w(e, "Error");
            }

            startCal.set(Calendar.HOUR_OF_DAY, 0);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);

            if (userOnboarded) {
                carePlanHelper.startCarePlan(carePlan, journal, startCal.getTime());
            } else {
                if (getView() != null) {
                    getView().showProgressDialog(R.string.care_plan_loading);
                }

                carePlanHelper.startCarePlan(carePlan, journal, startCal.getTime(), new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {

                        final Bundle bundleTrack = new Bundle();
                        if (carePlan != null) {
                            bundleTrack.putString("Careplan_Id", carePlan.getId());
                        }

                        // Tracking event name by section: GROUP "ofw_follow_group", MODULE
                        // "ofw_add_booklet", HYBRID "ofw_add_program"; other sections are not
                        // tracked.
                        switch (CarePlan.CarePlanSection.from(carePlan.getSection())) {
                            case GROUP:
                                trackingHelper.trackState("ofw_follow_group", bundleTrack);
                                break;

                            case MODULE:
                                trackingHelper.trackState("ofw_add_booklet", bundleTrack);
                                break;

                            case HYBRID:
                                trackingHelper.trackState("ofw_add_program", bundleTrack);
                                break;

                            default:
                                break;
                        }


                        if (getView() != null) {
                            getView().hideProgressDialog();

                            getView().showDialog(
                                    null,
                                    getView().getString(R.string.operation_success),
                                    new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            dialog.dismiss();
                                            onCarePlanSuccessfullyInstalled();
                                        }
                                    });
                        } else {
                            // With no view attached there is no dialog to confirm, so the
                            // post-install navigation runs directly.
                            onCarePlanSuccessfullyInstalled();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        Timber.e(e, "Failed to start care plan.");

                        if (getView() != null) {
                            getView().hideProgressDialog();

                            String carePlanAction, carePlanType;

                            // Fills the failure message by section, for example GROUP gives "join"
                            // and "group", and an unknown section gives "add" and "plan".
                            switch (CarePlan.CarePlanSection.from(carePlan.getSection())) {
                                case GROUP:
                                    carePlanAction = "join";
                                    carePlanType = "group";

                                    break;

                                case MODULE:
                                    carePlanAction = "add";
                                    carePlanType = "module";

                                    break;

                                case HYBRID:
                                    carePlanAction = "add";
                                    carePlanType = "programs";

                                    break;

                                default:
                                    carePlanAction = "add";
                                    carePlanType = "plan";
                                    break;
                            }

                            getView().showErrorDialog(
                                    getView().getResources().getString(
                                            R.string.auto_start_care_plan_failed, carePlanAction, carePlanType));
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
            }

            // Runs right after the start call is issued, without waiting for its result, so the
            // API prescription steps receive the same midnight start date in ISO form.
            String dateStarted = Dates.toISODate(startCal.getTime());
            acceptCarePlanPrescription(dateStarted);
        }

        /**
         * Posts the journal-updated event in both cases. With more than one entry in the stack,
         * one entry is popped from the top when any care plan screen is present, and the stack
         * moves backward. Example: [Main, CarePlan] becomes [Main]. With one entry, the hosting
         * activity is asked to close.
         */
        private void onCarePlanSuccessfullyInstalled() {

            if (flow.getBackstack().size() > 1) { // check if there are more than 1 screen in the backstack
                final Backstack.Builder builder = flow.getBackstack().buildUpon();
                for (Backstack.Entry entry : flow.getBackstack()) {
                    final Object screenEntry = entry.getScreen();
                    if (screenEntry instanceof CarePlanScreen) {
                        builder.pop();
                        break;
                    }
                }
                flow.backward(builder.build());
            } else { // otherwise close the hosting content activity
                BusProvider.getInstance().post(new CloseContentActivity());
            }

            // notify that the journal's care plans changed
            BusProvider.getInstance().post(new JournalCarePlansUpdatedEvent(journal, JournalCarePlansUpdatedEvent.UpdateType.START_CARE_PLAN));
        }

        /**
         * Brings the API record to started. A record not yet accepted is accepted with today's
         * date, saved, then started. An accepted record without a start date is started directly.
         * In any other case, including no record, the plan is prescribed to the journal, saved,
         * then started. Each step waits for the previous save's onCompleted, and an error only
         * logs and ends the chain.
         */
        private void acceptCarePlanPrescription(final String dateStarted) {
            // isAccepted returns an int, and only the value 1 counts as accepted.
            if (journalCarePlan != null && journalCarePlan.isAccepted() != 1) {
                carePlanHelper.acceptCarePlanToApi(journalCarePlan.getId(), Dates.getCurrentISODate(), new Observer<JournalCarePlan>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error");
                    }

                    @Override
                    public void onNext(JournalCarePlan journalCp) {

                        if (journalCp != null) {
                            journalCarePlan = journalCp;
                            carePlanHelper.saveJournalCarePlan(journalCp, new Observer<Void>() {
                                @Override
                                public void onCompleted() {
                                    startCarePlanPrescription(dateStarted);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.w(e, "Error");
                                }

                                @Override
                                public void onNext(Void aVoid) {
                                }
                            });
                        }
                    }
                });
            } else if (journalCarePlan != null && journalCarePlan.isAccepted() == 1 && Strings.isBlank(journalCarePlan.getDateStarted())) {
                startCarePlanPrescription(dateStarted);
            } else {
                carePlanHelper.prescribeCarePlanToApi(carePlan.getId(), journal.getId(), true, new Observer<JournalCarePlan>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error");
                    }

                    @Override
                    public void onNext(JournalCarePlan journalCp) {

                        if (journalCp != null) {
                            journalCarePlan = journalCp;
                            carePlanHelper.saveJournalCarePlan(journalCp, new Observer<Void>() {
                                @Override
                                public void onCompleted() {
                                    startCarePlanPrescription(dateStarted);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.w(e, "Error");
                                }

                                @Override
                                public void onNext(Void aVoid) {
                                }
                            });
                        }
                    }
                });
            }
        }

        /**
         * Sends the start date for the current record and saves the returned record; with no
         * record it does nothing.
         */
        private void startCarePlanPrescription(String dateStarted) {
            if (journalCarePlan != null) {
                carePlanHelper.startCarePlanToApi(dateStarted, journalCarePlan.getId(), new Observer<JournalCarePlan>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error");
                    }

                    @Override
                    public void onNext(JournalCarePlan journalCp) {

                        if (journalCp != null) {
                            journalCarePlan = journalCp;
                            carePlanHelper.saveJournalCarePlan(journalCp, new Observer<Void>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.w(e, "Error");
                                }

                                @Override
                                public void onNext(Void aVoid) {
                                }
                            });
                        }
                    }
                });
            }
        }

        public static void setOnboardingAutoStarted(boolean onboardingAutoStarted) {
            Presenter.onboardingAutoStarted = onboardingAutoStarted;
        }

        /**
         * Returns null after any presenter's dropView, since the field is static and shared.
         */
        public static String getJournalCarePlanId() {
            return journalCarePlanId;
        }

        /**
         * Uses the record's care plan id when present, else this plan's id, then looks the plan up
         * locally before going to the API.
         */
        public void checkCareplanAvailable() {
            String careplanId;

            if(journalCarePlan != null && !Strings.isBlank(journalCarePlan.getCarePlanId())) {
                careplanId = journalCarePlan.getCarePlanId();
            } else {
                careplanId = carePlan.getId();
            }

            searchCareplanFromDb(careplanId);
        }

        /**
         * A plan found in the database opens at once; otherwise it is downloaded.
         */
        public void searchCareplanFromDb(final String careplanId) {
            carePlanHelper.searchCarePlanFromDb(careplanId, new Observer<CarePlan>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to get care plan from DB.");
                }

                @Override
                public void onNext(CarePlan carePlan) {
                    if(carePlan != null) {
                        ViewApplet(carePlan);
                    } else {
                        getCareplanFromAPI(careplanId);
                    }
                }
            });
        }

        /**
         * With no connection it only shows a dialog. Otherwise progress is shown and hidden again
         * on completion or error, and a downloaded plan opens in the content activity.
         */
        public void getCareplanFromAPI(String careplanId) {
            if (!Networks.hasActiveConnection(application)) {
                if (getView() != null) {
                    getView().showDialog(
                            getView().getString(R.string.no_internet_connection_dialog_title_1),
                            getView().getString(R.string.no_internet_connection_dialog_message_1));
                }
            } else {

                if (getView() != null) {
                    if (journalCarePlan != null && journalCarePlan.getCareplan() != null) {
                        getView().showProgressDialog(
                                getView().getResources().getString(R.string.preparing_care_plan, journalCarePlan.getCareplan().getTitle()));
                    } else {
                        getView().showProgressDialog(
                                getView().getResources().getString(R.string.preparing_care_plan, carePlan.getTitle()));
                    }
                }

                // download care plan
                carePlanHelper.getCarePlan(careplanId, new rx.Observer<CarePlan>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null)
                            getView().hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null)
                            getView().hideProgressDialog();

                        Timber.w(e, "Failed to get care plan from API.");
                    }

                    @Override
                    public void onNext(CarePlan carePlanFromApi) {
                        if (carePlanFromApi != null) {
                            ViewApplet(carePlanFromApi);
                        }
                    }
                });
            }
        }


        /**
         * Opens the plan's more-info page in ContentActivity with the plan id and title. It starts
         * from the application context, so Android requires FLAG_ACTIVITY_NEW_TASK.
         */
        public void ViewApplet(final CarePlan carePlan) {
            final Intent postIntent = new Intent(application, ContentActivity.class);
            postIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6017);
            postIntent.putExtra("extra_web_url", carePlan.getMoreInfoUrl());
            postIntent.putExtra("extra_web_careplan_id", carePlan.getId());
            postIntent.putExtra("extra_web_title", carePlan.getTitle());
            postIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(postIntent);
        }
    }
}
