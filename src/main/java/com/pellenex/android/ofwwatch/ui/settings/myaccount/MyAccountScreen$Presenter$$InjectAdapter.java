/*
 * Builds MyAccountScreen.Presenter for Dagger. attach asks the Linker for one binding per
 * constructor argument, ten in all, keyed by type string (one key carries the @Named qualifier),
 * plus a members binding for BetterViewPresenter. getDependencies reports these bindings so the
 * graph can check for missing keys. get resolves all ten, calls the constructor in parameter
 * order, then runs injectMembers, which hands field injection to the superclass binding. attach
 * has to run before get or injectMembers, because every binding field is null until then.
 */
package com.pellenex.android.ofwwatch.ui.settings.myaccount;

import android.app.Application;
import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.UploadHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code MyAccountScreen.Presenter}
 */
public final class MyAccountScreen$Presenter$$InjectAdapter extends Binding<MyAccountScreen.Presenter> implements Provider<MyAccountScreen.Presenter>, MembersInjector<MyAccountScreen.Presenter> {
  /**
   * Each field stays null until attach; holding the resolved binding saves a key lookup on every
   * get.
   */
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActivityResultRegistrar> activityResultRegistrar;
  private Binding<AppSession> appSession;
  private Binding<UserHelper> userHelper;
  private Binding<UploadHelper> uploadHelper;
  private Binding<Flow> flow;
  private Binding<Application> application;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  /**
   * A members-injection binding for the superclass; this adapter injects no fields of its own, so
   * it delegates all field injection to this binding.
   */
  private Binding<BetterViewPresenter> supertype;

  public MyAccountScreen$Presenter$$InjectAdapter() {
    // The arguments are the provision key, the members key, the singleton flag (true, matching
    // @Singleton on the class) and the class that needs these bindings.
    super("com.pellenex.android.ofwwatch.ui.settings.myaccount.MyAccountScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.settings.myaccount.MyAccountScreen$Presenter", true, MyAccountScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Passing Presenter as the requiring type lets an unresolved key name the type that asked for
    // it.
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", MyAccountScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", MyAccountScreen.Presenter.class, getClass().getClassLoader());
    // This key must match the one MyAccountScreen.Module's adapter contributes, including the
    // qualifier value myAccountActionBarConfig.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=myAccountActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", MyAccountScreen.Presenter.class, getClass().getClassLoader());
    activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", MyAccountScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", MyAccountScreen.Presenter.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", MyAccountScreen.Presenter.class, getClass().getClassLoader());
    uploadHelper = (Binding<UploadHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UploadHelper", MyAccountScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", MyAccountScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", MyAccountScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", MyAccountScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags allow the superclass to resolve even with no @Inject members (false) and
    // mark the request as library (true), so it is not flagged when unused.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.BetterViewPresenter", MyAccountScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor dependencies go in the first set and the superclass members binding in the second,
   * because that binding is needed only for field injection and not to build the object.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(viewState);
    getBindings.add(actionBar);
    getBindings.add(actionBarConfig);
    getBindings.add(activityResultRegistrar);
    getBindings.add(appSession);
    getBindings.add(userHelper);
    getBindings.add(uploadHelper);
    getBindings.add(flow);
    getBindings.add(application);
    getBindings.add(windowOwnerPresenter);
    injectMembersBindings.add(supertype);
  }

  @Override public MyAccountScreen.Presenter get() {
    // Arguments are resolved and passed in the exact order of the @Inject constructor's
    // parameters; caching the singleton instance is the graph's job, not this method's.
    MyAccountScreen.Presenter result = new MyAccountScreen.Presenter(viewState.get(), actionBar.get(), actionBarConfig.get(), activityResultRegistrar.get(), appSession.get(), userHelper.get(), uploadHelper.get(), flow.get(), application.get(), windowOwnerPresenter.get());
    // Field injection runs after construction, so the superclass fields are set before the
    // presenter is returned.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MyAccountScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
