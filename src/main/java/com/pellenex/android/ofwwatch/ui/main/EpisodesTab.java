/*
 * Presents the episodes tab as a single fixed care plan. The flow starts on an EmptyScreen. When
 * the history is no deeper than one entry, onLoad loads a care plan by a fixed id from the
 * database and replaces the history with its CarePlanScreen. saveHistoryBundle can copy the
 * backstack into a static Bundle under FLOW_KEY.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;

import flow.Parcer;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;

import rx.Observer;

import timber.log.Timber;

public class EpisodesTab {

    @Singleton
    public static class Presenter extends FlowOwner<Blueprint, EpisodesTabView> {

        private static final String FLOW_KEY = "EpisodesTabFlow";
        private final AppSession appSession;
        private final CarePlanHelper carePlanHelper;
        private final Application application;
        private static Bundle historyBundle;
        private Journal journal;

        @Inject
        Presenter(Parcer<Object> flowParcer, AppSession appSession, CarePlanHelper carePlanHelper, Application application) {
            super(FLOW_KEY, flowParcer);
            this.appSession = appSession;
            this.carePlanHelper = carePlanHelper;
            this.application = application;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // With at most one entry, whatever it is, the plan is loaded again and replaces it; a
            // history of two or more entries is left untouched.
            if (getFlow().getBackstack().size() <= 1) openEpisodesCarePlan();
            // Created after the first load so that saveHistoryBundle can write; clearHistoryBundle
            // sets it back to null.
            if (historyBundle == null) historyBundle = new Bundle();
        }

        private void openEpisodesCarePlan() {
            // On success the result replaces the whole history. On an error or a null plan, only a
            // log line is written and the current screen stays.
            carePlanHelper.getCarePlanFromDb("3EDE0CBB-DBE8-AB3B-CFD1-03CC850A1019", false, new Observer<CarePlan>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    Timber.e(e, "Failed to get the episodes care plan from the db.");
                }

                public void onNext(CarePlan carePlan) {
                    if (carePlan != null) {
                        getFlow().replaceTo(new CarePlanScreen(appSession.getPrimaryJournal(), carePlan,
                                getFlow(), false, false, R.id.careplan_episode_tab, true));
                    } else {
                        Timber.e("The episodes care plan queried from the db is NULL.");
                    }
                }
            });
        }

        @Override
        protected Blueprint getFirstScreen() {
            // Placeholder shown until openEpisodesCarePlan's query delivers a plan.
            return new EmptyScreen();
        }

        public void saveHistoryBundle() {
            // Does nothing after clearHistoryBundle until the next onLoad recreates the bundle.
            if (historyBundle != null)
                historyBundle.putParcelable(FLOW_KEY, getFlow().getBackstack().getParcelable(getParcer()));
        }

        public static void clearHistoryBundle() {
            historyBundle = null;
        }

        public void setJournal(Journal journal) {
            this.journal = journal;
        }
    }
}
