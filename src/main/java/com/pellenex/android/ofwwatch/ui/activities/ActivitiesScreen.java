/*
 * Defines the screen that shows activity feeds in three tabs: everyone, OFWWatch and the current
 * user. All three tabs share the Journal passed in at construction. The screen gives Mortar a
 * Dagger module that exposes its action bar config and Journal to the Presenter. On load, the
 * Presenter attaches the toolbar to that config, hands the config to the shared action bar, adds
 * the three tab screens to the view and registers on the event bus. While registered, it puts its
 * action bar config back when the main activity becomes visible on the Activities tab, and it
 * switches to the Me tab on request.
 */
package com.pellenex.android.ofwwatch.ui.activities;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.SetToMeActivities;
import com.pellenex.android.ofwwatch.data.model.bus.MainActivityVisibilityEvent;
import com.pellenex.android.ofwwatch.ui.activities.drOzActivity.DrOzActivityScreen;
import com.pellenex.android.ofwwatch.ui.activities.everyoneactivity.ActivitiesEveryoneScreen;
import com.pellenex.android.ofwwatch.ui.activities.myactivity.MyActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import timber.log.Timber;

@Layout(R.layout.view_activity) public class ActivitiesScreen extends TransitionScreen {

  /**
   * Each screen instance owns its config. It is titled "ACTIVITY", made transparent in the
   * constructor, and given a toolbar later, in onLoad.
   */
  private final ActionBarPresenter.Config actionBarConfig =
      new ActionBarPresenter.Config(false, false, "ACTIVITY", null);
  private final Journal journal;

  public ActivitiesScreen(Journal journal) {
    actionBarConfig.setTransparent(true);
    this.journal = journal;
  }

  @Override public String getMortarScopeName() {
    // The scope name comes from the class alone, so every ActivitiesScreen instance reports the
    // same name.
    return getClass().getName();
  }

  @Override public Object getDaggerModule() {
    // A new Module is built on each call, but it wraps this screen's own config and Journal, so
    // the child graph provides those same objects.
    return new Module(actionBarConfig, journal);
  }

  //region Module
  @dagger.Module(
      addsTo = MainScreen.Module.class,
      injects = ActivityView.class, library = true) public static class Module {
    private final ActionBarPresenter.Config actionBarConfig;
    private final Journal journal;

    public Module(ActionBarPresenter.Config actionBarConfig, Journal journal) {
      this.actionBarConfig = actionBarConfig;
      this.journal = journal;
    }

    @Provides ActionBarPresenter.Config providesActionBarConfig() {
      return actionBarConfig;
    }

    @Provides Journal providesJournal() {
      return journal;
    }
  }
  //endregion

  //region Presenter
  @Singleton public static class Presenter extends ViewPresenter<ActivityView> {
    //region Fields
    private final ActionBarPresenter.Config actionBarConfig;
    private final ActionBarPresenter actionBarPresenter;
    private final Journal journal;

    private final Flow flow;
    private final TrackingHelper trackingHelper;
    private final Application application;
    //endregion

    @Inject public Presenter(ActionBarPresenter.Config actionBarConfig,
        ActionBarPresenter actionBarPresenter, Journal journal, Flow flow,
        TrackingHelper trackingHelper, Application application) {
      this.actionBarConfig = actionBarConfig;
      this.actionBarPresenter = actionBarPresenter;
      this.journal = journal;
      this.flow = flow;
      this.trackingHelper = trackingHelper;
      this.application = application;
    }

    //region Lifecycle
    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // The toolbar is attached before setConfig, so the action bar presenter gets a config that
      // already has it.
      this.actionBarConfig.setToolbar(getView().getToolbar());
      this.actionBarPresenter.setConfig(actionBarConfig);
      // The order in which tabs are added sets their indices: 0 is everyone, 1 is the OFWWatch
      // screen and 2 is mine. setTitle's labels, ActivityView's tracking switch and
      // setToMeActivities all rely on this order.
      getView().addScreen(new ActivitiesEveryoneScreen(journal));
      getView().addScreen(new DrOzActivityScreen(journal));
      getView().addScreen(new MyActivitiesScreen(journal));

      // Runs after the screens are added, because it binds the tab strip to a pager that must
      // already hold all three pages.
      getView().setTitle();
      // Registers last, so bus events only reach the Presenter once the view is fully set up.
      BusProvider.getInstance().register(this);
    }

    @Override public void dropView(ActivityView view) {
      // The bus may throw if this object is not registered. The exception is caught and logged so
      // that the view is still dropped below.
      try {
        BusProvider.getInstance().unregister(this);
      } catch (Exception e) {
        Timber.w(e, "Failed to unregister ActivitiesEveryoneScreen from the bus.");
      }
      super.dropView(view);
    }
    //endregion

    //region Action Bar Lifecycle
    @Subscribe public void onMainActivityVisibilityChange(MainActivityVisibilityEvent event) {
      // The config is reapplied only when the Activities main tab is current, so this screen does
      // not replace the action bar of a different tab that is showing.
      if (event != null && event.isVisible()
          && MainScreen.Presenter.getCurrentMainTab() == MainScreen.Presenter.MainTab.Activities) {
        this.actionBarPresenter.setConfig(actionBarConfig);
      }
    }
    //endregion

    @Subscribe public void onSetToMeActivities(SetToMeActivities setToMeActivities){
      // Moves the tab strip to index 2, the Me tab.
      getView().setToMeActivities();
    }


    public void trackState(String stateName, HashMap<String, Object> additionalParams) {
      // The extra parameters may be null; ActivityView's page listener always passes null.
      trackingHelper.trackState(stateName, additionalParams);
    }
  }
  //endregion
}
