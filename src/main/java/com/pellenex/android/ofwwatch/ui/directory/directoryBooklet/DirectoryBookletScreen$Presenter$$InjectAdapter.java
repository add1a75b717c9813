/*
 * Builds DirectoryBookletScreen.Presenter for Dagger. attach asks the Linker for one binding per
 * constructor argument plus one for the members of the ViewPresenter superclass, and
 * getDependencies reports them for graph checks. get then calls the constructor with each
 * binding's value and injects the superclass members. attach must run before get or injectMembers,
 * because until then every Binding field is null.
 */
package com.pellenex.android.ofwwatch.ui.directory.directoryBooklet;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<Presenter>} implementation which satisfies Dagger's 
 * infrastructure requirements including:
 * <ul>
 * <li>Injecting the Dagger constructor {@link DirectoryBookletScreen.Presenter#Presenter 
 * <init>}()V
 * <li>Injecting fields annotated {@link javax.inject.Inject @Inject}.
 * <li>Injecting methods annotated {@link javax.inject.Inject @Inject}.
 * </ul>
 */
public final class DirectoryBookletScreen$Presenter$$InjectAdapter extends Binding<DirectoryBookletScreen.Presenter> implements Provider<DirectoryBookletScreen.Presenter>, MembersInjector<DirectoryBookletScreen.Presenter> {
  /**
   * One binding per constructor parameter, declared in the order the constructor takes them; each
   * field stays null until attach fills it.
   */
  private Binding<Flow> flow;
  private Binding<Recipes> recipes;
  /**
   * Requested under the boxed Integer key; get() unboxes it into the int parameter, so a null from
   * this binding would throw.
   */
  private Binding<Integer> position;
  /**
   * Requested by the unqualified String key, so it receives whatever the scope binds to plain
   * String; category below uses the DirectoryCategory qualifier instead.
   */
  private Binding<String> directory;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<Application> application;
  private Binding<AppSession> appSession;
  private Binding<String> category;
  private Binding<SharedPrefHelper> sharedPrefHelper;
  private Binding<BookmarkHelper> bookmarkHelper;
  private Binding<ViewPresenter> supertype;

  public DirectoryBookletScreen$Presenter$$InjectAdapter() {
    // Provide key, members-injection key, singleton true so the graph keeps the first Presenter it
    // builds, and the class recorded as the requirer.
    super("com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletScreen$Presenter", true, DirectoryBookletScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.  This method is only ever called
   * once.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each request names the key, the class that needs it for error messages, and the class loader
    // used to find that key's own adapter.
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader());
    recipes = (Binding<Recipes>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.recipes.Recipes", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader());
    position = (Binding<Integer>) linker.requestBinding("java.lang.Integer", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader());
    directory = (Binding<String>) linker.requestBinding("java.lang.String", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader());
    category = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=DirectoryCategory)/java.lang.String", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader());
    sharedPrefHelper = (Binding<SharedPrefHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader());
    // mustHaveInjections false accepts a superclass with no injectable members, and library true
    // keeps this request out of unused-binding checks.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", DirectoryBookletScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings and the superclass binding into
    // injectMembersBindings, so cycle detection can tell what construction needs from what is
    // injected afterwards.
    getBindings.add(flow);
    getBindings.add(recipes);
    getBindings.add(position);
    getBindings.add(directory);
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(recipeHelper);
    getBindings.add(trackingHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(application);
    getBindings.add(appSession);
    getBindings.add(category);
    getBindings.add(sharedPrefHelper);
    getBindings.add(bookmarkHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<Presenter>}.
   */
  @Override
  public DirectoryBookletScreen.Presenter get() {
    // Each binding's get() runs in argument order before the constructor is called, so a
    // dependency that fails to build stops the Presenter from being created.
    DirectoryBookletScreen.Presenter result = new DirectoryBookletScreen.Presenter(flow.get(), recipes.get(), position.get(), directory.get(), actionBarConfig.get(), actionBarPresenter.get(), recipeHelper.get(), trackingHelper.get(), carePlanHelper.get(), windowOwnerPresenter.get(), application.get(), appSession.get(), category.get(), sharedPrefHelper.get(), bookmarkHelper.get());
    // Superclass members are injected only after the constructor returns, so the constructor
    // cannot use them.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<Presenter>}.
   */
  @Override
  public void injectMembers(DirectoryBookletScreen.Presenter object) {
    // Presenter's own fields need no injection here, so member injection is delegated entirely to
    // the ViewPresenter binding.
    supertype.injectMembers(object);
  }

}
