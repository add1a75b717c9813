/*
 * Builds the post-activity presenter from its graph dependencies and then fills in the fields its
 * base class injects. The linker first calls attach, which looks up one binding per constructor
 * argument by its key string, plus a members binding for BetterViewPresenter. getDependencies
 * reports those bindings so the graph can be checked before use. get() then calls each binding in
 * constructor-parameter order, creates the Presenter, and runs injectMembers, which passes the new
 * object to the base-class members binding. Most screen-specific keys requested here match keys
 * contributed by PostActivityScreen$Module$$ModuleAdapter.
 */
package com.pellenex.android.ofwwatch.ui.post.poststatus;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UploadHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Date;
import java.util.Set;

import javax.inject.Provider;

/**
 * Acts as both the Presenter's provider (construction through get()) and its members injector
 * (field injection through injectMembers).
 */
public final class PostActivityScreen$Presenter$$InjectAdapter extends Binding<PostActivityScreen.Presenter> implements Provider<PostActivityScreen.Presenter>, MembersInjector<PostActivityScreen.Presenter> {
  /**
   * Each field below stays null until attach runs, so calling get() or getDependencies before
   * linking would dereference null.
   */
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Journal> journal;
  private Binding<PostNewActivity.PostOption> postOption;
  private Binding<Uri> photoUri;
  private Binding<Date> date;
  private Binding<Boolean> isGroup;
  private Binding<ActivityResultRegistrar> activityResultRegistrar;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<UploadHelper> uploadHelper;
  private Binding<AppSession> appSession;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<String> groupId;
  private Binding<ContentPresenter.Presenter> contentPresenter;
  private Binding<Boolean> isFromDrOzActivty;
  private Binding<Boolean> isFromMyFeeds;
  private Binding<TrackingHelper> trackingHelper;
  /**
   * Requests the same ActionBarPresenter key as actionBar, so the constructor's two
   * ActionBarPresenter parameters are filled through one key.
   */
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<Application> application;
  private Binding<Item> item;
  private Binding<String> content;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<CarePlan> stateCareplan;
  private Binding<SharedPreferences> sharedPreferences;
  /**
   * Members-only binding for the base class. It injects fields and never constructs anything.
   */
  private Binding<BetterViewPresenter> supertype;

  public PostActivityScreen$Presenter$$InjectAdapter() {
    // The arguments give the provide key (nested class spelled with '$'), the members key,
    // singleton = true, and the class that requires it. As a singleton the linker keeps one
    // Presenter per graph rather than building a new one on each request.
    super("com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen$Presenter", true, PostActivityScreen.Presenter.class);
  }

  @SuppressWarnings({ "unchecked", "deprecation" })
  @Override public void attach(Linker linker) {
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=postActivityActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("@javax.inject.Named(value=postActivityJournal)/com.pellenex.android.ofwwatch.data.model.Journal", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    postOption = (Binding<PostNewActivity.PostOption>) linker.requestBinding("@javax.inject.Named(value=postActivityPostOption)/com.pellenex.android.ofwwatch.data.model.post.PostNewActivity$PostOption", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    photoUri = (Binding<Uri>) linker.requestBinding("@javax.inject.Named(value=postActivityPhotoUri)/android.net.Uri", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    date = (Binding<Date>) linker.requestBinding("java.util.Date", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    // The unqualified Boolean key resolves to the module's isGroup method. The two Named Booleans
    // requested later resolve to isFromDrOzActivity and isFromMyFeeds.
    isGroup = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    uploadHelper = (Binding<UploadHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UploadHelper", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    // The unqualified String key resolves to groupId, while the content argument below uses the
    // Named "content" key.
    groupId = (Binding<String>) linker.requestBinding("java.lang.String", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    contentPresenter = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    isFromDrOzActivty = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=isFromDrOzActivity)/java.lang.Boolean", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    isFromMyFeeds = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=isFromMyFeeds)/java.lang.Boolean", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    // Application and SharedPreferences are not among the keys the screen module contributes, so
    // they have to be bound elsewhere in the graph.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    item = (Binding<Item>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.Item", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    content = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=content)/java.lang.String", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    stateCareplan = (Binding<CarePlan>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", PostActivityScreen.Presenter.class, getClass().getClassLoader());
    // The extra arguments are mustHaveInjections = false, so a base class with no injectable
    // fields is not an error, and library = true, so the binding is excluded from the
    // unused-binding report.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.BetterViewPresenter", PostActivityScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Construction dependencies go into getBindings and the base-class field dependency goes into
   * injectMembersBindings. The graph uses both sets to check that every key resolves.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(viewState);
    getBindings.add(flow);
    getBindings.add(actionBar);
    getBindings.add(actionBarConfig);
    getBindings.add(journal);
    getBindings.add(postOption);
    getBindings.add(photoUri);
    getBindings.add(date);
    getBindings.add(isGroup);
    getBindings.add(activityResultRegistrar);
    getBindings.add(activitiesHelper);
    getBindings.add(uploadHelper);
    getBindings.add(appSession);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(groupId);
    getBindings.add(contentPresenter);
    getBindings.add(isFromDrOzActivty);
    getBindings.add(isFromMyFeeds);
    getBindings.add(trackingHelper);
    getBindings.add(actionBarPresenter);
    getBindings.add(application);
    getBindings.add(item);
    getBindings.add(content);
    getBindings.add(carePlanHelper);
    getBindings.add(stateCareplan);
    getBindings.add(sharedPreferences);
    // Only the base-class members binding is needed for field injection. This adapter declares no
    // injected fields of its own.
    injectMembersBindings.add(supertype);
  }

  @Override public PostActivityScreen.Presenter get() {
    // Arguments are positional and several share a type: three Booleans, two Strings and two
    // ActionBarPresenters. Reordering them would still compile but would feed, for example,
    // isFromMyFeeds into the isFromDrOzActivty slot.
    PostActivityScreen.Presenter result = new PostActivityScreen.Presenter(viewState.get(), flow.get(), actionBar.get(), actionBarConfig.get(), journal.get(), postOption.get(), photoUri.get(), date.get(), isGroup.get(), activityResultRegistrar.get(), activitiesHelper.get(), uploadHelper.get(), appSession.get(), windowOwnerPresenter.get(), groupId.get(), contentPresenter.get(), isFromDrOzActivty.get(), isFromMyFeeds.get(), trackingHelper.get(), actionBarPresenter.get(), application.get(), item.get(), content.get(), carePlanHelper.get(), stateCareplan.get(), sharedPreferences.get());
    // Base-class fields are set only after the constructor returns, so the constructor itself
    // cannot rely on them. They are all in place before get() hands the object out.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PostActivityScreen.Presenter object) {
    // Forwards to the BetterViewPresenter members binding, which is what sets the fields declared
    // on the base class.
    supertype.injectMembers(object);
  }
}
