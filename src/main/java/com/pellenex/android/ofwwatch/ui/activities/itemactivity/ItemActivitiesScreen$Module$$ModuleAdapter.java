/*
 * Registers with Dagger's runtime graph the three values that ItemActivitiesScreen.Module hands
 * out: the ScheduledActivity, the Flow qualified with @Named AggregateActivityFlow, and the
 * ActionBarPresenter.Config. getBindings contributes one provides-adapter per value under its
 * string key. Each adapter's get calls the matching module method, which returns a field set when
 * the module was built, so every request yields the object the module was given. The keys are the
 * same strings the presenter's inject adapter requests.
 */
package com.pellenex.android.ofwwatch.ui.activities.itemactivity;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

public final class ItemActivitiesScreen$Module$$ModuleAdapter extends ModuleAdapter<ItemActivitiesScreen.Module> {
  /**
   * Only ItemActivitiesView may be injected from this module, and the entry uses the members/
   * prefix that marks member injection.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ItemActivitiesScreen$Module$$ModuleAdapter() {
    // The flags follow the @dagger.Module annotation: no overrides, a complete module, and library
    // set to true.
    super(ItemActivitiesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ItemActivitiesScreen.Module module) {
    // Keys are plain type names except for the Flow, whose key carries the @Named qualifier so
    // that it stays apart from any unqualified Flow binding in the parent graph.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity", new ProvidesScheduleActivityProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=AggregateActivityFlow)/flow.Flow", new ProvidesFlowProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  public static final class ProvidesScheduleActivityProvidesAdapter extends ProvidesBinding<ScheduledActivity> implements Provider<ScheduledActivity> {
    private final ItemActivitiesScreen.Module module;

    public ProvidesScheduleActivityProvidesAdapter(ItemActivitiesScreen.Module module) {
      // The arguments are the key, singleton set to false, and the owning module and method that
      // identify this binding; setLibrary matches the module's library flag.
      super("com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity", false, "com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesScreen.Module", "providesScheduleActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ScheduledActivity get() {
      return module.providesScheduleActivity();
    }
  }

  public static final class ProvidesFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final ItemActivitiesScreen.Module module;

    public ProvidesFlowProvidesAdapter(ItemActivitiesScreen.Module module) {
      // The key and method differ from the other adapters, but the construction pattern is the
      // same.
      super("@javax.inject.Named(value=AggregateActivityFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesScreen.Module", "providesFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Flow get() {
      return module.providesFlow();
    }
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final ItemActivitiesScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(ItemActivitiesScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
