/*
 * Builds and injects DirectoryCategoryScreen.Presenter for Dagger. attach looks up one binding for
 * each of the eight constructor parameters, plus a members binding for the ViewPresenter
 * supertype. getDependencies reports those to the graph, and get() reads each binding, calls the
 * constructor, then runs supertype members injection. attach has to run before get() or
 * injectMembers(), because every Binding field stays null until then.
 */
package com.pellenex.android.ofwwatch.ui.directory.countriesCategory;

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

public final class DirectoryCategoryScreen$Presenter$$InjectAdapter extends Binding<DirectoryCategoryScreen.Presenter> implements MembersInjector<DirectoryCategoryScreen.Presenter>, Provider<DirectoryCategoryScreen.Presenter> {
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<Flow> flow;
  private Binding<Boolean> isFirst;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<String> screen;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public DirectoryCategoryScreen$Presenter$$InjectAdapter() {
    // Passes the provide key, the members key, singleton as true to match the presenter's
    // @Singleton, and the class.
    super("com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen$Presenter", true, DirectoryCategoryScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    // The Presenter class is passed as the requiring type, so a missing binding is reported
    // against it.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Presenter.class, getClass().getClassLoader());
    // Uses the @Named key that DirectoryCategoryScreen.Module provides, so the presenter gets the
    // screen's own Flow.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=DirectorySearchFlow)/flow.Flow", com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Presenter.class, getClass().getClassLoader());
    // Plain Boolean and String keys resolve to the module's providesIsFirst and providesScreen
    // values.
    isFirst = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Presenter.class, getClass().getClassLoader());
    screen = (Binding<String>) linker.requestBinding("java.lang.String", com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Presenter.class, getClass().getClassLoader());
    // DirectoryCategoryScreen.Module provides no Application, so this must resolve from another
    // module of the graph.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false and true mean ViewPresenter need not have injectable members and the
    // request counts as a library one.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Bindings read during construction go into getBindings.
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(recipeHelper);
    getBindings.add(flow);
    getBindings.add(isFirst);
    getBindings.add(trackingHelper);
    getBindings.add(screen);
    getBindings.add(application);
    // The supertype is only used for members injection, so it goes in the second set.
    injectMembersBindings.add(supertype);
  }

  @Override public DirectoryCategoryScreen.Presenter get() {
    // The arguments must follow the constructor's parameter order; the bindings are unrelated by
    // type apart from their keys.
    DirectoryCategoryScreen.Presenter result = new DirectoryCategoryScreen.Presenter(actionBarConfig.get(), actionBarPresenter.get(), recipeHelper.get(), flow.get(), isFirst.get(), trackingHelper.get(), screen.get(), application.get());
    // Supertype fields are injected only after construction, so the constructor cannot rely on
    // them.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DirectoryCategoryScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
