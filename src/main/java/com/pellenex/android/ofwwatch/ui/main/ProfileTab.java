/*
 * Profile tab presenter that owns a Flow backstack under FLOW_KEY and keeps a static history
 * bundle shared by every instance. saveHistoryBundle writes the current backstack into it, onLoad
 * restores from it when no saved state arrives, and clearHistoryBundle discards it until the next
 * load recreates it.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.os.Bundle;

import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.AppSession;

import flow.Parcer;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;

public class ProfileTab {

    @Singleton
    public static class Presenter extends FlowOwner<Blueprint, ProfileTabView> {

        private final static String FLOW_KEY = "ProfileTabFlow";

        @Inject
        Presenter(Parcer<Object> flowParcer, AppSession appSession) {
            super(FLOW_KEY, flowParcer);
            this.appSession = appSession;
        }

        private static Bundle historyBundle;
        private final AppSession appSession;


        @Override
        public void onLoad(Bundle savedInstanceState) {
                // For example, a load with null state after a saved detach uses historyBundle,
                // while a non-null state or an empty history uses savedInstanceState.
                if (savedInstanceState == null && historyBundle != null && !historyBundle.isEmpty())
                    super.onLoad(historyBundle);
                else
                    super.onLoad(savedInstanceState);

            if (historyBundle == null)
                historyBundle = new Bundle();
        }

        public void saveHistoryBundle() {
            if (historyBundle != null)
                historyBundle.putParcelable(FLOW_KEY, getFlow().getBackstack().getParcelable(getParcer()));
        }

        public static void clearHistoryBundle() {
            historyBundle = null;
        }

        @Override
        protected Blueprint getFirstScreen() {
            return null;
        }
    }
}
