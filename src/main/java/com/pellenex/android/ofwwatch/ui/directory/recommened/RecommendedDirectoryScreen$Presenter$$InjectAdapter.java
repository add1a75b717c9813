package com.pellenex.android.ofwwatch.ui.directory.recommened;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<RecommendedDirectoryScreen.Presenter>} used to inject members into instances of {@code RecommendedDirectoryScreen.Presenter}.
 */
public final class RecommendedDirectoryScreen$Presenter$$InjectAdapter extends Binding<RecommendedDirectoryScreen.Presenter> implements Provider<RecommendedDirectoryScreen.Presenter>, MembersInjector<RecommendedDirectoryScreen.Presenter> {
  /**
   * One binding per constructor parameter, plus the ViewPresenter members binding for supertype
   * injection.
   */
  private Binding<String> category;
  private Binding<String> screen;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<OnlikeDirectoryListener> onlikeRecipeListener;
  private Binding<Flow> flow;
  private Binding<Application> application;
  private Binding<String> title;
  private Binding<ViewPresenter> supertype;

  public RecommendedDirectoryScreen$Presenter$$InjectAdapter() {
    // true marks the presenter as a singleton, matching its @Singleton annotation.
    super("com.pellenex.android.ofwwatch.ui.directory.recommened.RecommendedDirectoryScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.directory.recommened.RecommendedDirectoryScreen$Presenter", true, RecommendedDirectoryScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    category = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=DirectoryCategory)/java.lang.String", RecommendedDirectoryScreen.Presenter.class, getClass().getClassLoader());
    screen = (Binding<String>) linker.requestBinding("java.lang.String", RecommendedDirectoryScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", RecommendedDirectoryScreen.Presenter.class, getClass().getClassLoader());
    onlikeRecipeListener = (Binding<OnlikeDirectoryListener>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener", RecommendedDirectoryScreen.Presenter.class, getClass().getClassLoader());
    // Flow is requested under the ResourcesScreenFlow name. It resolves from whichever binding in
    // the graph has that key, not from this screen's RecommendedRecipeFlow.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", RecommendedDirectoryScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", RecommendedDirectoryScreen.Presenter.class, getClass().getClassLoader());
    title = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=DirectoryTitle)/java.lang.String", RecommendedDirectoryScreen.Presenter.class, getClass().getClassLoader());
    // Requested as a members binding that need not have injections, with library set so it is not
    // reported if unused.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", RecommendedDirectoryScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally get dependencies according to their dependency graph.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go to getBindings. The supertype only contributes field injection.
    getBindings.add(category);
    getBindings.add(screen);
    getBindings.add(recipeHelper);
    getBindings.add(onlikeRecipeListener);
    getBindings.add(flow);
    getBindings.add(application);
    getBindings.add(title);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-initialized instance of {@code RecommendedDirectoryScreen.Presenter}.
   * Injected constructors will be invoked using the dependencies requested in
   * {@link #attach(Linker)}. This method will only be called after all requested dependencies have
   * themselves been initialized.
   */
  @Override public RecommendedDirectoryScreen.Presenter get() {
    // Argument order must match the Presenter constructor: category, screen, helper, listener,
    // flow, application, title.
    RecommendedDirectoryScreen.Presenter result = new RecommendedDirectoryScreen.Presenter(category.get(), screen.get(), recipeHelper.get(), onlikeRecipeListener.get(), flow.get(), application.get(), title.get());
    // Members are injected after construction, so injected fields are not yet set inside the
    // constructor.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * going up through the superclass hierarchy.
   */
  @Override public void injectMembers(RecommendedDirectoryScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so only ViewPresenter's are filled.
    supertype.injectMembers(object);
  }
}
