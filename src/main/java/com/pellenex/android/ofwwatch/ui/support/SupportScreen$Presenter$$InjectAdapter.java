/*
 * Builds SupportScreen.Presenter for the dependency graph in three phases that the linker drives
 * in order. attach looks up a binding for each of the nine constructor arguments plus the members
 * binding of ViewPresenter, getDependencies reports those bindings to the graph, and get
 * constructs the presenter. Every binding field stays null until attach runs, so get and
 * injectMembers must not be called before it. The two String arguments are told apart only by
 * their Named keys, email and name.
 */
package com.pellenex.android.ofwwatch.ui.support;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.SupportHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding for SupportScreen.Presenter.  Constructs it through its
 * {@code @Inject} constructor and injects the members of its supertype.
 */
public final class SupportScreen$Presenter$$InjectAdapter extends Binding<SupportScreen.Presenter> implements Provider<SupportScreen.Presenter>, MembersInjector<SupportScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<AppSession> appSession;
  private Binding<SupportHelper> supportHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<String> email;
  private Binding<String> name;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public SupportScreen$Presenter$$InjectAdapter() {
    // The provide key and the members key differ only by the members/ prefix; the true flag marks
    // the binding as singleton, in line with @Singleton on Presenter.
    super("com.pellenex.android.ofwwatch.ui.support.SupportScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.support.SupportScreen$Presenter", true, SupportScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", SupportScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", SupportScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", SupportScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", SupportScreen.Presenter.class, getClass().getClassLoader());
    supportHelper = (Binding<SupportHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SupportHelper", SupportScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", SupportScreen.Presenter.class, getClass().getClassLoader());
    email = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=email)/java.lang.String", SupportScreen.Presenter.class, getClass().getClassLoader());
    name = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=name)/java.lang.String", SupportScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", SupportScreen.Presenter.class, getClass().getClassLoader());
    // The supertype is requested by members key with two extra flags: it need not have injectable
    // members, and it is looked up as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", SupportScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor arguments go to getBindings and the supertype goes to injectMembersBindings,
   * matching how get and injectMembers use them.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(appSession);
    getBindings.add(supportHelper);
    getBindings.add(trackingHelper);
    getBindings.add(email);
    getBindings.add(name);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override public SupportScreen.Presenter get() {
    // Argument order must follow the @Inject constructor exactly. Because email and name are both
    // String, swapping them would still compile but pass the wrong values. Constructing the
    // presenter also runs supportHelper.initializeSupport().
    SupportScreen.Presenter result = new SupportScreen.Presenter(flow.get(), actionBarPresenter.get(), actionBarConfig.get(), appSession.get(), supportHelper.get(), trackingHelper.get(), email.get(), name.get(), application.get());
    // Members are injected only after construction, so ViewPresenter's fields are still unset
    // while the constructor runs.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SupportScreen.Presenter object) {
    // Only ViewPresenter's members are injected here; Presenter itself receives everything through
    // its constructor.
    supertype.injectMembers(object);
  }
}
