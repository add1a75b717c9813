/*
 * Builds ReportMissingScreen.Presenter for a Dagger 1 object graph. In attach() it asks the Linker
 * for a binding for each of the nine constructor arguments, plus a members binding for the
 * ViewPresenter superclass. getDependencies reports the nine as construction dependencies and the
 * superclass binding as a members-injection dependency, so the graph links them first. get() then
 * constructs the presenter with the resolved arguments in constructor order and runs superclass
 * member injection on it. The adapter is marked singleton, so within one graph the presenter is
 * built once and shared.
 */
package com.pellenex.android.ofwwatch.ui.reportmissing;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.CarePlanService;
import com.pellenex.android.ofwwatch.data.helpers.UploadHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class ReportMissingScreen$Presenter$$InjectAdapter extends Binding<ReportMissingScreen.Presenter> implements Provider<ReportMissingScreen.Presenter>, MembersInjector<ReportMissingScreen.Presenter> {
  private Binding<AppSession> appSession;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Application> application;
  private Binding<ContentPresenter.Presenter> contentPresetner;
  private Binding<CarePlanService> carePlanService;
  private Binding<ActivityResultRegistrar> activityResultRegistrar;
  private Binding<UploadHelper> uploadHelper;
  private Binding<Flow> flow;
  private Binding<ViewPresenter> supertype;

  public ReportMissingScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key, the singleton flag (mirroring @Singleton
    // on Presenter) and the class that requires the binding, which the Linker uses in error
    // messages.
    super("com.pellenex.android.ofwwatch.ui.reportmissing.ReportMissingScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.reportmissing.ReportMissingScreen$Presenter", true, ReportMissingScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // attach must run before get() or injectMembers; every field below stays null until the Linker
    // calls it. Each request names Presenter as the requirer and uses this adapter's class loader.
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ReportMissingScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", ReportMissingScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", ReportMissingScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ReportMissingScreen.Presenter.class, getClass().getClassLoader());
    contentPresetner = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", ReportMissingScreen.Presenter.class, getClass().getClassLoader());
    carePlanService = (Binding<CarePlanService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.CarePlanService", ReportMissingScreen.Presenter.class, getClass().getClassLoader());
    activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", ReportMissingScreen.Presenter.class, getClass().getClassLoader());
    uploadHelper = (Binding<UploadHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UploadHelper", ReportMissingScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", ReportMissingScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags allow ViewPresenter to have no injectable members and treat it as a
    // library binding, so an empty superclass does not fail linking.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ReportMissingScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These nine bindings must be ready before get() can call the constructor.
    getBindings.add(appSession);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(application);
    getBindings.add(contentPresetner);
    getBindings.add(carePlanService);
    getBindings.add(activityResultRegistrar);
    getBindings.add(uploadHelper);
    getBindings.add(flow);
    // The superclass binding is needed only for injectMembers, so it is kept apart from the
    // construction dependencies.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ReportMissingScreen.Presenter get() {
    // The argument order must match the @Inject constructor exactly; swapping two bindings of
    // different types would still compile here only if the types lined up, so keep this list in
    // step with the constructor.
    ReportMissingScreen.Presenter result = new ReportMissingScreen.Presenter(appSession.get(), actionBarPresenter.get(), actionBarConfig.get(), application.get(), contentPresetner.get(), carePlanService.get(), activityResultRegistrar.get(), uploadHelper.get(), flow.get());
    // Constructor injection alone would skip any field injection the ViewPresenter superclass
    // declares.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReportMissingScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so only the superclass members are
    // injected.
    supertype.injectMembers(object);
  }

}
