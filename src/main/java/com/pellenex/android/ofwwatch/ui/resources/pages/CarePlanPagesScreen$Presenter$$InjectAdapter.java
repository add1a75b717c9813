/*
 * Builds CarePlanPagesScreen.Presenter for the injection framework. attach looks up bindings for
 * the five constructor arguments (Flow, the String named carePlanId, CarePlanHelper, ItemsHelper
 * and AppSession) plus the members binding of ViewPresenter. getDependencies reports the five as
 * get dependencies and the ViewPresenter binding as a member dependency. get constructs the
 * presenter from the five current values and then runs injectMembers, which only delegates to the
 * ViewPresenter binding.
 */
package com.pellenex.android.ofwwatch.ui.resources.pages;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class CarePlanPagesScreen$Presenter$$InjectAdapter extends Binding<CarePlanPagesScreen.Presenter> implements Provider<CarePlanPagesScreen.Presenter>, MembersInjector<CarePlanPagesScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<String> careplanId;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<AppSession> appSession;
  private Binding<ViewPresenter> supertype;

  public CarePlanPagesScreen$Presenter$$InjectAdapter() {
    // The true flag marks this binding as a singleton, matching the presenter's Singleton
    // annotation, so one instance is shared within the graph.
    super("com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanPagesScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanPagesScreen$Presenter", true, CarePlanPagesScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", CarePlanPagesScreen.Presenter.class, getClass().getClassLoader());
    // This key must match the one CarePlanPagesScreen.Module contributes, including the Named
    // value carePlanId, or no binding is found for it.
    careplanId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=carePlanId)/java.lang.String", CarePlanPagesScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", CarePlanPagesScreen.Presenter.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", CarePlanPagesScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", CarePlanPagesScreen.Presenter.class, getClass().getClassLoader());
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CarePlanPagesScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(careplanId);
    getBindings.add(carePlanHelper);
    getBindings.add(itemsHelper);
    getBindings.add(appSession);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CarePlanPagesScreen.Presenter get() {
    // Arguments follow the presenter constructor's order: flow, careplanId, carePlanHelper,
    // itemsHelper, appSession.
    CarePlanPagesScreen.Presenter result = new CarePlanPagesScreen.Presenter(flow.get(), careplanId.get(), carePlanHelper.get(), itemsHelper.get(), appSession.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CarePlanPagesScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
