/*
 * Lets Dagger construct and inject DeviceScreen.Presenter. attach resolves the nine constructor
 * dependencies by key, plus the members binding of the ViewPresenter supertype. getDependencies
 * reports them to the linker, split by purpose. get then calls the constructor with each resolved
 * value and runs member injection. Two keys carry Named qualifiers and are served by
 * DeviceScreen.Module; the plain type keys must come from the graph that module adds to. attach
 * must run before get or injectMembers, because every binding field starts null.
 */
package com.pellenex.android.ofwwatch.ui.devices.devices;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.DeviceHelper;
import com.pellenex.android.ofwwatch.data.helpers.FitbitHelper;
import com.pellenex.android.ofwwatch.data.helpers.JawboneHelper;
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
 * A {@link dagger.internal.Binding binding} adapter for {@link DeviceScreen.Presenter}.
 */
public final class DeviceScreen$Presenter$$InjectAdapter extends Binding<DeviceScreen.Presenter> implements Provider<DeviceScreen.Presenter>, MembersInjector<DeviceScreen.Presenter> {
  /**
   * Each field holds a linked binding, not a value; the value is read from it only when get runs.
   */
  private Binding<ActionBarPresenter> actionBar;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Flow> flow;
  private Binding<Journal> journal;
  private Binding<DeviceHelper> deviceHelper;
  private Binding<FitbitHelper> fitbitHelper;
  private Binding<JawboneHelper> jawboneHelper;
  private Binding<Application> application;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ViewPresenter> supertype;

  public DeviceScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key, the singleton flag and the requiring
    // class. The true flag matches Presenter's Singleton annotation, so the graph keeps one
    // instance.
    super("com.pellenex.android.ofwwatch.ui.devices.devices.DeviceScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.devices.devices.DeviceScreen$Presenter", true, DeviceScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    // Each request names DeviceScreen.Presenter as the class that needs the key, which identifies
    // it when the key cannot be satisfied.
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", DeviceScreen.Presenter.class, getClass().getClassLoader());
    // The Named prefix must equal the key contributed by DeviceScreen$Module$$ModuleAdapter, or
    // this request will not meet that binding.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=devicesActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", DeviceScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", DeviceScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("@javax.inject.Named(value=deviceJournal)/com.pellenex.android.ofwwatch.data.model.Journal", DeviceScreen.Presenter.class, getClass().getClassLoader());
    deviceHelper = (Binding<DeviceHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.DeviceHelper", DeviceScreen.Presenter.class, getClass().getClassLoader());
    fitbitHelper = (Binding<FitbitHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.FitbitHelper", DeviceScreen.Presenter.class, getClass().getClassLoader());
    jawboneHelper = (Binding<JawboneHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JawboneHelper", DeviceScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DeviceScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", DeviceScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags mean the supertype need not have injectable members and may be satisfied by
    // a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", DeviceScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor dependencies go into getBindings, because get needs them. The supertype goes into
   * injectMembersBindings, because only injectMembers uses it.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionBar);
    getBindings.add(actionBarConfig);
    getBindings.add(flow);
    getBindings.add(journal);
    getBindings.add(deviceHelper);
    getBindings.add(fitbitHelper);
    getBindings.add(jawboneHelper);
    getBindings.add(application);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public DeviceScreen.Presenter get() {
    // The arguments follow the Presenter constructor's order: the named config is second and the
    // named journal fourth. The journal is null when the screen was made without one.
    DeviceScreen.Presenter result = new DeviceScreen.Presenter(actionBar.get(), actionBarConfig.get(), flow.get(), journal.get(), deviceHelper.get(), fitbitHelper.get(), jawboneHelper.get(), application.get(), trackingHelper.get());
    // Member injection runs after construction, so ViewPresenter's injected members are set before
    // the presenter is returned.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DeviceScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so member injection only delegates to the
    // ViewPresenter supertype's binding.
    supertype.injectMembers(object);
  }

}
