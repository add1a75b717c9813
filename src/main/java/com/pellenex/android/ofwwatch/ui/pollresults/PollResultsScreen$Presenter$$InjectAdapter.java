/*
 * Lets Dagger build PollResultsScreen.Presenter through its constructor. attach must run first. It
 * asks the Linker for one binding per constructor argument, plus a members binding for the
 * BetterViewPresenter superclass, using the same key strings the module adapter registers.
 * getDependencies reports those bindings so the graph can be checked. get then pulls a value from
 * each binding, calls the constructor, and injects the superclass members. The true passed to
 * super marks the binding as a singleton, matching the @Singleton annotation on the presenter.
 */
package com.pellenex.android.ofwwatch.ui.pollresults;

import android.app.Application;
import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ChartsHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<PollResultsScreen.Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Injecting the type's dependencies
 * <li>Providing the type to Dagger's {@link Linker linker}
 * <li>Scoping
 * </ul>
 *
 * @see PollResultsScreen.Presenter
 */
@SuppressWarnings("unchecked")
public final class PollResultsScreen$Presenter$$InjectAdapter extends Binding<PollResultsScreen.Presenter> implements Provider<PollResultsScreen.Presenter>, MembersInjector<PollResultsScreen.Presenter> {
  private Binding<ActionBarPresenter> actionBar;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<AppSession> appSession;
  private Binding<String> itemId;
  private Binding<String> carePlanId;
  private Binding<Boolean> nestedInTab;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ChartsHelper> chartsHelper;
  private Binding<Application> application;
  private Binding<BetterViewPresenter> supertype;

  public PollResultsScreen$Presenter$$InjectAdapter() {
    // Two keys: one for providing a new presenter, and a "members/" key for injecting fields into
    // an existing one.
    super("com.pellenex.android.ofwwatch.ui.pollresults.PollResultsScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.pollresults.PollResultsScreen$Presenter", true, PollResultsScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every request names the presenter as the class needing it, so an unresolved key is reported
    // against the presenter.
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", PollResultsScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", PollResultsScreen.Presenter.class, getClass().getClassLoader());
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", PollResultsScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", PollResultsScreen.Presenter.class, getClass().getClassLoader());
    itemId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ItemId)/java.lang.String", PollResultsScreen.Presenter.class, getClass().getClassLoader());
    carePlanId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=CarePlanId)/java.lang.String", PollResultsScreen.Presenter.class, getClass().getClassLoader());
    // Requested as Boolean; get unboxes it when passing it to the constructor's boolean parameter.
    nestedInTab = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=nestedInTab)/java.lang.Boolean", PollResultsScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", PollResultsScreen.Presenter.class, getClass().getClassLoader());
    chartsHelper = (Binding<ChartsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ChartsHelper", PollResultsScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", PollResultsScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags request a members-only binding. false lets the superclass have no @Inject
    // fields, and true marks the binding as library so it may go unused.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.BetterViewPresenter", PollResultsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into getBindings. The superclass binding goes into
    // injectMembersBindings because it only fills fields of an already built object.
    getBindings.add(actionBar);
    getBindings.add(actionBarConfig);
    getBindings.add(viewState);
    getBindings.add(appSession);
    getBindings.add(itemId);
    getBindings.add(carePlanId);
    getBindings.add(nestedInTab);
    getBindings.add(carePlanHelper);
    getBindings.add(chartsHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<PollResultsScreen.Presenter>}.
   */
  @Override
  public PollResultsScreen.Presenter get() {
    // Argument order must match the constructor exactly. itemId comes before carePlanId and both
    // are Strings, so swapping them would still compile but pass the wrong ids.
    PollResultsScreen.Presenter result = new PollResultsScreen.Presenter(actionBar.get(), actionBarConfig.get(), viewState.get(), appSession.get(), itemId.get(), carePlanId.get(), nestedInTab.get(), carePlanHelper.get(), chartsHelper.get(), application.get());
    // Superclass fields are filled only after construction, so they are not yet set while the
    // constructor runs.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<PollResultsScreen.Presenter>}.
   */
  @Override
  public void injectMembers(PollResultsScreen.Presenter object) {
    // Only the superclass contributes injected fields here; every dependency of the presenter
    // itself arrives through its constructor.
    supertype.injectMembers(object);
  }

}
