/*
 * Gives the care-team tab a single presenter that owns its screen history and keeps it in a static
 * Bundle so the history outlives the view. The view calls saveHistoryBundle, and a later onLoad
 * with no saved state restores from that bundle. clearHistoryBundle throws the history away.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.os.Bundle;

import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.ui.careteam.CareTeamScreen;

import flow.Parcer;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;

public class CareTeamTab
{

    @Singleton
    public static class Presenter extends FlowOwner<Blueprint, CareTeamTabView>
    {
        private static final String FLOW_KEY = "CareTeamTabFlow";

        /**
         * Static, so it is shared by every presenter instance and kept for the life of the
         * process, not of a view.
         */
        private static Bundle historyBundle;

        private final AppSession appSession;

        @Inject
        Presenter( Parcer<Object> flowParcer, AppSession appSession )
        {
            super( FLOW_KEY, flowParcer );
            this.appSession = appSession;
        }


        @Override
        public void onLoad( Bundle savedInstanceState )
        {
            // For example, on a second load with a null savedInstanceState and a bundle already
            // holding the backstack under "CareTeamTabFlow", the stored history is used in place
            // of the missing saved state.
            if ( savedInstanceState == null && historyBundle != null && !historyBundle.isEmpty() )
            {
                super.onLoad( historyBundle );
            }
            else
            {
                super.onLoad( savedInstanceState );
            }

            // Created only after loading, so the first load starts fresh, and later saves have
            // somewhere to write.
            if ( historyBundle == null )
            {
                historyBundle = new Bundle();
            }
        }


        public void saveHistoryBundle()
        {
            // After clearHistoryBundle the bundle is null, so saves are skipped until the next
            // onLoad creates a new one.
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


        @Override
        protected Blueprint getFirstScreen()
        {
            // The first screen always shows the session's primary journal.
            return new CareTeamScreen( appSession.getPrimaryJournal() );
        }
    }


}
