/*
 * Builds UsefulLinksScreen.Presenter for Dagger's object graph, and attach must run before get.
 * attach asks the Linker for one binding per constructor argument, plus one for the members of the
 * superclass ViewPresenter. getDependencies reports those bindings to the graph so it can be
 * validated. get() then pulls a value from each binding in the constructor's parameter order,
 * builds the presenter and runs members injection through the superclass binding.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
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
 * A {@link javax.inject.Provider} implementation that constructs instances of
 * {@link UsefulLinksScreen.Presenter} using Dagger's constructor injection, as well as
 * {@link dagger.MembersInjector} implementation that injects {@link UsefulLinksScreen.Presenter}'s
 * fields.
 */
public final class UsefulLinksScreen$Presenter$$InjectAdapter extends Binding<UsefulLinksScreen.Presenter> implements Provider<UsefulLinksScreen.Presenter>, MembersInjector<UsefulLinksScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<AppSession> appSession;
  private Binding<CarePlanHelper> carePlanHelper;
  /**
   * Members-injection binding for the superclass ViewPresenter; it is used only by injectMembers
   * and never supplies a constructor argument.
   */
  private Binding<ViewPresenter> supertype;

  public UsefulLinksScreen$Presenter$$InjectAdapter() {
    // The third argument marks the binding as a singleton, matching @Singleton on Presenter, so
    // the graph hands out one shared presenter.
    super("com.pellenex.android.ofwwatch.ui.resources.UsefulLinksScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.resources.UsefulLinksScreen$Presenter", true, UsefulLinksScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The Named qualifier in this key must match the one on the constructor parameter, so the Flow
    // bound under ResourcesScreenFlow is chosen rather than an unqualified Flow.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", UsefulLinksScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", UsefulLinksScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=usefulLinksActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", UsefulLinksScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", UsefulLinksScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", UsefulLinksScreen.Presenter.class, getClass().getClassLoader());
    // The extra false, true arguments do not require ViewPresenter to have injectable members, and
    // they mark this request as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", UsefulLinksScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(appSession);
    getBindings.add(carePlanHelper);
    // The superclass binding goes into the members set because it only contributes field
    // injection, not a value for the constructor.
    injectMembersBindings.add(supertype);
  }

  @Override
  public UsefulLinksScreen.Presenter get() {
    // The argument order must follow the constructor exactly: flow, action bar presenter, named
    // config, session, then care plan helper.
    UsefulLinksScreen.Presenter result = new UsefulLinksScreen.Presenter(flow.get(), actionBarPresenter.get(), actionBarConfig.get(), appSession.get(), carePlanHelper.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UsefulLinksScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so members injection is only the
    // superclass pass.
    supertype.injectMembers(object);
  }
}
