package com.pellenex.android.ofwwatch.ui.about;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding for {@code AboutScreen.Presenter}. This implementation
 * extends {@link Binding} in
 * order to implement {@link javax.inject.Provider} without any additional indirection.
 */
public final class AboutScreen$Presenter$$InjectAdapter extends Binding<AboutScreen.Presenter> implements Provider<AboutScreen.Presenter>, MembersInjector<AboutScreen.Presenter> {
  /**
   * One binding per constructor parameter, plus the supertype's members binding.
   */
  private Binding<AppSession> appSession;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Boolean> nestedInTab;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public AboutScreen$Presenter$$InjectAdapter() {
    // The true flag makes this binding a singleton, matching @Singleton on Presenter.
    super("com.pellenex.android.ofwwatch.ui.about.AboutScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.about.AboutScreen$Presenter", true, AboutScreen.Presenter.class);
  }

  /**
   * Store and find the bindings we need for our dependencies. If any dependencies
   * are not ready, they delay injection with the {@code linker}.
   */
  @Override
  public void attach(Linker linker) {
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", AboutScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", AboutScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", AboutScreen.Presenter.class, getClass().getClassLoader());
    // Must be character-for-character the key contributed by the module adapter; any difference
    // leaves the dependency unresolved.
    nestedInTab = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=nestedInTab)/java.lang.Boolean", AboutScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", AboutScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", AboutScreen.Presenter.class, getClass().getClassLoader());
    // Only ViewPresenter's members binding is requested, because every field Presenter declares
    // itself is set through its constructor.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", AboutScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the constructor dependencies and the supertype members binding to the given sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go to getBindings. The supertype goes only to the members set,
    // since it is used after construction.
    getBindings.add(appSession);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(nestedInTab);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@code AboutScreen.Presenter}.
   */
  @Override
  public AboutScreen.Presenter get() {
    // Argument order must match the @Inject constructor exactly. The Boolean is unboxed here, and
    // the module always supplies a non-null value.
    AboutScreen.Presenter result = new AboutScreen.Presenter(appSession.get(), actionBarPresenter.get(), actionBarConfig.get(), nestedInTab.get(), trackingHelper.get(), application.get());
    // Members are injected after construction, so superclass fields are set before the instance is
    // returned.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any members not injected by the constructor, including fields
   * and methods from supertypes.
   */
  @Override
  public void injectMembers(AboutScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
