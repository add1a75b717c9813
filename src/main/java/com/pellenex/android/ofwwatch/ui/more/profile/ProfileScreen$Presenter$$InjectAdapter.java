/*
 * Builds ProfileScreen.Presenter for Dagger. attach runs first and resolves every constructor
 * dependency into a Binding field by its key string. getDependencies then reports those bindings
 * to the graph, with supertype listed for members injection only. get() calls each binding's get()
 * in the constructor's parameter order and then injects ViewPresenter's members into the new
 * object. get() and injectMembers need attach to have run, because every field starts out null.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import android.app.Application;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.helpers.DeviceHelper;
import com.pellenex.android.ofwwatch.data.helpers.DoctorHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UploadHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;
import mortar.ViewPresenter;

/**
 * A binding for {@code ProfileScreen.Presenter}
 */
public final class ProfileScreen$Presenter$$InjectAdapter extends Binding<ProfileScreen.Presenter> implements Provider<ProfileScreen.Presenter>, MembersInjector<ProfileScreen.Presenter> {
  /**
   * There are two Flow bindings: this one uses the ProfileFlow-qualified key that
   * ProfileScreen.Module provides, while mainFlow uses the unqualified Flow key, a different
   * binding.
   */
  private Binding<Flow> flow;
  private Binding<Flow> mainFlow;
  private Binding<SharedPrefHelper> sharedPrefHelper;
  /**
   * Filled by ProfileScreen.Module's unqualified java.lang.Object binding,
   * providesOriginalScreenName.
   */
  private Binding<Object> originalScreen;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ContentPresenter.Presenter> contentPresenter;
  private Binding<AuthHelper> authHelper;
  private Binding<JournalHelper> journalHelper;
  private Binding<UserHelper> userHelper;
  private Binding<UploadHelper> uploadHelper;
  private Binding<DoctorHelper> doctorHelper;
  private Binding<Journal> journal;
  private Binding<AppSession> appSession;
  private Binding<DeviceHelper> deviceHelper;
  private Binding<ActivityResultRegistrar> activityResultRegistrar;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<PlaceHelper> placeHelper;
  /**
   * Not a constructor argument: it injects the members declared on mortar.ViewPresenter after
   * construction.
   */
  private Binding<ViewPresenter> supertype;

  public ProfileScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key, true for a singleton binding, and the
    // presenter class recorded as requiring it.
    super("com.pellenex.android.ofwwatch.ui.more.profile.ProfileScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.more.profile.ProfileScreen$Presenter", true, ProfileScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each request names this presenter class as the requirer and uses this class's loader to find
    // adapters; the cast is unchecked because the linker returns a Binding of unknown type.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ProfileFlow)/flow.Flow", ProfileScreen.Presenter.class, getClass().getClassLoader());
    mainFlow = (Binding<Flow>) linker.requestBinding("flow.Flow", ProfileScreen.Presenter.class, getClass().getClassLoader());
    sharedPrefHelper = (Binding<SharedPrefHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper", ProfileScreen.Presenter.class, getClass().getClassLoader());
    // The unqualified java.lang.Object key: whichever module in the graph binds plain Object
    // supplies it, and here that is ProfileScreen.Module.
    originalScreen = (Binding<Object>) linker.requestBinding("java.lang.Object", ProfileScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", ProfileScreen.Presenter.class, getClass().getClassLoader());
    // This must spell the qualifier and $Config exactly as ProfileScreen.Module registers them.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=profileActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", ProfileScreen.Presenter.class, getClass().getClassLoader());
    contentPresenter = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", ProfileScreen.Presenter.class, getClass().getClassLoader());
    authHelper = (Binding<AuthHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.AuthHelper", ProfileScreen.Presenter.class, getClass().getClassLoader());
    journalHelper = (Binding<JournalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JournalHelper", ProfileScreen.Presenter.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", ProfileScreen.Presenter.class, getClass().getClassLoader());
    uploadHelper = (Binding<UploadHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UploadHelper", ProfileScreen.Presenter.class, getClass().getClassLoader());
    doctorHelper = (Binding<DoctorHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.DoctorHelper", ProfileScreen.Presenter.class, getClass().getClassLoader());
    // Supplied by ProfileScreen.Module's providesJournal.
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", ProfileScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ProfileScreen.Presenter.class, getClass().getClassLoader());
    deviceHelper = (Binding<DeviceHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.DeviceHelper", ProfileScreen.Presenter.class, getClass().getClassLoader());
    activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", ProfileScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", ProfileScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ProfileScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", ProfileScreen.Presenter.class, getClass().getClassLoader());
    placeHelper = (Binding<PlaceHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PlaceHelper", ProfileScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags let ViewPresenter have no injectable members and mark this as a library
    // request.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ProfileScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Splitting dependencies this way tells the graph which bindings are needed to construct the
   * object and which only fill its fields afterwards.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(mainFlow);
    getBindings.add(sharedPrefHelper);
    getBindings.add(originalScreen);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(contentPresenter);
    getBindings.add(authHelper);
    getBindings.add(journalHelper);
    getBindings.add(userHelper);
    getBindings.add(uploadHelper);
    getBindings.add(doctorHelper);
    getBindings.add(journal);
    getBindings.add(appSession);
    getBindings.add(deviceHelper);
    getBindings.add(activityResultRegistrar);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(placeHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Each call constructs a new presenter; reuse comes from the singleton flag given to super,
   * which lets the graph keep one instance.
   */
  @Override public ProfileScreen.Presenter get() {
    // The argument order must match ProfileScreen.Presenter's constructor exactly. There are
    // twenty bindings, two of them of the same Flow type, so swapping flow and mainFlow would
    // still compile.
    ProfileScreen.Presenter result = new ProfileScreen.Presenter(flow.get(), mainFlow.get(), sharedPrefHelper.get(), originalScreen.get(), actionBarPresenter.get(), actionBarConfig.get(), contentPresenter.get(), authHelper.get(), journalHelper.get(), userHelper.get(), uploadHelper.get(), doctorHelper.get(), journal.get(), appSession.get(), deviceHelper.get(), activityResultRegistrar.get(), trackingHelper.get(), application.get(), windowOwnerPresenter.get(), placeHelper.get());
    // Members are injected after the constructor returns, so ViewPresenter's injected fields are
    // not yet set while the constructor runs.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ProfileScreen.Presenter object) {
    // Only the supertype's members are injected; no other fields are injected here.
    supertype.injectMembers(object);
  }
}
