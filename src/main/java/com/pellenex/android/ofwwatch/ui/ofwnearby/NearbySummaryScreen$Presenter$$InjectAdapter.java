/*
 * Builds NearbySummaryScreen.Presenter for Dagger 1. attach resolves the nine constructor
 * dependencies, plus the ViewPresenter members binding, through the linker by key. getDependencies
 * reports those bindings for graph validation. get then calls the constructor with their current
 * values and runs the superclass member injection. attach must run before get or injectMembers,
 * because the binding fields stay null until it does.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class NearbySummaryScreen$Presenter$$InjectAdapter extends Binding<NearbySummaryScreen.Presenter> implements Provider<NearbySummaryScreen.Presenter>, MembersInjector<NearbySummaryScreen.Presenter> {
  private Binding<ContentPresenter.Presenter> windowOwnerPresenter;
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<String> category;
  private Binding<Application> application;
  private Binding<AppSession> appSession;
  private Binding<CheckinHelper> checkinHelper;
  private Binding<UserHelper> userHelper;
  private Binding<ViewPresenter> supertype;

  public NearbySummaryScreen$Presenter$$InjectAdapter() {
    // Gives the provide key, the members key, singleton true (matching @Singleton on Presenter)
    // and the class that needs the binding.
    super("com.pellenex.android.ofwwatch.ui.ofwnearby.NearbySummaryScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.ofwnearby.NearbySummaryScreen$Presenter", true, NearbySummaryScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each requested key must equal a key some module in the graph contributes; the category and
    // action bar config keys come from NearbySummaryScreen.Module, and the others must come from
    // graphs it adds to.
    windowOwnerPresenter = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", NearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", NearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", NearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", NearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    // The Named("category") key links to the module's category provider, so each screen's own
    // category reaches its presenter.
    category = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=category)/java.lang.String", NearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", NearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", NearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", NearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", NearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    // Here mustHaveInjections is false and library is true, so a ViewPresenter with no injectable
    // fields is accepted; this binding is used only for member injection, never for construction.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", NearbySummaryScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(windowOwnerPresenter);
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(category);
    getBindings.add(application);
    getBindings.add(appSession);
    getBindings.add(checkinHelper);
    getBindings.add(userHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NearbySummaryScreen.Presenter get() {
    // The argument order must follow the @Inject constructor's parameter order exactly, since the
    // compiler would accept a swap between arguments of the same type.
    NearbySummaryScreen.Presenter result = new NearbySummaryScreen.Presenter(windowOwnerPresenter.get(), flow.get(), actionBarPresenter.get(), actionBarConfig.get(), category.get(), application.get(), appSession.get(), checkinHelper.get(), userHelper.get());
    // Runs the superclass member injection after construction, so the presenter is complete before
    // it is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NearbySummaryScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
