/*
 * Builds the about screen's presenter for Dagger 1 through constructor injection. attach resolves
 * the four constructor dependencies and the ViewPresenter members binding. getDependencies files
 * those four as get-time dependencies and only the supertype under members injection. get calls
 * the constructor with their current values, then injects inherited members. The true passed to
 * the base constructor marks the binding as a singleton, matching the presenter's @Singleton
 * annotation.
 */
package com.pellenex.android.ofwwatch.ui.about;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class AboutMyrnaPadillaScreen$Presenter$$InjectAdapter extends Binding<AboutMyrnaPadillaScreen.Presenter> implements Provider<AboutMyrnaPadillaScreen.Presenter>, MembersInjector<AboutMyrnaPadillaScreen.Presenter> {
  private Binding<AppSession> appSession;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ViewPresenter> supertype;

  public AboutMyrnaPadillaScreen$Presenter$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.ui.about.AboutMyrnaPadillaScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.about.AboutMyrnaPadillaScreen$Presenter", true, AboutMyrnaPadillaScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", AboutMyrnaPadillaScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", AboutMyrnaPadillaScreen.Presenter.class, getClass().getClassLoader());
    // This key resolves to the provider registered by the screen module's adapter.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", AboutMyrnaPadillaScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", AboutMyrnaPadillaScreen.Presenter.class, getClass().getClassLoader());
    // Inherited ViewPresenter fields are injected by members key, requested without requiring
    // injectable members and as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", AboutMyrnaPadillaScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(appSession);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AboutMyrnaPadillaScreen.Presenter get() {
    // Arguments follow constructor order, and every binding must be attached first or its null
    // field throws here.
    AboutMyrnaPadillaScreen.Presenter result = new AboutMyrnaPadillaScreen.Presenter(appSession.get(), actionBarPresenter.get(), actionBarConfig.get(), trackingHelper.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AboutMyrnaPadillaScreen.Presenter object) {
    // The presenter declares no injected fields of its own, so only inherited members are filled.
    supertype.injectMembers(object);
  }
}
