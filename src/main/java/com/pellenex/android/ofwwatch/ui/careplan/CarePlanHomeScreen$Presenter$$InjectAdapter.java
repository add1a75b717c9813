/*
 * Builds and injects CarePlanHomeScreen.Presenter for Dagger without reflection. attach asks the
 * Linker for one binding per constructor parameter, plus a members injector for the ViewPresenter
 * superclass. getDependencies reports those bindings so the graph can be checked. get reads each
 * binding, passes the values to the presenter's constructor and then injects the superclass
 * members. attach must run before get or injectMembers, because every binding field is null until
 * then.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ModalHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the fields annotated {@code @Inject}
 * <li>Providing instances wrapped within a {@link Provider}.
 * </ul>
 */
public final class CarePlanHomeScreen$Presenter$$InjectAdapter extends Binding<CarePlanHomeScreen.Presenter> implements Provider<CarePlanHomeScreen.Presenter>, MembersInjector<CarePlanHomeScreen.Presenter> {
  /**
   * Holds one binding per Presenter constructor parameter, each filled by attach. flow is the
   * unqualified Flow from the parent graph, and carePlanScreenFlow is the named Flow from the
   * screen's module.
   */
  private Binding<Flow> flow;
  private Binding<Flow> carePlanScreenFlow;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ModalHelper> modalHelper;
  private Binding<SettingsHelper> settingsHelper;
  private Binding<NotificationsHelper> notificationsHelper;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<Application> application;
  private Binding<AppSession> appSession;
  private Binding<Journal> journal;
  private Binding<CarePlan> carePlan;
  private Binding<String> prescriptionId;
  private Binding<ActivityResultRegistrar> activityResultRegistrar;
  private Binding<Boolean> autoStartOnboarding;
  private Binding<Boolean> includeRealAgeTest;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ViewPresenter> supertype;

  public CarePlanHomeScreen$Presenter$$InjectAdapter() {
    // Registers under both the provide key and the members/ key. singleton = true matches the
    // presenter's @Singleton, so the graph keeps a single instance.
    super("com.pellenex.android.ofwwatch.ui.careplan.CarePlanHomeScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanHomeScreen$Presenter", true, CarePlanHomeScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each request passes the key string, the presenter class as the requester named in error
    // messages, and this adapter's class loader. Every key must equal the key contributed by a
    // module adapter.
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    carePlanScreenFlow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=CarePlanScreenFlow)/flow.Flow", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    modalHelper = (Binding<ModalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ModalHelper", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    settingsHelper = (Binding<SettingsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SettingsHelper", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    notificationsHelper = (Binding<NotificationsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    carePlan = (Binding<CarePlan>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    prescriptionId = (Binding<String>) linker.requestBinding("java.lang.String", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    // The plain Boolean key resolves to the auto-start flag and the named key to the real-age
    // flag. Swapping these two keys would swap the flags with no type error.
    autoStartOnboarding = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    includeRealAgeTest = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=includeRealAgeTest)/java.lang.Boolean", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader());
    // The two extra arguments say the superclass need not have injectable members and that the
    // binding belongs to a library, so an empty ViewPresenter injector is accepted.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CarePlanHomeScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings. The superclass injector alone goes into
    // injectMembersBindings, because it only fills fields on an object that already exists.
    getBindings.add(flow);
    getBindings.add(carePlanScreenFlow);
    getBindings.add(carePlanHelper);
    getBindings.add(modalHelper);
    getBindings.add(settingsHelper);
    getBindings.add(notificationsHelper);
    getBindings.add(activitiesHelper);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(application);
    getBindings.add(appSession);
    getBindings.add(journal);
    getBindings.add(carePlan);
    getBindings.add(prescriptionId);
    getBindings.add(activityResultRegistrar);
    getBindings.add(autoStartOnboarding);
    getBindings.add(includeRealAgeTest);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public CarePlanHomeScreen.Presenter get() {
    // Arguments follow the Presenter constructor's parameter order exactly. Several share a type
    // (two Flows, two Booleans), so a reordering here would still compile and pass the wrong
    // values.
    CarePlanHomeScreen.Presenter result = new CarePlanHomeScreen.Presenter(flow.get(), carePlanScreenFlow.get(), carePlanHelper.get(), modalHelper.get(), settingsHelper.get(), notificationsHelper.get(), activitiesHelper.get(), windowOwnerPresenter.get(), application.get(), appSession.get(), journal.get(), carePlan.get(), prescriptionId.get(), activityResultRegistrar.get(), autoStartOnboarding.get(), includeRealAgeTest.get(), trackingHelper.get());
    // Members are injected right after construction, so the superclass fields are set before the
    // presenter is handed out.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CarePlanHomeScreen.Presenter object) {
    // Only the superclass has injectable members, so this delegates entirely to that binding.
    supertype.injectMembers(object);
  }

}
