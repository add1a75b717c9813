/*
 * Builds CarePlanContentScreen.Presenter instances for the dependency graph and injects the
 * members the presenter inherits. The linker first calls attach, which looks up one binding by key
 * for each constructor argument, plus a members binding for the ViewPresenter supertype.
 * getDependencies reports these bindings so the graph can link and check them. get() then resolves
 * every argument, calls the constructor and runs injectMembers, which delegates to the supertype
 * binding. attach must run before get or injectMembers, because every binding field is null until
 * then.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.app.Application;
import android.content.SharedPreferences;

import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding for {@link CarePlanContentScreen.Presenter}'s constructor with its dependencies
 * injected via {@code @Inject}.
 */
public final class CarePlanContentScreen$Presenter$$InjectAdapter extends Binding<CarePlanContentScreen.Presenter> implements MembersInjector<CarePlanContentScreen.Presenter>, Provider<CarePlanContentScreen.Presenter> {
  /**
   * Each field holds the binding linked for one constructor parameter and stays null until attach
   * runs.
   */
  private Binding<Application> application;
  private Binding<Flow> mainFlow;
  private Binding<Flow> contentFlow;
  private Binding<ScheduledActivity> schedActivity;
  private Binding<PostHelper> postHelper;
  private Binding<NotificationsHelper> notificationsHelper;
  private Binding<JournalHelper> journalHelper;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ActivityFeedHelper> feedHelper;
  private Binding<BookmarkHelper> bookmarkHelper;
  private Binding<AppSession> appSession;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<CheckinHelper> checkinHelper;
  private Binding<Boolean> allowSharingOnFacebook;
  /**
   * Covers only field injection declared on ViewPresenter; it never constructs anything.
   */
  private Binding<ViewPresenter> supertype;

  public CarePlanContentScreen$Presenter$$InjectAdapter() {
    // The third argument, true, marks the binding as a singleton, matching the @Singleton
    // annotation on the presenter class. The two keys are the provide key and the members key.
    super("com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentScreen$Presenter", true, CarePlanContentScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Every lookup passes the presenter class as the requester and this adapter's class loader for
    // resolving the key.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    mainFlow = (Binding<Flow>) linker.requestBinding("flow.Flow", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    // The key carries the @Named qualifier, so it resolves to the screen module's
    // providesContentFlow rather than to the plain Flow.
    contentFlow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ContentFlow)/flow.Flow", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    schedActivity = (Binding<ScheduledActivity>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    postHelper = (Binding<PostHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PostHelper", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    notificationsHelper = (Binding<NotificationsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    journalHelper = (Binding<JournalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JournalHelper", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    feedHelper = (Binding<ActivityFeedHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    allowSharingOnFacebook = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=AllowSharingOnFacebook)/java.lang.Boolean", CarePlanContentScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false, true ask for a members-only binding that need not have injectable fields
    // and may be a library binding. A ViewPresenter with nothing to inject therefore still links.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CarePlanContentScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor arguments go into getBindings. The supertype goes into injectMembersBindings
   * because it only contributes field injection, not construction.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
    getBindings.add(mainFlow);
    getBindings.add(contentFlow);
    getBindings.add(schedActivity);
    getBindings.add(postHelper);
    getBindings.add(notificationsHelper);
    getBindings.add(journalHelper);
    getBindings.add(activitiesHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(trackingHelper);
    getBindings.add(feedHelper);
    getBindings.add(bookmarkHelper);
    getBindings.add(appSession);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(sharedPreferences);
    getBindings.add(checkinHelper);
    getBindings.add(allowSharingOnFacebook);
    injectMembersBindings.add(supertype);
  }

  @Override public CarePlanContentScreen.Presenter get() {
    // Arguments are resolved in constructor parameter order. The Boolean binding's value is
    // unboxed into the presenter's primitive boolean parameter.
    CarePlanContentScreen.Presenter result = new CarePlanContentScreen.Presenter(application.get(), mainFlow.get(), contentFlow.get(), schedActivity.get(), postHelper.get(), notificationsHelper.get(), journalHelper.get(), activitiesHelper.get(), carePlanHelper.get(), trackingHelper.get(), feedHelper.get(), bookmarkHelper.get(), appSession.get(), windowOwnerPresenter.get(), sharedPreferences.get(), checkinHelper.get(), allowSharingOnFacebook.get());
    // Members are injected after construction, so fields declared on ViewPresenter are filled
    // before the instance is returned.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CarePlanContentScreen.Presenter object) {
    // Only supertype members are injected, because Presenter receives all of its own dependencies
    // through the constructor.
    supertype.injectMembers(object);
  }

}
