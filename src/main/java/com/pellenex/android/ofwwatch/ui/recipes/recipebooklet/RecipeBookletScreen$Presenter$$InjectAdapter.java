/*
 * Builds RecipeBookletScreen.Presenter for the object graph in two phases. attach resolves one
 * binding per constructor parameter from the linker, plus a members binding for the
 * mortar.ViewPresenter supertype. get then pulls a value from each parameter binding, calls the
 * constructor in parameter order and runs members injection. getDependencies reports those same
 * bindings so the graph can check and order them. The binding is declared singleton, matching
 * @Singleton on the Presenter.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recipebooklet;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding for {@link RecipeBookletScreen.Presenter}'s constructor and any
 * {@code @Inject}-annotated fields.
 */
public final class RecipeBookletScreen$Presenter$$InjectAdapter extends Binding<RecipeBookletScreen.Presenter>
    implements Provider<RecipeBookletScreen.Presenter>, MembersInjector<RecipeBookletScreen.Presenter> {
  /**
   * Every field stays null until attach runs, so get and injectMembers must not be called before
   * linking.
   */
  private Binding<Recipes> recipes;
  private Binding<Integer> position;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<Application> application;
  private Binding<AppSession> appSession;
  private Binding<BookmarkHelper> bookmarkHelper;
  /**
   * Binding for the superclass's injectable members; the Presenter's own injection is
   * constructor-only.
   */
  private Binding<ViewPresenter> supertype;

  public RecipeBookletScreen$Presenter$$InjectAdapter() {
    // The two keys are the provision key and the members-injection key; true declares the binding
    // singleton.
    super("com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletScreen$Presenter", true, RecipeBookletScreen.Presenter.class);
  }

  /**
   * Used internally link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    recipes = (Binding<Recipes>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.recipes.Recipes", RecipeBookletScreen.Presenter.class, getClass().getClassLoader());
    // Resolves to the module's java.lang.Integer binding for position, which the constructor
    // unboxes into its int parameter.
    position = (Binding<Integer>) linker.requestBinding("java.lang.Integer", RecipeBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", RecipeBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", RecipeBookletScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", RecipeBookletScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", RecipeBookletScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", RecipeBookletScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", RecipeBookletScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", RecipeBookletScreen.Presenter.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", RecipeBookletScreen.Presenter.class, getClass().getClassLoader());
    // The extra arguments request a members binding that need not have any @Inject members and is
    // treated as library, so a supertype with nothing to inject still links.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", RecipeBookletScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather the complete list of provided and injected bindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings; only the supertype goes into
    // injectMembersBindings, since nothing but members injection uses it.
    getBindings.add(recipes);
    getBindings.add(position);
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(recipeHelper);
    getBindings.add(trackingHelper);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(application);
    getBindings.add(appSession);
    getBindings.add(bookmarkHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public RecipeBookletScreen.Presenter get() {
    // Arguments follow the constructor's parameter order, one get per binding resolved in attach.
    RecipeBookletScreen.Presenter result = new RecipeBookletScreen.Presenter(recipes.get(), position.get(), actionBarConfig.get(), actionBarPresenter.get(), recipeHelper.get(), trackingHelper.get(), windowOwnerPresenter.get(), application.get(), appSession.get(), bookmarkHelper.get());
    // Members injection runs after construction, so superclass fields are not yet set while the
    // constructor body runs.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RecipeBookletScreen.Presenter object) {
    // Delegates to the ViewPresenter members binding, as the Presenter declares no @Inject fields
    // of its own.
    supertype.injectMembers(object);
  }
}
