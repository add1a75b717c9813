/*
 * Defines one dashboard card screen for a single scheduled activity, together with its injection
 * module and its presenter. The screen gives its activity and position to Module, which makes them
 * injectable in a child scope of MainScreen. The presenter receives them there. When its view
 * loads, the presenter binds either a pending-invite card or a regular card. When the card is
 * opened, it routes to a care-plan action, the content activity, or the booklet, depending on the
 * activity id. At the end of an invite conversation, it reads the accept answer and accepts or
 * declines the invite through InvitationHelper. In every shown outcome it then navigates back.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.InvitationHelper;
import com.pellenex.android.ofwwatch.data.helpers.ModalHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.PendingInvite;
import com.pellenex.android.ofwwatch.data.model.PendingInvitesListResponse;
import com.pellenex.android.ofwwatch.data.model.bus.OpenCarePlanEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderCardDismissEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObject;
import com.pellenex.android.ofwwatch.data.model.conversational.Page;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.ui.AnswerDisplayFormatter;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.conversationalcrud2.OnEndOfConversationListener;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

/**
 * Names the layout that is inflated for this screen.
 */
@Layout(R.layout.view_activity_item)
public class ActivityItemScreen extends TransitionScreen {
    private final ScheduledActivity scheduledActivity;
    private final int position;

    public ActivityItemScreen(ScheduledActivity scheduledActivity, int position) {
        this.scheduledActivity = scheduledActivity;
        this.position = position;
    }

    @Override
    public String getMortarScopeName() {
        // Builds a scope name from the activity id and the position, so the same activity shown at
        // two positions gets two separate scopes. For example, id "a1" at position 3 gives the
        // class name followed by "_a1_3".
        return getClass().getName() + "_" + scheduledActivity.getId() + "_" + position;
    }

    @Override
    public Object getDaggerModule() {
        // A new Module is created for each call, carrying this screen's activity and position into
        // its scope.
        return new Module(scheduledActivity, position);
    }

    public ScheduledActivity getscheduledActivity() {
        return scheduledActivity;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Extends MainScreen's graph, so the presenter can also receive the parent-scope types it
     * needs, such as Flow, AppSession and the helpers.
     */
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = ActivityItemView.class,
            library = true
    )
    public static class Module {
        private final ScheduledActivity scheduledActivity;
        private final int position;

        public Module(ScheduledActivity scheduledActivity, int position) {
            this.scheduledActivity = scheduledActivity;
            this.position = position;
        }

        @Provides
        ScheduledActivity providesScheduledActivity() {
            return scheduledActivity;
        }


        /**
         * Any injection of int or Integer within this screen's scope receives the card position.
         */
        @Provides
        int providesPosition() {
            return position;
        }
    }


    /**
     * Being a singleton within the screen's own child graph, one presenter instance serves each
     * activity-and-position scope.
     */
    @Singleton
    public static class Presenter extends ViewPresenter<ActivityItemView> implements OnEndOfConversationListener {
        private final Application application;
        private final Flow flow;
        private final ScheduledActivity scheduledActivity;
        private final int position;
        private final AppSession appSession;
        private final CarePlanHelper carePlanHelper;
        private final InvitationHelper invitationHelper;
        private final TrackingHelper trackingHelper;
        private final ModalHelper modalHelper;
        private final Gson gson;
        /**
         * Id of the invite that onEndOfConversation looks up; while it is blank or null, ending
         * any conversation just navigates back.
         */
        private String pendingInviteId;

        @Inject
        public Presenter(Application application, Flow flow, ScheduledActivity scheduledActivity,
                         int position, AppSession appSession, CarePlanHelper carePlanHelper,
                         InvitationHelper invitationHelper, ModalHelper modalHelper, TrackingHelper trackingHelper,
                         Gson gson) {
            this.application = application;
            this.flow = flow;
            this.scheduledActivity = scheduledActivity;
            this.position = position;
            this.appSession = appSession;
            this.carePlanHelper = carePlanHelper;
            this.invitationHelper = invitationHelper;
            this.trackingHelper = trackingHelper;
            this.modalHelper = modalHelper;
            this.gson = gson;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // onLoad can run with no view attached, so binding is skipped in that case.
            if (getView() != null) {
                Item.DataType type = Item.DataType.from(scheduledActivity.getDataType());
                // Only pending-invite items get the invite card; every other data type uses the
                // regular card, which also receives the position.
                switch (type) {
                    case PENDING_INVITE:
                        getView().bindToPendingInviteCard(scheduledActivity);
                        break;
                    default:
                        getView().bind(scheduledActivity, position);
                        break;
                }

            }
        }

        public void viewFocused() {

        }

        public ScheduledActivity getScheduledActivity() {
            return scheduledActivity;
        }

        public Journal getJournal() {
            return appSession.getPrimaryJournal();
        }

        public AppSession getAppSession() {
            return appSession;
        }

        /**
         * Ids are checked in order, and the first match wins: two fixed ids first, then the
         * success prefix, then the pending prefix, and the booklet for anything else.
         */
        public void openScheduledActivity() {
            if (ScheduledActivity.START_A_CARE_PLAN_ID.equals(scheduledActivity.getId())) {
                openCarePlans();
            } else if (ScheduledActivity.NO_TODAYS_ACTIVITY_ID.equals(scheduledActivity.getId())) {
                Intent postIntent = new Intent(application, ContentActivity.class);
                // Serializes the primary journal with Gson so it can travel as a string extra.
                postIntent.putExtra("extra_journal", gson.toJson(getJournal()));
                postIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6004);
                postIntent.putExtra("extra_is_date", false);
                postIntent.putExtra("extra_is_status", false);
                postIntent.putExtra("extra_is_group", false);
                // Needed because the activity is started from the Application context rather than
                // from an Activity.
                postIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(postIntent);
            } else if (scheduledActivity.getId().startsWith(ScheduledActivity.CARE_PLAN_SUCCESS_PREFIX_ID)) {
                // Records the DONE action for this care plan; the card is dismissed only once the
                // call completes.
                carePlanHelper.saveJournalCarePlanAction(scheduledActivity.getJournalId(),
                        scheduledActivity.getCarePlanId(), ScheduledActivity.ActivityAction.DONE.name(),
                        new Observer<Void>() {
                            @Override
                            public void onCompleted() {
                                // Posts a dismiss event carrying this activity on the shared bus,
                                // which lets subscribers remove the card.
                                BusProvider.getInstance().post(new ReminderCardDismissEvent(scheduledActivity));
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure, the error is only logged and no dismiss event is
                                // posted, so the card stays.
                                Timber.w(e, "Error");
                            }

                            @Override
                            public void onNext(Void aVoid) {

                            }
                        });
            } else if (scheduledActivity.getId().startsWith(ScheduledActivity.CARE_PLAN_PENDING_PREFIX_ID)) {

                if (getView() != null) {
                    // Shows a loading dialog before onboarding starts; it is skipped if no view is
                    // attached.
                    getView().showProgressDialog(R.string.care_plan_loading);
                }

                carePlanHelper.launchCarePlanOnboarding(scheduledActivity.getCarePlan().getId(), flow, getJournal());

            } else {
                carePlanHelper.launchCarePlanBooklet(scheduledActivity.getCarePlanId(), scheduledActivity.getId());
            }
            // Tracks the click for every branch, right after the asynchronous calls above are
            // started and before they finish. It uses the activity's own position rather than the
            // injected one.
            trackingHelper.trackCardClick(scheduledActivity.getPosition(), scheduledActivity);
        }

        public void openCarePlan(ScheduledActivity scheduledActivity) {
            // Does nothing when there is no activity or the activity has no care plan attached.
            if (scheduledActivity == null || scheduledActivity.getCarePlan() == null) return;
            CarePlanScreen carePlanScreen = new CarePlanScreen(getJournal(), scheduledActivity.getCarePlan(), flow);
            flow.goTo(carePlanScreen);
        }

        private void openCarePlans() {
            // Posts the event with a null argument on the shared bus.
            BusProvider.getInstance().post(new OpenCarePlanEvent(null));
        }

        public void openPendingInvite(ScheduledActivity pendingInviteScheduledActivity) {
            if (pendingInviteScheduledActivity != null) {
                // Opens the invitation view using the activity's item id.
                invitationHelper.launchCareTeamInvitationView(pendingInviteScheduledActivity.getItemId());
            }
        }

        @Override
        public void onEndOfConversation(final ConversationalObject conversationalObject) {
            // Fetches the invite only when there is an invite id, a conversation, and that
            // conversation's id is the accept-invite one; every other case just goes back.
            if (!Strings.isBlank(pendingInviteId) && conversationalObject != null
                    && "accept_invite_conversation".equals(conversationalObject.getId())) {

                invitationHelper.getPendingInviteById(pendingInviteId, new Observer<PendingInvite>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the error, then shows a dialog whose positive button goes back;
                        // with no view, it goes back at once. Both paths leave the screen.
                        Timber.w(e, "Failed to handle end of pending invitation conversation.");
                        if (getView() != null) {
                            getView().showDialog(null,
                                    application.getResources().getString(R.string.Error_occured_while_processing_request),
                                    new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            dialog.dismiss();
                                            flow.goBack();
                                        }
                                    });
                        } else {
                            flow.goBack();
                        }
                    }

                    @Override
                    public void onNext(PendingInvite pendingInvite) {
                        boolean invitationAccepted = false;
                        // The break exits only the question loop of the current page, so if
                        // several pages contain an "accept_invite" question, the answer on the
                        // last such page decides.
                        for (Page conversationalPage : conversationalObject.getDialog()) {
                            for (Question q : conversationalPage.getQuestions()) {
                                if (Strings.areEqual(q.getId(), "accept_invite")) {
                                    // Only an answer value of "T" counts as acceptance; any other
                                    // value, including none, leads to declineInvite.
                                    invitationAccepted = Strings.areEqual("T", AnswerDisplayFormatter.getSingleChoiceQuestionAnswerValue(q));
                                    break;
                                }
                            }
                        }

                        Timber.d("invitation accepted ? " + invitationAccepted);
                        if (invitationAccepted) {
                            acceptInvite(pendingInvite);
                        } else {
                            declineInvite(pendingInvite);
                        }
                    }
                });
            } else {
                flow.goBack();
            }
        }

        private void acceptInvite(final PendingInvite pendingInvite) {
            invitationHelper.acceptInvite(pendingInvite, new Observer<PendingInvitesListResponse>() {

                @Override
                public void onNext(PendingInvitesListResponse pendingInvitesListResponse) {
                    // After the server accepts, deletes the stored PendingInvite rows whose _id
                    // matches, then leaves the screen.
                    SugarRecord.deleteAll(PendingInvite.class, "_id = ?", pendingInvite.getInviteId());
                    flow.goBack();
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to accept invitation.");
                    // On failure nothing is deleted locally; the user sees an error dialog whose
                    // positive button goes back, or goes back directly when no view is attached.
                    if (getView() != null) {
                        getView().showDialog(null,
                                application.getResources().getString(R.string.Error_occured_while_processing_request),
                                new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();
                                        flow.goBack();
                                    }
                                });
                    } else {
                        flow.goBack();
                    }
                }
            });
        }

        private void declineInvite(final PendingInvite pendingInvite) {
            invitationHelper.deleteInvite(pendingInvite, new Observer<BaseResponse>() {

                @Override
                public void onNext(BaseResponse pendingInvitesListResponse) {
                    // After a successful delete call, removes the matching stored PendingInvite
                    // rows and goes back, just as acceptInvite does.
                    SugarRecord.deleteAll(PendingInvite.class, "_id = ?", pendingInvite.getInviteId());
                    flow.goBack();
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to decline invitation.");
                    // Mirrors acceptInvite's error handling: the invite is kept locally, and the
                    // screen is left either through the dialog button or directly when no view is
                    // attached.
                    if (getView() != null) {
                        getView().showDialog(null,
                                application.getResources().getString(R.string.Error_occured_while_processing_request),
                                new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();
                                        flow.goBack();
                                    }
                                });
                    } else {
                        flow.goBack();
                    }
                }
            });
        }

    }
}
