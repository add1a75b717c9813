/*
 * Builds DeviceConnectScreen.Presenter for Dagger 1 through direct calls. attach resolves eight
 * bindings by key from the linker: seven constructor arguments plus the members binding of
 * mortar.ViewPresenter. getDependencies reports them so the graph can validate and link them.
 * get() constructs the presenter from the seven bindings in constructor order and then runs
 * supertype member injection. The true flag in the constructor marks the binding as a singleton,
 * so one graph hands out one shared presenter.
 */
package com.pellenex.android.ofwwatch.ui.devices.deviceconnect;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<Presenter>} implements {@link javax.inject.Provider},
 * allowing the binding to be used to satisfy requests for {@code Provider<Presenter>} as well.
 */
public final class DeviceConnectScreen$Presenter$$InjectAdapter extends Binding<DeviceConnectScreen.Presenter> implements Provider<DeviceConnectScreen.Presenter>, MembersInjector<DeviceConnectScreen.Presenter> {
  private Binding<ActionBarPresenter> actionBar;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Flow> flow;
  private Binding<Journal> journal;
  private Binding<Application> application;
  private Binding<ActivityResultRegistrar> activityResultRegistrar;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ViewPresenter> supertype;

  public DeviceConnectScreen$Presenter$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.ui.devices.deviceconnect.DeviceConnectScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.devices.deviceconnect.DeviceConnectScreen$Presenter", true, DeviceConnectScreen.Presenter.class);
  }

  /**
   * Used by the JIT to associate bindings with key literals,
   * allowing bindings to be linked.
   */
  @Override public void attach(Linker linker) {
    // attach must run before get or injectMembers, because every binding field stays null until
    // the linker fills it here.
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", DeviceConnectScreen.Presenter.class, getClass().getClassLoader());
    // The two @Named keys must equal the strings contributed by the screen module's adapter, which
    // supplies the config and journal held by the screen.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=deviceConnectActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", DeviceConnectScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", DeviceConnectScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("@javax.inject.Named(value=journal)/com.pellenex.android.ofwwatch.data.model.Journal", DeviceConnectScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DeviceConnectScreen.Presenter.class, getClass().getClassLoader());
    activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", DeviceConnectScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", DeviceConnectScreen.Presenter.class, getClass().getClassLoader());
    // The extra arguments ask for a members binding that need not have injectable members and is
    // treated as a library binding, so a superclass with no injected fields still links.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", DeviceConnectScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used by the JIT to declare bindings which are required to satisfy an
   * {@link dagger.ObjectGraph}'s entry points and injected dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionBar);
    getBindings.add(actionBarConfig);
    getBindings.add(flow);
    getBindings.add(journal);
    getBindings.add(application);
    getBindings.add(activityResultRegistrar);
    getBindings.add(trackingHelper);
    // supertype goes into the members set rather than the get set, because it only injects fields
    // into an object that already exists.
    injectMembersBindings.add(supertype);
  }

  @Override public DeviceConnectScreen.Presenter get() {
    // Arguments follow the Presenter constructor's parameter order; each binding's get() is called
    // once per new presenter.
    DeviceConnectScreen.Presenter result = new DeviceConnectScreen.Presenter(actionBar.get(), actionBarConfig.get(), flow.get(), journal.get(), application.get(), activityResultRegistrar.get(), trackingHelper.get());
    // Inherited fields are injected only after the constructor returns, so the constructor cannot
    // read them.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DeviceConnectScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
