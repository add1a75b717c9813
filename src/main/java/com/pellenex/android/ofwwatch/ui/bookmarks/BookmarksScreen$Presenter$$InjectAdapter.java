/*
 * Lets Dagger build and inject BookmarksScreen.Presenter. attach looks up fourteen bindings by key
 * string. getDependencies reports twelve of them as constructor inputs and two as member-injection
 * inputs. get calls the presenter constructor with the twelve in declaration order and then runs
 * injectMembers, which sets windowOwnerPresenter and hands the rest to the ViewPresenter supertype
 * injector. attach must run before get or injectMembers, because every Binding field stays null
 * until then.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ChartsHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<BookmarksScreen.Presenter>} implementation which satisfies Dagger's requirements
 * for structuring a graph.
 *
 * <p>This is used during graph injection. There should be no reason to use this class
 * directly from user code.
 */
public final class BookmarksScreen$Presenter$$InjectAdapter extends Binding<BookmarksScreen.Presenter> implements Provider<BookmarksScreen.Presenter>, MembersInjector<BookmarksScreen.Presenter> {
  /**
   * One field per dependency; each is filled by attach and read on every get or injectMembers
   * call.
   */
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ActivityFeedHelper> feedHelper;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ChartsHelper> chartsHelper;
  private Binding<BookmarkHelper> bookmarkHelper;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<ViewPresenter> viewPresenter;

  public BookmarksScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key, the singleton flag (true, matching the
    // @Singleton on Presenter) and the class used for errors and loading.
    super("com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksScreen$Presenter", true, BookmarksScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key carries the @Named qualifier, so linking only succeeds if some module provides a
    // Flow named exactly "ResourcesScreenFlow"; an unqualified Flow binding will not satisfy it.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", BookmarksScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", BookmarksScreen.Presenter.class, getClass().getClassLoader());
    // Resolved from the screen's own module, which supplies the no-toolbar config held by
    // BookmarksScreen.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", BookmarksScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", BookmarksScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", BookmarksScreen.Presenter.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", BookmarksScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", BookmarksScreen.Presenter.class, getClass().getClassLoader());
    feedHelper = (Binding<ActivityFeedHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper", BookmarksScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", BookmarksScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", BookmarksScreen.Presenter.class, getClass().getClassLoader());
    chartsHelper = (Binding<ChartsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ChartsHelper", BookmarksScreen.Presenter.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", BookmarksScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", BookmarksScreen.Presenter.class, getClass().getClassLoader());
    // A members key for the supertype, requested with mustHaveInjections false and library true,
    // so linking succeeds even when ViewPresenter declares no @Inject members of its own.
    viewPresenter = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", BookmarksScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather a complete list of the transitive dependencies
   * of this binding.
   *
   * @param getBindings injectable dependencies for {@link #get()}
   * @param injectMembersBindings injectable dependencies for members injection
   * through {@link #injectMembers(BookmarksScreen.Presenter)}
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The first twelve go into getBindings because get passes them to the constructor. The last
    // two go into injectMembersBindings because they are only used after construction.
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(appSession);
    getBindings.add(application);
    getBindings.add(itemsHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(feedHelper);
    getBindings.add(recipeHelper);
    getBindings.add(trackingHelper);
    getBindings.add(chartsHelper);
    getBindings.add(bookmarkHelper);
    injectMembersBindings.add(windowOwnerPresenter);
    injectMembersBindings.add(viewPresenter);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<BookmarksScreen.Presenter>}.
   */
  @Override public BookmarksScreen.Presenter get() {
    // Argument order must match the Presenter constructor parameter order exactly. Reordering
    // either side would pass helpers into the wrong parameters or fail to compile.
    BookmarksScreen.Presenter result = new BookmarksScreen.Presenter(flow.get(), actionBarPresenter.get(), actionBarConfig.get(), appSession.get(), application.get(), itemsHelper.get(), carePlanHelper.get(), feedHelper.get(), recipeHelper.get(), trackingHelper.get(), chartsHelper.get(), bookmarkHelper.get());
    // Members are injected after construction, so windowOwnerPresenter is still null inside the
    // Presenter constructor and is set before the instance is returned.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<BookmarksScreen.Presenter>}.
   */
  @Override public void injectMembers(BookmarksScreen.Presenter object) {
    // The field is assigned directly, which requires windowOwnerPresenter to stay non-private and
    // in the same package as this class.
    object.windowOwnerPresenter = windowOwnerPresenter.get();
    // Delegates to the ViewPresenter members binding so any supertype injection also runs on the
    // same object.
    viewPresenter.injectMembers(object);
  }
}
