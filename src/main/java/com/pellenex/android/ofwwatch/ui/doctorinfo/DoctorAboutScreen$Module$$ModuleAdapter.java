/*
 * Exposes the two provider methods of DoctorAboutScreen.Module to the Dagger graph. getBindings
 * registers one binding per method under its string key, and each binding's get calls back into
 * the module instance it was built with.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.data.model.Doctor;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DoctorAboutScreen$Module$$ModuleAdapter extends ModuleAdapter<DoctorAboutScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorAboutView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };
  
  public DoctorAboutScreen$Module$$ModuleAdapter() {
    // The false means the module overrides no other bindings; the final true flags it as a
    // library, matching library = true on the annotation.
    super(DoctorAboutScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
  
  @Override 
  public void getBindings(BindingsGroup map, DoctorAboutScreen.Module module) {
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvidesViewStateProvidesAdapter(module));
    // This qualified key must match, character for character, the key
    // DoctorAboutScreen$Presenter$$InjectAdapter requests for its doctor argument.
    map.contributeProvidesBinding("@javax.inject.Named(value=doctorAbout)/com.pellenex.android.ofwwatch.data.model.Doctor", new ProvidesDoctorProvidesAdapter(module));
  }
  
  public static final class ProvidesViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final DoctorAboutScreen.Module module;
    
    public ProvidesViewStateProvidesAdapter(DoctorAboutScreen.Module module) {
      // The false marks the binding as unscoped, so get calls providesViewState each time, though
      // it always returns the module's single stored SparseArray. setLibrary(true) keeps the graph
      // from flagging the binding when nothing uses it.
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorAboutScreen.Module", "providesViewState");
      this.module = module;
      setLibrary(true);
    }
    
    @Override 
    public SparseArray<Parcelable> get() {
      return module.providesViewState();
    }
  }
  
  public static final class ProvidesDoctorProvidesAdapter extends ProvidesBinding<Doctor> implements Provider<Doctor> {
    private final DoctorAboutScreen.Module module;
    
    public ProvidesDoctorProvidesAdapter(DoctorAboutScreen.Module module) {
      super("@javax.inject.Named(value=doctorAbout)/com.pellenex.android.ofwwatch.data.model.Doctor", false, "com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorAboutScreen.Module", "providesDoctor");
      this.module = module;
      setLibrary(true);
    }
    
    @Override 
    public Doctor get() {
      return module.providesDoctor();
    }
  }
}
