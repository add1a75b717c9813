/*
 * Registers the two providing methods of DoctorInfoScreen.Module with Dagger 1's binding graph, so
 * the named Doctor and action bar Config given to the screen can be injected into its Presenter.
 * getBindings adds one provider adapter per key. Each adapter holds the module instance and
 * forwards get() to the matching module method, which returns the object the module was built
 * with.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Doctor;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DoctorInfoScreen$Module$$ModuleAdapter extends ModuleAdapter<DoctorInfoScreen.Module> {
  /**
   * The members key of DoctorInfoView matches the module's injects entry, so that view may be
   * injected from this graph.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorInfoView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DoctorInfoScreen$Module$$ModuleAdapter() {
    // The flags mark the module as not overriding, complete and a library, as its annotation
    // declares, with no static injections or includes.
    super(DoctorInfoScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, DoctorInfoScreen.Module module) {
    // These keys, including the @Named qualifier text, must match exactly the strings the
    // Presenter adapter requests, or those dependencies stay unresolved when the graph links.
    map.contributeProvidesBinding("@javax.inject.Named(value=doctorInfoActionBar)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=doctorInfo)/com.pellenex.android.ofwwatch.data.model.Doctor", new ProvidesDoctorProvidesAdapter(module));
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final DoctorInfoScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(DoctorInfoScreen.Module module) {
      super("@javax.inject.Named(value=doctorInfoActionBar)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorInfoScreen.Module", "providesActionBarConfig");
      this.module = module;
      // As a library binding it may go unused without graph validation reporting it.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // The module method returns a field, so every call yields the same Config instance the
      // screen built.
      return module.providesActionBarConfig();
    }
  }

  public static final class ProvidesDoctorProvidesAdapter extends ProvidesBinding<Doctor> implements Provider<Doctor> {
    private final DoctorInfoScreen.Module module;

    public ProvidesDoctorProvidesAdapter(DoctorInfoScreen.Module module) {
      super("@javax.inject.Named(value=doctorInfo)/com.pellenex.android.ofwwatch.data.model.Doctor", false, "com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorInfoScreen.Module", "providesDoctor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Doctor get() {
      return module.providesDoctor();
    }
  }
}
