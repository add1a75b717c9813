/*
 * Defines a modal screen that offers a care plan for acceptance, together with its Dagger module
 * and presenter. The screen holds a journal care plan, a care plan and an accept-date string.
 * getDaggerModule wraps these in a Module, so the presenter receives the same objects through
 * injection. The presenter fills the view on load and handles the view's actions. Accept and
 * learn-more post a prescription event on the shared bus, decline removes the prescription through
 * CarePlanHelper and then deletes the journal entry, and close stops the modal service. Whether
 * journalCarePlan is null decides which care plan each action uses.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ModalPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.PendingInvite;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanPrescriptionEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.RemoveCarePlanPrescriptionResponse;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

/**
 * The Layout annotation picks the view to inflate, and the Transition annotation lists four
 * animators: the scale-fade in and out pair, given twice.
 */
@Layout(R.layout.view_modal_care_plan_acceptance)
@Transition({R.animator.scale_fade_in, R.animator.scale_fade_out, R.animator.scale_fade_in, R.animator.scale_fade_out})
public class ModalCarePlanAcceptanceScreen extends TransitionScreen {
    private final JournalCarePlan  journalCarePlan;
    private final CarePlan carePlan;
    private final String acceptDate;

    public ModalCarePlanAcceptanceScreen(JournalCarePlan journalCarePlan, CarePlan carePlan, String acceptDate) {
        this.journalCarePlan = journalCarePlan;
        this.carePlan = carePlan;
        this.acceptDate = acceptDate;
    }

    @Override
    public String getMortarScopeName() {
        // Ending the scope name with the care plan id gives screens for different plans separate
        // Mortar scopes. For example, id 42 yields the class name followed by "_42". carePlan must
        // be non-null here, or getId throws.
        return getClass().getName() + "_" + carePlan.getId();
    }

    @Override
    public Object getDaggerModule() {
        // Each call builds a new module from this screen's fields, so the scoped graph supplies
        // the presenter with exactly the objects passed to the screen's constructor.
        return new Module(journalCarePlan, carePlan, acceptDate);
    }

    // addsTo makes this graph extend the one built from ModalPresenter.Module, so Flow, the
    // session and the helpers that the presenter needs must come from that parent graph or from a
    // graph above it.
    @dagger.Module(
            addsTo = ModalPresenter.Module.class,
            injects = ModalCarePlanAcceptanceView.class,
            library = true)
    public static class Module {
        private final JournalCarePlan  journalCarePlan;
        private final CarePlan careplan;
        private final String acceptDate;

        public Module(JournalCarePlan journalCarePlan, CarePlan careplan, String acceptDate) {
            this.journalCarePlan = journalCarePlan;
            this.careplan = careplan;
            this.acceptDate = acceptDate;
        }

        @Provides
        JournalCarePlan providesJournalCarePlan() {
            return journalCarePlan;
        }

        @Provides
        CarePlan providesCarePlan() {
            return careplan;
        }

        @Provides
        @Named("acceptDate")
        String providesAcceptDate() {
            return acceptDate;
        }
    }

    // The presenter is a singleton within the screen's scoped graph, so one instance serves the
    // view for as long as that scope lives.
    @Singleton
    public static class Presenter extends ViewPresenter<ModalCarePlanAcceptanceView> {
        private final Application application;
        private final Flow flow;
        private final JournalCarePlan  journalCarePlan;
        private final CarePlan carePlan;
        private final String acceptDate;
        private final AppSession appSession;
        private final NotificationsHelper notificationsHelper;
        private final CarePlanHelper carePlanHelper;
        private PendingInvite pendingInvite;
        private TrackingHelper trackingHelper;

        @Inject
        public Presenter(Application application, Flow flow, JournalCarePlan jounralCarePlan, CarePlan careplan, @Named("acceptDate") String acceptDate, AppSession appSession,
                         NotificationsHelper notificationsHelper, CarePlanHelper carePlanHelper, TrackingHelper trackingHelper) {
            this.application = application;
            this.flow = flow;
            this.journalCarePlan = jounralCarePlan;
            this.carePlan = careplan;
            this.acceptDate = acceptDate;
            this.appSession = appSession;
            this.notificationsHelper = notificationsHelper;
            this.carePlanHelper = carePlanHelper;
            this.trackingHelper = trackingHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // onLoad can run with no view attached, so tracking and populating happen only when
            // getView() returns a view.
            if (getView() != null) {
                trackingHelper.trackState("ModalCarePlanAcceptance_Screen");
                getView().populate(journalCarePlan, carePlan);
            }
        }

        @Override
        public void dropView(ModalCarePlanAcceptanceView view) {
            try {
                // Any exception from unregistering is logged and swallowed, so super.dropView
                // always runs.
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {
                Timber.w(e, "Error");
            }

            super.dropView(view);
        }

        public JournalCarePlan getJournalCarePlan() {
            return journalCarePlan;
        }

        /**
         * With a journal care plan, the event carries its nested care plan and its id. Without
         * one, it carries the bare injected care plan and a null id. The final flag is false in
         * both branches.
         */
        public void acceptCarePlan() {
            if (journalCarePlan != null) {
                BusProvider.getInstance().post(new CarePlanPrescriptionEvent(journalCarePlan.getCareplan(), appSession.getPrimaryJournal(), journalCarePlan.getId(), false));
            } else {
                BusProvider.getInstance().post(new CarePlanPrescriptionEvent(carePlan, appSession.getPrimaryJournal(), null, false));
            }
        }

        /**
         * Does nothing when journalCarePlan is null. Otherwise it removes the prescription with
         * the reason "Declined". Only a non-null response without an error leads on to deleting
         * the journal care plan, using the id from the response. The toast appears only after that
         * delete completes. Errors at either step are only logged, so the user sees nothing on
         * failure.
         */
        public void declineCarePlan() {
            if (journalCarePlan != null) {
                carePlanHelper.removeCarePlanPrescription(this.journalCarePlan.getId(),"Declined", new Observer<RemoveCarePlanPrescriptionResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error");
                    }

                    @Override
                    public void onNext(final RemoveCarePlanPrescriptionResponse removeCarePlanPrescriptionResponse) {
                        if (removeCarePlanPrescriptionResponse == null || removeCarePlanPrescriptionResponse.hasError()) {
                            return;
                        } else {
                            carePlanHelper.deleteJournalCarePlan(removeCarePlanPrescriptionResponse.getId(), new Observer<Void>() {
                                @Override
                                public void onCompleted() {
                                    Timber.d("Journal Care Plan deleted: " + removeCarePlanPrescriptionResponse.getId());
                                    // The toast uses the application context rather than the view,
                                    // and its text comes from the journal care plan's nested
                                    // title. For example, a plan titled Knee Rehab gives "The Care
                                    // Plan 'Knee Rehab' has been successfully declined."
                                    Toast.makeText(application, "The Care Plan '" + journalCarePlan.getCareplan().getTitle() + "' has been successfully declined.", Toast.LENGTH_SHORT).show();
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
         * Posts an event built from exactly the same arguments as acceptCarePlan, so what follows
         * depends entirely on the bus subscribers.
         */
        public void openLearnMore() {
            if (journalCarePlan != null) {
                BusProvider.getInstance().post(new CarePlanPrescriptionEvent(journalCarePlan.getCareplan(), appSession.getPrimaryJournal(), journalCarePlan.getId(), false));
            } else {
                BusProvider.getInstance().post(new CarePlanPrescriptionEvent(carePlan, appSession.getPrimaryJournal(), null, false));
            }
        }

        public void closeModalView() {
            // Closing goes through the notifications helper; this method does not call Flow or
            // drop the view itself.
            notificationsHelper.stopModalService();
        }
    }
}
