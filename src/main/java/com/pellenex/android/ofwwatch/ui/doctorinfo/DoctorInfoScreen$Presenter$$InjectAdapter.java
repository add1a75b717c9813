/*
 * Builds DoctorInfoScreen.Presenter for Dagger 1 through its constructor. attach looks up a
 * binding for each of the nine constructor arguments and for the members of the ViewPresenter
 * supertype. getDependencies reports these to the graph, and get() calls them in constructor
 * order, constructs the presenter, then runs the supertype's member injection. attach must run
 * before get or injectMembers, since the binding fields stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.DoctorHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class DoctorInfoScreen$Presenter$$InjectAdapter extends Binding<DoctorInfoScreen.Presenter> implements Provider<DoctorInfoScreen.Presenter>, MembersInjector<DoctorInfoScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Doctor> doctor;
  private Binding<DoctorHelper> doctorHelper;
  private Binding<Bus> eventBus;
  private Binding<Brand> brand;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public DoctorInfoScreen$Presenter$$InjectAdapter() {
    // The first key is the provide key and the second the members key; the true flag marks the
    // binding as singleton, following the presenter's @Singleton, so the graph hands out one
    // presenter per graph.
    super("com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorInfoScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorInfoScreen$Presenter", true, DoctorInfoScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", DoctorInfoScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", DoctorInfoScreen.Presenter.class, getClass().getClassLoader());
    // The two named keys resolve to DoctorInfoScreen.Module's providers; the unqualified keys must
    // be bound by some other module in the graph.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=doctorInfoActionBar)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", DoctorInfoScreen.Presenter.class, getClass().getClassLoader());
    doctor = (Binding<Doctor>) linker.requestBinding("@javax.inject.Named(value=doctorInfo)/com.pellenex.android.ofwwatch.data.model.Doctor", DoctorInfoScreen.Presenter.class, getClass().getClassLoader());
    doctorHelper = (Binding<DoctorHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.DoctorHelper", DoctorInfoScreen.Presenter.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DoctorInfoScreen.Presenter.class, getClass().getClassLoader());
    brand = (Binding<Brand>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Brand", DoctorInfoScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", DoctorInfoScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DoctorInfoScreen.Presenter.class, getClass().getClassLoader());
    // The members/ prefix requests only field injection into the ViewPresenter supertype, not a
    // way to construct it; the flags allow that supertype to have no injected members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", DoctorInfoScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(actionBar);
    getBindings.add(actionBarConfig);
    getBindings.add(doctor);
    getBindings.add(doctorHelper);
    getBindings.add(eventBus);
    getBindings.add(brand);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DoctorInfoScreen.Presenter get() {
    // Argument order must match the Presenter constructor's parameters, since several share
    // nothing but position, such as the two @Named values.
    DoctorInfoScreen.Presenter result = new DoctorInfoScreen.Presenter(flow.get(), actionBar.get(), actionBarConfig.get(), doctor.get(), doctorHelper.get(), eventBus.get(), brand.get(), trackingHelper.get(), application.get());
    // Supertype fields are filled only after construction, so the constructor cannot rely on them.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DoctorInfoScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
