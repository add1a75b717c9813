/*
 * Builds and member-injects OfwSosScreen.Presenter for Dagger's object graph. attach resolves a
 * binding for each constructor argument, plus one that member-injects the ViewPresenter supertype.
 * getDependencies reports these bindings to the graph, and get constructs the presenter from the
 * resolved values and then runs injectMembers. attach must have run before get or injectMembers,
 * since the binding fields stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.ofw911;

import android.content.SharedPreferences;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.SosHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements:
 * <ul>
 * <li>Injects the dependencies of Presenter
 * <li>Uses the {@code @Singleton} scope
 * <li>Keeps track of which {@code @Module} it's bound to
 * </ul>
 */
public final class OfwSosScreen$Presenter$$InjectAdapter extends Binding<OfwSosScreen.Presenter>
    implements Provider<OfwSosScreen.Presenter>, MembersInjector<OfwSosScreen.Presenter> {
  /**
   * Each field holds the binding for one Presenter constructor parameter, in the order get passes
   * them.
   */
  private Binding<AppSession> appSession;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<SosHelper> sosHelper;
  private Binding<ContentPresenter.Presenter> contentPresenter;
  private Binding<ViewPresenter> supertype;

  public OfwSosScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key, the singleton flag (matching Presenter's
    // @Singleton) and the class that requires the binding.
    super("com.pellenex.android.ofwwatch.ui.ofw911.OfwSosScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.ofw911.OfwSosScreen$Presenter", true, OfwSosScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names with $ for nested types, so renaming or moving one of
    // these types requires changing its key here.
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", OfwSosScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", OfwSosScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", OfwSosScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", OfwSosScreen.Presenter.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", OfwSosScreen.Presenter.class, getClass().getClassLoader());
    sosHelper = (Binding<SosHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SosHelper", OfwSosScreen.Presenter.class, getClass().getClassLoader());
    contentPresenter = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", OfwSosScreen.Presenter.class, getClass().getClassLoader());
    // The members/ prefix asks for a members-injection binding of ViewPresenter rather than a
    // provider; it is used to inject the supertype's fields.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", OfwSosScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the bindings this adapter depends on to the given sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments are registered as get-bindings because get obtains them by value; the
    // supertype goes to the members-injection set.
    getBindings.add(appSession);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(trackingHelper);
    getBindings.add(sharedPreferences);
    getBindings.add(sosHelper);
    getBindings.add(contentPresenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public OfwSosScreen.Presenter get() {
    // Each call builds a new Presenter, and the argument order follows the constructor's parameter
    // list.
    OfwSosScreen.Presenter result = new OfwSosScreen.Presenter(appSession.get(), actionBarPresenter.get(), actionBarConfig.get(), trackingHelper.get(), sharedPreferences.get(), sosHelper.get(), contentPresenter.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields annotated with @Inject
   */
  @Override
  public void injectMembers(OfwSosScreen.Presenter object) {
    // Presenter declares no @Inject fields of its own, so member injection only delegates to the
    // ViewPresenter supertype binding.
    supertype.injectMembers(object);
  }
}
