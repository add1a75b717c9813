/*
 * Builds BookmarksBookletScreen.Presenter for Dagger's graph from fourteen constructor
 * dependencies plus the members binding of mortar's ViewPresenter. The linker must call attach
 * first to resolve every Binding field by key, since get() and injectMembers dereference those
 * fields. getDependencies then reports them for graph validation. get() pulls each dependency in
 * the constructor's parameter order, constructs the presenter and finally runs supertype members
 * injection. The singleton flag passed to super matches @Singleton on the presenter.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class BookmarksBookletScreen$Presenter$$InjectAdapter extends Binding<BookmarksBookletScreen.Presenter> implements Provider<BookmarksBookletScreen.Presenter>, MembersInjector<BookmarksBookletScreen.Presenter> {
  /**
   * Resolves the "bookmarkBookletFlow" named key, while mainFlow below resolves the plain Flow
   * key; both have type Flow, so only the key tells them apart.
   */
  private Binding<Flow> flow;
  private Binding<Flow> mainFlow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<String> itemToFocusOn;
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<ActivityFeedHelper> activityFeedHelper;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<SharedPrefHelper> sharedPrefHelper;
  private Binding<BookmarkHelper> bookmarkHelper;
  /**
   * Members binding of the ViewPresenter superclass; it is used for field injection only and never
   * to construct anything.
   */
  private Binding<ViewPresenter> supertype;

  public BookmarksBookletScreen$Presenter$$InjectAdapter() {
    // Arguments are the provide key, the members key, singleton true and the presenter class that
    // requires the binding, which Dagger names in its error messages.
    super("com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen$Presenter", true, com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class);
  }

  /**
   * Requests the bindings for all constructor dependencies and the supertype.
   */
  @Override
  public void attach(Linker linker) {
    // Each request passes the presenter class as the requester and this adapter's class loader for
    // loading any adapter the key needs.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=bookmarkBookletFlow)/flow.Flow", com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class, getClass().getClassLoader());
    mainFlow = (Binding<Flow>) linker.requestBinding("flow.Flow", com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class, getClass().getClassLoader());
    itemToFocusOn = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=itemToFocusOn)/java.lang.String", com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class, getClass().getClassLoader());
    activityFeedHelper = (Binding<ActivityFeedHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper", com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class, getClass().getClassLoader());
    sharedPrefHelper = (Binding<SharedPrefHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper", com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags say the supertype need not have injectable members (false) and that the
    // binding is a library binding (true), so a ViewPresenter without @Inject fields still links.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Bindings added to getBindings are those get() calls; the supertype goes into
    // injectMembersBindings because only injectMembers uses it.
    getBindings.add(flow);
    getBindings.add(mainFlow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(itemToFocusOn);
    getBindings.add(appSession);
    getBindings.add(application);
    getBindings.add(itemsHelper);
    getBindings.add(activityFeedHelper);
    getBindings.add(recipeHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(trackingHelper);
    getBindings.add(sharedPrefHelper);
    getBindings.add(bookmarkHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new presenter and injects its members.
   */
  @Override
  public BookmarksBookletScreen.Presenter get() {
    // Argument order must match the constructor exactly; flow and mainFlow share a type, so
    // swapping them would still compile but silently hand the presenter the wrong Flow.
    BookmarksBookletScreen.Presenter result = new BookmarksBookletScreen.Presenter(flow.get(), mainFlow.get(), actionBarPresenter.get(), actionBarConfig.get(), itemToFocusOn.get(), appSession.get(), application.get(), itemsHelper.get(), activityFeedHelper.get(), recipeHelper.get(), carePlanHelper.get(), trackingHelper.get(), sharedPrefHelper.get(), bookmarkHelper.get());
    // Members are injected after construction so superclass fields are filled before the presenter
    // is returned.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the provided argument.
   */
  @Override
  public void injectMembers(BookmarksBookletScreen.Presenter object) {
    // Delegates entirely to the ViewPresenter members binding, since Presenter itself declares
    // only an @Inject constructor and no injected fields.
    supertype.injectMembers(object);
  }

}
