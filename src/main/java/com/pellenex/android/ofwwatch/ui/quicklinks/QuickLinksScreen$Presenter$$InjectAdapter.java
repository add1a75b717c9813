/*
 * Lets Dagger 1 build and inject QuickLinksScreen.Presenter. attach resolves one binding per
 * constructor parameter plus a members binding for the ViewPresenter supertype, and
 * getDependencies reports them to the linker. get() calls the constructor with each binding's
 * value and then runs members injection. attach must finish before get() or injectMembers() is
 * called, because every binding field stays null until then.
 */
package com.pellenex.android.ofwwatch.ui.quicklinks;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter.Config;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen.Presenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * - Owning the dependency links between {@code QuickLinksScreen.Presenter} and its
 *   injected dependencies (if any).
 * - Being a {@code Provider<Presenter>} and {@code MembersInjector<Presenter>},
 *   to provide for its own deps and members injection.
 */
public final class QuickLinksScreen$Presenter$$InjectAdapter extends Binding<Presenter> implements Provider<Presenter>, MembersInjector<Presenter> {
  private Binding<Flow> flow;
  private Binding<AppSession> appSession;
  private Binding<ActionBarPresenter> actionBarPresenter;
  /**
   * Resolved from QuickLinksScreen.Module, which returns the Config owned by the current screen
   * instance.
   */
  private Binding<Config> actionBarConfig;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public QuickLinksScreen$Presenter$$InjectAdapter() {
    // The two keys cover providing the Presenter and injecting its members, and the true flag
    // makes the binding a singleton, matching the @Singleton annotation on the class.
    super("com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen$Presenter", true, com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/provides together.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key string places the qualifier in front of the type, so renaming it here without
    // changing the @Named value on the constructor leaves the binding unresolved.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen.Presenter.class, getClass().getClassLoader());
    // The trailing flags say the supertype need not have injectable members and that the request
    // is a library one, so a ViewPresenter with no @Inject members still links.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go in the first set and the supertype goes in the members set,
    // which tells the linker which bindings must supply instances and which only inject fields.
    getBindings.add(flow);
    getBindings.add(appSession);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(trackingHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance of {@code Presenter} with dependencies injected.
   * Rather than calling this directly, application code should use
   * {@code objectGraph.get()} or {@code objectGraph.inject(instance)}).
   */
  @Override
  public Presenter get() {
    // The arguments follow the order of the Presenter constructor's parameters, so adding or
    // reordering a parameter needs the same change here, in attach and in getDependencies.
    Presenter result = new Presenter(flow.get(), appSession.get(), actionBarPresenter.get(), actionBarConfig.get(), trackingHelper.get(), carePlanHelper.get(), application.get());
    // Members injection runs after construction, so the supertype's fields are filled before the
    // singleton is handed out.
    injectMembers(result);
    return result;
  }

  /**
   * Satisfies {@link MembersInjector#injectMembers} using injections as
   * described by the {@code Inject} annotations in the
   * {@code Presenter} class definition.
   */
  @Override
  public void injectMembers(Presenter object) {
    supertype.injectMembers(object);
  }
}
