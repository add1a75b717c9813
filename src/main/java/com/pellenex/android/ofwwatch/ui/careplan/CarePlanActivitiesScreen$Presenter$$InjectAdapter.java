/*
 * Builds a CarePlanActivitiesScreen.Presenter for the Dagger object graph. The attach method
 * resolves ten constructor dependencies and one superclass members binding through the Linker by
 * string key. The getDependencies method reports them so the graph can check and link them. The
 * get method then constructs the Presenter from those bindings and runs member injection for its
 * ViewPresenter superclass. The attach method must run before get, getDependencies or
 * injectMembers, because until then every Binding field is null.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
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
 * Serves as both the provider and the members injector for Presenter, so the graph can construct
 * one or inject an existing instance through the same object.
 */
public final class CarePlanActivitiesScreen$Presenter$$InjectAdapter extends Binding<CarePlanActivitiesScreen.Presenter> implements MembersInjector<CarePlanActivitiesScreen.Presenter>, Provider<CarePlanActivitiesScreen.Presenter> {
  /**
   * Each field holds the resolved binding for one constructor argument, in constructor order;
   * supertype instead holds the members-injection binding for ViewPresenter.
   */
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ModalHelper> modalHelper;
  private Binding<SettingsHelper> settingsHelper;
  private Binding<NotificationsHelper> notificationsHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Journal> journal;
  private Binding<Application> application;
  private Binding<CarePlan> carePlan;
  private Binding<ViewPresenter> supertype;

  public CarePlanActivitiesScreen$Presenter$$InjectAdapter() {
    // The first key is the provide key and the second is the members key; the true flag marks the
    // binding as a singleton, matching the @Singleton annotation on Presenter.
    super("com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivitiesScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivitiesScreen$Presenter", true, CarePlanActivitiesScreen.Presenter.class);
  }

  /**
   * Used internally link bindings/providers together at injector creation time.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // This qualified key must match, character for character, the key that the screen module
    // contributes for providesFlow, or linking will not find the Flow.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=CarePlanActivitiesScreenFlow)/flow.Flow", CarePlanActivitiesScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CarePlanActivitiesScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", CarePlanActivitiesScreen.Presenter.class, getClass().getClassLoader());
    modalHelper = (Binding<ModalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ModalHelper", CarePlanActivitiesScreen.Presenter.class, getClass().getClassLoader());
    settingsHelper = (Binding<SettingsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SettingsHelper", CarePlanActivitiesScreen.Presenter.class, getClass().getClassLoader());
    notificationsHelper = (Binding<NotificationsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", CarePlanActivitiesScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", CarePlanActivitiesScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", CarePlanActivitiesScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", CarePlanActivitiesScreen.Presenter.class, getClass().getClassLoader());
    carePlan = (Binding<CarePlan>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", CarePlanActivitiesScreen.Presenter.class, getClass().getClassLoader());
    // The "members/" prefix asks only for field injection into the ViewPresenter superclass, not
    // for a way to construct one.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CarePlanActivitiesScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings, because they are needed to create the object.
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(carePlanHelper);
    getBindings.add(modalHelper);
    getBindings.add(settingsHelper);
    getBindings.add(notificationsHelper);
    getBindings.add(trackingHelper);
    getBindings.add(journal);
    getBindings.add(application);
    getBindings.add(carePlan);
    // The superclass binding goes into the members set, because it is only used after
    // construction.
    injectMembersBindings.add(supertype);
  }

  @Override
  public CarePlanActivitiesScreen.Presenter get() {
    // Arguments are passed in the exact parameter order of the Presenter constructor; reordering
    // the bindings here without matching the constructor would pass the wrong objects or fail to
    // compile.
    CarePlanActivitiesScreen.Presenter result = new CarePlanActivitiesScreen.Presenter(flow.get(), actionBarPresenter.get(), carePlanHelper.get(), modalHelper.get(), settingsHelper.get(), notificationsHelper.get(), trackingHelper.get(), journal.get(), application.get(), carePlan.get());
    // Runs after construction so that any injectable fields declared in ViewPresenter are filled
    // on the new instance too.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CarePlanActivitiesScreen.Presenter object) {
    // Presenter declares no injectable fields of its own, so member injection only delegates to
    // the superclass binding.
    supertype.injectMembers(object);
  }

}
