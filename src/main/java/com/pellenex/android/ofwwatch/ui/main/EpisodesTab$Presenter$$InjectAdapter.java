/*
 * Builds and injects EpisodesTab.Presenter for Dagger's object graph. attach looks up bindings for
 * the four constructor arguments and the FlowOwner members binding, and getDependencies hands them
 * to the graph for validation. get builds the presenter from the resolved values and then runs
 * FlowOwner's member injection on it. Because the fields are filled only by attach, the Linker
 * must attach this adapter before get or injectMembers is used.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Parcer;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger Adapter for {@link EpisodesTab.Presenter}.
 */
public final class EpisodesTab$Presenter$$InjectAdapter extends Binding<EpisodesTab.Presenter> implements Provider<EpisodesTab.Presenter>, MembersInjector<EpisodesTab.Presenter> {
  private Binding<Parcer<Object>> flowParcer;
  private Binding<AppSession> appSession;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<Application> application;
  /**
   * Members binding of the superclass, requested with flags false and true; it injects FlowOwner's
   * fields into an already built presenter.
   */
  private Binding<FlowOwner> supertype;

  public EpisodesTab$Presenter$$InjectAdapter() {
    // The true argument marks the binding as a singleton, in line with the presenter's @Singleton,
    // so one instance is shared.
    super("com.pellenex.android.ofwwatch.ui.main.EpisodesTab$Presenter", "members/com.pellenex.android.ofwwatch.ui.main.EpisodesTab$Presenter", true, EpisodesTab.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    flowParcer = (Binding<Parcer<Object>>) linker.requestBinding("flow.Parcer<java.lang.Object>", EpisodesTab.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", EpisodesTab.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", EpisodesTab.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", EpisodesTab.Presenter.class, getClass().getClassLoader());
    supertype = (Binding<FlowOwner>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.util.FlowOwner", EpisodesTab.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies are listed as get bindings, and the superclass injection is listed
    // as a members binding, matching how get and injectMembers use them.
    getBindings.add(flowParcer);
    getBindings.add(appSession);
    getBindings.add(carePlanHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EpisodesTab.Presenter get() {
    EpisodesTab.Presenter result = new EpisodesTab.Presenter(flowParcer.get(), appSession.get(), carePlanHelper.get(), application.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EpisodesTab.Presenter object) {
    supertype.injectMembers(object);
  }

}
