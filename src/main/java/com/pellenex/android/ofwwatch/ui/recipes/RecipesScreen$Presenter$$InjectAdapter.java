/*
 * Builds the recipes presenter for the dependency graph. attach looks up one binding per
 * constructor argument, plus one for the parent class's members. getDependencies reports these
 * bindings so the graph can check and link them. get then creates the presenter from the nine
 * resolved values and injects the inherited members. attach must run before get or injectMembers,
 * because the binding fields stay null until it does.
 */
package com.pellenex.android.ofwwatch.ui.recipes;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class RecipesScreen$Presenter$$InjectAdapter extends Binding<RecipesScreen.Presenter> implements Provider<RecipesScreen.Presenter>, MembersInjector<RecipesScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<Journal> journal;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<AppSession> appSession;
  private Binding<BookmarkHelper> bookmarkHelper;
  private Binding<ViewPresenter> supertype;

  public RecipesScreen$Presenter$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the Singleton annotation, so the
    // graph hands out one presenter per graph.
    super("com.pellenex.android.ofwwatch.ui.recipes.RecipesScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.recipes.RecipesScreen$Presenter", true, RecipesScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    // Each key is a fully qualified type name, and nested types use a dollar sign, as in the
    // action bar config key that the screen module provides.
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", RecipesScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", RecipesScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", RecipesScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", RecipesScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", RecipesScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", RecipesScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", RecipesScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", RecipesScreen.Presenter.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", RecipesScreen.Presenter.class, getClass().getClassLoader());
    // Members key of the parent class; the false flag means the parent need not have injectable
    // members, and the true flag marks the request as library.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", RecipesScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into the first set and the parent's members into the second,
    // because only the parent's members are injected after construction.
    getBindings.add(flow);
    getBindings.add(recipeHelper);
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(journal);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    getBindings.add(appSession);
    getBindings.add(bookmarkHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public RecipesScreen.Presenter get() {
    // The arguments follow the presenter constructor's parameter order exactly; reordering them
    // would pass values into the wrong parameters, or fail to compile where the types differ.
    RecipesScreen.Presenter result = new RecipesScreen.Presenter(flow.get(), recipeHelper.get(), actionBarConfig.get(), actionBarPresenter.get(), journal.get(), trackingHelper.get(), application.get(), appSession.get(), bookmarkHelper.get());
    injectMembers(result);
    return result;
  }

  /**
   * Only inherited members are injected here, since all of the presenter's own dependencies arrive
   * through its constructor.
   */
  @Override public void injectMembers(RecipesScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
