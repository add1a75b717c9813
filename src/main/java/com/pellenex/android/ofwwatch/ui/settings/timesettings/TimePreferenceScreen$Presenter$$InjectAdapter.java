/*
 * Builds a TimePreferenceScreen.Presenter for Dagger in three phases. attach asks the linker for
 * one binding per dependency, getDependencies reports which bindings feed the constructor and
 * which feed field injection, and get constructs the presenter and then injects its fields. Seven
 * bindings supply constructor arguments, one supplies the wizardPresenter field, and the last
 * injects members declared by the ViewPresenter superclass. attach must run before get or
 * injectMembers, because until then every binding field is null.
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

/**
 * Dagger binding that constructs and injects {@link TimePreferenceScreen.Presenter}.
 */
public final class TimePreferenceScreen$Presenter$$InjectAdapter extends Binding<TimePreferenceScreen.Presenter> implements Provider<TimePreferenceScreen.Presenter>, MembersInjector<TimePreferenceScreen.Presenter> {
  /**
   * This value is field-injected rather than passed to the constructor, so it is set only after
   * construction, in injectMembers.
   */
  private Binding<TimeSettingsWizardScreen.Presenter> wizardPresenter;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Boolean> firstSetup;
  private Binding<SettingsHelper> settingsHelper;
  private Binding<Application> application;
  private Binding<TrackingHelper> trackingHelper;
  /**
   * Stands for the ViewPresenter superclass, so that its own injectable members are filled as
   * well.
   */
  private Binding<ViewPresenter> supertype;

  public TimePreferenceScreen$Presenter$$InjectAdapter() {
    // The third argument, true, marks this as a singleton binding, matching the Singleton
    // annotation on Presenter, so the linker shares one instance.
    super("com.pellenex.android.ofwwatch.ui.settings.timesettings.TimePreferenceScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.settings.timesettings.TimePreferenceScreen$Presenter", true, TimePreferenceScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", TimePreferenceScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", TimePreferenceScreen.Presenter.class, getClass().getClassLoader());
    // Both Named keys are served by the Module instance that the screen's getDaggerModule returns,
    // so the values come from that screen object.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=timePreferenceActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", TimePreferenceScreen.Presenter.class, getClass().getClassLoader());
    firstSetup = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=timePreferenceFirstSetup)/java.lang.Boolean", TimePreferenceScreen.Presenter.class, getClass().getClassLoader());
    settingsHelper = (Binding<SettingsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SettingsHelper", TimePreferenceScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", TimePreferenceScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", TimePreferenceScreen.Presenter.class, getClass().getClassLoader());
    wizardPresenter = (Binding<TimeSettingsWizardScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen$Presenter", TimePreferenceScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false and true make this a members-only request that does not demand injectable
    // members on ViewPresenter and is treated as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", TimePreferenceScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionBar);
    getBindings.add(flow);
    getBindings.add(actionBarConfig);
    getBindings.add(firstSetup);
    getBindings.add(settingsHelper);
    getBindings.add(application);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(wizardPresenter);
    injectMembersBindings.add(supertype);
  }

  @Override public TimePreferenceScreen.Presenter get() {
    // The argument order must match the Presenter constructor exactly: action bar, flow, config,
    // first-setup flag, settings helper, application, tracking helper.
    TimePreferenceScreen.Presenter result = new TimePreferenceScreen.Presenter(actionBar.get(), flow.get(), actionBarConfig.get(), firstSetup.get(), settingsHelper.get(), application.get(), trackingHelper.get());
    // Field injection runs after construction, so wizardPresenter is still null while the
    // constructor runs.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(TimePreferenceScreen.Presenter object) {
    object.wizardPresenter = wizardPresenter.get();
    supertype.injectMembers(object);
  }
}
