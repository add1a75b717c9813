/*
 * Builds MoreScreen.Presenter instances for the dependency graph. attach must run first: it looks
 * up one binding by string key for each of the fourteen constructor parameters, plus the members
 * binding of ViewPresenter. getDependencies reports those lookups so the linker can resolve and
 * check them. get() then pulls each value, calls the constructor in parameter order, and finishes
 * by injecting the fields declared on ViewPresenter.
 */
package com.pellenex.android.ofwwatch.ui.more;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.helpers.DeviceHelper;
import com.pellenex.android.ofwwatch.data.helpers.DoctorHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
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

public final class MoreScreen$Presenter$$InjectAdapter extends Binding<MoreScreen.Presenter> implements Provider<MoreScreen.Presenter>, MembersInjector<MoreScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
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
  /**
   * Members binding of the ViewPresenter superclass, used only to fill its fields and never to
   * create an instance.
   */
  private Binding<ViewPresenter> supertype;

  public MoreScreen$Presenter$$InjectAdapter() {
    // Passes the provide key and the members key. true marks the binding singleton, matching
    // @Singleton on Presenter, so the owning graph reuses one instance.
    super("com.pellenex.android.ofwwatch.ui.more.MoreScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.more.MoreScreen$Presenter", true, MoreScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key must match a provider's key character for character. Here the Named("MoreFlow")
    // qualifier selects one specific Flow, and an unmatched key is only reported when the linker
    // resolves bindings.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=MoreFlow)/flow.Flow", MoreScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", MoreScreen.Presenter.class, getClass().getClassLoader());
    // Resolved by MoreScreen.Module's named provider, which returns the Config built by the
    // screen.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=profileActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", MoreScreen.Presenter.class, getClass().getClassLoader());
    authHelper = (Binding<AuthHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.AuthHelper", MoreScreen.Presenter.class, getClass().getClassLoader());
    journalHelper = (Binding<JournalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JournalHelper", MoreScreen.Presenter.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", MoreScreen.Presenter.class, getClass().getClassLoader());
    uploadHelper = (Binding<UploadHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UploadHelper", MoreScreen.Presenter.class, getClass().getClassLoader());
    doctorHelper = (Binding<DoctorHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.DoctorHelper", MoreScreen.Presenter.class, getClass().getClassLoader());
    // Comes from MoreScreen.Module and may be null for a screen restored from a parcel, a case the
    // Presenter constructor handles.
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", MoreScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", MoreScreen.Presenter.class, getClass().getClassLoader());
    deviceHelper = (Binding<DeviceHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.DeviceHelper", MoreScreen.Presenter.class, getClass().getClassLoader());
    activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", MoreScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", MoreScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", MoreScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags allow a members binding that has no injected fields and that nothing
    // else uses, so the superclass is not required to declare @Inject members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MoreScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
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
    injectMembersBindings.add(supertype);
  }

  @Override
  public MoreScreen.Presenter get() {
    // Each value is fetched from its binding only now, after attach has filled the fields. Calling
    // get() before attach would dereference null bindings. The arguments follow the constructor's
    // parameter order exactly.
    MoreScreen.Presenter result = new MoreScreen.Presenter(flow.get(), actionBarPresenter.get(), actionBarConfig.get(), authHelper.get(), journalHelper.get(), userHelper.get(), uploadHelper.get(), doctorHelper.get(), journal.get(), appSession.get(), deviceHelper.get(), activityResultRegistrar.get(), trackingHelper.get(), application.get());
    // Constructor injection alone leaves the superclass fields unset, so members injection runs
    // before the instance is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MoreScreen.Presenter object) {
    // Delegates entirely to the ViewPresenter members binding, because all of Presenter's own
    // dependencies arrive through the constructor.
    supertype.injectMembers(object);
  }

}
