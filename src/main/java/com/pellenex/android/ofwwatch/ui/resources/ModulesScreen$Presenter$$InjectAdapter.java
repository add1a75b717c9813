/*
 * Lets Dagger build and inject ModulesScreen.Presenter. attach resolves a binding for each of the
 * six constructor arguments, the windowOwnerPresenter field and the ViewPresenter supertype.
 * getDependencies reports them to the linker so the graph can be checked. get() constructs the
 * presenter and then calls injectMembers to fill the field and the supertype's members. attach
 * must run before get or injectMembers, because every binding field stays null until then.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation based on the annotations.
 */
public final class ModulesScreen$Presenter$$InjectAdapter extends Binding<ModulesScreen.Presenter> implements Provider<ModulesScreen.Presenter>, MembersInjector<ModulesScreen.Presenter> {
  private Binding<Flow> parameter_flow;
  private Binding<Application> parameter_application;
  private Binding<ActionBarPresenter> parameter_actionBarPresenter;
  private Binding<ActionBarPresenter.Config> parameter_actionbarConfig;
  private Binding<AppSession> parameter_appSession;
  private Binding<CarePlanHelper> parameter_carePlanHelper;
  private Binding<WindowOwnerPresenter> field_windowOwnerPresenter;
  private Binding<ViewPresenter> supertype;

  public ModulesScreen$Presenter$$InjectAdapter() {
    // The first key is used to provide instances and the second to inject members; true makes the
    // binding singleton, matching @Singleton on Presenter.
    super("com.pellenex.android.ofwwatch.ui.resources.ModulesScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.resources.ModulesScreen$Presenter", true, ModulesScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the @Named qualifier, so only a Flow bound under the name
    // ResourcesScreenFlow satisfies it, not a plain Flow binding.
    parameter_flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", ModulesScreen.Presenter.class, getClass().getClassLoader());
    parameter_application = (Binding<Application>) linker.requestBinding("android.app.Application", ModulesScreen.Presenter.class, getClass().getClassLoader());
    parameter_actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", ModulesScreen.Presenter.class, getClass().getClassLoader());
    // Resolves to the provider contributed by ModulesScreen$Module$$ModuleAdapter, which returns
    // the config built by that screen.
    parameter_actionbarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", ModulesScreen.Presenter.class, getClass().getClassLoader());
    parameter_appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ModulesScreen.Presenter.class, getClass().getClassLoader());
    parameter_carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", ModulesScreen.Presenter.class, getClass().getClassLoader());
    field_windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", ModulesScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags request the superclass's members binding without requiring ViewPresenter
    // to have injectable members, and mark it as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ModulesScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go to getBindings, while the field and the supertype go to
    // injectMembersBindings, because those two are used only after construction.
    getBindings.add(parameter_flow);
    getBindings.add(parameter_application);
    getBindings.add(parameter_actionBarPresenter);
    getBindings.add(parameter_actionbarConfig);
    getBindings.add(parameter_appSession);
    getBindings.add(parameter_carePlanHelper);
    injectMembersBindings.add(field_windowOwnerPresenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ModulesScreen.Presenter get() {
    // The arguments must stay in the order of the Presenter constructor's parameters.
    ModulesScreen.Presenter result = new ModulesScreen.Presenter(parameter_flow.get(), parameter_application.get(), parameter_actionBarPresenter.get(), parameter_actionbarConfig.get(), parameter_appSession.get(), parameter_carePlanHelper.get());
    // Field injection runs after the constructor returns, so windowOwnerPresenter is still null
    // while the constructor body executes.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ModulesScreen.Presenter object) {
    object.windowOwnerPresenter = field_windowOwnerPresenter.get();
    // Hands the same object on to the ViewPresenter members binding, so superclass injections are
    // applied after this class's field.
    supertype.injectMembers(object);
  }

}
