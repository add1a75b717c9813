/*
 * Builds and injects CarePlanPropScreen.Presenter for Dagger 1. The linker first calls attach,
 * which looks up one binding per constructor argument plus the ViewPresenter members binding.
 * getDependencies then reports those bindings so the graph can be validated, and get may only run
 * after that. get constructs the presenter from the nine resolved values and lets the supertype
 * binding fill any fields that ViewPresenter declares.
 */
package com.pellenex.android.ofwwatch.ui.careplan.posts;

import android.app.Application;
import android.content.SharedPreferences;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<CarePlanPropScreen.Presenter>} implementation which provides and injects
 * {@code CarePlanPropScreen.Presenter} instances.
 */
public final class CarePlanPropScreen$Presenter$$InjectAdapter extends Binding<CarePlanPropScreen.Presenter> implements Provider<CarePlanPropScreen.Presenter>, MembersInjector<CarePlanPropScreen.Presenter> {
  /**
   * Each field stays null until attach runs; get and injectMembers depend on them being set.
   */
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<String> carePlanId;
  private Binding<Boolean> showPost;
  private Binding<Application> application;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<AppSession> appSession;
  private Binding<ViewPresenter> supertype;

  public CarePlanPropScreen$Presenter$$InjectAdapter() {
    // Arguments are the provide key, the members key, true for singleton to match @Singleton on
    // the presenter, and the class whose members are injected.
    super("com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPropScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPropScreen$Presenter", true, CarePlanPropScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key must match exactly the one its provider registers. The two @Named keys come from
    // the screen's module; the unqualified ones must be bound elsewhere in the graph.
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", CarePlanPropScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CarePlanPropScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", CarePlanPropScreen.Presenter.class, getClass().getClassLoader());
    carePlanId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=carePlanId)/java.lang.String", CarePlanPropScreen.Presenter.class, getClass().getClassLoader());
    showPost = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=showPost)/java.lang.Boolean", CarePlanPropScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", CarePlanPropScreen.Presenter.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", CarePlanPropScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", CarePlanPropScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", CarePlanPropScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags are mustHaveInjections false and library true, so linking still succeeds if
    // ViewPresenter has no injectable fields.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CarePlanPropScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather all dependencies of the given
   * {@code Binding<CarePlanPropScreen.Presenter>}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings. The superclass members binding goes into
    // injectMembersBindings, because it only injects fields and never creates an instance.
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(carePlanId);
    getBindings.add(showPost);
    getBindings.add(application);
    getBindings.add(sharedPreferences);
    getBindings.add(carePlanHelper);
    getBindings.add(appSession);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its injection requirements.
   */
  @Override
  public void injectMembers(CarePlanPropScreen.Presenter object) {
    // Only the superclass is injected, because the presenter receives everything it declares
    // through its constructor.
    supertype.injectMembers(object);
  }

  /**
   * Returns a fully-injected instance of {@code CarePlanPropScreen.Presenter}.
   */
  @Override
  public CarePlanPropScreen.Presenter get() {
    // Argument order must match the Presenter constructor's parameter list exactly. Each call
    // pulls from a binding stored by attach, so attach must already have run.
    CarePlanPropScreen.Presenter result = new CarePlanPropScreen.Presenter(flow.get(), actionBarPresenter.get(), actionBarConfig.get(), carePlanId.get(), showPost.get(), application.get(), sharedPreferences.get(), carePlanHelper.get(), appSession.get());
    injectMembers(result);
    return result;
  }

}
