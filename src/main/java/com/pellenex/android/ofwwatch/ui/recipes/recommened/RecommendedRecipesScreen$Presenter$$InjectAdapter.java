/*
 * Builds and member-injects RecommendedRecipesScreen.Presenter for Dagger's runtime graph. The
 * linker first calls attach, which resolves four constructor dependencies by their string keys
 * plus a members-only binding for the ViewPresenter supertype. getDependencies then reports these
 * bindings so the graph can check and link them. Finally get constructs the presenter from the
 * resolved bindings and injects the supertype's members. attach must run before get or
 * injectMembers, because every binding field stays null until then.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recommened;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code dagger.internal.Binding<RecommendedRecipesScreen.Presenter>} implementation which satisfies
 * Dagger's requirements for obtaining and injecting instances of
 * {@code RecommendedRecipesScreen.Presenter}.
 */
public final class RecommendedRecipesScreen$Presenter$$InjectAdapter extends Binding<RecommendedRecipesScreen.Presenter> implements Provider<RecommendedRecipesScreen.Presenter>, MembersInjector<RecommendedRecipesScreen.Presenter> {
  private Binding<RecipeHelper> recipeHelper;
  private Binding<OnlikeRecipeListener> onlikeRecipeListener;
  private Binding<Flow> flow;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public RecommendedRecipesScreen$Presenter$$InjectAdapter() {
    // The first key is used when a Presenter instance is requested and the second when only member
    // injection is requested; true marks the binding as a singleton, matching @Singleton on
    // Presenter.
    super("com.pellenex.android.ofwwatch.ui.recipes.recommened.RecommendedRecipesScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.recipes.recommened.RecommendedRecipesScreen$Presenter", true, RecommendedRecipesScreen.Presenter.class);
  }

  /**
   * Used internally link bindings/providers together at runtime
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", RecommendedRecipesScreen.Presenter.class, getClass().getClassLoader());
    onlikeRecipeListener = (Binding<OnlikeRecipeListener>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener", RecommendedRecipesScreen.Presenter.class, getClass().getClassLoader());
    // The Named qualifier in this key is the same one RecommendedRecipesScreen.Module uses for
    // providesFlow, so this resolves to the screen's own Flow rather than an unqualified one.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=RecommendedRecipeFlow)/flow.Flow", RecommendedRecipesScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", RecommendedRecipesScreen.Presenter.class, getClass().getClassLoader());
    // A members/ key asks only for ViewPresenter's field injection into an existing object, not
    // for a ViewPresenter to be constructed.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", RecommendedRecipesScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into the get set.
    getBindings.add(recipeHelper);
    getBindings.add(onlikeRecipeListener);
    getBindings.add(flow);
    getBindings.add(application);
    // supertype only fills fields of an already built object, so it belongs in the members set.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance according to its dependencies and
   * injects its members according to the injections map.
   */
  @Override public RecommendedRecipesScreen.Presenter get() {
    // The argument order must match the @Inject constructor: helper, listener, flow, application.
    RecommendedRecipesScreen.Presenter result = new RecommendedRecipesScreen.Presenter(recipeHelper.get(), onlikeRecipeListener.get(), flow.get(), application.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields annotated with Dagger annotations.
   */
  @Override public void injectMembers(RecommendedRecipesScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so member injection is left to
    // ViewPresenter's binding.
    supertype.injectMembers(object);
  }
}
