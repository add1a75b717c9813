/*
 * Builds BrandsScreen.Presenter for Dagger and fills its inherited members. attach must run before
 * the other methods: it asks the Linker for the six constructor dependencies by key, plus a
 * members-only binding for the ViewPresenter superclass. getDependencies reports the six as
 * get-bindings and the superclass as a members binding, so the graph can be checked. get calls the
 * @Inject constructor with each dependency's current value. It then hands the new object to
 * injectMembers, which delegates to the superclass binding.
 */
package com.pellenex.android.ofwwatch.ui.brands;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.BrandHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<BrandsScreen.Presenter>} implementation
 * which satisfies a Dagger binding for {@link BrandsScreen.Presenter} by invoking
 * that class's {@code @Inject}-annotated constructor.
 */
public final class BrandsScreen$Presenter$$InjectAdapter extends Binding<BrandsScreen.Presenter> implements Provider<BrandsScreen.Presenter>, MembersInjector<BrandsScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<BrandHelper> brandHelper;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public BrandsScreen$Presenter$$InjectAdapter() {
    // The provide key and the members key name the same class. true marks the binding as a
    // singleton, matching @Singleton on Presenter.
    super("com.pellenex.android.ofwwatch.ui.brands.BrandsScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.brands.BrandsScreen$Presenter", true, BrandsScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", BrandsScreen.Presenter.class, getClass().getClassLoader());
    // Keys use binary class names, with $ for nested types. ActionBarPresenter$Config is satisfied
    // by the binding that BrandsScreen.Module contributes.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", BrandsScreen.Presenter.class, getClass().getClassLoader());
    brandHelper = (Binding<BrandHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BrandHelper", BrandsScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", BrandsScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", BrandsScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", BrandsScreen.Presenter.class, getClass().getClassLoader());
    // false means ViewPresenter need not have injectable members. true marks the request as a
    // library binding. The result is used only for member injection, never to construct an object.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", BrandsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for Dagger's binding graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(actionBarConfig);
    getBindings.add(brandHelper);
    getBindings.add(actionBarPresenter);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BrandsScreen.Presenter get() {
    // The argument order must match the constructor's parameter order: flow, config, brandHelper,
    // actionBarPresenter, trackingHelper, application. Any change to that constructor's parameters
    // requires changing this call.
    BrandsScreen.Presenter result = new BrandsScreen.Presenter(flow.get(), actionBarConfig.get(), brandHelper.get(), actionBarPresenter.get(), trackingHelper.get(), application.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BrandsScreen.Presenter object) {
    // Only the inherited ViewPresenter members are injected here, because Presenter declares no
    // @Inject fields of its own.
    supertype.injectMembers(object);
  }
}
