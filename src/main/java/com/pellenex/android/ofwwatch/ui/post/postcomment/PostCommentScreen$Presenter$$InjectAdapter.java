/*
 * Builds PostCommentScreen.Presenter for the Dagger 1 graph by constructor injection, and then
 * applies any member injections declared on its superclass. In attach, the linker resolves one
 * binding per constructor argument, each under the same key string the module adapter registered.
 * It also resolves one "members/" binding for BetterViewPresenter. getDependencies reports those
 * bindings, so the graph can check and link them before get() is called. get() reads every binding
 * in the order of the Presenter constructor's parameters, calls that constructor, and then runs
 * injectMembers on the new object.
 */
package com.pellenex.android.ofwwatch.ui.post.postcomment;

import android.app.Application;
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
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UploadHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivity.PostOption;
import com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen.Presenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Date;
import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation for {@link Presenter}.
 */
public final class PostCommentScreen$Presenter$$InjectAdapter extends Binding<Presenter> implements MembersInjector<Presenter>, Provider<Presenter> {
  /**
   * These fields hold one binding per Presenter constructor parameter. They stay null until attach
   * runs, so get() must not be called before linking.
   */
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Journal> journal;
  private Binding<PostOption> postOption;
  private Binding<Uri> photoUri;
  private Binding<Date> date;
  private Binding<Boolean> isGroup;
  private Binding<ActivityResultRegistrar> activityResultRegistrar;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<UploadHelper> uploadHelper;
  private Binding<AppSession> appSession;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<String> groupId;
  /**
   * The field name keeps the spelling of the matching Presenter parameter. Only the key string
   * below matters for lookup.
   */
  private Binding<ContentPresenter.Presenter> contentPresetner;
  private Binding<Boolean> isFromDrOzActivty;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Item> item;
  private Binding<String> content;
  private Binding<Application> application;
  /**
   * This is a members-injection binding for the superclass. It fills fields that
   * BetterViewPresenter marks for injection, and it does not construct anything.
   */
  private Binding<BetterViewPresenter> supertype;

  public PostCommentScreen$Presenter$$InjectAdapter() {
    // The arguments are: the provide key, the members key, singleton=true (matching @Singleton on
    // Presenter, so the graph caches one instance per graph), and the class used in error reports.
    super("com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen$Presenter", true, Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each requestBinding key must equal, character for character, the key under which a module
    // registered the value. Otherwise linking fails for Presenter.
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=postActivityActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("@javax.inject.Named(value=postActivityJournal)/com.pellenex.android.ofwwatch.data.model.Journal", Presenter.class, getClass().getClassLoader());
    postOption = (Binding<PostOption>) linker.requestBinding("@javax.inject.Named(value=postActivityPostOption)/com.pellenex.android.ofwwatch.data.model.post.PostNewActivity$PostOption", Presenter.class, getClass().getClassLoader());
    photoUri = (Binding<Uri>) linker.requestBinding("@javax.inject.Named(value=postActivityPhotoUri)/android.net.Uri", Presenter.class, getClass().getClassLoader());
    date = (Binding<Date>) linker.requestBinding("java.util.Date", Presenter.class, getClass().getClassLoader());
    // This is the bare Boolean key, so it resolves to the module's isGroup provider. A Boolean
    // from @Named("isFromDrOzActivity") would need the qualified key used further down.
    isGroup = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", Presenter.class, getClass().getClassLoader());
    activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", Presenter.class, getClass().getClassLoader());
    uploadHelper = (Binding<UploadHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UploadHelper", Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", Presenter.class, getClass().getClassLoader());
    // The bare String key resolves to the module's groupId provider. The draft text comes
    // separately through the @Named(value=content) key.
    groupId = (Binding<String>) linker.requestBinding("java.lang.String", Presenter.class, getClass().getClassLoader());
    contentPresetner = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", Presenter.class, getClass().getClassLoader());
    isFromDrOzActivty = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=isFromDrOzActivity)/java.lang.Boolean", Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", Presenter.class, getClass().getClassLoader());
    item = (Binding<Item>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.Item", Presenter.class, getClass().getClassLoader());
    content = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=content)/java.lang.String", Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", Presenter.class, getClass().getClassLoader());
    // The extra flags are mustHaveInjections=false and library=true. Linking succeeds even if
    // BetterViewPresenter declares no injectable members.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.BetterViewPresenter", Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * The constructor arguments go into getBindings, and the superclass members binding goes into
   * injectMembersBindings. The graph uses these two sets to order linking and to report missing
   * bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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
    getBindings.add(contentPresetner);
    getBindings.add(isFromDrOzActivty);
    getBindings.add(trackingHelper);
    getBindings.add(item);
    getBindings.add(content);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override
  public Presenter get() {
    // The argument order must match the Presenter constructor exactly. Swapping two bindings of
    // the same type, such as isGroup and isFromDrOzActivty, or groupId and content, would still
    // compile but would pass the wrong values.
    Presenter result = new Presenter(viewState.get(), flow.get(), actionBar.get(), actionBarConfig.get(), journal.get(), postOption.get(), photoUri.get(), date.get(), isGroup.get(), activityResultRegistrar.get(), activitiesHelper.get(), uploadHelper.get(), appSession.get(), windowOwnerPresenter.get(), groupId.get(), contentPresetner.get(), isFromDrOzActivty.get(), trackingHelper.get(), item.get(), content.get(), application.get());
    // Member injection runs after the constructor has finished. Superclass fields are therefore
    // not yet set while the constructor body runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Presenter object) {
    // Only superclass members are injected, because Presenter itself receives everything through
    // its constructor.
    supertype.injectMembers(object);
  }

}
