/*
 * Dagger 1 binding that builds ReLoginScreen.Presenter. attach looks up one binding for each
 * constructor argument, plus a members binding for the ViewPresenter superclass. getDependencies
 * reports those bindings to the graph. get calls the constructor with their current values and
 * then runs superclass member injection. attach must run before get or injectMembers, because the
 * binding fields stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.auth;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding for {@link com.pellenex.android.ofwwatch.ui.auth.ReLoginScreen.Presenter}.
 */
public final class ReLoginScreen$Presenter$$InjectAdapter extends Binding<ReLoginScreen.Presenter>
    implements Provider<ReLoginScreen.Presenter>, MembersInjector<ReLoginScreen.Presenter> {
  /**
   * Each field holds the linked binding for one constructor argument; all of them are null until
   * attach runs.
   */
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<AuthHelper> authHelper;
  private Binding<UserHelper> userHelper;
  private Binding<JournalHelper> journalHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<ActivityResultRegistrar> activityResultRegistrar;
  /**
   * Members binding for the ViewPresenter superclass; it is used only to fill that class's fields
   * and never to construct anything.
   */
  private Binding<ViewPresenter> supertype;

  public ReLoginScreen$Presenter$$InjectAdapter() {
    // The provide key and the members key both name the presenter, and true marks the binding as a
    // singleton, matching the @Singleton annotation on the presenter class.
    super("com.pellenex.android.ofwwatch.ui.auth.ReLoginScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.auth.ReLoginScreen$Presenter", true, ReLoginScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request is keyed by the dependency's fully qualified class name and passes the
    // presenter class as the type that needs it.
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", ReLoginScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", ReLoginScreen.Presenter.class, getClass().getClassLoader());
    authHelper = (Binding<AuthHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.AuthHelper", ReLoginScreen.Presenter.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", ReLoginScreen.Presenter.class, getClass().getClassLoader());
    journalHelper = (Binding<JournalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JournalHelper", ReLoginScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", ReLoginScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ReLoginScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ReLoginScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", ReLoginScreen.Presenter.class, getClass().getClassLoader());
    activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", ReLoginScreen.Presenter.class, getClass().getClassLoader());
    // The members/ prefix asks for member injection of mortar.ViewPresenter rather than a
    // provider, which is why this binding is kept apart from the constructor arguments.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ReLoginScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into the get set and the superclass members binding goes into the
    // inject-members set, mirroring how get and injectMembers use them.
    getBindings.add(flow);
    getBindings.add(actionBar);
    getBindings.add(authHelper);
    getBindings.add(userHelper);
    getBindings.add(journalHelper);
    getBindings.add(trackingHelper);
    getBindings.add(appSession);
    getBindings.add(application);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(activityResultRegistrar);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ReLoginScreen.Presenter get() {
    // Arguments follow the constructor's parameter order, which puts windowOwnerPresenter before
    // activityResultRegistrar, unlike the order of the presenter's field declarations.
    ReLoginScreen.Presenter result = new ReLoginScreen.Presenter(flow.get(), actionBar.get(), authHelper.get(), userHelper.get(), journalHelper.get(), trackingHelper.get(), appSession.get(), application.get(), windowOwnerPresenter.get(), activityResultRegistrar.get());
    // Construction alone leaves the ViewPresenter superclass fields unset, so member injection
    // runs before the instance is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReLoginScreen.Presenter object) {
    // Only the superclass binding is applied; no field declared on the presenter itself is
    // injected here.
    supertype.injectMembers(object);
  }
}
