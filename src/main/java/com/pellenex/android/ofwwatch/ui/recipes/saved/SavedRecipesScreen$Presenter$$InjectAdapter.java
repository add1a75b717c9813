/*
 * Builds SavedRecipesScreen.Presenter for a Dagger object graph. attach asks the linker for one
 * binding per constructor argument, plus a members binding for the ViewPresenter superclass.
 * getDependencies reports these bindings so the graph can check them. get() resolves each
 * argument, calls the constructor and then runs superclass member injection. attach must run
 * before get or injectMembers, because both read the binding fields it fills.
 */
package com.pellenex.android.ofwwatch.ui.recipes.saved;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding representing a constructor or members injection.
 *
 */
public final class SavedRecipesScreen$Presenter$$InjectAdapter extends Binding<SavedRecipesScreen.Presenter> implements Provider<SavedRecipesScreen.Presenter>, MembersInjector<SavedRecipesScreen.Presenter> {
  private Binding<RecipeHelper> recipeHelper;
  private Binding<OnlikeRecipeListener> onlikeRecipeListener;
  private Binding<Flow> flow;
  private Binding<Application> application;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ViewPresenter> supertype;

  public SavedRecipesScreen$Presenter$$InjectAdapter() {
    // The third argument marks the binding singleton, matching @Singleton on the presenter, so the
    // graph reuses one instance rather than building a new one per request.
    super("com.pellenex.android.ofwwatch.ui.recipes.saved.SavedRecipesScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.recipes.saved.SavedRecipesScreen$Presenter", true, SavedRecipesScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", SavedRecipesScreen.Presenter.class, getClass().getClassLoader());
    onlikeRecipeListener = (Binding<OnlikeRecipeListener>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener", SavedRecipesScreen.Presenter.class, getClass().getClassLoader());
    // Requests the qualified Flow key that the screen's module contributes, not a plain Flow key.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=SavedRecipesFlow)/flow.Flow", SavedRecipesScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", SavedRecipesScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", SavedRecipesScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags let this superclass members binding exist even if ViewPresenter has no
    // injected members, and mark it as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", SavedRecipesScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(recipeHelper);
    getBindings.add(onlikeRecipeListener);
    getBindings.add(flow);
    getBindings.add(application);
    getBindings.add(trackingHelper);
    // The supertype goes in the members set because only injectMembers uses it; it is never a
    // constructor argument.
    injectMembersBindings.add(supertype);
  }

  @Override public SavedRecipesScreen.Presenter get() {
    // Arguments must follow the Presenter constructor's order: recipe helper, listener, Flow,
    // Application, tracking helper.
    SavedRecipesScreen.Presenter result = new SavedRecipesScreen.Presenter(recipeHelper.get(), onlikeRecipeListener.get(), flow.get(), application.get(), trackingHelper.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SavedRecipesScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
