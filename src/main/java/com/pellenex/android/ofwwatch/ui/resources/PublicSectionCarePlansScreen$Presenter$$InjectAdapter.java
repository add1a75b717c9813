/*
 * Builds PublicSectionCarePlansScreen.Presenter instances for Dagger. attach resolves one binding
 * for each constructor argument and each injected field. getDependencies reports those bindings,
 * split into construction and member needs. get constructs the presenter and then fills its
 * fields. attach must run before get or injectMembers, because the Binding fields stay null until
 * the linker sets them. The Flow argument is requested under a qualified key, so only the Flow
 * named ResourcesScreenFlow can satisfy it.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.app.Application;
import android.content.SharedPreferences;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class PublicSectionCarePlansScreen$Presenter$$InjectAdapter extends Binding<PublicSectionCarePlansScreen.Presenter> implements Provider<PublicSectionCarePlansScreen.Presenter>, MembersInjector<PublicSectionCarePlansScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<Application> application;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionbarConfig;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<CarePlan.CarePlanSection> carePlanSection;
  private Binding<AppSession> appSession;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  /**
   * Binding for the members that ViewPresenter itself declares, applied after this class's own
   * field so that superclass injection also runs.
   */
  private Binding<ViewPresenter> supertype;

  public PublicSectionCarePlansScreen$Presenter$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the presenter's @Singleton
    // annotation, so the graph reuses one instance within its scope.
    super("com.pellenex.android.ofwwatch.ui.resources.PublicSectionCarePlansScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.resources.PublicSectionCarePlansScreen$Presenter", true, PublicSectionCarePlansScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The @Named qualifier is encoded in the key string, so a plain unqualified Flow binding will
    // not match it.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", PublicSectionCarePlansScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", PublicSectionCarePlansScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", PublicSectionCarePlansScreen.Presenter.class, getClass().getClassLoader());
    actionbarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", PublicSectionCarePlansScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", PublicSectionCarePlansScreen.Presenter.class, getClass().getClassLoader());
    carePlanSection = (Binding<CarePlan.CarePlanSection>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan$CarePlanSection", PublicSectionCarePlansScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", PublicSectionCarePlansScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", PublicSectionCarePlansScreen.Presenter.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", PublicSectionCarePlansScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", PublicSectionCarePlansScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags say the superclass is not required to have injectable members and is treated
    // as library, so its binding can link even if it has nothing to inject.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", PublicSectionCarePlansScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(application);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionbarConfig);
    getBindings.add(trackingHelper);
    getBindings.add(carePlanSection);
    getBindings.add(appSession);
    getBindings.add(carePlanHelper);
    getBindings.add(sharedPreferences);
    // The field and superclass bindings go into the members set because only injectMembers needs
    // them, not construction.
    injectMembersBindings.add(windowOwnerPresenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PublicSectionCarePlansScreen.Presenter get() {
    // Arguments are passed by position, so their order must match the presenter constructor's
    // parameter list exactly.
    PublicSectionCarePlansScreen.Presenter result = new PublicSectionCarePlansScreen.Presenter(flow.get(), application.get(), actionBarPresenter.get(), actionbarConfig.get(), trackingHelper.get(), carePlanSection.get(), appSession.get(), carePlanHelper.get(), sharedPreferences.get());
    // Fields are filled only after construction, so windowOwnerPresenter is still null while the
    // constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PublicSectionCarePlansScreen.Presenter object) {
    object.windowOwnerPresenter = windowOwnerPresenter.get();
    supertype.injectMembers(object);
  }
}
