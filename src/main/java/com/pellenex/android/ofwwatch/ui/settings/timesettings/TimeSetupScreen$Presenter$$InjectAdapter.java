/*
 * Builds TimeSetupScreen.Presenter for Dagger and fills its injected fields. attach() must run
 * first. It asks the Linker for one binding per constructor argument, one for the wizardPresenter
 * field and one for the members of the ViewPresenter superclass. getDependencies() reports these
 * bindings split into constructor and field sets. get() calls the constructor with the four
 * resolved values and then hands the new object to injectMembers(), which sets wizardPresenter and
 * delegates to the superclass binding.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<TimeSetupScreen.Presenter>} that constructs the presenter and
 * injects its fields.
 */
public final class TimeSetupScreen$Presenter$$InjectAdapter extends Binding<TimeSetupScreen.Presenter> implements Provider<TimeSetupScreen.Presenter>, MembersInjector<TimeSetupScreen.Presenter> {
  private Binding<ActionBarPresenter> parameter_actionBar;
  private Binding<ActionBarPresenter.Config> parameter_actionBarConfig;
  private Binding<TrackingHelper> parameter_trackingHelper;
  private Binding<Application> parameter_application;
  private Binding<TimeSettingsWizardScreen.Presenter> field_wizardPresenter;
  private Binding<ViewPresenter> supertype;

  public TimeSetupScreen$Presenter$$InjectAdapter() {
    // The provide key names the class and the members key carries the members/ prefix; the third
    // argument true marks the binding as a singleton, matching the @Singleton on Presenter.
    super("com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupScreen$Presenter", true, com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    parameter_actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupScreen.Presenter.class, getClass().getClassLoader());
    // The Named prefix selects the config that TimeSetupScreen.Module provides rather than any
    // other ActionBarPresenter.Config binding.
    parameter_actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=timeSetupActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupScreen.Presenter.class, getClass().getClassLoader());
    parameter_trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupScreen.Presenter.class, getClass().getClassLoader());
    parameter_application = (Binding<Application>) linker.requestBinding("android.app.Application", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupScreen.Presenter.class, getClass().getClassLoader());
    field_wizardPresenter = (Binding<TimeSettingsWizardScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen$Presenter", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupScreen.Presenter.class, getClass().getClassLoader());
    // The extra false, true arguments let the superclass binding stand even if it has no
    // injectable members of its own, and mark it as library so it is not reported as unused.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parameter_actionBar);
    getBindings.add(parameter_actionBarConfig);
    getBindings.add(parameter_trackingHelper);
    getBindings.add(parameter_application);
    injectMembersBindings.add(field_wizardPresenter);
    injectMembersBindings.add(supertype);
  }

  @Override public com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupScreen.Presenter get() {
    // Constructor arguments are resolved before the object exists, so wizardPresenter is still
    // null inside the Presenter constructor and is only set by the injectMembers call that
    // follows.
    TimeSetupScreen.Presenter result = new TimeSetupScreen.Presenter(parameter_actionBar.get(), parameter_actionBarConfig.get(), parameter_trackingHelper.get(), parameter_application.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupScreen.Presenter object) {
    object.wizardPresenter = field_wizardPresenter.get();
    // Without this call, any members that ViewPresenter itself declares for injection would stay
    // unset.
    supertype.injectMembers(object);
  }

}
