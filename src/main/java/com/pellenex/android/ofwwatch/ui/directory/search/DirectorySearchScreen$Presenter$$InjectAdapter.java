/*
 * Builds DirectorySearchScreen.Presenter for a Dagger 1 graph. attach resolves the eight
 * constructor dependencies, plus the members binding of mortar.ViewPresenter, by key through the
 * Linker. getDependencies reports those bindings so the graph can link and check them. get then
 * reads each binding in the constructor's parameter order, constructs the presenter and runs
 * members injection through the ViewPresenter binding. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.directory.search;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class DirectorySearchScreen$Presenter$$InjectAdapter extends Binding<DirectorySearchScreen.Presenter> implements Provider<DirectorySearchScreen.Presenter>, MembersInjector<DirectorySearchScreen.Presenter> {
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<Flow> flow;
  private Binding<Boolean> isFirst;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<String> screen;
  private Binding<Application> application;
  /**
   * Handles field injection declared on the ViewPresenter superclass; it is never used to
   * construct anything.
   */
  private Binding<ViewPresenter> supertype;

  public DirectorySearchScreen$Presenter$$InjectAdapter() {
    // The true flag marks the binding singleton, matching @Singleton on Presenter, so a graph
    // hands out one presenter instance.
    super("com.pellenex.android.ofwwatch.ui.directory.search.DirectorySearchScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.directory.search.DirectorySearchScreen$Presenter", true, DirectorySearchScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request names Presenter as the requiring class and loads through this class's loader.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", DirectorySearchScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", DirectorySearchScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", DirectorySearchScreen.Presenter.class, getClass().getClassLoader());
    // The key includes the @Named DirectorySearchFlow qualifier and resolves to the module's
    // providesRecipeSearchFlow.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=DirectorySearchFlow)/flow.Flow", DirectorySearchScreen.Presenter.class, getClass().getClassLoader());
    // The Boolean and String requests are unqualified and resolve to the module's providesIsFirst
    // and providesScreen.
    isFirst = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", DirectorySearchScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", DirectorySearchScreen.Presenter.class, getClass().getClassLoader());
    screen = (Binding<String>) linker.requestBinding("java.lang.String", DirectorySearchScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DirectorySearchScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags mean the superclass need not declare any injections and the binding is
    // treated as library.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", DirectorySearchScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(recipeHelper);
    getBindings.add(flow);
    getBindings.add(isFirst);
    getBindings.add(trackingHelper);
    getBindings.add(screen);
    getBindings.add(application);
    // The superclass binding goes into the members set rather than the get set, because it only
    // injects fields into an instance that already exists.
    injectMembersBindings.add(supertype);
  }

  @Override
  public DirectorySearchScreen.Presenter get() {
    // Arguments must stay in the order of the Presenter constructor's parameters. The Boolean
    // value is unboxed into the constructor's boolean parameter, so a null from that binding would
    // throw.
    DirectorySearchScreen.Presenter result = new DirectorySearchScreen.Presenter(actionBarConfig.get(), actionBarPresenter.get(), recipeHelper.get(), flow.get(), isFirst.get(), trackingHelper.get(), screen.get(), application.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DirectorySearchScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
