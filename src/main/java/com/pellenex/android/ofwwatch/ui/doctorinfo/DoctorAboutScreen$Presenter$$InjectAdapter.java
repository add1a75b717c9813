/*
 * Builds DoctorAboutScreen.Presenter for the Dagger graph. attach must run first: it resolves the
 * four constructor arguments and the BetterViewPresenter member injector by string key. get then
 * calls the constructor with the current values of those bindings and injects any members declared
 * on the superclass.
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

import java.util.Set;

import javax.inject.Provider;

public final class DoctorAboutScreen$Presenter$$InjectAdapter extends Binding<DoctorAboutScreen.Presenter> implements Provider<DoctorAboutScreen.Presenter>, MembersInjector<DoctorAboutScreen.Presenter> {
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Doctor> doctor;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<BetterViewPresenter> supertype;
  
  public DoctorAboutScreen$Presenter$$InjectAdapter() {
    // The true marks the binding as a singleton, matching @Singleton on the Presenter, so the
    // graph reuses one instance.
    super("com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorAboutScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorAboutScreen$Presenter", true, DoctorAboutScreen.Presenter.class);
  }
  
  @Override 
  public void attach(Linker linker) {
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", DoctorAboutScreen.Presenter.class, getClass().getClassLoader());
    doctor = (Binding<Doctor>) linker.requestBinding("@javax.inject.Named(value=doctorAbout)/com.pellenex.android.ofwwatch.data.model.Doctor", DoctorAboutScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", DoctorAboutScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DoctorAboutScreen.Presenter.class, getClass().getClassLoader());
    // The two trailing flags let the superclass binding have no injectable members and act as a
    // library, so a BetterViewPresenter without @Inject fields still links.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.BetterViewPresenter", DoctorAboutScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }
  
  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(viewState);
    getBindings.add(doctor);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }
  
  @Override 
  public DoctorAboutScreen.Presenter get() {
    DoctorAboutScreen.Presenter result = new DoctorAboutScreen.Presenter(viewState.get(), doctor.get(), trackingHelper.get(), application.get());
    injectMembers(result);
    return result;
  }
  
  @Override 
  public void injectMembers(DoctorAboutScreen.Presenter object) {
    // Only the superclass is injected here, since the Presenter receives all of its own
    // dependencies through its constructor.
    supertype.injectMembers(object);
  }
}
