/*
 * Dagger 1 binding that builds the singleton ActivityFeedHelper through its four-argument
 * constructor. The linker first calls attach to look up the four dependency bindings by their
 * class-name keys. getDependencies then reports them so the graph can be checked. get asks each
 * binding for an instance and passes them to the constructor in order. get relies on attach having
 * run, because the binding fields stay null until then.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.RecipeService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ActivityFeedHelper$$InjectAdapter extends Binding<ActivityFeedHelper> implements Provider<ActivityFeedHelper> {
  private Binding<RecipeService> recipeService;
  private Binding<AppSession> appSession;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<Application> application;

  public ActivityFeedHelper$$InjectAdapter() {
    // The third argument, true, marks the binding as a singleton, matching @Singleton on the
    // class; the second string is the members-injection key.
    super("com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper", "members/com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper", true, ActivityFeedHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // Each key is the dependency's fully qualified class name, and ActivityFeedHelper.class is
    // passed as the requester so an unresolved key can be reported against it.
    recipeService = (Binding<RecipeService>)linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.RecipeService", ActivityFeedHelper.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>)linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ActivityFeedHelper.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>)linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", ActivityFeedHelper.class, getClass().getClassLoader());
    application = (Binding<Application>)linker.requestBinding("android.app.Application", ActivityFeedHelper.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into getBindings because they are constructor arguments; injectMembersBindings
    // stays empty since no fields are injected.
    getBindings.add(recipeService);
    getBindings.add(appSession);
    getBindings.add(carePlanHelper);
    getBindings.add(application);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override public ActivityFeedHelper get() {
    // Argument order must match the constructor: recipe service, session, care-plan helper,
    // application.
    ActivityFeedHelper result = new ActivityFeedHelper(recipeService.get(), appSession.get(), carePlanHelper.get(), application.get());
    return result;
  }

}
