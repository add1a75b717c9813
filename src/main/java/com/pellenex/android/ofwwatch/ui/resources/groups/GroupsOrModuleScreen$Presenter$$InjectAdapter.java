/*
 * Builds and injects GroupsOrModuleScreen.Presenter for Dagger 1. attach looks up the bindings for
 * all six constructor arguments, plus ViewPresenter's members binding, through the Linker.
 * getDependencies reports the six as construction dependencies and the supertype as a members
 * dependency. get then constructs the presenter and runs supertype members injection, so attach
 * must have run before get.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class GroupsOrModuleScreen$Presenter$$InjectAdapter extends Binding<GroupsOrModuleScreen.Presenter> implements Provider<GroupsOrModuleScreen.Presenter>, MembersInjector<GroupsOrModuleScreen.Presenter> {
  private Binding<Journal> journal;
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<CarePlan.CarePlanSection> carePlanSection;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public GroupsOrModuleScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key, singleton set to true to match
    // @Singleton, and the class. Because of the singleton flag, the graph keeps one Presenter per
    // scope.
    super("com.pellenex.android.ofwwatch.ui.resources.groups.GroupsOrModuleScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.resources.groups.GroupsOrModuleScreen$Presenter", true, GroupsOrModuleScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", GroupsOrModuleScreen.Presenter.class, getClass().getClassLoader());
    // Requests the qualified Flow, so the presenter receives the screen's Flow through the module
    // rather than any unqualified Flow binding.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=GroupScreenFlow)/flow.Flow", GroupsOrModuleScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", GroupsOrModuleScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", GroupsOrModuleScreen.Presenter.class, getClass().getClassLoader());
    carePlanSection = (Binding<CarePlan.CarePlanSection>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan$CarePlanSection", GroupsOrModuleScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", GroupsOrModuleScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags mean ViewPresenter need not declare injectable members and is looked up
    // as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", GroupsOrModuleScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(journal);
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(carePlanSection);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GroupsOrModuleScreen.Presenter get() {
    // Arguments follow the constructor's parameter order: journal, flow, action bar presenter,
    // config, section, application.
    GroupsOrModuleScreen.Presenter result = new GroupsOrModuleScreen.Presenter(journal.get(), flow.get(), actionBarPresenter.get(), actionBarConfig.get(), carePlanSection.get(), application.get());
    // Members injection runs after construction, so ViewPresenter's injected state is set before
    // the presenter is handed out.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GroupsOrModuleScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
