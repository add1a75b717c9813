/*
 * The Resources tab presenter owns a Flow backstack under FLOW_KEY that starts at a
 * ResourcesScreen. It keeps a static history bundle that saveHistoryBundle fills on view detach
 * and clearHistoryBundle discards. onLoad passes the saved state straight to FlowOwner and only
 * makes sure the bundle exists. showFirstScreen replaces the whole stack with a fresh first screen
 * unless a ResourcesScreen is already current.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.ui.resources.ResourcesScreen;

import flow.Backstack;
import flow.Parcer;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;

public class ResourcesTab {

    @Singleton
    public static class Presenter extends FlowOwner<Blueprint, ResourcesTabView> {

        private final static String FLOW_KEY = "ResourcesTabFlow";

        @Inject
        Presenter(Parcer<Object> flowParcer, AppSession appSession, Application application) {
            super(FLOW_KEY, flowParcer);
            this.appSession = appSession;
            this.application = application;
        }

        private static Bundle historyBundle;
        private final AppSession appSession;
        private final Application application;


        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Creating the bundle here is what enables saving; before the first load, or after
            // clearHistoryBundle, saveHistoryBundle writes nothing.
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
            return new ResourcesScreen();
        }

        public void onTabSelected() {

        }

        public void showFirstScreen() {
            if(!(getFlow().getBackstack().current().getScreen() instanceof ResourcesScreen)){
                Backstack newBackstack = getFlow().getBackstack();
                Backstack.Builder builder = newBackstack.buildUpon();
                while (builder.build().size() != 1 ) builder.pop();
                builder.pop();
                TransitionScreen nextScreen = (TransitionScreen) getFirstScreen();
                // The new screen must be a TransitionScreen so these four animation ids can be
                // attached before it is pushed.
                nextScreen.setTransitions(new int[]{R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right});
                builder.push(nextScreen);
                newBackstack = builder.build();
                getFlow().backward(newBackstack);
            }
        }
    }
}
