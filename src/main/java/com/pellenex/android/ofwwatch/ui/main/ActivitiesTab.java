/*
 * Holds the presenter for the activities tab, which owns a Flow of screens starting at FeedScreen.
 * Its backstack is copied into a static Bundle so the history outlives both presenter and view. A
 * later load with no saved state can restore from that copy, and clearHistoryBundle drops it.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.ui.feed.FeedScreen;

import flow.Backstack;
import flow.Parcer;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;

public class ActivitiesTab {

  @Singleton
  public static class Presenter extends FlowOwner<Blueprint, ActivitiesTabView> {
    private static final String FLOW_KEY = "ActivitiesTabFlow";
    /**
     * Shared by every instance. It stays null until the first onLoad, and saveHistoryBundle writes
     * nothing while it is null.
     */
    private static Bundle historyBundle = null;

    private final AppSession appSession;
    private final Application application;

    @Inject Presenter(Parcer<Object> parcer, AppSession appSession, Application application) {
      super(FLOW_KEY, parcer);
      this.appSession = appSession;
      this.application = application;
    }

    @Override
    public void onLoad(Bundle savedInstanceState)
    {
      if (savedInstanceState == null && historyBundle != null && !historyBundle.isEmpty())
      {
        super.onLoad(historyBundle);
      }
      else
      {
        super.onLoad(savedInstanceState);
      }

      // The bundle is created after loading, so the first load always uses savedInstanceState and
      // later saves have somewhere to go.
      if (historyBundle == null)
      {
        historyBundle = new Bundle();
      }
    }

    public void saveHistoryBundle()
    {
      if (historyBundle != null)
      {
        historyBundle.putParcelable(FLOW_KEY, getFlow().getBackstack()
            .getParcelable(getParcer()));
      }
    }


    public static void clearHistoryBundle()
    {
      historyBundle = null;
    }

    @Override protected Blueprint getFirstScreen() {
      return new FeedScreen();
    }

    public void onTabSelected()
    {
    }

    /**
     * Does nothing when the current screen is already a FeedScreen. Otherwise, starting from Feed,
     * A, B, it pops down to one entry, pops that as well, pushes a fresh FeedScreen with slide
     * transitions and passes the new stack to backward. getFirstScreen must return a
     * TransitionScreen or the cast fails.
     */
    public void showFirstScreen()
    {
      Backstack backstack = getFlow().getBackstack();
      if (!(backstack.current().getScreen() instanceof FeedScreen))
      {
        Backstack.Builder newBackStackBuilder =  backstack.buildUpon();

        while (!(newBackStackBuilder.build().size() == 1))
      {
          // keep popping until just home screen is left
        newBackStackBuilder.pop();
      }

        // add one last pop to remove the home screen
        newBackStackBuilder.pop();

        TransitionScreen screen = (TransitionScreen) getFirstScreen();
        screen.setTransitions(new int[] { R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left,
            R.animator.slide_out_right });

        newBackStackBuilder.push(screen);


        getFlow().backward(newBackStackBuilder.build());
      }
    }
  }
}
