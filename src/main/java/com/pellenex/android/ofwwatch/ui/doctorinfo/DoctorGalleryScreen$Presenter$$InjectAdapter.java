/*
 * Builds DoctorGalleryScreen.Presenter for Dagger. attach resolves four constructor dependencies
 * and the superclass members injector by string key. get() then constructs the presenter from them
 * and fills inherited fields. attach must run before get or injectMembers, because the binding
 * fields stay null until then. getDependencies reports the same bindings so the graph can be
 * checked, for example for cycles.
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

/**
 * A {@code Binder<DoctorGalleryScreen.Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Injecting the dependencies of {@code DoctorGalleryScreen.Presenter}
 * <li>Injecting the fields of {@code DoctorGalleryScreen.Presenter} and its supertypes.
 * </ul>
 */
public final class DoctorGalleryScreen$Presenter$$InjectAdapter extends Binding<DoctorGalleryScreen.Presenter> implements Provider<DoctorGalleryScreen.Presenter>, MembersInjector<DoctorGalleryScreen.Presenter> {
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Doctor> doctor;
  private Binding<Application> application;
  private Binding<BetterViewPresenter> supertype;

  public DoctorGalleryScreen$Presenter$$InjectAdapter() {
    // Provider key, members key, and true for singleton, matching the @Singleton annotation on
    // Presenter.
    super("com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorGalleryScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorGalleryScreen$Presenter", true, DoctorGalleryScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // These keys must equal the ones the module adapter contributes. The doctor key carries the
    // doctorGallery qualifier, so an unqualified Doctor binding would not satisfy it.
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", DoctorGalleryScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", DoctorGalleryScreen.Presenter.class, getClass().getClassLoader());
    doctor = (Binding<Doctor>) linker.requestBinding("@javax.inject.Named(value=doctorGallery)/com.pellenex.android.ofwwatch.data.model.Doctor", DoctorGalleryScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DoctorGalleryScreen.Presenter.class, getClass().getClassLoader());
    // A members-only key for the superclass. The trailing flags let it resolve even when
    // BetterViewPresenter declares no injectable fields.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.BetterViewPresenter", DoctorGalleryScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(viewState);
    getBindings.add(trackingHelper);
    getBindings.add(doctor);
    getBindings.add(application);
    // The superclass binding goes into the members set because it only fills fields and never
    // constructs an object.
    injectMembersBindings.add(supertype);
  }

  @Override
  public DoctorGalleryScreen.Presenter get() {
    // The argument order matches the @Inject constructor: view state, tracking helper, named
    // doctor, then application.
    DoctorGalleryScreen.Presenter result = new DoctorGalleryScreen.Presenter(viewState.get(), trackingHelper.get(), doctor.get(), application.get());
    // Field injection runs after construction, so inherited fields are still unset while the
    // constructor body executes.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DoctorGalleryScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so only the superclass fields are filled
    // here.
    supertype.injectMembers(object);
  }

}
