/*
 * Dagger 1 binding that builds RecipeHelper instances. attach looks up the bindings for its three
 * constructor dependencies, getDependencies reports them for graph checks, and get calls the
 * constructor with their current values. attach has to run before get, because until then the
 * three fields are null.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.api.services.RecipeService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RecipeHelper$$InjectAdapter extends Binding<RecipeHelper> implements Provider<RecipeHelper> {
  private Binding<RecipeService> recipeService;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<Application> application;

  public RecipeHelper$$InjectAdapter() {
    // The third argument, true, marks the binding as a singleton, which matches the @Singleton on
    // RecipeHelper. The second key is the members-injection key.
    super("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", "members/com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", true, RecipeHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    recipeService = (Binding<RecipeService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.RecipeService", RecipeHelper.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", RecipeHelper.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", RecipeHelper.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only constructor dependencies are listed. Nothing goes into injectMembersBindings because
    // RecipeHelper has no injected fields.
    getBindings.add(recipeService);
    getBindings.add(carePlanHelper);
    getBindings.add(application);
  }

  @Override
  public RecipeHelper get() {
    RecipeHelper result = new RecipeHelper(recipeService.get(), carePlanHelper.get(), application.get());
    return result;
  }
}
