/*
 * Registers with Dagger the three objects that a care-plan item screen's Module hands to its
 * object graph: the Item, the action bar Config and the Flow qualified as ItemContentFlow.
 * getBindings maps each key string to a small adapter that holds the Module. On every get(), each
 * adapter calls the matching providing method, so consumers such as the screen's Presenter receive
 * exactly the instances stored in the Module.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

public final class CarePlanItemContentScreen$Module$$ModuleAdapter extends ModuleAdapter<CarePlanItemContentScreen.Module> {
  /**
   * Only CarePlanItemContentView may be members-injected from this module; the members/ prefix
   * marks a field-injection key rather than a provided type.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanItemContentView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CarePlanItemContentScreen$Module$$ModuleAdapter() {
    super(CarePlanItemContentScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, CarePlanItemContentScreen.Module module) {
    // Keys are fully qualified type names. The Flow key carries the Named qualifier, so only
    // requests annotated ItemContentFlow resolve to this binding, not a plain Flow request.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.Item", new ProvidesItemProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=ItemContentFlow)/flow.Flow", new ProvidesContentFlowProvidesAdapter(module));
  }

  public static final class ProvidesItemProvidesAdapter extends ProvidesBinding<Item>
      implements Provider<Item> {
    private final CarePlanItemContentScreen.Module module;

    public ProvidesItemProvidesAdapter(CarePlanItemContentScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.Item", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanItemContentScreen.Module", "providesItem");
      this.module = module;
      // Library bindings are not reported as errors when nothing in the graph consumes them.
      setLibrary(true);
    }

    @Override public Item get() {
      // Nothing is cached here; each call returns what the Module stores, which is one fixed
      // instance.
      return module.providesItem();
    }
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final CarePlanItemContentScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(CarePlanItemContentScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanItemContentScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  public static final class ProvidesContentFlowProvidesAdapter extends ProvidesBinding<Flow>
      implements Provider<Flow> {
    private final CarePlanItemContentScreen.Module module;

    public ProvidesContentFlowProvidesAdapter(CarePlanItemContentScreen.Module module) {
      super("@javax.inject.Named(value=ItemContentFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanItemContentScreen.Module", "providesContentFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override public Flow get() {
      return module.providesContentFlow();
    }
  }
}
