/*
 * The More tab presenter owns a Flow backstack stored under FLOW_KEY and starts it at a MoreScreen
 * built from the session's primary journal. It keeps a static history bundle: saveHistoryBundle
 * writes the backstack into it on view detach, and onLoad restores from it when Android passes no
 * saved state. showFirstScreen resets the tab to a fresh first screen.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.ui.more.MoreScreen;

import flow.Backstack;
import flow.Parcer;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;

public class MoreTab {

    @Singleton
    public static class Presenter extends FlowOwner<Blueprint, MoreTabView> {

        private final static String FLOW_KEY = "RecipesTabFlow";

        @Inject
        Presenter(Parcer<Object> flowParcer, AppSession appSession) {
            super(FLOW_KEY, flowParcer);
            this.appSession = appSession;
        }

        private static Bundle historyBundle;

        private final AppSession appSession;


        @Override
        public void onLoad(Bundle savedInstanceState) {
                // For example, after a detach has saved the backstack, a reload with null state
                // replays that copy; an empty or null history falls through to the normal path.
                if (savedInstanceState == null && historyBundle != null && !historyBundle.isEmpty())
                    super.onLoad(historyBundle);
                else
                    super.onLoad(savedInstanceState);

            // The bundle is created only after the first load, so saves before then, or after
            // clearHistoryBundle, are skipped.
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
            return new MoreScreen(appSession.getPrimaryJournal());
        }

        public void showFirstScreen() {
            if(!(getFlow().getBackstack().current().getScreen() instanceof MoreScreen)){
                Backstack newBackstack = getFlow().getBackstack();
                Backstack.Builder builder = newBackstack.buildUpon();
                while (builder.build().size() != 1 ) builder.pop();
                builder.pop();
                TransitionScreen nextScreen = (TransitionScreen) getFirstScreen();
                nextScreen.setTransitions(new int[]{R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right});
                builder.push(nextScreen);
                newBackstack = builder.build();
                getFlow().backward(newBackstack);
            }
        }
    }
}
