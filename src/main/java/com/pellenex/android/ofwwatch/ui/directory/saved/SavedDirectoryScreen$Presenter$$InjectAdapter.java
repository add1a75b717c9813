/*
 * Builds SavedDirectoryScreen.Presenter for a Dagger 1 graph. The linker first calls attach, which
 * looks up a binding for each of the five constructor arguments and for the members of the
 * ViewPresenter supertype. getDependencies then reports those bindings to the graph, listing the
 * constructor arguments as values and the supertype as members injection. get relies on attach
 * having run: it pulls each argument from its binding in constructor order, calls the constructor,
 * and then injects the supertype's members into the new instance.
 */
package com.pellenex.android.ofwwatch.ui.directory.saved;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation that
 * calls the {@code @Inject}-annotated constructor of
 * {@link com.pellenex.android.ofwwatch.ui.directory.saved.SavedDirectoryScreen.Presenter}
 * and injects the members of its supertype.
 */
public final class SavedDirectoryScreen$Presenter$$InjectAdapter extends Binding<SavedDirectoryScreen.Presenter> implements Provider<SavedDirectoryScreen.Presenter>, MembersInjector<SavedDirectoryScreen.Presenter> {
  private Binding<RecipeHelper> recipeHelper;
  private Binding<OnlikeDirectoryListener> onlikeRecipeListener;
  private Binding<Flow> flow;
  private Binding<Application> application;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ViewPresenter> supertype;

  public SavedDirectoryScreen$Presenter$$InjectAdapter() {
    // The true marks the binding as a singleton, matching the @Singleton on Presenter, so the
    // graph hands out one shared instance instead of constructing a new one per request.
    super("com.pellenex.android.ofwwatch.ui.directory.saved.SavedDirectoryScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.directory.saved.SavedDirectoryScreen$Presenter", true, SavedDirectoryScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", SavedDirectoryScreen.Presenter.class, getClass().getClassLoader());
    onlikeRecipeListener = (Binding<OnlikeDirectoryListener>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener", SavedDirectoryScreen.Presenter.class, getClass().getClassLoader());
    // The Flow is requested by the key qualified with the name ResourcesScreenFlow, the same name
    // declared on the constructor parameter.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", SavedDirectoryScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", SavedDirectoryScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", SavedDirectoryScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false and true mean the supertype is not required to have injectable members
    // and is treated as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", SavedDirectoryScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(recipeHelper);
    getBindings.add(onlikeRecipeListener);
    getBindings.add(flow);
    getBindings.add(application);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SavedDirectoryScreen.Presenter get() {
    // Arguments are passed positionally, so their order must match the constructor's parameter
    // order exactly.
    SavedDirectoryScreen.Presenter result = new SavedDirectoryScreen.Presenter(recipeHelper.get(), onlikeRecipeListener.get(), flow.get(), application.get(), trackingHelper.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SavedDirectoryScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
