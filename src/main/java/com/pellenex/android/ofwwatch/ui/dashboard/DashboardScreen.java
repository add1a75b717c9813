/*
 * Builds the home dashboard for one journal. It is a Flow screen that parcels its journal as JSON,
 * a singleton presenter, and a Dagger module that hands the journal, action bar config and saved
 * view state to that presenter. On load, the presenter redraws the cards kept in the static
 * currentCardActivities map. It then rebuilds today's cards from pending care plans (database
 * first, then paged API results) and from the scheduled activities of the selected date. The
 * cardsLoading stack counts outstanding loads, so updateCardActivities merges and diffs against
 * the pager only once none remain. Otto bus handlers, registered in onLoad and unregistered in
 * dropView, refresh cards, nearby check-in counts, the chat badge, expiration cards and the PAMI
 * button as events arrive.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ChartsHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.InvitationHelper;
import com.pellenex.android.ofwwatch.data.helpers.NearbyPersonsCount;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.TimelineHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.PrescribedCarePlan;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.UserPlaces;
import com.pellenex.android.ofwwatch.data.model.UserUpdate;
import com.pellenex.android.ofwwatch.data.model.bus.ActivitySchedulesUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanActivitiesScheduledEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemDeletedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemInsertedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemRescheduledEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanPrescriptionEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ChatlogEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CheckinUpdateEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CurrentLocation;
import com.pellenex.android.ofwwatch.data.model.bus.ExpirationChanged;
import com.pellenex.android.ofwwatch.data.model.bus.ExpirationEvent;
import com.pellenex.android.ofwwatch.data.model.bus.FlipCard;
import com.pellenex.android.ofwwatch.data.model.bus.GetLocation;
import com.pellenex.android.ofwwatch.data.model.bus.GetNewAvatar;
import com.pellenex.android.ofwwatch.data.model.bus.GoToMainTabs;
import com.pellenex.android.ofwwatch.data.model.bus.JournalCarePlansUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.LocationUnavailable;
import com.pellenex.android.ofwwatch.data.model.bus.MainActivityVisibilityEvent;
import com.pellenex.android.ofwwatch.data.model.bus.NearbyListUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.NearbyPersonCountUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.NearbyPersonSavedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.OFWCountUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.OpenCarePlanEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderCardDismissEvent;
import com.pellenex.android.ofwwatch.data.model.bus.RemoveHomeAd;
import com.pellenex.android.ofwwatch.data.model.bus.ScheduledActivityCardRemovedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ScheduledContentActivityOpenEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.GetJournalCarePlans;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.chatlog.ChatLog;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinsResponse;
import com.pellenex.android.ofwwatch.data.model.checkins.WorkCheckinSummary;
import com.pellenex.android.ofwwatch.data.model.pami.PamiData;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.data.model.user.OverseasInfo;
import com.pellenex.android.ofwwatch.data.model.user.SeamanInfo;
import com.pellenex.android.ofwwatch.service.JournalCarePlanSyncService;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen;
import com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration.ExpirationCardScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.misc.ScreenPagerAdapter;
import com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Handles the logic for dashboard pages.
 */
@Layout(R.layout.view_dashboard)
public class DashboardScreen extends TransitionScreen {

    /**
     * Rebuilds the screen from a parcel. The first value read is the journal JSON string, because
     * doWriteToParcel writes that string before calling the superclass, so the two sides must keep
     * the same order.
     */
    public static final Parcelable.Creator<DashboardScreen> CREATOR = new ScreenCreator<DashboardScreen>() {
        protected DashboardScreen doCreateFromParcel(Parcel in) {

            Gson gson = new Gson();
            // A null journal survives the trip: Gson writes null as the JSON literal null and
            // parses that back to null. getMortarScopeName and the presenter constructor both
            // accept a null journal.
            Journal journal = gson.fromJson(in.readString(), Journal.class);
            return new DashboardScreen(journal);
        }

        public DashboardScreen[] newArray(int size) {
            return new DashboardScreen[size];
        }
    };

    /**
     * May be null; the presenter then falls back to the session's primary journal, while the scope
     * name uses an empty id.
     */
    private final Journal journal;
    private final ActionBarPresenter.Config actionBarConfig;

    public DashboardScreen(Journal journal) {
        this.journal = journal;
        // Starts with an empty title; the presenter sets the greeting on load and on focus.
        this.actionBarConfig = new ActionBarPresenter.Config(true, false, "", null);
        this.actionBarConfig.setTransparent(true);
    }


    @Override
    public String getMortarScopeName() {
        // One Mortar scope per journal: a journal with id "42" gives the class name plus "_42",
        // and a null journal gives the class name plus a bare "_".
        String id = journal == null ? "" : journal.getId();
        return getClass().getName() + '_' + id;
    }

    @Override
    public Object getDaggerModule() {
        // Packs what the presenter's constructor needs that the parent graph lacks: the journal,
        // this screen's action bar config and the view state kept by the superclass.
        return new Module(journal, actionBarConfig, getViewState());
    }

    @Override
    protected void doWriteToParcel(Parcel out, int flags) {

        Gson gson = new Gson();
        // Gson turns a null journal into the string "null", which CREATOR reads back as null.
        String journalAsJson = gson.toJson(journal);

        // Must stay before the superclass write so that doCreateFromParcel finds the journal
        // string first.
        out.writeString(journalAsJson);
        super.doWriteToParcel(out, flags);
    }


    /**
     * Drives everything the dashboard view shows. Its state lives as long as its Mortar scope,
     * except selectedDate and currentCardActivities, which are static and therefore shared by
     * every instance and kept across scopes.
     */
    @Singleton
    public static class Presenter extends BetterViewPresenter<DashboardView> {

        /**
         * Prefix of the PAMI page; showPAMIWebView appends a trimmed passport id.
         */
        private static final String urlInsurance = "https://www.app-portal.example/app/#/pami?p=";
        private static final String KEY_SELECTED_DATE = "selected_date";

        private String currentCountry;
        /**
         * Static, so the chosen day outlives the presenter. Null means today:
         * loadActivitiesForDate replaces it with the current time. clearCurrentSelectedDate resets
         * it.
         */
        private static Date selectedDate;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;

        private final Journal journal;
        private final AppSession appSession;
        private final Flow dashboardFlow;
        private final Flow flow;
        private final ActivitiesHelper activitiesHelper;
        private final CarePlanHelper carePlanHelper;
        private final SharedPrefHelper sharedPrefHelper;
        private final ChartsHelper chartsHelper;
        private final PostHelper postHelper;
        private final InvitationHelper invitationHelper;
        private final TimelineHelper timelineHelper;
        private final TrackingHelper trackingHelper;
        private final UserHelper userHelper;
        private final CheckinHelper checkinHelper;
        private final PlaceHelper placeHelper;
        private final Application application;
        private final SharedPreferences sharedPreferences;
        /**
         * Stays null until onLoad runs with a view. The bus handlers that write to it are
         * registered only after it is set, but loadOFWCounts needs onLoad to have run first.
         */
        private SharedPreferences syncServiceSharedPrefs;
        private final Gson gson;

        /**
         * Set when the first activity of a date load is of the REAL_AGE_TEST data type. It is
         * never cleared here, so processTodaysEmptyActivity can re-add it on later empty loads for
         * today.
         */
        private ScheduledActivity ratScheduledActivity;
        private WorkCheckinSummary workCheckinSummary;
        /**
         * True from onLoad until the first date load delivers. While true, onViewFocused skips its
         * own reload, because onLoad has already started one.
         */
        private boolean firstLoad;
        /**
         * Runs the delayed passport check and nearby refreshes; dropView removes every pending
         * message so none runs after the view is gone.
         */
        final Handler handler = new Handler();
        /**
         * Short-date strings (Dates.toShortDate) of the selected month's days that have
         * activities; hasActivities searches it.
         */
        private List<String> datesWithActivities;
        /**
         * Short-date strings of days with unfinished activities. Pages are merged in by
         * addNewDatesToList and cleared on care plan changes.
         */
        private List<String> datesWithUnaccomplishedActivities;
        private List<PostType> postTypes = new ArrayList<>();
        /**
         * True while onFlipCard's staggered flips are pending. onMainActivityVisibility does not
         * reload during that time, because the last flip reloads itself.
         */
        private boolean flippingCards;
        /**
         * The activity whose card the view is currently flipping; emptyActivityId resets it to an
         * empty string.
         */
        private String scheduledActivityId;
        /**
         * The cards wanted for the current load, keyed by activity id, so a repeated id replaces
         * its card. Display order comes from sortScheduledActivities, not from insertion order.
         */
        private Map<String, ScheduledActivity> scheduledCardActivities = new LinkedHashMap<>();
        /**
         * Pending care plan cards keyed by a prefixed journal care plan id. They join the wanted
         * cards only when the selected date is today.
         */
        private Map<String, ScheduledActivity> pendingCarePlanActivities = new LinkedHashMap<>();
        /**
         * Static mirror of what the pager shows, keyed by activity id. updateCardActivities diffs
         * each new load against it to decide which cards to insert and which to dismiss.
         */
        private static Map<String, ScheduledActivity> currentCardActivities = new LinkedHashMap<>();
        /**
         * Used only as a counter: each load pushes one entry and pops one when it ends. The
         * Boolean values carry no meaning; an empty stack means every load has finished.
         */
        private LinkedList<Boolean> cardsLoading = new LinkedList<>();
        /**
         * Kept apart from handler so flips can be queued and cleared on their own; dropView clears
         * both.
         */
        private Handler flipCardHandler;
        private boolean isSlideRight = true;
        /**
         * 0,0 means no fix yet; checkIn refuses a check-in when both coordinates are zero.
         */
        private Double currentLatitude = 0D;
        private Double currentLongitude = 0D;
        /**
         * Written by checkLocation; it is true when both lat and lng strings are non-blank.
         */
        private Boolean hasLocation = false;
        /**
         * String coordinates that checkLocation picks from the live fix or the user's saved
         * places. They keep their last values when no source applies.
         */
        private String lat;
        private String lng;
        /**
         * One-shot request: a check-in runs on the next successful location event only while this
         * is true, and proceedToCheckIn resets it.
         */
        private boolean isProceedToCheckIn;

        WindowOwnerPresenter windowOwnerPresenter;
        private Boolean isPassportValidated = false;
        private String passportId;
        /**
         * Drawable resource of the PAMI action bar button: unlocked when the passport is
         * validated, locked otherwise.
         */
        private int iconPami;
        /**
         * Ids of passport and contract expiration activities seen in the latest date load. They
         * are removed from currentCardActivities when that kind of card should no longer show.
         */
        private List<String> removePassportExpirationCardIds = new ArrayList<>();
        private List<String> removeContractExpirationCardIds = new ArrayList<>();

        @Inject
        public Presenter(SparseArray<Parcelable> viewState,
                         ActionBarPresenter actionBarPresenter,
                         @Named("DashboardActionbarConfig") ActionBarPresenter.Config actionBarConfig,
                         Journal journal,
                         AppSession appSession,
                         ActivitiesHelper activitiesHelper,
                         CarePlanHelper carePlanHelper,
                         ChartsHelper chartsHelper,
                         PostHelper postHelper,
                         SharedPrefHelper sharedPrefHelper,
                         InvitationHelper invitationHelper,
                         TimelineHelper timelineHelper,
                         TrackingHelper trackingHelper,
                         UserHelper userHelper,
                         CheckinHelper checkinHelper,
                         PlaceHelper placeHelper,
                         WindowOwnerPresenter windowOwnerPresenter,
                         @Named("DashboardFlow") Flow dashboardFlow,
                         Flow flow,
                         Application application,
                         Gson gson,
                         SharedPreferences sharedPreferences
                         ) {
            super(viewState);
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.sharedPrefHelper = sharedPrefHelper;
            this.placeHelper = placeHelper;
            // A null screen journal falls back to the session's primary journal, so the rest of
            // the presenter uses this field rather than the screen's value.
            this.journal = journal == null ? appSession.getPrimaryJournal() : journal;
            this.appSession = appSession;
            this.activitiesHelper = activitiesHelper;
            this.carePlanHelper = carePlanHelper;
            this.chartsHelper = chartsHelper;
            this.postHelper = postHelper;
            this.invitationHelper = invitationHelper;
            this.timelineHelper = timelineHelper;
            this.trackingHelper = trackingHelper;
            this.userHelper = userHelper;
            this.checkinHelper = checkinHelper;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.application = application;
            this.dashboardFlow = dashboardFlow;
            this.flow = flow;
            this.gson = gson;
            this.sharedPreferences = sharedPreferences;
            // new Handler() binds to the Looper of the constructing thread, and its delayed
            // runnables run on that thread.
            this.flipCardHandler = new Handler();
        }

        @Override
        public void onLoad(final Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Without a view nothing is set up: the preference file stays null, the bus is not
            // registered and no cards load.
            if (getView() != null) {

                getView().populateUser(appSession.getUser());
                actionBarConfig.setTitle(getView().getResources().getString(R.string.greetings_hi, userHelper.getUserFirstName(appSession.getUser())));
                actionBarConfig.setToolbar(getView().getToolbar());
                getView().setToolbarUserAvatar(appSession.getUser().getAvatar());

                // OFW counts and the latest coordinates live in this named preference file, not in
                // the injected sharedPreferences.
                syncServiceSharedPrefs = getView().getContext().getSharedPreferences("com.pellenex.android.ofwwatch.shared_pref", Context.MODE_PRIVATE);

                firstLoad = true;

                // Redraws the cards kept in the static map first, so the pager is not empty while
                // loadActivityCards fetches. That fetch then diffs against those same cards.
                loadCurrentCardActivities();
                // Starts the pending care plan and selected date loads, which update the cards
                // when they complete.
                loadActivityCards();
                actionBarPresenter.setConfig(actionBarConfig);

                // Handle care plan prescription if it exists.
                if (!Strings.isBlank(appSession.getIncomingCarePlanPrescriptionId())) {
                    // A prescription id takes priority over a plain care plan id; only one of the
                    // two flows starts per load.
                    getView().showProgressDialog(R.string.careplan_prescription_processing);
                    handleIncomingCarePlanPrescription();
                }
                else if (!Strings.isBlank(appSession.getIncomingCarePlanId())) {
                    getView().showProgressDialog(R.string.careplan_prescription_processing);
                    handleIncomingCarePlan();
                }

                // Handle if the user clicked on post notification
                if (!Strings.isBlank(appSession.getIncomingActivityId())) {
                    // The incoming id is cleared only on success. After an error it stays in the
                    // session, so the next onLoad tries again.
                    activitiesHelper.getActivityById(appSession.getIncomingActivityId(), new Observer<PostActivity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(PostActivity postActivity) {
                            appSession.setIncomingActivityId(null);
                            // Opens the comments of the notified post on the main flow.
                            flow.goTo(new CommentsScreen(postActivity, false, 0, flow, true));
                        }
                    });
                }

                isProceedToCheckIn = false;
                // Registered after the preference file and cards are set up, so the handlers that
                // use them can run safely.
                BusProvider.getInstance().register(this);

                // Validate the stored passport after a short delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPassportId();
                        validatePassportID(passportId);
                    }
                }, 500);
            }
        }

        private void initExpiration() {
            // Inserts placeholder passport and contract cards at position 0, one after the other.
            // The contract card is inserted last and ends up in front.
            ExpirationCardScreen passportExpirationCard = new ExpirationCardScreen("Passport", "getDateScheduled", "id");
            getView().insertActivityToday(0, passportExpirationCard);

            ExpirationCardScreen contractExpirationCard = new ExpirationCardScreen("Contract", "getDateScheduled", "id");
            getView().insertActivityToday(0, contractExpirationCard);
        }

        public void goToProfile() {
            // Does nothing when no activity owns the window.
            if (windowOwnerPresenter.getActivity() != null) {
                Intent checkIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
                checkIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6018);
                windowOwnerPresenter.getActivity().startActivity(checkIntent);
            }
        }

        public void goToFeeds() {
            // Switches the main tabs by bus event rather than direct navigation; the receiver of
            // GoToMainTabs does the switch.
            BusProvider.getInstance().post(new GoToMainTabs(MainScreen.Presenter.MainTab.Activities));
        }

        public void goToResources() {
            BusProvider.getInstance().post(new GoToMainTabs(MainScreen.Presenter.MainTab.Resources));
        }

        @Override
        public void dropView(DashboardView view) {
            try {
                // Otto throws IllegalArgumentException when unregistering an object that is not
                // registered, as happens after an onLoad with no view. The catch only logs that.
                BusProvider.getInstance().unregister(this);
                // Drops pending card flips and delayed loads so none runs against a dropped view.
                flipCardHandler.removeCallbacksAndMessages(null);
                handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                Timber.w(e, "Error");
            }
            super.dropView(view);
        }

        @Subscribe
        public void onChatlogUpdate(ChatlogEvent chatlogEvent) {
            if (getView() != null) {
                // A chat log event with a timestamp sets the badge directly. Any other event,
                // including a null one, reloads the chat log for the user's care plan.
                if (chatlogEvent != null &&
                        chatlogEvent.getChatLog() != null &&
                        Strings.isBlank(chatlogEvent.getChatLog().getTimestamp()) == false
                    ) {
                    showAskQuestionBadge(chatlogEvent.getChatLog().getTimestamp(), true);
                } else {
                    getChatLog(appSession.getUser().getCareplanId()); // Chatlog item
                }
            }
        }

        @Subscribe
        public void onExpirationEvent(ExpirationEvent event) {
            if (getView() != null) {
                // A passport event removes the passport card and opens the renewal page. Every
                // other case removes the contract card, including a null event or type "contract".
                if (event != null &&
                        event.getExpirationType().equalsIgnoreCase("passport")) {
                    getView().removeExpirationCard("passport");
                    showPassportExpirationWebView();
                } else {
                    getView().removeExpirationCard("contract");
                }
            }
        }

        @Subscribe
        public void onReminderCardDismiss(ReminderCardDismissEvent event) {
            // Removes the card of the reminder's activity from the pager.
            if (getView() != null)
                getView().dismissActivityItem(event.getScheduledActivity());
        }

        @Subscribe
        public void onScheduledActivityCardRemoved(ScheduledActivityCardRemovedEvent event) {
            if (getView() != null) {
                // The view decides whether today's cards need a reload after one was removed.
                getView().checkAndReloadTodaysCards();
            }
        }

        @Subscribe
        public void onMainActivityVisibility(MainActivityVisibilityEvent event) {

            // Reapplies the toolbar and reloads only when all of these hold: the main activity is
            // visible, this view is shown, the Dashboard tab is current and the main flow's top
            // screen is a DashboardScreen.
            if (event.isVisible() &&
                    getView() != null &&
                    getView().getVisibility() == View.VISIBLE &&
                    MainScreen.Presenter.getCurrentMainTab() == MainScreen.Presenter.MainTab.Dashboard &&
                    flow.getBackstack().current().getScreen() instanceof DashboardScreen) {

                actionBarPresenter.setConfig(actionBarConfig);

                // Skipped during a flip sequence, because the last flip reloads the cards itself.
                if (!flippingCards) {
                    loadActivityCards();
                }
            }
        }

        @Subscribe
        public void onFlipCard(final FlipCard flipCard) {
            // Flips each listed card in turn. The delay is (i+1)*500 + i*1200 ms, so the first
            // flip runs at 500 ms, the second at 2200 and the third at 3900: one flip every 1700
            // ms.
            if (flipCard != null && !Lists.isEmpty(flipCard.getActivityIds())) {
                flippingCards = true;
                for (final String activityId : flipCard.getActivityIds()) {
                    // indexOf returns the first match, so a repeated id gets the delay of its
                    // first occurrence.
                    int i = flipCard.getActivityIds().indexOf(activityId);
                    flipCardHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Published before the animation so the view can ask
                            // getScheduledActivityId which card is flipping.
                            scheduledActivityId = activityId;
                            boolean contentCard = false;

                            // A card missing from the shown set counts as a non-content card.
                            if (currentCardActivities.containsKey(scheduledActivityId)) {
                                contentCard = currentCardActivities.get(scheduledActivityId).getDataType().equalsIgnoreCase(Item.DataType.CONTENT.name());
                            }

                            if (getView() != null)
                                getView().handleFlipAnimation(contentCard);


                            // Only the runnable for the last listed id ends the sequence and
                            // reloads the cards.
                            if (flipCard.getActivityIds().indexOf(activityId) == (flipCard.getActivityIds().size() - 1)) {
                                flippingCards = false;
                                loadActivityCards();
                            }
                        }
                    }, (i+1)*500 + (i* 1200)); // stagger each flip so the animations don't overlap
                }
            }
        }

        @Subscribe
        public void onCarePlanActivitiesScheduled(CarePlanActivitiesScheduledEvent event) {
            // Clears the unfinished-days list so the reload below refills it through
            // updateDatesActivityStatusIndicators, without stale days.
            if (!Lists.isEmpty(datesWithUnaccomplishedActivities)) {
                datesWithUnaccomplishedActivities.clear();
            }
            // Reloads the stored selected date; when that is null, the load uses today.
            loadActivitiesForDate(selectedDate);
        }

        @Subscribe
        public void onOFWCountUpdated(final OFWCountUpdatedEvent event) {
            if (event != null && getView() != null) {
                // View.post runs the update on the UI thread whichever thread posted the event.
                // The view is checked again because it may have been dropped in the meantime.
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        if(getView() != null)
                            getView().setOFWCounts(event.getTotalOfwCount(), event.getOfwNearbyCount());
                    }
                });
            }
        }

        @Subscribe
        public void onCurrentLocationRetrieved(CurrentLocation event) {
            if (event != null) {
                // Stores the fix as strings in the shared preference file and then requests a
                // count update. onSetCurrentLocation also receives this same event.
                syncServiceSharedPrefs.edit()
                        .putString("latest_latitude", String.valueOf(event.getLatitude()))
                        .putString("latest_longitude", String.valueOf(event.getLongitude()))
                        .apply();

                // A missing count reads as 0, so no forced update. A stored negative count forces
                // the update and skips the minimum interval.
                long numOfw = syncServiceSharedPrefs.getLong("ofw_nearby_count", 0);

                requestOFWCountUpdate(numOfw < 0);
            }
        }

        @Subscribe
        public void onNearbyPersonSaved(NearbyPersonSavedEvent event) {
            // Saving a person, a new count and a check-in change all rebuild the nearby card with
            // the same call.
            initNearbyList();
        }

        @Subscribe
        public void onNearbyPersonCountUpdated(NearbyPersonCountUpdatedEvent event) {
            initNearbyList();
        }

        @Subscribe
        public void onCheckinUpdated(CheckinUpdateEvent event) {
            initNearbyList();
        }

        @Subscribe
        public void onSetCurrentLocation(CurrentLocation currentLocation) {
            // A null event or one with an error shows a toast and cancels any requested check-in.
            // A good fix stores the coordinates and runs the pending check-in if one was
            // requested.
            if (currentLocation != null) {
                if (currentLocation.isHasError()) {
                    Toast.makeText(application, R.string.provide_location, Toast.LENGTH_SHORT).show();
                    setProceed(false);
                } else {
                    currentLatitude = currentLocation.getLatitude();
                    currentLongitude = currentLocation.getLongitude();

                    proceedToCheckIn();

                    // hasLocation still holds the result of the last checkLocation. If that found
                    // nothing, the nearby card is refreshed 500 ms later with the new fix.
                    if (!hasLocation) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initNearbyList();
                            }
                        }, 500);
                    }

                }
            } else {
                Toast.makeText(application, R.string.provide_location, Toast.LENGTH_SHORT).show();
                setProceed(false);
            }
        }

        public void getCurrentLocation() {
            // Requests a fix by bus; the CurrentLocation and LocationUnavailable handlers in this
            // class act on any reply.
            BusProvider.getInstance().post(new GetLocation());
        }

        public void setProceed(Boolean prpceed) {
            isProceedToCheckIn = prpceed;
        }

        /**
         * Runs at most one check-in per request, because the flag is reset right after the call
         * starts.
         */
        public void proceedToCheckIn() {
            if (isProceedToCheckIn) {
                checkIn(Place.Categories.WORK.toString());
                setProceed(false);
            }
        }

        public void checkIn(final String type) {
            // The dialog is hidden on each path below: right away on missing coordinates, or in
            // onNext or onError of the check-in call.
            getView().showProgressDialog("Loading...");
            // Rejected only when both coordinates are zero. The initial 0,0 values
            // land here, and one non-zero coordinate is enough to proceed.
            if (currentLongitude == 0D && currentLatitude == 0D) {
                Toast.makeText(application, R.string.provide_location, Toast.LENGTH_SHORT).show();
                getView().hideProgressDialog();
            } else {
                // The place carries only the coordinates and the category string; the helper posts
                // it.
                final Place place = new Place();
                place.setLatitude(currentLatitude);
                place.setLongitude(currentLongitude);
                place.setCategories(type);
                placeHelper.postCheckIn(place, new Observer<Place>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideProgressDialog();
                        getView().showDialog("Error", getView().getResources().getString(R.string.generic_error_message));
                    }


                    @Override
                    public void onNext(Place place) {
                        getView().hideProgressDialog();
                        // A WORK check-in copies the returned coordinates into the user's work
                        // place, creating the places and work objects if absent. Other categories
                        // save the user without changes.
                        User user = appSession.getUser();

                        if (type.equals(Place.Categories.WORK.toString())) {
                            UserPlaces places = user.getPlaces();
                            if (places == null)
                                places = new UserPlaces();
                            UserDataLatLng work = places.getWork();
                            if (work == null)
                                work = new UserDataLatLng();
                            work.setLat(place.getLatitude());
                            work.setLng(place.getLongitude());
                            places.setWork(work);
                            user.setPlaces(places);
                        }
                        // The session user object itself is changed and saved, so later
                        // checkLocation calls can fall back to this work place.
                        userHelper.saveUserChangesToDb(user, true);

                        getView().showSnackBar(true);
                        // Refreshes the nearby count and card around the new check-in.
                        initNearbyList();
                    }
                });
            }
        }

        public ViewGroup getViews(){
            return getView();
        }

        public void getLatLng() {
            // Started from the application context, which is not an Activity; Android requires
            // FLAG_ACTIVITY_NEW_TASK in that case.
            Intent nearbyOFWIntent = new Intent(application, ContentActivity.class);
            nearbyOFWIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nearbyOFWIntent.putExtra("extra_checkin_category", "Find Others");
            nearbyOFWIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 1507);
            nearbyOFWIntent.putExtra("extra_filter_type", UserDataLatLng.Filter.NONE.toString());
            nearbyOFWIntent.putExtra("extra_filter_value", "");
            application.startActivity(nearbyOFWIntent);
        }

        public Activity getActivity() {
            return windowOwnerPresenter.getActivity();
        }

        @Subscribe
        public void onLocationPermssionRefused(LocationUnavailable event) {
            // Writes "?" for both coordinates instead of removing them, then requests a count
            // update with the same negative-count rule as a successful fix.
            syncServiceSharedPrefs.edit()
                    .putString("latest_latitude", "?")
                    .putString("latest_longitude", "?")
                    .apply();

            long numOfw = syncServiceSharedPrefs.getLong("ofw_nearby_count", 0);

            requestOFWCountUpdate(numOfw < 0);

            // With no known location yet, refreshes the nearby card after 500 ms so it shows
            // whatever checkLocation can find from saved places.
            if (!hasLocation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initNearbyList();
                    }
                }, 500);
            }

        }

        public boolean getIsSlideRight() {
            return isSlideRight;
        }

        public void setIsSlideRight(boolean slideRight) {
            isSlideRight = slideRight;
        }

        /**
         * Static: empties the shared card mirror, so the next updateCardActivities takes its
         * fresh-fill branch and repopulates the pager.
         */
        public static void clearCurrentCards() {
            currentCardActivities.clear();
        }

        public static void clearCurrentSelectedDate() {
            // The next date load then falls back to today.
            selectedDate = null;
        }

        private void loadActivityCards() {
            // Resets the per-load state. cardsLoading is cleared so leftovers from an earlier run
            // cannot keep updateCardActivities waiting.
            scheduledCardActivities.clear();
            pendingCarePlanActivities.clear();
            cardsLoading.clear();

            // Load pending care plans before the selected date's activities.
            loadPendingCarePlansFromDb(true);

            // Load activities for the selected date.
            loadActivitiesForDate(selectedDate);
        }

        public void loadOFWCounts(boolean forceUpdate) {
            // Clear the latest location
            syncServiceSharedPrefs.edit()
                    .remove("latest_latitude")
                    .remove("latest_longitude")
                    .apply();

            requestOFWCountUpdate(forceUpdate);

            long totalOfw = syncServiceSharedPrefs.getLong("total_ofw_count", 1);
            long numOfw = syncServiceSharedPrefs.getLong("ofw_nearby_count", 0);

            if (getView() != null) {
                getView().setOFWCounts(totalOfw, numOfw);
            }
        }

        private void requestOFWCountUpdate(boolean ignoreMinTime) {
            // Asks JournalCarePlanSyncService to refresh the total OFW count. ignoreMinTime is
            // passed as the force_ofw_count_update extra.
            Intent intent = new Intent(application, JournalCarePlanSyncService.class);
            intent.putExtra("operation", "update_total_ofw_count");
            intent.putExtra("force_ofw_count_update", ignoreMinTime);
            application.startService(intent);
        }

        public void onViewFocused() {
            if (getView() != null) {
                Timber.d("onviewfocusdashboard ------------->");
                // Uses the cached validation flag; a validation started from onLoad may still
                // change it later.
                if (userHelper.isPassportValidated()) {
                    iconPami = R.drawable.ic_pami;
                } else {
                    iconPami = R.drawable.ic_pami_logo_lock;
                }

                setLeftButton();

                actionBarConfig.setTitle(getView().getResources().getString(R.string.greetings_hi, userHelper.getUserFirstName(appSession.getUser())));
                getView().setToolbarUserAvatar(appSession.getUser().getAvatar());

                getChatLog(appSession.getUser().getCareplanId());
                getCurrentLocation();

                // On the first focus, onLoad has already started the card load. Later focuses
                // reload the cards, refresh nearby after 500 ms and post ExpirationChanged.
                if (!firstLoad) {
                    loadActivityCards();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initNearbyList();
                        }
                    }, 500);
                    BusProvider.getInstance().post(new ExpirationChanged());
                }

                loadOFWCounts(false);

                // Must run after the title above is set so the applied config carries it.
                onVisibilityChanged();

                trackingHelper.trackState("Home_Screen");
            }
        }

        public void onVisibilityChanged() {
            // Applies the config only when the Dashboard tab is current and the main flow's top
            // screen is a DashboardScreen or a MainScreen.
            if (MainScreen.Presenter.getCurrentMainTab() == MainScreen.Presenter.MainTab.Dashboard &&
                    (flow.getBackstack().current().getScreen() instanceof DashboardScreen ||
                    flow.getBackstack().current().getScreen() instanceof MainScreen) ){
                Timber.d("setting actionBarConfig");
                actionBarPresenter.setConfig(actionBarConfig);
            }
        }

        public void emptyActivityId() {
            scheduledActivityId = "";
        }

        /**
         * The activity whose card is being flipped (set by onFlipCard); empty once it has flipped.
         */
        public String getScheduledActivityId() {
            return scheduledActivityId;
        }

        /**
         * The card of an activity marked done has flipped: it shows the done state (the card the
         * flip keeps is bound again).
         */
        public void onScreenFlip(ActivityItemScreen itemScreen) {
            // Marks the flipped activity as DONE in place and has the view rebind it, then clears
            // the flip id so getScheduledActivityId reports no flip.
            ScheduledActivity done = itemScreen.getscheduledActivity();
            done.setAction(ScheduledActivity.ActivityAction.DONE.name());
            if (getView() != null) {
                getView().notifyTodaysActivitiesItemUpdate(Collections.singletonList(done));
            }
            emptyActivityId();
        }

        public Date getSelectedDate() {
            return selectedDate;
        }

        public boolean hasUnaccomplishedActivity(Date date) {
            // Compares by Dates.toShortDate strings; a null or empty list gives false for any
            // date.
            boolean hasUnaccomplishedActivity = false;

            if (datesWithUnaccomplishedActivities != null && !datesWithUnaccomplishedActivities.isEmpty()) {
                String dateStr = Dates.toShortDate(date);
                int index = datesWithUnaccomplishedActivities.indexOf(dateStr);
                if(index > -1) {
                    hasUnaccomplishedActivity = true;
                }
            }
            return hasUnaccomplishedActivity;
        }

        public boolean hasActivities(Date date) {
            // Same lookup as hasUnaccomplishedActivity but against the days-with-activities list.
            boolean hasActivities = false;

            if (datesWithActivities != null && !datesWithActivities.isEmpty()) {
                String dateStr = Dates.toShortDate(date);
                int index = datesWithActivities.indexOf(dateStr);
                if(index > -1) {
                    hasActivities = true;
                }
            }
            return hasActivities;
        }

        public User getUserOwner() {
            return appSession.getUser();
        }

        private void loadPrescribedCarePlans() {
            // Counts as a load. When it ends, and the load is the last pending one with no cards
            // collected, it builds today's empty-state cards. On error the list passed is null,
            // which leads to the call-to-action card.
            cardsLoading.push(true);
            carePlanHelper.getJournalCarePlans(journal, true, CarePlan.CarePlanType.PUBLIC.toString(), new Observer<List<JournalCarePlan>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error");
                    if (!cardsLoading.isEmpty()){
                        cardsLoading.pop();
                    }
                    // Checked after the pop, so only the last finishing load with nothing
                    // collected builds the fallback cards.
                    if ((scheduledCardActivities == null || scheduledCardActivities.size() == 0) && cardsLoading.isEmpty()) {
                        processTodaysEmptyActivity(null);
                    }
                }

                @Override
                public void onNext(List<JournalCarePlan> journalCarePlans) {
                    if (!cardsLoading.isEmpty()){
                        cardsLoading.pop();
                    }
                    if ((scheduledCardActivities == null || scheduledCardActivities.size() == 0) && cardsLoading.isEmpty()) {
                        processTodaysEmptyActivity(journalCarePlans);
                    }
                }
            });
        }

        private void processTodaysEmptyActivity(List<JournalCarePlan> journalCarePlans) {

            Gson gson = new Gson();

            // if today populate Journal RAT Activity
            if (ratScheduledActivity != null && Dates.isCurrentDate(getSelectedDate())) {
                scheduledCardActivities.put(ratScheduledActivity.getId(), ratScheduledActivity);
            }

            if (Dates.isCurrentDate(selectedDate)) {
                if (journalCarePlans != null && !journalCarePlans.isEmpty()) {
                    for (JournalCarePlan journalCarePlan : journalCarePlans) {

                        // Show success card when:
                        //   - care plan was accepted today
                        //   - care plan has no action yet
                        //   - care plan's first activity isn't scheduled for today
                        if (!Strings.isBlank(journalCarePlan.getDateAccepted())) {
                            // acceptedTime comes from the ISO accept date. With no first scheduled
                            // activity, scheduledTime is -1, and DateUtils.isToday(-1) is false,
                            // so that test passes.
                            long acceptedTime = Dates.parseIsoDate(journalCarePlan.getDateAccepted()).getTime();
                            long scheduledTime = journalCarePlan.getFirstScheduledActivity() != null ?
                                    journalCarePlan.getFirstScheduledActivity().getScheduledMillis() : -1;

                            // Example: a plan accepted today, with no action and a first activity
                            // dated tomorrow, gets the card "Your Plan starts on" followed by
                            // tomorrow's date.
                            if (DateUtils.isToday(acceptedTime) &&
                                    Strings.isBlank(journalCarePlan.getAction()) &&
                                    !DateUtils.isToday(scheduledTime)) {

                                // Construct a card to indicate success in subscribing to this care plan.
                                String statement = "Success.";
                                String caption = "Your Plan starts on " + DateUtils.formatDateTime(application, scheduledTime, DateUtils.FORMAT_SHOW_DATE);
                                // The id is the success prefix plus the care plan id, so each plan
                                // has one success card and a later put replaces it.
                                String id = ScheduledActivity.CARE_PLAN_SUCCESS_PREFIX_ID + "_" + journalCarePlan.getCarePlanId();
                                // The card's Item is made by parsing a JSON template with Gson. It
                                // is a content statement whose title is "Success." and whose
                                // activity name is the caption.
                                String json = "{\"id\":\"\",\"careplan_id\":\"" + journalCarePlan.getCarePlanId() + "\",\"type\":\"statement\",\"data_type\":\"content\",\"activity_name\":\"" +
                                        caption + "\",\"title\":\"" + statement + "\",\"day\":0,\"timing\":null,\"recurrence\":null,\"points\":1,\"cover_photo\":null,\"updated_at\":\"\",\"data\":{\"tip\":\"\"}}";

                                ScheduledActivity scheduledActivity = new ScheduledActivity();
                                scheduledActivity.setId(id);
                                scheduledActivity.setJournalId(journalCarePlan.getJournalId());
                                scheduledActivity.setCarePlanId(journalCarePlan.getCarePlanId());
                                scheduledActivity.setPrescriber(journalCarePlan.getPrescriber());

                                Item item = gson.fromJson(json, Item.class);
                                scheduledActivity.setItem(item);
                                scheduledActivity.setReminderMillis(-1);
                                scheduledActivity.setCarePlan(journalCarePlan.getCareplan());
                                // The CardOrder ordinal is stored on the card, as on the other
                                // built cards (StartCarePlan, PostSomething,
                                // CarePlanPrescription), for sortScheduledActivities to use.
                                scheduledActivity.setOrder(ScheduledActivity.CardOrder.CarePlanSuccess.ordinal());

                                scheduledCardActivities.put(scheduledActivity.getId(), scheduledActivity);
                            }
                        }
                    }
                } else {
                    // Create a call-to-action card for journals that aren't subscribed to anything.
                    ScheduledActivity scheduledActivity = getJoinGroupCallToAction();
                    // Reached for an empty or null list: after a load error, or for a journal with
                    // no care plans.
                    scheduledCardActivities.put(scheduledActivity.getId(), scheduledActivity);
                }
            }
            // Merges whatever was added; updateCardActivities still adds the PostSomething card if
            // the map is empty.
            updateCardActivities();
        }

        private ScheduledActivity getJoinGroupCallToAction() {
            // A fixed id, so there is at most one such card in the map, and loadActivitiesForDate
            // can remove it by id.
            String id = ScheduledActivity.START_A_CARE_PLAN_ID;
            String title = application.getString(R.string.card_call_to_action_title);
            String statement = application.getString(R.string.card_call_to_action_message);
            // String.format places the localized title and message into the template; it adds no
            // JSON escaping.
            String json = String.format("{\"id\":\"\",\"careplan_id\":\"\",\"type\":\"statement\",\"data_type\":\"content\",\"title\":\"%s\",\"activity_name\":\"%s\",\"day\":0,\"timing\":null,\"recurrence\":null," +
                    "\"points\":1,\"cover_photo\":null,\"updated_at\":\"\",\"data\":{\"tip\":\"\"}}", title, statement);


            ScheduledActivity scheduledActivity = new ScheduledActivity();
            scheduledActivity.setId(id);

            Item item = gson.fromJson(json, Item.class);
            scheduledActivity.setItem(item);
            scheduledActivity.setReminderMillis(-1);
            scheduledActivity.setOrder(ScheduledActivity.CardOrder.StartCarePlan.ordinal());
            return scheduledActivity;
        }

        public boolean isScheduledActivityLoaded(ScheduledActivity scheduledActivity) {
            // True only when the pager uses a ScreenPagerAdapter holding an ActivityItemScreen
            // with the same activity id. Expiration and nearby cards are skipped by the instanceof
            // test.
            if (getView() != null &&
                    getView().careplanViewPager.getAdapter() instanceof ScreenPagerAdapter) {
                ScreenPagerAdapter adapter =
                        (ScreenPagerAdapter) getView().careplanViewPager.getAdapter();
                for (Object screen : adapter.getScreens()) {
                    if (screen instanceof ActivityItemScreen &&
                            ((ActivityItemScreen) screen).getscheduledActivity().getId().equals(scheduledActivity.getId())) {
                        return true;
                    }
                }
            }

            return false;
        }

        public boolean isActivityScreenForNoScheduledActivity(TransitionScreen screen) {
            boolean isNoScheduledActivity = false;
            if (screen != null) {
                String screenTag = screen.getMortarScopeName();
                // An exact string match on a scope name built from ActivityItemScreen's class
                // name, the no-activity id and 0, joined by underscores. A null screen gives
                // false.
                String noActivityTodayScreenTag = ActivityItemScreen.class.getName() + '_' + ScheduledActivity.NO_TODAYS_ACTIVITY_ID + '_' + 0;
                isNoScheduledActivity = screenTag.equals(noActivityTodayScreenTag);
            }
            return isNoScheduledActivity;
        }

        private int getIndexOfByTime(ScheduledActivity scheduledActivity) {
            // Picks an insertion position by scheduled time, taking the middle screen as a pivot.
            // It returns 0 for an untimed activity, with no view, with an empty pager or with
            // another adapter type.
            int index = 0;
            if (scheduledActivity.getScheduledMillis() > 0 &&
                    getView() != null &&
                    getView().careplanViewPager.getChildCount() > 0 &&
                    getView().careplanViewPager.getAdapter() instanceof ScreenPagerAdapter) {
                ScreenPagerAdapter adapter =
                        (ScreenPagerAdapter) getView().careplanViewPager.getAdapter();
                // With 6 screens the pivot is index 2; with 1 screen it is -1, and get(-1) throws.
                int midIndex = (adapter.getCount() / 2) - 1;
                Object midItem = adapter.getScreens().get(midIndex);
                if (midItem instanceof ActivityItemScreen) {
                    ScheduledActivity midSchedActivity = ((ActivityItemScreen) midItem).getscheduledActivity();
                    ActivityItemScreen scheduledActivityAtIndex;
                    // For a later time the result starts at midIndex + 1. The scan runs from the
                    // last screen down to midIndex + 1, and a screen whose time is not after the
                    // new one sets the result to its index + 1. The lowest such screen decides.
                    if (scheduledActivity.getScheduledMillis() > midSchedActivity.getScheduledMillis()) {
                        index = midIndex + 1;
                        for (int i = adapter.getCount() - 1; i > midIndex; i--) {
                            scheduledActivityAtIndex = ((ActivityItemScreen) adapter.getItem(i));
                            if (scheduledActivityAtIndex.getscheduledActivity().getScheduledMillis() <= scheduledActivity.getScheduledMillis()) {
                                index = i + 1;
                            }
                        }
                    } else if (scheduledActivity.getScheduledMillis() < midSchedActivity.getScheduledMillis()) {
                        // For an earlier time the result is midIndex - 1, or 0 when the pivot is
                        // the first screen.
                        if (midIndex > 0) {
                            index = midIndex - 1;
                            for (int i = midIndex - 1; i > midIndex; i--) {
                                scheduledActivityAtIndex = ((ActivityItemScreen) adapter.getItem(i));
                                if (scheduledActivityAtIndex.getscheduledActivity().getScheduledMillis() <= scheduledActivity.getScheduledMillis()) {
                                    index = i + 1;
                                }
                            }
                        } else {
                            index = 0;
                        }
                    } else {
                        // An equal time goes right after the pivot.
                        index = midIndex + 1;
                    }
                }

            }

            return index;
        }

        private void loadPendingCarePlansFromApi(int page) {
            // Fetches one page of pending journal care plans, builds cards from it, saves it, then
            // requests the next page while hasNext holds. A failure logs and stops the paging.
            // These calls do not touch cardsLoading.
            if (journal != null && journal.getId() != null) {
                carePlanHelper.getJournalCarePlansFromApi(page, journal.getId(), true, new Observer<GetJournalCarePlans>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error");
                    }

                    @Override
                    public void onNext(GetJournalCarePlans getJournalCarePlans) {
                        if (getJournalCarePlans != null && getJournalCarePlans.getJournalCarePlans() != null) {
                            constructScheduledActivitiesFromPendingCarePlans(getJournalCarePlans.getJournalCarePlans());
                            // Each page is saved as it arrives, so a later
                            // loadPendingCarePlansFromDb sees the pages fetched so far.
                            saveJournalCarePlansToDb(getJournalCarePlans);
                            if (getJournalCarePlans.hasNext()) {
                                loadPendingCarePlansFromApi(page + 1);
                            }
                        }
                    }
                });
            }
        }

        private void saveJournalCarePlansToDb(GetJournalCarePlans response) {
            // Fire and forget: a failed save is only logged and does not affect the cards.
            carePlanHelper.saveJournalCarePlans(journal, response.getJournalCarePlans(), new Observer<Void>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error");
                }

                @Override
                public void onNext(Void v) {

                }
            });
        }

        private void loadPendingCarePlansFromDb(final boolean loadFromApi) {
            // Counts as one load. Success or failure, the API pages are fetched afterwards when
            // loadFromApi is set.
            cardsLoading.push(true);
            carePlanHelper.getJournalCarePlans(journal, false, new Observer<List<JournalCarePlan>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to load JournalCarePlans from the db.");
                    // The failure path pops without merging; the date load or the API pages merge
                    // later.
                    if (!cardsLoading.isEmpty()){
                        cardsLoading.pop();
                    }
                    if (loadFromApi) {
                        loadPendingCarePlansFromApi(1);
                    }
                }

                @Override
                public void onNext(List<JournalCarePlan> journalCarePlans) {
                    if (!cardsLoading.isEmpty()){
                        cardsLoading.pop();
                    }
                    // Builds cards from the database copy first, so pending plans show before the
                    // API answers.
                    constructScheduledActivitiesFromPendingCarePlans(journalCarePlans);

                    if (loadFromApi) {
                        loadPendingCarePlansFromApi(1);
                    }
                }
            });
        }

        private void constructScheduledActivitiesFromPendingCarePlans(List<JournalCarePlan> journalCarePlans) {

            if (journalCarePlans != null) {
                for (JournalCarePlan journalCarePlan : journalCarePlans) {
                    // The id is the pending prefix plus the journal care plan id. An id already in
                    // the map is skipped, so the database copy wins over the same plan returned by
                    // the API.
                    String scheduledActivityId = ScheduledActivity.CARE_PLAN_PENDING_PREFIX_ID + '_' + journalCarePlan.getId();
                    if (!pendingCarePlanActivities.containsKey(scheduledActivityId)) {
                        ScheduledActivity scheduledActivity = new ScheduledActivity();
                        scheduledActivity.setId(scheduledActivityId);
                        scheduledActivity.setItemId(journalCarePlan.getCarePlanId());
                        scheduledActivity.setJournalId(journalCarePlan.getJournalId());
                        scheduledActivity.setJournal(journal);
                        scheduledActivity.setCarePlanId(journalCarePlan.getCarePlanId());
                        scheduledActivity.setCarePlan(journalCarePlan.getCareplan());
                        // Data and item type are the lower-cased enum name of PENDING_CARE_PLAN.
                        scheduledActivity.setDataType(Item.DataType.PENDING_CARE_PLAN.name().toLowerCase());
                        scheduledActivity.setItemType(Item.DataType.PENDING_CARE_PLAN.name().toLowerCase());
                        // The journal care plan itself is the card's data.

                        String json = gson.toJson(journalCarePlan);
                        // The card's data is the whole journal care plan as JSON, written with the
                        // injected Gson.
                        scheduledActivity.setData(json);
                        scheduledActivity.setPrescriber(journalCarePlan.getPrescriber());
                        scheduledActivity.setOrder(ScheduledActivity.CardOrder.CarePlanPrescription.ordinal());
                        pendingCarePlanActivities.put(scheduledActivity.getId(), scheduledActivity);
                    }
                }
                // Merges even when no new card was added; a null list merges nothing.
                updateCardActivities();
            }
        }

        private void updateCardActivities() {
            // Waits until every counted load has ended. Calls made while loads are pending change
            // nothing, and the last load to finish does the merge.
            if (cardsLoading.isEmpty()) {
                // With nothing wanted, a single PostSomething card is added under the fixed
                // no-activity id.
                if (scheduledCardActivities.isEmpty()) {
                    // No Todays Activities found. Show a call-to-action card to encourage the user to post something.
                    String id = ScheduledActivity.NO_TODAYS_ACTIVITY_ID;
                    String statement = "Post something today.";
                    String json = "{\"id\":\"\",\"careplan_id\":\"\",\"type\":\"statement\",\"data_type\":\"content\",\"activity_name\":\"No activities\",\"title\":\"" +
                            statement + "\",\"day\":0,\"timing\":null,\"recurrence\":null,\"points\":1,\"cover_photo\":null,\"updated_at\":\"\",\"data\":{\"tip\":\"\"}}";

                    ScheduledActivity scheduledActivity = new ScheduledActivity();
                    scheduledActivity.setId(id);

                    Item item = gson.fromJson(json, Item.class);
                    scheduledActivity.setItem(item);
                    scheduledActivity.setReminderMillis(-1);
                    scheduledActivity.setOrder(ScheduledActivity.CardOrder.PostSomething.ordinal());
                    scheduledCardActivities.put(scheduledActivity.getId(), scheduledActivity);
                }
                // Add pending care plan prescriptions to the list.
                if (Dates.isCurrentDate(selectedDate) && pendingCarePlanActivities != null && pendingCarePlanActivities.size() > 0) {
                    scheduledCardActivities.putAll(pendingCarePlanActivities);
                }

                // The sorted list drives both branches below, so sortScheduledActivities decides
                // card order.
                List<ScheduledActivity> scheduledActivities = carePlanHelper.sortScheduledActivities(scheduledCardActivities.values()); // sort

                int index = 0;

                // add sorted
                if (currentCardActivities.isEmpty()) {
                    List<ActivityItemScreen> activityCardList = new ArrayList<>();
                    ExpirationCardScreen passportExpirationCard = null;
                    ExpirationCardScreen contractExpirationCard = null;

                    for (ScheduledActivity activity : scheduledActivities) {

                        // Expiration activities become ExpirationCardScreens, not pager items,
                        // unless the stored flag for that kind reads "Done". Then the activity is
                        // left out of the mirror too.
                        if (activity.getItemType().equalsIgnoreCase("passport_expiration")) {
                            if (!getExpirationDateScheduled("alert_passport_expiration").equalsIgnoreCase("Done")) {
                                passportExpirationCard = new ExpirationCardScreen("Passport",
                                        activity.getDateScheduled(), activity.getId());
                                currentCardActivities.put(activity.getId(), activity);
                            }
                        } else if (activity.getItemType().equalsIgnoreCase("contract_expiration")) {
                            if (!getExpirationDateScheduled("alert_contract_expiration").equalsIgnoreCase("Done")) {
                                contractExpirationCard = new ExpirationCardScreen("Contract",
                                        activity.getDateScheduled(), activity.getId());
                                currentCardActivities.put(activity.getId(), activity);
                            }
                        } else {
                            currentCardActivities.put(activity.getId(), activity);
                            ActivityItemScreen activityItemScreen = new ActivityItemScreen(activity, index);
                            activityCardList.add(activityItemScreen);
                            index++;
                        }

                    }

                    if (getView() != null) {
                        getView().populateTodaysActivity(activityCardList.toArray(new ActivityItemScreen[activityCardList.size()]));

                        if (passportExpirationCard != null) {
                            getView().insertActivityToday(0, passportExpirationCard);
                        }
                        if (contractExpirationCard != null) {
                            getView().insertActivityToday(0, contractExpirationCard);
                        }
                    }

                } else {

                    for (ScheduledActivity activity : scheduledActivities) {

                        if (!currentCardActivities.containsKey(activity.getId())) {

                            // Keeps the insert position at most the mirror size minus one,
                            // measured before this card is added. index counts only inserted
                            // cards, so new cards gather at the front in sorted order.
                            if (index > currentCardActivities.size() - 1)
                                index = currentCardActivities.size() - 1;

                            if (activity.getItemType().equalsIgnoreCase("passport_expiration")) {
                                if (!getExpirationDateScheduled("alert_passport_expiration").equalsIgnoreCase("Done")) {
                                    ExpirationCardScreen passportExpirationCard = new ExpirationCardScreen("Passport",
                                            activity.getDateScheduled(), activity.getId());
                                    currentCardActivities.put(activity.getId(), activity);
                                    if (getView() != null)
                                        getView().insertActivityToday(0, passportExpirationCard);
                                }
                            } else if (activity.getItemType().equalsIgnoreCase("contract_expiration")) {
                                if (!getExpirationDateScheduled("alert_contract_expiration").equalsIgnoreCase("Done")) {
                                    ExpirationCardScreen contractExpirationCard = new ExpirationCardScreen("Contract",
                                            activity.getDateScheduled(), activity.getId());
                                    currentCardActivities.put(activity.getId(), activity);
                                    if (getView() != null)
                                        getView().insertActivityToday(0, contractExpirationCard);
                                }
                            } else {
                                currentCardActivities.put(activity.getId(), activity);
                                ActivityItemScreen activityItemScreen = new ActivityItemScreen(activity, index);
                                if (getView() != null)
                                    getView().insertActivityToday(index, activityItemScreen);
                                index++;
                            }
                        }

                    }

                    // Dismissals are staggered 450 ms apart: the first at 0 ms, the second at 450
                    // and the third at 900.
                    int j = 0;
                    int k = 450;
                    for (final Map.Entry<String, ScheduledActivity> entry : currentCardActivities.entrySet()) {
                        Timber.d("saved activity --> " + entry.getValue().getDataType());
                        // A shown card whose id is not wanted by this load is dismissed.
                        if (!scheduledCardActivities.containsKey(entry.getKey())) {
                            Timber.d("saved activity is old card");
                            if (getView() != null) {
                                getView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getView() != null)
                                            getView().dismissActivityItem(entry.getValue());
                                    }
                                }, j * k);
                            }
                            j++;
                        }
                    }

                    // The mirror is rebuilt as exactly the wanted list, in sorted order, including
                    // expiration activities marked "Done", which were not drawn.
                    currentCardActivities.clear();

                    for (ScheduledActivity activity : scheduledActivities) {
                        currentCardActivities.put(activity.getId(), activity);
                    }

                }
            }
        }

        private void updateDatesActivityStatusIndicators(boolean clearList) {
            // Covers the selected month with margins: from 15 days before the first of the month
            // to the selected day plus the month's length. For the 20th of a 30-day month, that is
            // the 1st minus 15 days through the 20th plus 30 days.
            if (selectedDate != null) {
                Calendar now = Dates.getCalendarFor(selectedDate.getTime());
                Calendar then = Dates.getCalendarFor(selectedDate.getTime());

                now.set(Calendar.DAY_OF_MONTH, 1);

                // Start 15 days before the first of the month and end a month after the selected date.
                now.add(Calendar.DAY_OF_YEAR, -15);
                then.add(Calendar.DAY_OF_YEAR, then.getActualMaximum(Calendar.DAY_OF_MONTH));

                // true is used when care plans change, so days that no longer have unfinished
                // activities drop out before the refill.
                if (clearList && datesWithUnaccomplishedActivities != null) {
                    datesWithUnaccomplishedActivities.clear();
                }

                updateDatesActivityStatusIndicators(now.getTime(), then.getTime());
            }
        }

        public void updateDatesActivityStatusIndicators(Date start, Date end) {
            // The unfinished-days query uses the given range; the days-with-activities query uses
            // only the selected date's year and month.
            getDatesWithUnaccomplishedActivities(start, end);
            getDatesWithActivities(selectedDate);
        }

        private void getDatesWithUnaccomplishedActivities(final Date start, final Date end) {
            if (start != null && end != null) {
                // Runs the timeline query on the io scheduler and delivers on the main thread,
                // where the dates are merged into the shared list.
                Observable.create(new Observable.OnSubscribe<List<String>>() {
                    @Override
                    public void call(Subscriber<? super List<String>> subscriber) {
                        List<String> dates = timelineHelper.getDatesWithUnaccomplishedActivities(start, end, journal.getId(), true);
                        subscriber.onNext(dates);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.w(e, "Failed to update day selector decorations.");
                            }

                            @Override
                            public void onNext(List<String> dates) {
                                addDatesWithUnaccomplishedActivities(dates);
                                if (getView() != null) {
                                }
                            }
                        });
            }
        }

        private void getDatesWithActivities(Date end) {
            Calendar cal = Dates.getCalendarFor(end);
            int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added: a January date gives month 1.
            int month = cal.get(Calendar.MONTH) + 1;

            timelineHelper.getDatesWithActivities(year, month, journal.getId(), true, new Observer<List<String>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to get the dates.");
                }

                @Override
                public void onNext(List<String> dates) {
                    // Replaces the list outright, unlike the unfinished days, which are merged.
                    datesWithActivities = dates;
                    if (getView() != null) {
                    }
                }
            });
        }

        private void loadCurrentCardActivities() {

            if (!currentCardActivities.isEmpty()) {

                ExpirationCardScreen passportExpirationCard = null;
                ExpirationCardScreen contractExpirationCard = null;
                List<ActivityItemScreen> activityCardList = new ArrayList<>();

                int index = 0;
                for (Map.Entry<String, ScheduledActivity> entry : currentCardActivities.entrySet()) {

                    if (entry.getValue().getItemType().equalsIgnoreCase("passport_expiration")) {
                        // Here the passport card is hidden only when the stored flag equals
                        // Dates.getDateBeforeT of its scheduled date, not when it reads "Done" as
                        // in the other card paths.
                        if (!getExpirationDateScheduled("alert_passport_expiration").equalsIgnoreCase(Dates.getDateBeforeT(entry.getValue().getDateScheduled()))) {
                            passportExpirationCard = new ExpirationCardScreen("Passport", entry.getValue().getDateScheduled(), entry.getValue().getId());
                        }
                    } else if (entry.getValue().getItemType().equalsIgnoreCase("contract_expiration")) {
                        if (!getExpirationDateScheduled("alert_contract_expiration").equalsIgnoreCase(Dates.getDateBeforeT(entry.getValue().getDateScheduled()))) {
                            contractExpirationCard = new ExpirationCardScreen("Contract", entry.getValue().getDateScheduled(), entry.getValue().getId());
                        }
                    } else {
                        ActivityItemScreen activityItemScreen = new ActivityItemScreen(entry.getValue(), index);
                        activityCardList.add(activityItemScreen);
                        index++;
                    }
                }

                if (getView() != null) {
                    getView().populateTodaysActivity(activityCardList.toArray(new ActivityItemScreen[activityCardList.size()]));
                }

                // Add expiration card(s) to screens flow
                if (passportExpirationCard != null) {
                    getView().insertActivityToday(0, passportExpirationCard);
                }
                if (contractExpirationCard != null) {
                    getView().insertActivityToday(0, contractExpirationCard);
                }

            }
        }

        @Subscribe
        public void onScheduledActivityOpened(ScheduledContentActivityOpenEvent event) {
            // Opens the booklet on the dashboard flow with the ids of today's wanted cards in
            // sorted order, starting at the opened activity.
            if (event != null && !Strings.isBlank(event.getScheduledActivityId())) {
                List<ScheduledActivity> scheduledActivities = new ArrayList<>(scheduledCardActivities.values());
                carePlanHelper.sortScheduledActivities(scheduledActivities);
                dashboardFlow.goTo(new CarePlanBookletScreen(journal, null, carePlanHelper.extractScheduledActivityIds(scheduledActivities),
                        event.getScheduledActivityId(), "", dashboardFlow, true, false, getClass().getName(), true, false));
            }
        }

        @Subscribe
        public void onCarePlanItemInserted(CarePlanItemInsertedEvent event) {
            Timber.d("CarePlanItemInserted");
            // Any inserted item may fall on the shown day, so the whole day reloads.
            loadActivitiesForDate(selectedDate);
        }

        @Subscribe
        public void onCarePlanItemRescheduled(CarePlanItemRescheduledEvent event) {
            Timber.d("CarePlanItemRescheduled");
            if (scheduledCardActivities != null) {
                // A moved activity must leave the wanted set; the reload rebuilds it for the
                // stored date.
                scheduledCardActivities.clear();
            }
            loadActivitiesForDate(selectedDate);
        }

        @Subscribe
        public void onCarePlanItemUpdated(CarePlanItemUpdatedEvent event) {
            Timber.d("CarePlanItemUpdated");
            if (event != null) {
                // Reads the changed item from the database and puts it into the matching shown
                // cards.
                carePlanHelper.getCarePlanItemFromDB(event.getCarePlanId(), event.getCarePlanItemId(), new Observer<Item>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to get care plan from the db.");
                    }

                    @Override
                    public void onNext(Item carePlanItem) {
                        updateScheduledActivityToday(carePlanItem);
                    }
                });
            }
        }

        @Subscribe
        public void onCarePlanItemDeleted(CarePlanItemDeletedEvent event) {
            Timber.d("CarePlanItemDeleted");
            if (event != null) {
                // The shown cards whose item matches are dismissed one after another, 450 ms
                // apart.
                getScheduledActivitiesByItemId(event.getCarePlanItemId(), new Observer<List<ScheduledActivity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to get scheduled activity of deleted care plan item.");
                    }

                    @Override
                    public void onNext(List<ScheduledActivity> scheduledActivities) {
                        if (getView() != null &&
                                scheduledActivities != null &&
                                !scheduledActivities.isEmpty()) {

                            int i = 0;
                            int k = 450;

                            for (final ScheduledActivity scheduledActivity : scheduledActivities) {
                                // Checked again on the main thread, because the mirror may have
                                // changed after the background scan.
                                if (currentCardActivities.containsKey(scheduledActivity.getId())) {

                                    if (getView() != null) {
                                        getView().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getView() != null)
                                                    getView().dismissActivityItem(scheduledActivity);
                                            }
                                        }, i * k);
                                    }
                                    i++;
                                }
                            }
                        }
                    }
                });
            }
        }

        private void resetCardActivities(Date dateSelected) {

            scheduledCardActivities.clear();

            if (selectedDate != null) {
                int difference = Dates.getDifferenceInDays(dateSelected, selectedDate);
                if (difference != 0) {
                    currentCardActivities.clear();
                }
            }

        }

        public void loadActivitiesForDate(final Date date) {
            // A null date loads today and stores it as the selected date.
            final Date dateSelected;

            if (date == null) {
                dateSelected = new Date();
            } else {
                dateSelected = date;
            }

            // Pushed before the reset and fetch; this load's onNext or onError pops it.
            cardsLoading.push(true);

            resetCardActivities(dateSelected);

            // Cache the selected date.
            selectedDate = dateSelected;

            carePlanHelper.getActivitiesFor(dateSelected, journal.getId(), false, true, new Observer<List<ScheduledActivity>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error");
                    // A failed fetch pops without merging.
                    if (!cardsLoading.isEmpty()) {
                        cardsLoading.pop();
                    }
                }

                @Override
                public void onNext(List<ScheduledActivity> scheduledActivities) {
                    if (!cardsLoading.isEmpty()) {
                        cardsLoading.pop();
                    }
                    // Both start true and turn false only when an expiration activity of that kind
                    // is present and not "Done". A day without one removes that card.
                    Boolean isPassportExpirationDone = true;
                    Boolean isContractExpirationDone = true;
                    removePassportExpirationCardIds.clear();
                    removeContractExpirationCardIds.clear();

                    if (scheduledActivities != null && !scheduledActivities.isEmpty()) {
                        // Only a RAT activity at the head of the list is kept as
                        // ratScheduledActivity.
                        if (Item.DataType.from(scheduledActivities.get(0).getDataType()) == Item.DataType.REAL_AGE_TEST) {
                            ratScheduledActivity = scheduledActivities.get(0);
                        }

                        for (ScheduledActivity sacheduledActivity : scheduledActivities) {
                            if (sacheduledActivity.getItemType().equalsIgnoreCase("passport_expiration")) {
                                removePassportExpirationCardIds.add(sacheduledActivity.getId());
                                if (!getExpirationDateScheduled("alert_passport_expiration").equalsIgnoreCase("Done")) {
                                    scheduledCardActivities.put(sacheduledActivity.getId(), sacheduledActivity);
                                    isPassportExpirationDone = false;
                                }
                            } else if (sacheduledActivity.getItemType().equalsIgnoreCase("contract_expiration")) {
                                removeContractExpirationCardIds.add(sacheduledActivity.getId());
                                if (!getExpirationDateScheduled("alert_contract_expiration").equalsIgnoreCase("Done")) {
                                    scheduledCardActivities.put(sacheduledActivity.getId(), sacheduledActivity);
                                    isContractExpirationDone = false;
                                }
                            } else {
                                scheduledCardActivities.put(sacheduledActivity.getId(), sacheduledActivity);
                            }
                        }

                        // The Start a Care Plan card is removed unless the only activity is the
                        // RAT.
                        if (scheduledActivities.size() == 1 && ratScheduledActivity != null &&
                                scheduledActivities.get(0).getId().equals(ratScheduledActivity.getId())) {
                            // The RAT is the only activity: keep the Start a Care Plan card.
                        } else {
                            // Otherwise drop the Start a Care Plan card.
                            scheduledCardActivities.remove(ScheduledActivity.START_A_CARE_PLAN_ID);

                        }
                    }

                    if (isPassportExpirationDone) {
                        // Removes the card from the view and the ids from the mirror, so the next
                        // diff treats them as not shown.
                        if (getView() != null)
                            getView().removeExpirationCard("passport");
                        for (String id : removePassportExpirationCardIds) {
                            currentCardActivities.remove(id);
                        }
                    }

                    if (isContractExpirationDone) {
                        if (getView() != null)
                            getView().removeExpirationCard("contract");
                        for (String id : removeContractExpirationCardIds) {
                            currentCardActivities.remove(id);
                        }
                    }

                    // Refreshes the day indicators before merging the cards.
                    updateDatesActivityStatusIndicators(false);
                    updateCardActivities();

                    if (firstLoad && getView() != null) {
                        getView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() != null) {
                                }
                            }
                        }, 100);
                        // Cleared after the first delivered load, so later onViewFocused calls
                        // reload on their own.
                        firstLoad = false;
                    }
                }
            });
        }

        public void removeNoActivityIdInScheduledCardActivities(){
            // Drops the no-activity card only when both the wanted set and the mirror hold it.
            if (scheduledCardActivities != null && scheduledCardActivities.containsKey(ScheduledActivity.NO_TODAYS_ACTIVITY_ID) &&
                    currentCardActivities.containsKey(ScheduledActivity.NO_TODAYS_ACTIVITY_ID)) {
                scheduledCardActivities.remove(ScheduledActivity.NO_TODAYS_ACTIVITY_ID);
                currentCardActivities.remove(ScheduledActivity.NO_TODAYS_ACTIVITY_ID);
            }
        }

        private void updateScheduledActivityToday(final Item item) {
            // Puts the fresh item into every shown card with the same item id and has the view
            // rebind them.
            if (currentCardActivities != null && item != null) {
                getScheduledActivitiesByItemId(item.getId(), new Observer<List<ScheduledActivity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, String.format("Failed to get the scheduled activity with item id %s.", item.getId()));
                    }

                    @Override
                    public void onNext(List<ScheduledActivity> scheduledActivities) {
                        if (scheduledActivities != null) {
                            for (ScheduledActivity scheduledActivity : scheduledActivities) {
                                scheduledActivity.setItem(item);
                            }
                            getView().notifyTodaysActivitiesItemUpdate(scheduledActivities);
                        }
                    }
                });
            }
        }

        private void getScheduledActivitiesByItemId(final String itemId, Observer<List<ScheduledActivity>> observer) {
            // Scans the static mirror on the io scheduler for cards with the given item id and
            // delivers the list, possibly empty, on the main thread.
            Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
                @Override
                public void call(Subscriber<? super List<ScheduledActivity>> subscriber) {
                    List<ScheduledActivity> scheduledActivities = new ArrayList<>();
                    for (String key : currentCardActivities.keySet()) {
                        if (Strings.areEqual(currentCardActivities.get(key).getItemId(), itemId)) {
                            scheduledActivities.add(currentCardActivities.get(key));
                        }
                    }
                    subscriber.onNext(scheduledActivities);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        @Subscribe
        public void onActivityScheduledUpdated(final ActivitySchedulesUpdatedEvent event) {
            // Rebinds the changed activities first, then reloads the day, both on the UI thread.
            if (event != null && event.getActivities() != null && event.getActivities().size() > 0) {
                if (getView() != null) {
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null) {
                                getView().notifyTodaysActivitiesItemUpdate(event.getActivities());
                                loadActivitiesForDate(selectedDate);
                            }
                        }
                    });
                }
            }
        }

        @Subscribe
        public void onRemoveAd(RemoveHomeAd event){
            getView().removeAd();
        }

        @Subscribe
        public void onJournalCarePlansUpdated(JournalCarePlansUpdatedEvent event) {
            // Only changes to this presenter's journal refresh the indicators, with the unfinished
            // list cleared first.
            if (event != null && event.getJournal() != null && event.getJournal().getId().equals(journal.getId())) {
                updateDatesActivityStatusIndicators(true);
            }
        }

        private void addDatesWithUnaccomplishedActivities(List<String> dates) {
            // The helper's returned list replaces the field, so a null field is handled by that
            // helper.
            datesWithUnaccomplishedActivities = timelineHelper.addNewDatesToList(datesWithUnaccomplishedActivities, dates);
        }

        private void handleIncomingCarePlanPrescription() {
            // Fetches the prescription, then checks enrollment in its care plan. An enrolled
            // journal opens the plan. A missing plan, any failure or no enrollment posts the
            // prescription onboarding event.
            carePlanHelper.getPrescribedCarePlan(appSession.getIncomingCarePlanPrescriptionId(), new Observer<PrescribedCarePlan>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to get prescribed care plan from api.");
                    triggerCarePlanPrescriptionOnboardingEvent();
                }

                @Override
                public void onNext(PrescribedCarePlan prescribedCarePlan) {
                    if (prescribedCarePlan != null && prescribedCarePlan.getCarePlan() != null) {
                        carePlanHelper.isJournalEnrolledToCarePlan(appSession.getPrimaryJournal().getId(),
                                prescribedCarePlan.getCareplanId(), new Observer<Boolean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Timber.e(e, "Failed to determine if journal is enrolled to care plan.");
                                        triggerCarePlanPrescriptionOnboardingEvent();
                                    }

                                    @Override
                                    public void onNext(Boolean enrolled) {
                                        if (enrolled != null && enrolled) {
                                            openEnrolledCarePlan(prescribedCarePlan.getCarePlan());
                                        } else {
                                            triggerCarePlanPrescriptionOnboardingEvent();
                                        }
                                    }
                                });
                    } else {
                        triggerCarePlanPrescriptionOnboardingEvent();
                    }
                }
            });
        }

        private void triggerCarePlanPrescriptionOnboardingEvent() {
            // Posts after 2 seconds. The prescription id is read when the runnable runs and
            // cleared after posting. The event carries no care plan.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getInstance().post(new CarePlanPrescriptionEvent(null, appSession.getPrimaryJournal(),
                            appSession.getIncomingCarePlanPrescriptionId(), false));
                    appSession.setIncomingCarePlanPrescriptionId(null);
                }
            }, 2000);
        }

        private void openEnrolledCarePlan(final CarePlan carePlan) {
            // With a view, a dialog asks first, and both incoming ids are cleared only when the
            // user confirms. Without a view, the open event is posted at once and the ids stay
            // set.
            if (getView() != null) {
                getView().hideProgressDialog();
                getView().showDialog(null, getView().getString(R.string.care_plan_subscription_existing), new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        appSession.setIncomingCarePlanId(null);
                        appSession.setIncomingCarePlanPrescriptionId(null);
                        BusProvider.getInstance().post(new OpenCarePlanEvent(carePlan));
                    }
                });
            } else {
                BusProvider.getInstance().post(new OpenCarePlanEvent(carePlan));
            }
        }

        private void handleIncomingCarePlan() {
            // An enrolled journal loads and opens the plan; a failed check or no enrollment posts
            // the onboarding event for that plan.
            carePlanHelper.isJournalEnrolledToCarePlan(appSession.getPrimaryJournal().getId(), appSession.getIncomingCarePlanId(), new Observer<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to check if journal is enrolled to care plan.");
                    triggerCarePlanOnboardingEvent();
                }

                @Override
                public void onNext(Boolean enrolled) {
                    if (enrolled != null && enrolled) {
                        carePlanHelper.getCarePlan(appSession.getIncomingCarePlanId(), new Observer<CarePlan>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "Failed to get care plan from db.");
                                if (getView() != null) {
                                    getView().hideProgressDialog();
                                }
                            }

                            @Override
                            public void onNext(CarePlan carePlan) {
                                openEnrolledCarePlan(carePlan);
                            }
                        });
                    } else {
                        triggerCarePlanOnboardingEvent();
                    }
                }
            });
        }

        private void triggerCarePlanOnboardingEvent() {
            // Loads the plan and hides the progress dialog. The onboarding event is posted, and
            // the incoming id cleared, only when a plan is found.
            carePlanHelper.getCarePlan(appSession.getIncomingCarePlanId(), new Observer<CarePlan>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error");
                    if (getView() != null) {
                        getView().hideProgressDialog();
                    }
                }

                @Override
                public void onNext(CarePlan carePlan) {
                    if (getView() != null) {
                        getView().hideProgressDialog();
                    }
                    if (carePlan != null) {
                        BusProvider.getInstance().post(new CarePlanPrescriptionEvent(carePlan, appSession.getPrimaryJournal(), null, false));
                        appSession.setIncomingCarePlanId(null);
                    }
                }
            });
        }

        public void initNearbyList() {
            // Picks coordinates first. With none, it shows zero counts. With both strings set, it
            // fetches the latest check-ins nearby for the count and card; the second,
            // nearest-first request's result is not used.
            checkLocation();

            // Passed as the range of both requests.
            final int range = 0;

            if (!hasLocation) {
                NearbyPersonsCount nearbyPersonsCount = new NearbyPersonsCount();
                nearbyPersonsCount.setTotal(Long.parseLong("0"));
                nearbyPersonsCount.setAdditional(Long.parseLong("0"));
                getView().setNearbyCount(nearbyPersonsCount, appSession.getUser());
            } else {
                if (lat != null && lng != null) {
                    checkinHelper.getNearbyList(lat, lng, "latest_only", "latest", range, new Observer<CheckinsResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CheckinsResponse checkinsResponse) {
                            if (getView() != null && checkinsResponse != null) {

                                List<UserDataLatLng> filterUserCheckinsData = checkinHelper.filterUserCheckinsData(checkinsResponse);

                                // Counts the filtered check-ins; the total comes from the response
                                // itself.
                                long additionalCount = filterUserCheckinsData.size();
                                NearbyPersonsCount nearbyPersonsCount = new NearbyPersonsCount();

                                nearbyPersonsCount.setTotal(checkinsResponse.getTotal());

                                // A list size cannot be negative, so this clamp leaves the count
                                // unchanged.
                                if (additionalCount < 0)
                                    additionalCount = 0;

                                nearbyPersonsCount.setAdditional(additionalCount);

                                getView().setNearbyCount(nearbyPersonsCount, appSession.getUser());

                                // No filtered check-ins removes the nearby card. Otherwise the
                                // list is posted on the bus and a new card is inserted at the
                                // front.
                                if (filterUserCheckinsData.isEmpty()) {
                                    getView().removeNearbyPersonCard();
                                } else {
                                    BusProvider.getInstance().post(new NearbyListUpdatedEvent(filterUserCheckinsData));
                                    NearbyPersonCardScreen activityItemScreen = new NearbyPersonCardScreen(filterUserCheckinsData);
                                    getView().insertActivityToday(0, activityItemScreen);
                                }
                            }
                        }
                    });

                    checkinHelper.getNearbyList(lat, lng, "latest_only", "nearest", range, new Observer<CheckinsResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CheckinsResponse checkinsResponse) {

                        }
                    });
                } else {
                    NearbyPersonsCount nearbyPersonsCount = new NearbyPersonsCount();
                    nearbyPersonsCount.setTotal(Long.parseLong("0"));
                    nearbyPersonsCount.setAdditional(Long.parseLong("0"));

                    getView().setNearbyCount(nearbyPersonsCount, appSession.getUser());
                }
            }
        }

        public void openNearbySummary() {
            // Stores the last summary total before opening the summary; workCheckinSummary is not
            // assigned here, so this applies only when set elsewhere.
            if (workCheckinSummary != null) {
                checkinHelper.setNearbyCountLastCount(workCheckinSummary.getSummary().getTotal(), DateUtils.SECOND_IN_MILLIS);
            }
            if (windowOwnerPresenter.getActivity() != null) {
                Intent checkIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
                checkIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 1508);
                checkIntent.putExtra("extra_filter_type", UserDataLatLng.Filter.NONE.toString());
                checkIntent.putExtra("extra_filter_value", "");
                checkIntent.putExtra("extra_checkin_category", Place.Categories.WORK.toString());
                checkIntent.putExtra("extra_checkin_summary_id", "check_ins_nearby_WORK");
                checkIntent.putExtra("extra_checkin_summary_name", application.getString(R.string.checkins_nearby_work_cluster_name));
                windowOwnerPresenter.getActivity().startActivity(checkIntent);
            }
        }

        private void checkLocation() {
            // Priority: the live fix when both coordinates are non-zero, then the work place, then
            // the home place. A fix with latitude 14.5 and longitude 0 falls through to saved
            // places.
            if (currentLatitude != null && currentLongitude != null && currentLatitude != 0 && currentLongitude != 0) {
                lat = String.valueOf(currentLatitude);
                lng = String.valueOf(currentLongitude);
            } else if (appSession.getUser().getPlaces() != null) {
                // Home is consulted only when there is no work place at all.
                if (appSession.getUser().getPlaces().getWork() != null) {
                    if (!Strings.isBlank(appSession.getUser().getPlaces().getWork().toString())) {
                        if (!Strings.isBlank(appSession.getUser().getPlaces().getWork().getLat().toString()))
                            lat = appSession.getUser().getPlaces().getWork().getLat().toString();
                        if (!Strings.isBlank(appSession.getUser().getPlaces().getWork().getLng().toString()))
                            lng = appSession.getUser().getPlaces().getWork().getLng().toString();
                    }
                } else if (appSession.getUser().getPlaces().getHome() != null) {
                    if (!Strings.isBlank(appSession.getUser().getPlaces().getHome().toString())) {
                        if (!Strings.isBlank(appSession.getUser().getPlaces().getHome().getLat().toString()))
                            lat = appSession.getUser().getPlaces().getHome().getLat().toString();

                        if (!Strings.isBlank(appSession.getUser().getPlaces().getHome().getLng().toString()))
                            lng = appSession.getUser().getPlaces().getHome().getLng().toString();
                    }
                }
            }

            // lat and lng keep earlier values when no branch assigns them, so hasLocation can stay
            // true from a previous call.
            hasLocation = !Strings.isBlank(lat) && !Strings.isBlank(lng);
        }

        public void openCheckInWork() {
            // Same intent as goToCheckIn with the WORK category.
            if (windowOwnerPresenter.getActivity() != null) {
                Intent checkIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
                checkIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6015);
                checkIntent.putExtra("extra_do_something", 1504);
                checkIntent.putExtra("extra_checkin_category", Place.Categories.WORK.toString());
                windowOwnerPresenter.getActivity().startActivity(checkIntent);
            }
        }

        public WindowManager getWindowManager() {
            // Requires a window-owning activity; there is no null check here.
            return windowOwnerPresenter.getActivity().getWindowManager();
        }

        public void goToCheckIn(String type) {
            if (windowOwnerPresenter.getActivity() != null) {
                Intent checkIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
                checkIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6015);
                checkIntent.putExtra("extra_do_something", 1504);
                checkIntent.putExtra("extra_checkin_category", type);
                windowOwnerPresenter.getActivity().startActivity(checkIntent);
            }
        }


        /**
         * Returns the top-level passport id of the session user, or "" when it is null; it does
         * not touch the passportId field.
         */
        private String getPassportID() {
            String passportId = "";
            if (appSession.getUser().getPassportId() != null) {
                passportId = appSession.getUser().getPassportId();
            }
            return passportId;
        }

        public void showPAMIWebView(String passportID) {
            // Leading and trailing spaces of the id are trimmed before it is appended to the
            // prefix.
            Intent webActivityIntent = new Intent(getView().getContext(), WebContentActivity.class);
            webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL", urlInsurance + passportID.trim());
            webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HISTORY_ENABLED", true);
            webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_CLOSE", true);
            webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HOME", false);
            getView().getContext().startActivity(webActivityIntent);
        }


        public void saveProfilePassport(final String passport) {
            if (getView() != null) {
                // A blank passport shows an error and stops there. Otherwise the number goes into
                // seaman info for SEAMAN users and into overseas info for the rest, creating the
                // info object when absent.
                if (Strings.isBlank(passport)) {
                    getView().showErrorEmpty();
                } else {
                    final UserUpdate user = new UserUpdate();
                    user.copyValues(appSession.getUser());
                    if (appSession.getUser().getStatus().equals(User.Status.SEAMAN.toString())) {
                        if (appSession.getUser().getSeamanInfo() != null) {
                            user.setSeamanInfo(appSession.getUser().getSeamanInfo());
                        } else {
                            user.setSeamanInfo(new SeamanInfo());
                        }
                        user.getSeamanInfo().setPassportNumber(passport);
                    } else {
                        if (appSession.getUser().getOverseasInfo() != null) {
                            user.setOverseasInfo(appSession.getUser().getOverseasInfo());
                        } else {
                            user.setOverseasInfo(new OverseasInfo());
                        }
                        user.getOverseasInfo().setPassportId(passport);
                    }
                    userHelper.updateUserProfile(user, true, new Observer<User>() {
                        @Override
                        public void onCompleted() {
                            // Rx delivers onNext before onCompleted. By the time the alert closes
                            // and the PAMI page opens, the session user is updated and validation
                            // has been requested.
                            if (getView() != null) {
                                getView().hideAlertPassport();
                                showPAMIWebView(passport);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Failed to update profile");
                            if (getView() != null) {
                                getView().showErrorDialog(R.string.update_profile_passport_failed);
                            }
                        }

                        @Override
                        public void onNext(User user) {
                            appSession.setUser(user);
                            validatePassportID(passport);
                            if (getView() != null) {
                                getView().showToast(getView().getString(R.string.update_profile_passport_success));
                            }
                        }
                    });
                }
            }
        }


        public void validatePassportID(String passportID) {
            // onNext stores the validation result, onCompleted picks the icon from it, and onError
            // forces the flag false and shows the locked icon. A null id would throw at trim;
            // callers pass a value.
            userHelper.validatePassport(passportID.trim(), new Observer<PamiData>() {
                @Override
                public void onCompleted() {
                    if (userHelper.isPassportValidated()) {
                        iconPami = R.drawable.ic_pami;
                    } else {
                        iconPami = R.drawable.ic_pami_logo_lock;
                    }
                    setLeftButton();
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to validate Passport");
                    userHelper.setIsPassportValidate(false);
                    if (userHelper.isPassportValidated()) {
                        iconPami = R.drawable.ic_pami;
                    } else {
                        iconPami = R.drawable.ic_pami_logo_lock;
                    }
                    setLeftButton();
                }

                @Override
                public void onNext(PamiData pamiData) {

                    // Validation counts as successful only when the helper accepts the data and
                    // the data reports no error.
                    if (userHelper.passportValidationSuccess(pamiData) && !pamiData.hasError()) {
                        userHelper.setIsPassportValidate(true);
                    } else {
                        userHelper.setIsPassportValidate(false);
                    }
                }
            });
        }

        public void setLeftButton() {
            // The button uses iconPami as it is now, so this must run after iconPami is set. The
            // config is applied again so the toolbar shows the new button.
            actionBarConfig.setLeftMenuAction(new ActionBarPresenter.MenuAction("", iconPami, new Action0() {
                @Override
                public void call() {
                    trackingHelper.trackState("PAMI_SCREEN");

                    if (getView() != null) {
                        if(appSession.getUser().getStatus() != null) {
                            // Exact-case match on the user status: the overseas statuses use the
                            // overseas passport id, Seaman uses the seaman passport number, and
                            // Family Member opens the page with the literal "null". A missing
                            // passport shows the PAMI alert.
                            switch (appSession.getUser().getStatus()) {
                                case "OFW":
                                case "Expat":
                                case "Government Agency":
                                case "Other":
                                case "NGO":
                                    if (appSession.getUser().getOverseasInfo() != null &&
                                            !Strings.isBlank(appSession.getUser().getOverseasInfo().getPassportId())) {
                                        showPAMIWebView(appSession.getUser().getOverseasInfo().getPassportId());
                                    } else {
                                        getView().showAlertPami();
                                    }
                                    break;
                                case "Family Member":
                                    showPAMIWebView("null");
                                    break;
                                case "Seaman":
                                    if (appSession.getUser().getSeamanInfo() != null &&
                                            !Strings.isBlank(appSession.getUser().getSeamanInfo().getPassportNumber())) {
                                        showPAMIWebView(appSession.getUser().getSeamanInfo().getPassportNumber());
                                    } else {
                                        getView().showAlertPami();
                                    }
                                    break;
                                default:
                                    if (appSession.getUser().getOverseasInfo() != null &&
                                            !Strings.isBlank(appSession.getUser().getOverseasInfo().getPassportId())) {
                                        showPAMIWebView(appSession.getUser().getOverseasInfo().getPassportId());
                                    } else if (appSession.getUser().getOverseasInfo() == null) {
                                        getView().showAlertPami();
                                    } else if (appSession.getUser().getOverseasInfo() != null &&
                                            Strings.isBlank(appSession.getUser().getOverseasInfo().getPassportId())) {
                                        getView().showAlertPami();
                                    } else {
                                        showPAMIWebView("null");
                                    }
                                    break;
                            }
                        }else{
                            // A user with no status gets the page with the literal "null".
                            showPAMIWebView("null");
                        }

                    }
                }
            }));
            actionBarPresenter.setConfig(actionBarConfig);
        }

        private void getPassportId() {
            // Sets the passportId field the same way setLeftButton picks an id, but ignores case:
            // a status "ofw" takes the OFW path here and the default path in setLeftButton. Every
            // fallback assigns "".
            if (appSession.getUser().getStatus() != null) {
                if (appSession.getUser().getStatus().equalsIgnoreCase("OFW") ||
                        appSession.getUser().getStatus().equalsIgnoreCase("Expat") ||
                        appSession.getUser().getStatus().equalsIgnoreCase("Government Agency") ||
                        appSession.getUser().getStatus().equalsIgnoreCase("Other") ||
                        appSession.getUser().getStatus().equalsIgnoreCase("NGO")) {
                    if (appSession.getUser().getOverseasInfo() != null &&
                            !Strings.isBlank(appSession.getUser().getOverseasInfo().getPassportId())) {
                        passportId = appSession.getUser().getOverseasInfo().getPassportId();
                    } else {
                        passportId = "";
                    }
                } else if (appSession.getUser().getStatus().equalsIgnoreCase("Family Member")) {
                    passportId = "";
                } else if (appSession.getUser().getStatus().equalsIgnoreCase("Seaman")) {
                    if (appSession.getUser().getSeamanInfo() != null &&
                            !Strings.isBlank(appSession.getUser().getSeamanInfo().getPassportNumber())) {
                        passportId = appSession.getUser().getSeamanInfo().getPassportNumber();
                    } else {
                        passportId = "";
                    }

                } else {
                    passportId = "";
                }
            } else {
                passportId = "";
            }
        }


        @Subscribe
        public void getUserAvatar(GetNewAvatar newAvatar) {
            // Replaces the toolbar avatar with the one in the event.
            if (getView() != null && newAvatar != null) {
                getView().setToolbarUserAvatar(newAvatar.getAvatar());
            }
        }

        public void openSupport() {
            carePlanHelper.openSupport(getView(), true);
        }

        private void showAskQuestionBadge(String updatedAt, boolean showBagge) {

            // Shows the badge when the chat was updated at or after the last click on ask-question
            // and showBagge is true. Updated at 1000 ms and clicked at 900 ms shows it. The result
            // is also saved as message_us_dot_visible.
            final long date1 = Dates.parseIsoDate(updatedAt).getTime();
            // The stored click time is read as a LONG, turned into a string and parsed back to a
            // long.
            long askQuestionClicked = Long.parseLong(sharedPrefHelper.getSaveSharedPref("ask_question_clicked", SharedPrefHelper.Datatype.LONG).toString());

            if (date1 >= askQuestionClicked && showBagge) {
                if (getView() != null)
                    getView().setAskQuestionBadge();
                sharedPrefHelper.saveSharedPref("message_us_dot_visible", true);
            } else {
                if (getView() != null)
                    getView().unSetAskQuestionBadge();
                sharedPrefHelper.saveSharedPref("message_us_dot_visible", false);
            }
        }

        private void getChatLog(String careplanID) {
            carePlanHelper.getChatLogCarePlanItemFromApi(careplanID, new Observer<CarePlanItems>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.d(e, "Failed getChatLog");
                }

                @Override
                public void onNext(CarePlanItems items) {
                    // Uses the first chat log item only. The badge can show only when the
                    // message's user id differs from the session user's; an unparsable log hides
                    // it.
                    if (items != null && items.getItems() != null && items.getItems().get(0) != null) {
                        Gson gson = new Gson();
                        ChatLog chatLog = gson.fromJson(items.getItems().get(0).getData(), ChatLog.class);

                        if (chatLog != null) {
                            showAskQuestionBadge(items.getItems().get(0).getUpdatedAt(), !chatLog.getUserId().equalsIgnoreCase(appSession.getUser().getId()));
                        } else {
                            showAskQuestionBadge(items.getItems().get(0).getUpdatedAt(), false);
                        }
                    }
                }
            });
        }

        public void saveExpirationKeyShowDashboard(String keyExpiration, String dateSchedule) {
            // Stores "Done" under a key that depends on the kind and on whether the user is a
            // seaman. getExpirationDateScheduled reads the same keys, and the card paths check
            // them for "Done".
            if (keyExpiration.equalsIgnoreCase("alert_passport_expiration")) {
                if (appSession.getUser().getStatus().equalsIgnoreCase(User.Status.SEAMAN.toString())) {
                    sharedPrefHelper.saveSharedPref("show_passport_seaman_expiration", "Done");
                } else {
                    sharedPrefHelper.saveSharedPref("show_passport_expiration", "Done");
                }
            } else if (keyExpiration.equalsIgnoreCase("alert_contract_expiration")) {
                if (appSession.getUser().getStatus().equalsIgnoreCase(User.Status.SEAMAN.toString())) {
                    sharedPrefHelper.saveSharedPref("show_contract_seaman_expiration", "Done");
                } else {
                    sharedPrefHelper.saveSharedPref("show_contract_expiration", "Done");
                }
            }
        }

        public void removeCurrentScheduled(String id){
            // Drops an id from the shared mirror; an absent id is ignored.
            if(currentCardActivities !=null && currentCardActivities.containsKey(id)){
                currentCardActivities.remove(id);
            }
        }

        public String getExpirationDateScheduled(String keyExpiration) {
            // Returns the stored flag for the kind and the user's seaman status, or "" for any
            // other key.
            String dateScheduled = "";

            if (keyExpiration.equalsIgnoreCase("alert_passport_expiration")) {
                if (appSession.getUser().getStatus().equalsIgnoreCase(User.Status.SEAMAN.toString())) {
                    dateScheduled = sharedPrefHelper.getSaveSharedPref("show_passport_seaman_expiration", SharedPrefHelper.Datatype.STRING).toString();
                } else {
                    dateScheduled = sharedPrefHelper.getSaveSharedPref("show_passport_expiration", SharedPrefHelper.Datatype.STRING).toString();
                }
            } else if (keyExpiration.equalsIgnoreCase("alert_contract_expiration")) {
                if (appSession.getUser().getStatus().equalsIgnoreCase(User.Status.SEAMAN.toString())) {
                    dateScheduled = sharedPrefHelper.getSaveSharedPref("show_contract_seaman_expiration", SharedPrefHelper.Datatype.STRING).toString();
                } else {
                    dateScheduled = sharedPrefHelper.getSaveSharedPref("show_contract_expiration", SharedPrefHelper.Datatype.STRING).toString();
                }
            }

            return dateScheduled;
        }


        public void showPassportExpirationWebView() {
            Intent webActivityIntent = new Intent(getView().getContext(), WebContentActivity.class);
            // The page's country parameter is the user's country, lower-cased and trimmed.
            webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL", "https://renewal-api.example/#/passport-renewal?country=" + appSession.getUser().getCountry().toLowerCase().trim());
            webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HISTORY_ENABLED", true);
            webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_CLOSE", true);
            webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HOME", false);
            getView().getContext().startActivity(webActivityIntent);
        }
    }

    /**
     * Extends MainScreen's graph and supplies the three values the screen holds to the presenter's
     * constructor.
     */
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = DashboardView.class,
            library = true
    )
    public static class Module {
        private final Journal journal;
        private final ActionBarPresenter.Config actionBarConfig;
        private final SparseArray<Parcelable> viewState;

        public Module(Journal journal, ActionBarPresenter.Config actionBarConfig, SparseArray<Parcelable> viewState) {
            this.journal = journal;
            this.actionBarConfig = actionBarConfig;
            this.viewState = viewState;
        }

        @Provides
        Journal providesJournal() {
            return journal;
        }

        /**
         * Named so the presenter receives this screen's config rather than any other
         * ActionBarPresenter.Config binding.
         */
        @Provides
        @Named("DashboardActionbarConfig")
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides
        SparseArray<Parcelable> providesViewState() {
            return viewState;
        }
    }
}
