/*
 * Builds MyGroupsOrModuleScreen.Presenter for Dagger 1. The adapter links first: attach asks the
 * Linker for one binding per constructor argument by key, and getDependencies reports those
 * bindings so the graph can check them. get() then reads each binding in constructor-argument
 * order, calls the constructor, and runs ViewPresenter members injection on the result. The
 * binding fields stay null until attach has run, so neither get nor injectMembers can be called
 * before it.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups.mygroups;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class MyGroupsOrModuleScreen$Presenter$$InjectAdapter extends Binding<MyGroupsOrModuleScreen.Presenter> implements Provider<MyGroupsOrModuleScreen.Presenter>, MembersInjector<MyGroupsOrModuleScreen.Presenter> {
  /**
   * One binding per Presenter constructor parameter; each is filled by attach.
   */
  private Binding<Journal> journal;
  private Binding<Flow> flow;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<Application> application;
  private Binding<CarePlan.CarePlanSection> carePlanSection;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  /**
   * Members binding for the ViewPresenter superclass, used only in injectMembers.
   */
  private Binding<ViewPresenter> supertype;

  public MyGroupsOrModuleScreen$Presenter$$InjectAdapter() {
    // Arguments: provide key, members key, singleton set to true (matching @Singleton on
    // Presenter), and the class that requires the binding.
    super("com.pellenex.android.ofwwatch.ui.resources.groups.mygroups.MyGroupsOrModuleScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.resources.groups.mygroups.MyGroupsOrModuleScreen$Presenter", true, MyGroupsOrModuleScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", MyGroupsOrModuleScreen.Presenter.class, getClass().getClassLoader());
    // This key must equal the qualified key the screen module registers, including the
    // "MyGroupFlow" name.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=MyGroupFlow)/flow.Flow", MyGroupsOrModuleScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", MyGroupsOrModuleScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", MyGroupsOrModuleScreen.Presenter.class, getClass().getClassLoader());
    carePlanSection = (Binding<CarePlan.CarePlanSection>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan$CarePlanSection", MyGroupsOrModuleScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", MyGroupsOrModuleScreen.Presenter.class, getClass().getClassLoader());
    // The false/true arguments let this members binding have no injectable fields and mark it as
    // library, so an empty ViewPresenter binding is accepted.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MyGroupsOrModuleScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor arguments go in getBindings; the superclass members binding goes in
   * injectMembersBindings, because it only fills fields after construction.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(journal);
    getBindings.add(flow);
    getBindings.add(carePlanHelper);
    getBindings.add(application);
    getBindings.add(carePlanSection);
    getBindings.add(windowOwnerPresenter);
    injectMembersBindings.add(supertype);
  }

  @Override public MyGroupsOrModuleScreen.Presenter get() {
    // The argument order must follow the Presenter constructor's parameter order exactly: journal,
    // flow, helper, application, section, window owner.
    MyGroupsOrModuleScreen.Presenter result = new MyGroupsOrModuleScreen.Presenter(journal.get(), flow.get(), carePlanHelper.get(), application.get(), carePlanSection.get(), windowOwnerPresenter.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MyGroupsOrModuleScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
