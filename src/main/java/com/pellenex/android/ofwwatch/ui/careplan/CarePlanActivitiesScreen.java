/*
 * Defines a Flow screen that lists the scheduled activities of one care plan for one journal. The
 * screen carries a Journal, a CarePlan and a Flow. getDaggerModule wraps them in a module added on
 * top of MainScreen.Module, and the Presenter then receives them by injection. When its view
 * loads, the Presenter records a tracking state and asks CarePlanHelper for the scheduled
 * activities. It drops trackers from the result and hands the rest to the view. Tapping an item
 * goes back through the Presenter to CarePlanHelper.launchReminderView.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ModalHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

@Layout(R.layout.view_care_plan_activities)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
public class CarePlanActivitiesScreen extends TransitionScreen {
    // These three values are passed on unchanged to the Module and are also used to build the
    // scope name.
    private final CarePlan carePlan;
    private final Journal journal;
    private final Flow flow;


    public CarePlanActivitiesScreen(Journal journal, CarePlan carePlan, Flow flow) {
        this.journal = journal;
        this.carePlan = carePlan;
        this.flow = flow;
    }


    @Singleton
    public static class Presenter extends ViewPresenter<CarePlanActivitiesView> {
        /**
         * ActionBarPresenter is accepted by the constructor but not stored.
         */
        private final CarePlanHelper carePlanHelper;

        private final ModalHelper modalHelper;
        private final SettingsHelper settingsHelper;
        private final NotificationsHelper notificationsHelper;
        private final TrackingHelper trackingHelper;
        private final Journal journal;
        private final Flow flow;
        private final Application application;
        /**
         * This is the plan whose activities are loaded; it comes from this screen's Module.
         */
        private CarePlan carePlan;

        @Inject
        public Presenter(@Named(value = "CarePlanActivitiesScreenFlow") Flow flow, ActionBarPresenter actionBarPresenter,
                         CarePlanHelper carePlanHelper, ModalHelper modalHelper, SettingsHelper settingsHelper,
                         NotificationsHelper notificationsHelper, TrackingHelper trackingHelper, Journal journal,
                         Application application, CarePlan carePlan) {

            this.flow = flow;

            this.carePlanHelper = carePlanHelper;
            this.modalHelper = modalHelper;
            this.settingsHelper = settingsHelper;
            this.notificationsHelper = notificationsHelper;
            this.trackingHelper = trackingHelper;
            this.journal = journal;
            this.application = application;

            this.carePlan = carePlan;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Work is skipped when no view is attached, since the results are delivered to the
            // view.
            if (getView() != null) {
                trackingHelper.trackState("CareplanActivities_Screen");
                onViewFocused();
                // Loading starts on every onLoad call, so reattaching a view fetches the list
                // again.
                loadScheduledActivities();
            }
        }

        @Override
        public void dropView(CarePlanActivitiesView view) {
            super.dropView(view);
        }

        /**
         * Intentionally empty hook; onLoad calls it before loading.
         */
        public void onViewFocused() {
        }

        public void loadScheduledActivities() {
            // The request is keyed by this plan and the journal's id; results arrive through the
            // Observer callbacks, not as a return value.
            carePlanHelper.getScheduledActivities(carePlan, journal.getId(), new Observer<List<ScheduledActivity>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Errors are only logged, so the view keeps whatever it showed before.
                    Timber.w(e, "Error");
                }

                @Override
                public void onNext(List<ScheduledActivity> scheduledActivities) {
                    // A null list, or a view dropped before the result arrived, leaves the view
                    // untouched.
                    if (scheduledActivities != null && getView() != null) {
                        List<ScheduledActivity> activityList = new ArrayList<>();

                        // Trackers are not listed as activities
                        for(ScheduledActivity scheduledActivity : scheduledActivities){
                            // For example, five results where two have data type "tracker" give
                            // the view a list of three.
                            if(!scheduledActivity.getDataType().equals("tracker")){
                                activityList.add(scheduledActivity);
                            }
                        }

                        // An empty filtered list is still passed on, so the view can show its
                        // empty state.
                        getView().setScheduledActivities(activityList);
                    }
                }
            });
        }

        public void openScheduledActivity(ScheduledActivity scheduledActivity) {
            carePlanHelper.launchReminderView(scheduledActivity);
        }
    }

    @Override
    public Object getDaggerModule() {
        // A new Module is built from the screen's own values, so each screen instance supplies its
        // own Journal, CarePlan and Flow.
        return new Module(journal, carePlan, flow);
    }

    @Override
    public String getMortarScopeName() {
        // The name combines class name, journal id, care plan id and flow.toString(); for example,
        // journal 7 and plan 12 give a name ending "_7_12_" plus the flow text, so different
        // journal and plan pairs get separate scopes.
        return getClass().getName() + "_" + journal.getId() + "_" + carePlan.getId() + "_" + flow.toString();
    }

    // Extends the MainScreen graph; library = true means the graph does not flag these provides
    // methods as unused.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = CarePlanActivitiesView.class,
            library = true
    )
    public static class Module {
        private final CarePlan carePlan;
        private final Journal journal;
        private final Flow flow;

        public Module(Journal journal, CarePlan carePlan, Flow flow) {
            this.journal = journal;
            this.carePlan = carePlan;
            this.flow = flow;
        }

        @Provides
        Journal providesJournal() {
            return journal;
        }

        @Provides
        CarePlan providesCarePlan() {
            return carePlan;
        }

        @Provides
        @Named("CarePlanActivitiesScreenFlow")
        Flow providesFlow() {
            return flow;
        }
    }
}
