/*
 * Registers the four provider bindings of OnBoardingScreen.Module with a Dagger 1 object graph: an
 * action bar config, an invoker class name, a retake flag and a view-state SparseArray.
 * getBindings puts one adapter per provides method into the BindingsGroup under a string key. Each
 * adapter's get() calls the matching module method, and the presenter's inject adapter asks for
 * these values under the same keys.
 */
package com.pellenex.android.ofwwatch.ui.onboarding;

import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Registers the provides bindings of {@link OnBoardingScreen.Module}.
 */
public final class OnBoardingScreen$Module$$ModuleAdapter extends ModuleAdapter<OnBoardingScreen.Module> {
  /**
   * Members-injection key of OnBoardingView, the one type this module declares as injectable; the
   * "members/" prefix marks a field-injection key rather than a provide key.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public OnBoardingScreen$Module$$ModuleAdapter() {
    // After the arrays, the flags are overrides=false, complete=true and library=true, so these
    // bindings cannot replace others and the graph is expected to resolve every dependency.
    super(OnBoardingScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen.Module module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=actionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=invokerClassName)/java.lang.String", new ProvidesInvokerClassNameProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=retakeWhenCompleted)/java.lang.Boolean", new ProvidesRetakeWhenCompletedProvidesAdapter(module));
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvidesViewStateProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding} for {@code @Named("actionBarConfig")
   * ActionBarPresenter.Config}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final OnBoardingScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(OnBoardingScreen.Module module) {
      // The false argument marks the binding as not a singleton, so every get() calls the module
      // method again. The module class and method names identify this provider in Dagger's error
      // messages.
      super("@javax.inject.Named(value=actionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen.Module", "providesActionBarConfig");
      this.module = module;
      // The library flag keeps Dagger's graph analysis from reporting this binding as unused when
      // nothing in the graph requests it.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code @Named("invokerClassName")
   * String}.
   */
  public static final class ProvidesInvokerClassNameProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final OnBoardingScreen.Module module;

    public ProvidesInvokerClassNameProvidesAdapter(OnBoardingScreen.Module module) {
      // Key is a plain String qualified by @Named, so it cannot collide with an unqualified String
      // binding.
      super("@javax.inject.Named(value=invokerClassName)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen.Module", "providesInvokerClassName");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesInvokerClassName();
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code @Named("retakeWhenCompleted")
   * Boolean}.
   */
  public static final class ProvidesRetakeWhenCompletedProvidesAdapter extends ProvidesBinding<Boolean>
      implements Provider<Boolean> {
    private final OnBoardingScreen.Module module;

    public ProvidesRetakeWhenCompletedProvidesAdapter(OnBoardingScreen.Module module) {
      // The boxed Boolean key means consumers must request java.lang.Boolean under this name, not
      // the primitive.
      super("@javax.inject.Named(value=retakeWhenCompleted)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen.Module", "providesRetakeWhenCompleted");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.providesRetakeWhenCompleted();
    }
  }

  /**
   * A {@link ProvidesBinding} for {@code SparseArray<Parcelable>}.
   */
  public static final class ProvidesViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>>
      implements Provider<SparseArray<Parcelable>> {
    private final OnBoardingScreen.Module module;

    public ProvidesViewStateProvidesAdapter(OnBoardingScreen.Module module) {
      // Unqualified key, so it serves any request for SparseArray<Parcelable> in this graph.
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen.Module", "providesViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override public SparseArray<Parcelable> get() {
      // With no singleton flag, each presenter construction gets whatever the module method
      // returns on that call.
      return module.providesViewState();
    }
  }
}
