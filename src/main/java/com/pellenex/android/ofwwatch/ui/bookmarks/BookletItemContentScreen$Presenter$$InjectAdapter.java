/*
 * Builds and injects the screen Presenter for Dagger's runtime linker. attach must run first: it
 * asks the linker for one binding per constructor argument, keyed by type name, plus a members
 * binding for the ViewPresenter supertype. getDependencies then reports those bindings to the
 * graph. get() reads each binding in constructor order, calls the Presenter constructor and
 * finally lets the supertype binding inject inherited members. The Item and Boolean arguments come
 * from the screen module's provider bindings.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.app.Application;
import android.content.SharedPreferences;

import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.GoogleHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * One object serves as binding, provider and members injector for the Presenter; every field below
 * stays null until attach has run.
 */
public final class BookletItemContentScreen$Presenter$$InjectAdapter extends Binding<BookletItemContentScreen.Presenter> implements Provider<BookletItemContentScreen.Presenter>, MembersInjector<BookletItemContentScreen.Presenter> {
  private Binding<Application> application;
  private Binding<Item> item;
  private Binding<Flow> flow;
  private Binding<PostHelper> postHelper;
  private Binding<NotificationsHelper> notificationsHelper;
  private Binding<JournalHelper> journalHelper;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ActivityFeedHelper> feedHelper;
  private Binding<GoogleHelper> googleHelper;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<BookmarkHelper> bookmarkHelper;
  private Binding<AppSession> appSession;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<SharedPreferences> sharedPreferences;
  /**
   * Requested under the plain java.lang.Boolean key, so it receives whatever Boolean the graph
   * binds, which here is the nearby flag from the screen module.
   */
  private Binding<Boolean> isFromNearby;
  private Binding<CheckinHelper> checkinHelper;
  /**
   * Injects fields declared on ViewPresenter; it is reported as a members dependency rather than a
   * constructor argument.
   */
  private Binding<ViewPresenter> supertype;

  public BookletItemContentScreen$Presenter$$InjectAdapter() {
    // The first key is used to provide instances and the members/ key for members injection. true
    // makes the binding a singleton, matching the annotation on the Presenter. The class is
    // recorded as the one requiring it.
    super("com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen$Presenter", true, BookletItemContentScreen.Presenter.class);
  }

  @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
    // Each request names the Presenter class as the requester and passes this adapter's class
    // loader, which the linker uses to find the adapter behind each key.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    item = (Binding<Item>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.Item", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    postHelper = (Binding<PostHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PostHelper", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    notificationsHelper = (Binding<NotificationsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    journalHelper = (Binding<JournalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JournalHelper", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    feedHelper = (Binding<ActivityFeedHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    googleHelper = (Binding<GoogleHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.GoogleHelper", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    isFromNearby = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", BookletItemContentScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false and true mark the supertype request as not requiring injectable members
    // and as a library binding, so a supertype with nothing to inject still links.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", BookletItemContentScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every constructor binding goes into getBindings, and only the supertype goes into
   * injectMembersBindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
    getBindings.add(item);
    getBindings.add(flow);
    getBindings.add(postHelper);
    getBindings.add(notificationsHelper);
    getBindings.add(journalHelper);
    getBindings.add(activitiesHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(trackingHelper);
    getBindings.add(feedHelper);
    getBindings.add(googleHelper);
    getBindings.add(itemsHelper);
    getBindings.add(bookmarkHelper);
    getBindings.add(appSession);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(sharedPreferences);
    getBindings.add(isFromNearby);
    getBindings.add(checkinHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public BookletItemContentScreen.Presenter get() {
    // Bindings are read in the Presenter constructor's parameter order. Members are injected only
    // after construction, so inherited fields are still unset while the constructor runs.
    BookletItemContentScreen.Presenter result = new BookletItemContentScreen.Presenter(application.get(), item.get(), flow.get(), postHelper.get(), notificationsHelper.get(), journalHelper.get(), activitiesHelper.get(), carePlanHelper.get(), trackingHelper.get(), feedHelper.get(), googleHelper.get(), itemsHelper.get(), bookmarkHelper.get(), appSession.get(), windowOwnerPresenter.get(), sharedPreferences.get(), isFromNearby.get(), checkinHelper.get());
    injectMembers(result);
    return result;
  }

  /**
   * Only inherited ViewPresenter members are injected here; the Presenter itself receives
   * everything through its constructor.
   */
  @Override public void injectMembers(BookletItemContentScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
