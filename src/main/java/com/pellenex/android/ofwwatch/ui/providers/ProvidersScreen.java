/*
 * Defines the Providers screen for one Journal. The screen builds a Mortar scope for each journal
 * and a Dagger module that exposes that journal. The scoped Presenter receives the journal along
 * with the action bar presenter, the application and the tracking helper. When it loads, the
 * presenter records a tracking state, and when its view gains focus it pushes an action bar config
 * titled with the Providers string.
 */
package com.pellenex.android.ofwwatch.ui.providers;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.Provides;

import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

@Layout(R.layout.view_providers)
public class ProvidersScreen extends TransitionScreen {
  private final Journal journal;

  public ProvidersScreen(Journal journal) {
    this.journal = journal;
  }

  @Override
  public String getMortarScopeName() {
    // Appending the journal id gives each journal its own scope, and so its own singleton
    // Presenter: a journal with id 7 maps to the class name followed by _7.
    return getClass().getName() + "_" + journal.getId();
  }

  @Override
  public Object getDaggerModule() {
    return new Module(journal);
  }

  @Singleton
  public static class Presenter extends ViewPresenter<ProvidersView> {
    private final ActionBarPresenter actionBarPresenter;
    private final Journal journal;
    private final Application application;
    private TrackingHelper trackingHelper;

    @Inject
    public Presenter(ActionBarPresenter actionBarPresenter,
                     Journal journal,
                     Application application,
                     TrackingHelper trackingHelper) {
      this.actionBarPresenter = actionBarPresenter;
      this.journal = journal;
      this.application = application;
      this.trackingHelper = trackingHelper;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      trackingHelper.trackState("Providers_Screen");
    }

    public void onViewFocused() {
      // The config is rebuilt from the string resource on every focus, so the action bar is set
      // each time the view is focused rather than once at load.
      actionBarPresenter.setConfig(new ActionBarPresenter.Config(true, false,
          application.getResources().getString(R.string.Providers), null));
    }
  }

  @dagger.Module(
      addsTo = CorePresenter.Module.class,
      injects = ProvidersView.class,
      library = true)
  public static class Module {
    private final Journal journal;

    public Module(Journal journal) {
      this.journal = journal;
    }

    @Provides
    Journal providesJournal() {
      return journal;
    }
  }
}
