/*
 * Builds MyActivitiesScreen.Presenter instances for the object graph by resolving its eleven
 * constructor dependencies and then running the member injection that ViewPresenter needs. The
 * linker calls attach first to look up each binding by its type key. getDependencies then reports
 * those bindings so the graph can link and check them. Only after that can get construct a
 * presenter, because the binding fields stay null until attach has run.
 */
package com.pellenex.android.ofwwatch.ui.activities.myactivity;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.ShareService;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class MyActivitiesScreen$Presenter$$InjectAdapter extends Binding<MyActivitiesScreen.Presenter> implements Provider<MyActivitiesScreen.Presenter>, MembersInjector<MyActivitiesScreen.Presenter> {
  private Binding<Journal> journal;
  private Binding<Application> application;
  private Binding<ShareService> shareService;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<AppSession> appSession;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<Flow> flow;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<ActivityResultRegistrar> activityResultRegistrar;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ViewPresenter> supertype;

  public MyActivitiesScreen$Presenter$$InjectAdapter() {
    // The third argument true makes this a singleton binding, in line with @Singleton on
    // Presenter, so the graph reuses one presenter per scope instead of building a new one on each
    // request.
    super("com.pellenex.android.ofwwatch.ui.activities.myactivity.MyActivitiesScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.activities.myactivity.MyActivitiesScreen$Presenter", true, MyActivitiesScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each lookup names the presenter class as the requiring type and loads the key's class
    // through this adapter's class loader.
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", MyActivitiesScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", MyActivitiesScreen.Presenter.class, getClass().getClassLoader());
    shareService = (Binding<ShareService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.ShareService", MyActivitiesScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", MyActivitiesScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", MyActivitiesScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", MyActivitiesScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", MyActivitiesScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", MyActivitiesScreen.Presenter.class, getClass().getClassLoader());
    activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", MyActivitiesScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", MyActivitiesScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", MyActivitiesScreen.Presenter.class, getClass().getClassLoader());
    // The members/ prefix asks for ViewPresenter's field-injection binding instead of a provider.
    // The trailing flags are mustHaveInjections false and library true, so a supertype without
    // injectable fields is still accepted.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MyActivitiesScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into the get set. The supertype binding goes into the members
    // set because it is used only by injectMembers.
    getBindings.add(journal);
    getBindings.add(application);
    getBindings.add(shareService);
    getBindings.add(activitiesHelper);
    getBindings.add(appSession);
    getBindings.add(actionBarPresenter);
    getBindings.add(flow);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(activityResultRegistrar);
    getBindings.add(carePlanHelper);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MyActivitiesScreen.Presenter get() {
    // The arguments follow the @Inject constructor's parameter order, and each get call resolves
    // or creates that dependency.
    MyActivitiesScreen.Presenter result = new MyActivitiesScreen.Presenter(journal.get(), application.get(), shareService.get(), activitiesHelper.get(), appSession.get(), actionBarPresenter.get(), flow.get(), windowOwnerPresenter.get(), activityResultRegistrar.get(), carePlanHelper.get(), trackingHelper.get());
    // Member injection runs after construction, so fields set on ViewPresenter are not yet
    // available while the Presenter constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MyActivitiesScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so handing off to the ViewPresenter
    // members binding covers all of its field injection.
    supertype.injectMembers(object);
  }
}
