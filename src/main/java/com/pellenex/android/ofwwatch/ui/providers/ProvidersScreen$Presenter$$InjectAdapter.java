package com.pellenex.android.ofwwatch.ui.providers;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.ui.providers.ProvidersScreen.Presenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * - Owning the dependency links between {@code ProvidersScreen.Presenter} and its
 *   injected dependencies (if any).
 * - Being a {@code Provider<Presenter>} and {@code MembersInjector<Presenter>},
 *   to provide for its own deps and members injection.
 */
public final class ProvidersScreen$Presenter$$InjectAdapter extends Binding<Presenter> implements Provider<Presenter>, MembersInjector<Presenter> {
  /**
   * All bindings stay null until attach() runs, so get() and injectMembers() are only valid after
   * linking.
   */
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<Journal> journal;
  private Binding<Application> application;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ViewPresenter> supertype;

  public ProvidersScreen$Presenter$$InjectAdapter() {
    // true makes the binding a singleton, matching @Singleton on Presenter.
    super("com.pellenex.android.ofwwatch.ui.providers.ProvidersScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.providers.ProvidersScreen$Presenter", true, com.pellenex.android.ofwwatch.ui.providers.ProvidersScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/provides together.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", com.pellenex.android.ofwwatch.ui.providers.ProvidersScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", com.pellenex.android.ofwwatch.ui.providers.ProvidersScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", com.pellenex.android.ofwwatch.ui.providers.ProvidersScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", com.pellenex.android.ofwwatch.ui.providers.ProvidersScreen.Presenter.class, getClass().getClassLoader());
    // The superclass is requested by its members key, without requiring injections and as a
    // library binding, so ViewPresenter's members are injected even if it has none.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.pellenex.android.ofwwatch.ui.providers.ProvidersScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings. The supertype goes only into
    // injectMembersBindings, because it is members-injected rather than constructed.
    getBindings.add(actionBarPresenter);
    getBindings.add(journal);
    getBindings.add(application);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance of {@code Presenter} with dependencies injected.
   * Rather than calling this directly, application code should use
   * {@code objectGraph.get()} or {@code objectGraph.inject(instance)}).
   */
  @Override
  public Presenter get() {
    // Arguments must follow the constructor order: ActionBarPresenter, Journal, Application,
    // TrackingHelper.
    Presenter result = new Presenter(actionBarPresenter.get(), journal.get(), application.get(), trackingHelper.get());
    // Superclass members are injected only after construction.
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
