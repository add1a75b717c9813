/*
 * Lets Dagger build and inject AppletsScreen.Presenter. attach must run first: it looks up
 * bindings for the four constructor arguments and for ViewPresenter's members. getDependencies
 * reports those bindings to the graph, and get constructs the presenter from their values.
 * injectMembers then fills whatever the ViewPresenter superclass asks for. The binding is marked
 * singleton, matching the presenter's @Singleton.
 */
package com.pellenex.android.ofwwatch.ui.applets;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class AppletsScreen$Presenter$$InjectAdapter extends Binding<AppletsScreen.Presenter> implements Provider<AppletsScreen.Presenter>, MembersInjector<AppletsScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ViewPresenter> supertype;

  public AppletsScreen$Presenter$$InjectAdapter() {
    // Arguments are the key for providing a presenter, the key for injecting its members,
    // singleton true, and the class that requires it.
    super("com.pellenex.android.ofwwatch.ui.applets.AppletsScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.applets.AppletsScreen$Presenter", true, AppletsScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the @Named qualifier, so only a Flow bound as @Named("ResourcesScreenFlow")
    // satisfies it, not an unqualified Flow binding.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", AppletsScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", AppletsScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", AppletsScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", AppletsScreen.Presenter.class, getClass().getClassLoader());
    // The two extra arguments let the superclass lookup succeed without ViewPresenter having to
    // declare injectable members, and treat it as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", AppletsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into the get set and the superclass members into the
    // members-injection set, matching how get() and injectMembers() use them.
    getBindings.add(flow);
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(carePlanHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AppletsScreen.Presenter get() {
    AppletsScreen.Presenter result = new AppletsScreen.Presenter(flow.get(), actionBarConfig.get(), actionBarPresenter.get(), carePlanHelper.get());
    // Members are injected only after construction, because field injection needs an existing
    // object.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AppletsScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
