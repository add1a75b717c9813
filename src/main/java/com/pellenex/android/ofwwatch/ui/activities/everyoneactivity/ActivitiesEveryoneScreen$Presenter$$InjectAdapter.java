/*
 * Tells Dagger's runtime how to build and inject ActivitiesEveryoneScreen.Presenter. attach
 * resolves one binding for each of the eleven constructor arguments, plus the members binding of
 * the mortar ViewPresenter supertype. getDependencies reports those bindings so the graph can
 * validate them, and get builds the presenter from them and then runs supertype members injection.
 * attach must run before get or injectMembers, because every binding field stays null until then.
 */
package com.pellenex.android.ofwwatch.ui.activities.everyoneactivity;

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

public final class ActivitiesEveryoneScreen$Presenter$$InjectAdapter extends Binding<ActivitiesEveryoneScreen.Presenter> implements Provider<ActivitiesEveryoneScreen.Presenter>, MembersInjector<ActivitiesEveryoneScreen.Presenter> {
  private Binding<Journal> journal;
  private Binding<ShareService> shareService;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<AppSession> appSession;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<Flow> flow;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<ActivityResultRegistrar> activityResultRegistrar;
  private Binding<Application> application;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ViewPresenter> supertype;

  public ActivitiesEveryoneScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key, true for a singleton binding (matching
    // the class's @Singleton, so the graph keeps one presenter), and the class that is built.
    super("com.pellenex.android.ofwwatch.ui.activities.everyoneactivity.ActivitiesEveryoneScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.activities.everyoneactivity.ActivitiesEveryoneScreen$Presenter", true, ActivitiesEveryoneScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the dependency's fully qualified type name. The presenter class is passed as the
    // requester that missing-binding errors name.
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", ActivitiesEveryoneScreen.Presenter.class, getClass().getClassLoader());
    shareService = (Binding<ShareService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.ShareService", ActivitiesEveryoneScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", ActivitiesEveryoneScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ActivitiesEveryoneScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", ActivitiesEveryoneScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", ActivitiesEveryoneScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", ActivitiesEveryoneScreen.Presenter.class, getClass().getClassLoader());
    activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", ActivitiesEveryoneScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ActivitiesEveryoneScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", ActivitiesEveryoneScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", ActivitiesEveryoneScreen.Presenter.class, getClass().getClassLoader());
    // The members/ key asks only for field injection into ViewPresenter. The false and true flags
    // mean that type need not have injectable members and that it is treated as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ActivitiesEveryoneScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(journal);
    getBindings.add(shareService);
    getBindings.add(activitiesHelper);
    getBindings.add(appSession);
    getBindings.add(actionBarPresenter);
    getBindings.add(flow);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(activityResultRegistrar);
    getBindings.add(application);
    getBindings.add(carePlanHelper);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ActivitiesEveryoneScreen.Presenter get() {
    // The argument order must match the Presenter constructor exactly, from Journal first to
    // TrackingHelper last. A swapped pair of same-typed arguments would still compile.
    ActivitiesEveryoneScreen.Presenter result = new ActivitiesEveryoneScreen.Presenter(journal.get(), shareService.get(), activitiesHelper.get(), appSession.get(), actionBarPresenter.get(), flow.get(), windowOwnerPresenter.get(), activityResultRegistrar.get(), application.get(), carePlanHelper.get(), trackingHelper.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ActivitiesEveryoneScreen.Presenter object) {
    // The presenter declares no injected fields of its own, so its members injection is only the
    // ViewPresenter part.
    supertype.injectMembers(object);
  }

}
