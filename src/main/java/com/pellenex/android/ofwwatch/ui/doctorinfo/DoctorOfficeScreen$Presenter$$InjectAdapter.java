/*
 * Builds DoctorOfficeScreen.Presenter for Dagger's runtime graph. attach resolves five constructor
 * dependencies by string key, plus a members binding for the BetterViewPresenter supertype.
 * getDependencies reports these for graph validation, and get constructs the presenter and then
 * passes it to the supertype binding for member injection. attach has to run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.app.Application;
import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Doctor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider} implementation that returns a fully-injected instance of it's
 * requested type, and which also implements {@code dagger.MembersInjector} to inject the
 * appropriate subclass {@code Binding} requested.
 */
public final class DoctorOfficeScreen$Presenter$$InjectAdapter extends Binding<DoctorOfficeScreen.Presenter>
    implements Provider<DoctorOfficeScreen.Presenter>, MembersInjector<DoctorOfficeScreen.Presenter> {
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Flow> flow;
  private Binding<Doctor> doctor;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<BetterViewPresenter> supertype;

  public DoctorOfficeScreen$Presenter$$InjectAdapter() {
    // The true flag marks the binding as singleton, in line with the @Singleton annotation on
    // Presenter, so the graph holding it hands out a single presenter.
    super("com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorOfficeScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorOfficeScreen$Presenter", true, DoctorOfficeScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", DoctorOfficeScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", DoctorOfficeScreen.Presenter.class, getClass().getClassLoader());
    // This qualified key has to match the one contributed by
    // DoctorOfficeScreen$Module$$ModuleAdapter, or no binding is found for the named doctor.
    doctor = (Binding<Doctor>) linker.requestBinding("@javax.inject.Named(value=doctorOffice)/com.pellenex.android.ofwwatch.data.model.Doctor", DoctorOfficeScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", DoctorOfficeScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DoctorOfficeScreen.Presenter.class, getClass().getClassLoader());
    // The extra arguments are mustHaveInjections false and library true, so a supertype with no
    // injectable members is accepted.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.BetterViewPresenter", DoctorOfficeScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(viewState);
    getBindings.add(flow);
    getBindings.add(doctor);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    // The supertype goes into the members set rather than the get set, because only its fields are
    // injected and no new instance of it is created.
    injectMembersBindings.add(supertype);
  }

  @Override
  public DoctorOfficeScreen.Presenter get() {
    // The arguments must follow the order of the Presenter constructor: view state, flow, doctor,
    // tracking helper, application.
    DoctorOfficeScreen.Presenter result = new DoctorOfficeScreen.Presenter(viewState.get(), flow.get(), doctor.get(), trackingHelper.get(), application.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DoctorOfficeScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
