/*
 * Owns the dashboard tab's screen history, so it has one shared presenter. Like the care-team tab,
 * it can restore history from a static Bundle when it loads with no saved state and can write
 * history back into that bundle. It can also build a first DashboardScreen for a chosen journal
 * and can clear the tab back to that screen with a slide animation.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.ui.dashboard.DashboardScreen;

import flow.Backstack;
import flow.Flow;
import flow.Parcer;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;

public class DashboardTab
{

    @Singleton
    public static class Presenter extends FlowOwner<Blueprint, DashboardTabView>
    {
        private static final String FLOW_KEY = "DashboardTabFlow";

        /**
         * Static and shared across instances; null until the first onLoad and again after
         * clearHistoryBundle.
         */
        private static Bundle historyBundle;

        private final AppSession appSession;

        /**
         * Optional override for the journal shown on the first screen; when it is null, the
         * session's primary journal is used.
         */
        private Journal journal;


        @Inject
        Presenter( Parcer<Object> flowParcer, AppSession appSession )
        {
            super( FLOW_KEY, flowParcer );
            this.appSession = appSession;
        }


        @Override
        public void onLoad( Bundle savedInstanceState )
        {
            // The stored bundle is used only when the system gave no saved state and something was
            // stored earlier; an empty bundle from a load with no saves is passed over.
            if ( savedInstanceState == null && historyBundle != null && !historyBundle.isEmpty() )
            {
                super.onLoad( historyBundle );
            }
            else
            {
                super.onLoad( savedInstanceState );
            }

            if ( historyBundle == null )
            {
                historyBundle = new Bundle();
            }
        }


        public void saveHistoryBundle()
        {
            if ( historyBundle != null )
            {
                historyBundle.putParcelable( FLOW_KEY,
                                             getFlow().getBackstack()
                                                      .getParcelable( getParcer() ) );
            }
        }


        public static void clearHistoryBundle()
        {
            historyBundle = null;
        }


        public void setJournal( Journal journal )
        {
            // Only affects screens built later by getFirstScreen, not the screen already on
            // display.
            this.journal = journal;
        }

        @Override
        public void go( Backstack backstack, Flow.Direction direction )
        {
            super.go( backstack, direction );
        }

        @Override
        protected Blueprint getFirstScreen()
        {
            // A new DashboardScreen is built on every call, so setJournal changes what the next
            // reset shows.
            if ( journal != null )
            {
                return new DashboardScreen( journal );
            }
            return new DashboardScreen( appSession.getPrimaryJournal() );
        }


        public void showFirstScreen()
        {
            // Does nothing when the dashboard is already the current screen.
            if ( !( getFlow().getBackstack().current().getScreen() instanceof DashboardScreen ) )
            {
                Backstack.Builder builder = getFlow().getBackstack().buildUpon();
                // For example, the stack [Dashboard, A, B] is popped to [Dashboard]. The next pop
                // empties it so that a new dashboard screen with the current journal takes its
                // place.
                while ( builder.build().size() != 1 )
                {
                    builder.pop();
                }

                builder.pop();
                // The first screen must implement TransitionScreen, or this cast fails.
                TransitionScreen screen = ((TransitionScreen)getFirstScreen());
                screen.setTransitions(new int[]{R.animator.slide_in_right,
                                               R.animator.slide_out_left,
                                               R.animator.slide_in_left,
                                               R.animator.slide_out_right});
                builder.push(screen);
                // Going backward makes the change look like a return to the first screen.
                getFlow().backward(builder.build());
            }

        }

    }


}
