/*
 * Registers DoctorOfficeScreen.Module with Dagger's runtime graph. getBindings adds two provider
 * bindings that call the module's providesViewState and providesDoctor, and their string keys are
 * the same ones the presenter's adapter requests. The module declares DoctorOfficeView's members
 * as its only injection entry point and has no includes or static injections.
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
 * A manifest of {@code @Provides} methods for {@link DoctorOfficeScreen.Module}.
 */
public final class DoctorOfficeScreen$Module$$ModuleAdapter extends ModuleAdapter<DoctorOfficeScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorOfficeView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public DoctorOfficeScreen$Module$$ModuleAdapter() {
    // The booleans passed are overrides false, complete true and library true, which matches the
    // library setting on the module annotation.
    super(DoctorOfficeScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, DoctorOfficeScreen.Module module) {
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvidesViewStateProvidesAdapter(module));
    // The key carries the @Named qualifier, so only requests for a Doctor named doctorOffice reach
    // this binding, and an unqualified Doctor request does not.
    map.contributeProvidesBinding("@javax.inject.Named(value=doctorOffice)/com.pellenex.android.ofwwatch.data.model.Doctor", new ProvidesDoctorProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvidesViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>>
      implements Provider<SparseArray<Parcelable>> {
    private final DoctorOfficeScreen.Module module;

    public ProvidesViewStateProvidesAdapter(DoctorOfficeScreen.Module module) {
      // The false argument makes the binding non-singleton, so each get calls the module again,
      // and the module hands back the same stored SparseArray every time.
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorOfficeScreen.Module", "providesViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SparseArray<Parcelable> get() {
      return module.providesViewState();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvidesDoctorProvidesAdapter extends ProvidesBinding<Doctor>
      implements Provider<Doctor> {
    private final DoctorOfficeScreen.Module module;

    public ProvidesDoctorProvidesAdapter(DoctorOfficeScreen.Module module) {
      super("@javax.inject.Named(value=doctorOffice)/com.pellenex.android.ofwwatch.data.model.Doctor", false, "com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorOfficeScreen.Module", "providesDoctor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Doctor get() {
      return module.providesDoctor();
    }
  }
}
