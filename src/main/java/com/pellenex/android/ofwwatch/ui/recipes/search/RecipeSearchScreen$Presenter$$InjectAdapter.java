/*
 * Creates RecipeSearchScreen.Presenter for Dagger 1 and injects its members. attach must run
 * first: it asks the Linker for one binding per constructor parameter, using the same string keys
 * the module adapter registers, plus a members binding for ViewPresenter. getDependencies reports
 * the seven constructor bindings as get-time dependencies and the supertype as a members-injection
 * dependency. get resolves each binding in parameter order, calls the @Inject constructor, and
 * then hands the new presenter to the ViewPresenter members injector.
 */
package com.pellenex.android.ofwwatch.ui.recipes.search;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code dagger.internal.Binding} implementation which allocates
 * instances of {@link RecipeSearchScreen.Presenter} and injects its members.
 */
public final class RecipeSearchScreen$Presenter$$InjectAdapter extends Binding<RecipeSearchScreen.Presenter> implements Provider<RecipeSearchScreen.Presenter>, MembersInjector<RecipeSearchScreen.Presenter> {
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<Flow> flow;
  private Binding<Boolean> isFirst;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public RecipeSearchScreen$Presenter$$InjectAdapter() {
    // The true argument makes this a singleton binding, reflecting @Singleton on Presenter, so the
    // graph that owns it hands out one presenter.
    super("com.pellenex.android.ofwwatch.ui.recipes.search.RecipeSearchScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.recipes.search.RecipeSearchScreen$Presenter", true, RecipeSearchScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each request names Presenter as the requiring type for error reports. The @Named flow key
    // and the plain java.lang.Boolean key have to match the module adapter's strings exactly, or
    // linking cannot find them.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", RecipeSearchScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", RecipeSearchScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", RecipeSearchScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=RecipeSearchFlow)/flow.Flow", RecipeSearchScreen.Presenter.class, getClass().getClassLoader());
    isFirst = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", RecipeSearchScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", RecipeSearchScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", RecipeSearchScreen.Presenter.class, getClass().getClassLoader());
    // The extra false and true arguments mean ViewPresenter is not required to have injectable
    // members and is treated as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", RecipeSearchScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(recipeHelper);
    getBindings.add(flow);
    getBindings.add(isFirst);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override public RecipeSearchScreen.Presenter get() {
    // Dependencies are resolved only here, when a presenter is actually built. The order of the
    // get calls follows the constructor's parameter list.
    RecipeSearchScreen.Presenter result = new RecipeSearchScreen.Presenter(actionBarConfig.get(), actionBarPresenter.get(), recipeHelper.get(), flow.get(), isFirst.get(), trackingHelper.get(), application.get());
    injectMembers(result);
    return result;
  }

  /**
   * Only superclass members are injected; everything Presenter itself needs arrives through its
   * constructor.
   */
  @Override public void injectMembers(RecipeSearchScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
