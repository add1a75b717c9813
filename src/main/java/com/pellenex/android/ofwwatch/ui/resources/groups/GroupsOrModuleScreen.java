/*
 * Defines the screen that shows a section's care plans as two tabs, "my" and "other". The screen
 * carries a journal, a Flow and a section. From the section it derives its action bar config and
 * its Mortar scope name. getDaggerModule exposes those values to Dagger through Module. Module
 * feeds Presenter, which on load wires the action bar and its search button, adds both tab
 * screens, names the tabs, starts a subscription sync and restores the last viewed tab. Each page
 * change is saved to section-specific SharedPreferences.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.service.JournalCarePlanSyncService;
import com.pellenex.android.ofwwatch.ui.careplans.CarePlanSearchScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.resources.groups.mygroups.MyGroupsOrModuleScreen;
import com.pellenex.android.ofwwatch.ui.resources.groups.othergroups.OtherGroupsOrModuleScreen;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.functions.Action0;

@Transition({
    R.animator.slide_in_right,
    R.animator.slide_out_left,
    R.animator.slide_in_left,
    R.animator.slide_out_right
})
@Layout(R.layout.view_groups)
public class GroupsOrModuleScreen extends TransitionScreen
{
  private final Journal journal;
  private final Flow flow;
  private final ActionBarPresenter.Config actionBarConfig;
  private final CarePlan.CarePlanSection carePlanSection;

  public GroupsOrModuleScreen(Journal journal, Flow flow, CarePlan.CarePlanSection carePlanSection)
  {
    this.journal = journal;
    this.flow = flow;
    this.carePlanSection = carePlanSection;
    // Only GROUP gets "Groups"; every other section, including MODULE and HYBRID, gets "Modules".
    String title = carePlanSection == CarePlan.CarePlanSection.GROUP ? "Groups" : "Modules";

    // ActionBar settings for this screen:
    actionBarConfig = new ActionBarPresenter.Config(true, true, title, null);
  }

  @Override
  public String getMortarScopeName()
  {
    // Appends the section's string form to the class name. Screens whose sections print
    // differently therefore get separate scopes, and with them separate singleton Presenters.
    return getClass().getName() + "_" + carePlanSection;
  }

  @Override
  public Object getDaggerModule()
  {
    // Builds a new Module on each call, but it holds this screen's config object, so the presenter
    // edits the same config the screen created.
    return new Module(journal, flow, actionBarConfig, carePlanSection);
  }

  // injects names the view this module can populate. addsTo places it under MainScreen's graph,
  // and library tolerates unused bindings.
  @dagger.Module(
      injects = GroupsOrModuleView.class, //
      addsTo = MainScreen.Module.class, //
      library = true //
  )
  public static class Module
  {
    private final Journal journal;
    private final Flow flow;
    private final ActionBarPresenter.Config actionBarConfig;
    private final CarePlan.CarePlanSection carePlanSection;

    public Module(Journal journal, Flow flow, ActionBarPresenter.Config actionBarConfig,
        CarePlan.CarePlanSection carePlanSection)
    {
      this.journal = journal;
      this.flow = flow;
      this.actionBarConfig = actionBarConfig;
      this.carePlanSection = carePlanSection;
    }

    @Provides ActionBarPresenter.Config providesActionBarConfig()
    {
      return actionBarConfig;
    }

    @Provides Journal providesJournal()
    {
      return journal;
    }

    /**
     * Qualified so this Flow stays distinct from any unqualified Flow in the parent graph.
     */
    @Provides @Named("GroupScreenFlow") Flow providesFlow()
    {
      return flow;
    }

    @Provides CarePlan.CarePlanSection providesCarePlanSection()
    {
      return carePlanSection;
    }
  }

  @Singleton
  public static class Presenter extends ViewPresenter<GroupsOrModuleView>
  {
    private static final String PREF_KEY_LAST_TAB_VIEWED = "last_tab_viewed";
    private static final String PREF_KEY_TYPE = "type";

    /**
     * The %s is filled with the section's enum name. For example, GROUP gives
     * "com.pellenex.android.ofwwatch.GroupsOrModules_GROUP", so each section remembers its own
     * last tab.
     */
    private static final String SHARED_PREF = "com.pellenex.android.ofwwatch.GroupsOrModules_%s";

    private final Journal journal;
    private final Flow flow;
    private final ActionBarPresenter actionBarPresenter;
    private final ActionBarPresenter.Config actionBarConfig;
    private final CarePlan.CarePlanSection carePlanSection;
    private final Application application;

    /**
     * Assigned only in onLoad. onPageSelected reads it, so onPageSelected relies on onLoad having
     * run first.
     */
    private SharedPreferences sharedPrefs;
    private String prefName;


    @Inject
    Presenter(Journal journal, @Named("GroupScreenFlow") Flow flow, ActionBarPresenter actionBarPresenter,
        ActionBarPresenter.Config actionBarConfig, CarePlan.CarePlanSection carePlanSection, Application application)
    {
      this.journal = journal;
      this.flow = flow;
      this.actionBarPresenter = actionBarPresenter;
      this.actionBarConfig = actionBarConfig;
      this.carePlanSection = carePlanSection;
      this.application = application;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState)
    {
      super.onLoad(savedInstanceState);

      // Attaches the view's toolbar before setConfig applies this config below.
      actionBarConfig.setToolbar(getView().getToolbar());

      // right button for search feature
      actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction("", R.drawable.ic_search, new Action0()
      {
        @Override
        public void call()
        {
          flow.goTo(new CarePlanSearchScreen(flow, carePlanSection));
        }
      }));

      actionBarPresenter.setConfig(actionBarConfig);

      // Adding "my" before "other" puts them at pages 0 and 1. That order matches the tab titles
      // in setTitle and the index saved in preferences.
      getView().addScreen(new MyGroupsOrModuleScreen(journal, flow, carePlanSection));
      getView().addScreen(new OtherGroupsOrModuleScreen(journal, flow, carePlanSection));
      // Called after both addScreen calls so the two titles line up with the two pages.
      getView().setTitle(carePlanSection);

      // update my group/module
      Intent updateIntent = new Intent(application, JournalCarePlanSyncService.class);
      // The extra tells JournalCarePlanSyncService which operation to run. The service is started
      // on every load.
      updateIntent.putExtra("operation", "update_careplan_subs");
      application.startService(updateIntent);


      // The name is derived from the section, e.g. MODULE gives
      // "com.pellenex.android.ofwwatch.GroupsOrModules_MODULE".
      prefName = String.format(SHARED_PREF, carePlanSection.name());
      sharedPrefs = getView().getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);

      if (sharedPrefs != null)
      {
        // Restores the saved tab without animation. The default 0 selects the "my" tab on a first
        // visit.
        getView().groupViewPager.setCurrentItem(sharedPrefs.getInt(PREF_KEY_LAST_TAB_VIEWED, 0), false);
      }
    }

    public void onViewFocused()
    {
      // Re-applies this screen's config only when the action bar presenter currently holds a
      // config that doesn't equal it.
      if (!actionBarConfig.equals(actionBarPresenter.getConfig()))
      {
        actionBarPresenter.setConfig(actionBarConfig);
      }
    }

    public void onPageSelected(int position)
    {
      // Stores the section name and the selected page index. apply() writes asynchronously without
      // blocking the UI thread.
      sharedPrefs.edit().putString(PREF_KEY_TYPE, carePlanSection.name())
          .putInt(PREF_KEY_LAST_TAB_VIEWED, position).apply();
    }
  }
}
