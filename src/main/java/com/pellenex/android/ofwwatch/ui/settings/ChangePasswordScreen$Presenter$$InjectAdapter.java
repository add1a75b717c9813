/*
 * Builds and field-injects ChangePasswordScreen.Presenter for Dagger's runtime graph. attach
 * resolves one binding per constructor argument, plus a members binding for the ViewPresenter
 * superclass. getDependencies reports these bindings so the graph can check and order them. get
 * then pulls each argument, calls the constructor and runs injectMembers. attach has to run before
 * get or injectMembers, because until then every binding field is null.
 */
package com.pellenex.android.ofwwatch.ui.settings;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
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
 * A {@code javax.inject.Provider} implementation of {@link ChangePasswordScreen.Presenter}.
 */
public final class ChangePasswordScreen$Presenter$$InjectAdapter extends Binding<ChangePasswordScreen.Presenter> implements Provider<ChangePasswordScreen.Presenter>, MembersInjector<ChangePasswordScreen.Presenter> {
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<UserHelper> userHelper;
  private Binding<Flow> flow;
  private Binding<AuthHelper> authHelper;
  private Binding<AppSession> appSession;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  /**
   * A members binding for ViewPresenter, used only for field injection and never to construct
   * anything.
   */
  private Binding<ViewPresenter> supertype;

  public ChangePasswordScreen$Presenter$$InjectAdapter() {
    // Passes both the provide key and the members key; true marks the binding as a singleton,
    // matching @Singleton on Presenter.
    super("com.pellenex.android.ofwwatch.ui.settings.ChangePasswordScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.settings.ChangePasswordScreen$Presenter", true, ChangePasswordScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // Requests the qualified key, which must match the string the module adapter contributes.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=changePasswordActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", ChangePasswordScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", ChangePasswordScreen.Presenter.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", ChangePasswordScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", ChangePasswordScreen.Presenter.class, getClass().getClassLoader());
    authHelper = (Binding<AuthHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.AuthHelper", ChangePasswordScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ChangePasswordScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", ChangePasswordScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ChangePasswordScreen.Presenter.class, getClass().getClassLoader());
    // false means the superclass need not have any injectable members; true marks this as a
    // library request.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ChangePasswordScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings and the superclass members binding into
    // injectMembersBindings, the split the graph uses to tell construction needs from
    // field-injection needs.
    getBindings.add(actionBarConfig);
    getBindings.add(actionBar);
    getBindings.add(userHelper);
    getBindings.add(flow);
    getBindings.add(authHelper);
    getBindings.add(appSession);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChangePasswordScreen.Presenter get() {
    // The arguments are positional, so these get calls must follow the constructor's parameter
    // order.
    ChangePasswordScreen.Presenter result = new ChangePasswordScreen.Presenter(actionBarConfig.get(), actionBar.get(), userHelper.get(), flow.get(), authHelper.get(), appSession.get(), trackingHelper.get(), application.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChangePasswordScreen.Presenter object) {
    // Only superclass members are injected here; Presenter itself receives everything through its
    // constructor.
    supertype.injectMembers(object);
  }

}
