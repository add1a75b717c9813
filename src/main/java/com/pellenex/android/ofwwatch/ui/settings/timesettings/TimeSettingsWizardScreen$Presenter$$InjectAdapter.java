/*
 * Tells Dagger how to build and inject TimeSettingsWizardScreen.Presenter. The linker first calls
 * attach, which resolves the five constructor dependencies by key and the ViewPresenter members
 * binding. getDependencies then reports them so the graph can be checked. get calls the
 * constructor with the five resolved values and then injectMembers, which delegates to the
 * ViewPresenter supertype binding. attach must run before get or injectMembers, because the
 * Binding fields stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class TimeSettingsWizardScreen$Presenter$$InjectAdapter extends Binding<TimeSettingsWizardScreen.Presenter> implements Provider<TimeSettingsWizardScreen.Presenter>, MembersInjector<TimeSettingsWizardScreen.Presenter> {
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<SettingsHelper> settingsHelper;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public TimeSettingsWizardScreen$Presenter$$InjectAdapter() {
    // Registers both the provide key and the members key. The true flag marks the binding as a
    // singleton, matching @Singleton on Presenter, and the class is passed as the source that
    // requires it.
    super("com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen$Presenter", true, com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen.Presenter.class, getClass().getClassLoader());
    settingsHelper = (Binding<SettingsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SettingsHelper", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen.Presenter.class, getClass().getClassLoader());
    // The two extra arguments request the supertype binding with mustHaveInjections false and
    // library true. A supertype that has no injectable members therefore does not fail linking.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependencies of a type.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The five constructor dependencies go in the get set because get() calls get on each of them.
    getBindings.add(trackingHelper);
    getBindings.add(flow);
    getBindings.add(actionBar);
    getBindings.add(settingsHelper);
    getBindings.add(application);
    // The supertype goes in the members set, because it is only used to inject fields into an
    // existing object and never to construct one.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@code com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen.Presenter}.
   */
  @Override
  public com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen.Presenter get() {
    // The argument order follows the @Inject constructor: tracking, flow, action bar, settings,
    // application.
    com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen.Presenter result = new com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen.Presenter(trackingHelper.get(), flow.get(), actionBar.get(), settingsHelper.get(), application.get());
    // Members are injected after construction, so ViewPresenter's injected state is absent while
    // the constructor runs.
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code object}.
   */
  @Override
  public void injectMembers(com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
