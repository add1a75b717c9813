/*
 * Builds SettingsScreen.Presenter for Dagger. attach asks the linker for a binding for each of the
 * seven constructor arguments, plus the members binding of ViewPresenter. getDependencies reports
 * those bindings so the graph can check and link them. get calls the constructor with each
 * binding's value, then runs the superclass member injection. attach must run before get or
 * injectMembers, because until then every binding field is null.
 */
package com.pellenex.android.ofwwatch.ui.settings;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation based on the annotated {@link SettingsScreen.Presenter} constructor.
 */
public final class SettingsScreen$Presenter$$InjectAdapter extends Binding<SettingsScreen.Presenter>
    implements Provider<SettingsScreen.Presenter>, MembersInjector<SettingsScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<AuthHelper> authHelper;
  private Binding<Application> application;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ViewPresenter> supertype;

  public SettingsScreen$Presenter$$InjectAdapter() {
    // The third argument marks the binding as singleton, matching the @Singleton on Presenter, so
    // the graph hands out one shared instance rather than building one per request.
    super("com.pellenex.android.ofwwatch.ui.settings.SettingsScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.settings.SettingsScreen$Presenter", true, SettingsScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", SettingsScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", SettingsScreen.Presenter.class, getClass().getClassLoader());
    // The @Named qualifier is part of the key, so this string must stay in step with the one
    // SettingsScreen.Module registers; the plain Config type is a different key.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=moreActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", SettingsScreen.Presenter.class, getClass().getClassLoader());
    authHelper = (Binding<AuthHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.AuthHelper", SettingsScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", SettingsScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", SettingsScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", SettingsScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags let ViewPresenter have no injected members of its own and let this
    // binding go unused, so the request succeeds even when the superclass has nothing to inject.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", SettingsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into the get set, while the superclass members binding goes into
    // the members set, since only injectMembers needs it.
    getBindings.add(flow);
    getBindings.add(actionBar);
    getBindings.add(actionBarConfig);
    getBindings.add(authHelper);
    getBindings.add(application);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsScreen.Presenter get() {
    // Argument order must follow the Presenter constructor: Flow, ActionBarPresenter, the named
    // Config, AuthHelper, Application, WindowOwnerPresenter, TrackingHelper.
    SettingsScreen.Presenter result = new SettingsScreen.Presenter(flow.get(), actionBar.get(), actionBarConfig.get(), authHelper.get(), application.get(), windowOwnerPresenter.get(), trackingHelper.get());
    // Member injection runs after construction, so inherited injected fields are filled before the
    // instance is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so member injection only delegates to the
    // superclass binding.
    supertype.injectMembers(object);
  }

}
