/*
 * Builds and injects EmergencyScreen.Presenter for Dagger. attach resolves bindings for the five
 * constructor arguments and for the ViewPresenter superclass members. getDependencies reports the
 * five as get dependencies and the superclass binding as a members dependency. get constructs the
 * presenter with those values in constructor order, then runs injectMembers, which only delegates
 * to the ViewPresenter binding because the presenter has no injected fields of its own. attach
 * must run before get or injectMembers.
 */
package com.pellenex.android.ofwwatch.ui.emergency;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * Generated code - do not modify!
 */
public final class EmergencyScreen$Presenter$$InjectAdapter extends Binding<EmergencyScreen.Presenter> implements Provider<EmergencyScreen.Presenter>, MembersInjector<EmergencyScreen.Presenter> {
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ContentPresenter.Presenter> windowOwnerPresenter;
  private Binding<PlaceHelper> placeHelper;
  private Binding<Flow> flow;
  private Binding<ViewPresenter> supertype;

  public EmergencyScreen$Presenter$$InjectAdapter() {
    // The true flag marks the binding a singleton, matching @Singleton on the presenter, so the
    // graph reuses one instance.
    super("com.pellenex.android.ofwwatch.ui.emergency.EmergencyScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.emergency.EmergencyScreen$Presenter", true, EmergencyScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", EmergencyScreen.Presenter.class, getClass().getClassLoader());
    // Resolves to the provides binding that EmergencyScreen.Module contributes, which hands back
    // the screen's own Config.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", EmergencyScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", EmergencyScreen.Presenter.class, getClass().getClassLoader());
    placeHelper = (Binding<PlaceHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PlaceHelper", EmergencyScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", EmergencyScreen.Presenter.class, getClass().getClassLoader());
    // The members/ key asks for injection into the ViewPresenter superclass rather than for an
    // instance of it.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", EmergencyScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependency information.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(placeHelper);
    getBindings.add(flow);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-initialized instance of this class.
   */
  @Override
  public EmergencyScreen.Presenter get() {
    // Argument order must match the parameter order of the @Inject constructor.
    EmergencyScreen.Presenter result = new EmergencyScreen.Presenter(actionBarPresenter.get(), actionBarConfig.get(), windowOwnerPresenter.get(), placeHelper.get(), flow.get());
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies.
   */
  @Override
  public void injectMembers(EmergencyScreen.Presenter object) {
    // Runs from get after construction, and can also be called alone on an existing presenter.
    supertype.injectMembers(object);
  }

}
