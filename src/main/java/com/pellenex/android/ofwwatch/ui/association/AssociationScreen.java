/*
 * Defines a Flow screen that lists the groups checked in at one place, identified by the placeId
 * given to the constructor. The screen passes placeId and its action bar settings to a Dagger
 * module. That module extends the MainScreen graph so the Presenter can be injected into
 * AssociationView. Once the view is attached, the Presenter installs its toolbar config, fetches
 * one page of group check-ins through AssociationHelper, sorts them by count and pushes them to
 * the view. Item taps come back to openCarePlan, which either navigates to the plan or starts its
 * get-started flow.
 */
package com.pellenex.android.ofwwatch.ui.association;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AssociationHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.association.Group;
import com.pellenex.android.ofwwatch.data.model.association.GroupCheckinResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPropScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.Collections;
import java.util.Comparator;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
@Layout(R.layout.view_association)
public class AssociationScreen extends TransitionScreen {
    private final String placeId;
    // One config object per screen instance. The module returns this same reference, so setToolbar
    // in onLoad writes to it and onViewFocused compares against it.
    private final ActionBarPresenter.Config actionBarConfig =
            new ActionBarPresenter.Config(true, true, "Groups", null);

    public AssociationScreen(String placeId) {
        this.placeId = placeId;
    }

    // Returns the class name, so every AssociationScreen has the same scope name whatever its
    // placeId.
    @Override public String getMortarScopeName() {
        return getClass().getName();
    }

    @Override public Object getDaggerModule() {
        return new Module(actionBarConfig, placeId);
    }

    // Adds the two bindings below to MainScreen's graph; library = true lets a binding go unused
    // without Dagger rejecting the module.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            library = true,
            injects = AssociationView.class
    )
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;
        private final String placeId;

        public Module(ActionBarPresenter.Config config, String placeId) {
            this.actionBarConfig = config;
            this.placeId = placeId;
        }

        @Provides @Named("actionBarConfig") ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        /**
         * Unqualified String binding; it is what fills the Presenter's placeId constructor
         * parameter.
         */
        @Provides String providesPlaceId() {
            return placeId;
        }
    }

    // One Presenter per screen scope; AssociationView attaches to it through takeView.
    @Singleton
    public static class Presenter extends ViewPresenter<AssociationView> {
        private final Flow flow;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final AssociationHelper associationHelper;
        private final CarePlanHelper carePlanHelper;
        private final AppSession appSession;
        private final Application application;
        private final String placeId;
        /**
         * Paging state sent with every fetch; the view resets page to 1 on pull-to-refresh.
         */
        int page = 1;
        int perPage = 15;

        @Inject
        public Presenter(Flow flow, ActionBarPresenter actionBarPresenter,
                         @Named("actionBarConfig") ActionBarPresenter.Config actionBarConfig,
                         AssociationHelper associationHelper, CarePlanHelper carePlanHelper,
                         AppSession appSession, Application application,
                         String placeId) {
            this.flow = flow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.associationHelper = associationHelper;
            this.carePlanHelper = carePlanHelper;
            this.appSession = appSession;
            this.application = application;
            this.placeId = placeId;
        }

        /**
         * Runs once a view is taken; if no view is attached, nothing is set up or fetched.
         */
        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            if (getView() != null) {
                // The toolbar must be on the config before onViewFocused hands that config to the
                // ActionBarPresenter.
                actionBarConfig.setToolbar(getView().getToolbar());
                onViewFocused();

                loadAssocs();
            }
        }



        /**
         * Shows the spinner, then requests one page of check-ins for placeId. Each callback checks
         * getView again because the view may be gone by the time the result arrives.
         */
        public void loadAssocs() {
            if (getView() != null) {
                getView().showLoader(true);

                associationHelper.getGroupCheckins(placeId, page, perPage, new Observer<GroupCheckinResponse>() {
                    @Override public void onCompleted() {
                        if (getView() != null) {
                            getView().showLoader(false);
                        }
                    }

                    @Override public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().showLoader(false);
                            // On failure the no-groups message replaces the list.
                            getView().showNoAssoc(true);
                        }

                        Timber.e(e, "Failed to fetch group checkins");
                    }

                    @Override public void onNext(GroupCheckinResponse groupCheckinResponse) {
                        if (getView() != null) {
                            // Groups with the most check-ins come first.
                            Collections.sort(groupCheckinResponse.getGroups(), new Comparator<Group>() {
                                // Second count minus first orders descending: for counts 3 and 7
                                // this gives 7 - 3 = 4, which is positive, so the group with 3
                                // sorts after the one with 7.
                                @Override public int compare(Group group, Group group2) {
                                    return group2.getCount() - group.getCount();
                                }
                            });
                            // The response's own list, now sorted in place, goes to the adapter;
                            // an empty list also turns on the no-groups message.
                            getView().loadData(groupCheckinResponse.getGroups());
                            getView().showNoAssoc(groupCheckinResponse.getGroups().isEmpty());
                        }
                    }
                });
            }
        }

        /**
         * A null plan is ignored. Enrolment is checked for the session's primary journal: an
         * enrolled plan opens CarePlanPropScreen through Flow, otherwise the get-started flow is
         * launched with the application context.
         */
        public void openCarePlan(CarePlan carePlan) {
            if (carePlan != null) {
                if (carePlanHelper.isJournalEnrolledToCarePlan(appSession.getPrimaryJournal().getId(), carePlan.getId())) {
                    flow.goTo(new CarePlanPropScreen(carePlan.getId(), false));
                }
                else {
                    carePlanHelper.launchCarePlanGetStarted(carePlan.getId(), application);
                }
            }
        }

        /**
         * Replaces the shared ActionBarPresenter config only when it differs by equals, so
         * refocusing does not reapply an identical config.
         */
        public void onViewFocused() {
            if (!actionBarConfig.equals(actionBarPresenter.getConfig())) {
                actionBarPresenter.setConfig(actionBarConfig);
            }
        }
    }
}
