/*
 * Holds the singleton presenter for the care plans tab, whose first screen is an EmptyScreen. On
 * each onLoad, after the superclass has restored state, the flow is replaced with a new
 * CarePlansScreen. That screen is built from the session's primary journal, the flow itself and
 * this class's name.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.os.Bundle;

import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;

import flow.Parcer;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;

public class CarePlansTab
{

  @Singleton
  public static class Presenter extends FlowOwner<Blueprint, CarePlansTabView>
  {
    private static final String FLOW_KEY = "CarePlansTabFlow";
    private static Bundle historyBundle = null;

    private final AppSession appSession;

    @Inject Presenter(Parcer<Object> parcer, AppSession appSession)
    {
      super(FLOW_KEY, parcer);
      this.appSession = appSession;
    }

    @Override
    public void onLoad(Bundle savedInstanceState)
    {
      super.onLoad(savedInstanceState);

      // This runs on every load, including restores from savedInstanceState, so the tab always
      // shows a fresh care plans screen once loading finishes.
      getFlow().replaceTo(new CarePlansScreen(appSession.getPrimaryJournal(), getFlow(), getClass().getName()));
    }

    public void saveHistoryBundle()
    {
      if (historyBundle != null)
      {
        historyBundle.putParcelable(FLOW_KEY, getFlow().getBackstack().getParcelable(getParcer()));
      }
    }

    public static void clearHistoryBundle()
    {
      historyBundle = null;
    }

    @Override protected Blueprint getFirstScreen()
    {
      return new EmptyScreen();
    }
  }
}
