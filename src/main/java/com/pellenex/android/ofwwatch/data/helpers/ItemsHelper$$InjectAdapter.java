/*
 * Builds ItemsHelper instances for a Dagger object graph. The linker first calls attach, which
 * resolves one binding for each of the seven constructor arguments by its key string.
 * getDependencies then reports those bindings for graph checks, and get reads a value from each
 * and passes them to the ItemsHelper constructor in parameter order. get may only run after attach
 * has filled the binding fields; before that they are null.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.BookmarkService;
import com.pellenex.android.ofwwatch.data.api.services.RecipeService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Acts both as the graph's binding for ItemsHelper and as its Provider, so callers can ask it
 * directly for a fully built instance.
 */
public final class ItemsHelper$$InjectAdapter
    extends Binding<ItemsHelper>
    implements Provider<ItemsHelper> {
  private Binding<AppSession> appSession;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<ActivityFeedHelper> feedHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<RecipeService> recipeService;
  private Binding<BookmarkService> bookmarkService;
  private Binding<Application> application;

  public ItemsHelper$$InjectAdapter() {
    // The first key is the provided type and the second the members-injection key. The true flag
    // makes the binding a singleton, matching the @Singleton scope on ItemsHelper.
    super("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", "members/com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", true, ItemsHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is a fully qualified type name. Passing ItemsHelper.class as the requester lets the
    // linker say which type asked for a binding it cannot find.
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ItemsHelper.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", ItemsHelper.class, getClass().getClassLoader());
    feedHelper = (Binding<ActivityFeedHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper", ItemsHelper.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", ItemsHelper.class, getClass().getClassLoader());
    recipeService = (Binding<RecipeService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.RecipeService", ItemsHelper.class, getClass().getClassLoader());
    bookmarkService = (Binding<BookmarkService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.BookmarkService", ItemsHelper.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ItemsHelper.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the constructor dependencies are added. injectMembersBindings stays empty because
    // ItemsHelper has no injected fields.
    getBindings.add(appSession);
    getBindings.add(recipeHelper);
    getBindings.add(feedHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(recipeService);
    getBindings.add(bookmarkService);
    getBindings.add(application);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<ItemsHelper>}.
   */
  @Override
  public ItemsHelper get() {
    // The argument order must match the ItemsHelper constructor parameters exactly.
    ItemsHelper result = new ItemsHelper(appSession.get(), recipeHelper.get(), feedHelper.get(), carePlanHelper.get(), recipeService.get(), bookmarkService.get(), application.get());
    return result;
  }

}
