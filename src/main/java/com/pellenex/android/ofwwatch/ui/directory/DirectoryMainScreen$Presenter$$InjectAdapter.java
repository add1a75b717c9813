/*
 * Builds DirectoryMainScreen.Presenter for the object graph. attach looks up one binding per
 * constructor argument by key string, including a named Flow and the Config from the screen's
 * module. getDependencies reports those bindings for graph validation. get() constructs the
 * presenter from their current values and then runs ViewPresenter's member injection. attach must
 * run before get or injectMembers, because until then every binding field is null.
 */
package com.pellenex.android.ofwwatch.ui.directory;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class DirectoryMainScreen$Presenter$$InjectAdapter extends Binding<DirectoryMainScreen.Presenter> implements Provider<DirectoryMainScreen.Presenter>, MembersInjector<DirectoryMainScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<AppSession> appSession;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public DirectoryMainScreen$Presenter$$InjectAdapter() {
    // The provide key and members key share the class name, and the true flag marks the binding as
    // a singleton, matching @Singleton on the presenter, so one instance is reused per graph.
    super("com.pellenex.android.ofwwatch.ui.directory.DirectoryMainScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.directory.DirectoryMainScreen$Presenter", true, DirectoryMainScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The @Named qualifier is part of the key, so only a Flow bound under the name
    // ResourcesScreenFlow satisfies this request.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", DirectoryMainScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", DirectoryMainScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", DirectoryMainScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", DirectoryMainScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", DirectoryMainScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DirectoryMainScreen.Presenter.class, getClass().getClassLoader());
    // ViewPresenter is requested for member injection only, without requiring that it have
    // injectable fields and as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", DirectoryMainScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(appSession);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    // The supertype matters only for member injection, so it goes into the second set rather than
    // among the constructor dependencies.
    injectMembersBindings.add(supertype);
  }

  @Override
  public DirectoryMainScreen.Presenter get() {
    // Argument order must follow the Presenter constructor: flow, session, action bar presenter,
    // config, tracking helper, then application.
    DirectoryMainScreen.Presenter result = new DirectoryMainScreen.Presenter(flow.get(), appSession.get(), actionBarPresenter.get(), actionBarConfig.get(), trackingHelper.get(), application.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DirectoryMainScreen.Presenter object) {
    // Presenter declares no @Inject fields of its own, so member injection only delegates to the
    // ViewPresenter supertype.
    supertype.injectMembers(object);
  }
}
