/*
 * Registers the two values held by a DoctorGalleryScreen.Module with Dagger's object graph under
 * string keys. getBindings gives each key a small binding whose get() forwards to the matching
 * module method, so each lookup returns whatever that module instance holds. The keys must match,
 * character for character, the keys the presenter adapter requests in attach, and the Doctor key
 * includes the doctorGallery qualifier.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.data.model.Doctor;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link DoctorGalleryScreen.Module}.
 */
public final class DoctorGalleryScreen$Module$$ModuleAdapter extends ModuleAdapter<DoctorGalleryScreen.Module> {
  /**
   * Members-injection key for DoctorGalleryView, mirroring the injects entry on the module
   * annotation; the module has no includes and no static injections.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorGalleryView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DoctorGalleryScreen$Module$$ModuleAdapter() {
    // The last flag mirrors library = true on the module annotation, so Dagger does not report
    // these bindings as unused.
    super(DoctorGalleryScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, DoctorGalleryScreen.Module module) {
    // The view-state key has no qualifier, so any injection point asking for a plain
    // SparseArray<Parcelable> in this graph receives the screen's saved state.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvidesViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=doctorGallery)/com.pellenex.android.ofwwatch.data.model.Doctor", new ProvidesDoctorProvidesAdapter(module));
  }

  /** Binding backed by {@link DoctorGalleryScreen.Module#providesDoctor()} */
  public static final class ProvidesDoctorProvidesAdapter extends ProvidesBinding<Doctor> implements Provider<Doctor> {
    private final DoctorGalleryScreen.Module module;

    public ProvidesDoctorProvidesAdapter(DoctorGalleryScreen.Module module) {
      super("@javax.inject.Named(value=doctorGallery)/com.pellenex.android.ofwwatch.data.model.Doctor", false, "com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorGalleryScreen.Module", "providesDoctor");
      this.module = module;
      // Marks this single binding as library as well, matching the module-level flag.
      setLibrary(true);
    }

    @Override public Doctor get() {
      // Delegates on every call with no caching here, so repeated lookups return the Doctor
      // instance the module was built with.
      return module.providesDoctor();
    }
  }

  /** Binding backed by {@link DoctorGalleryScreen.Module#providesViewState()} */
  public static final class ProvidesViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final DoctorGalleryScreen.Module module;

    public ProvidesViewStateProvidesAdapter(DoctorGalleryScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorGalleryScreen.Module", "providesViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override public SparseArray<Parcelable> get() {
      return module.providesViewState();
    }
  }
}
