/*
 * Registers the two provider methods of MyAccountScreen.Module with Dagger's object graph, each
 * under a string key, so MyAccountView and MyAccountScreen.Presenter can receive the screen's view
 * state and its named action bar config. getBindings gives the BindingsGroup one ProvidesBinding
 * per key. Each binding's get delegates to the module instance it was built with, so every lookup
 * returns whatever that module holds.
 */
package com.pellenex.android.ofwwatch.ui.settings.myaccount;

import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link MyAccountScreen.Module}.
 */
public final class MyAccountScreen$Module$$ModuleAdapter extends ModuleAdapter<MyAccountScreen.Module> {
  /**
   * The "members/" prefix marks a members-injection key, so MyAccountView is the one type this
   * module may inject into.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.settings.myaccount.MyAccountView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MyAccountScreen$Module$$ModuleAdapter() {
    // After the arrays, the flags say the module does not override other bindings, is complete,
    // and is a library module, matching library = true on the module annotation.
    super(MyAccountScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, MyAccountScreen.Module module) {
    // These keys must equal, character for character, the keys the presenter's adapter requests;
    // the second carries the @Named qualifier, so an unqualified Config request will not match it.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvidesViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=myAccountActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link MyAccountScreen.Module#providesActionBarConfig}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final MyAccountScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(MyAccountScreen.Module module) {
      // The false argument marks the binding as unscoped, so each get calls the module again; the
      // module returns its one stored Config, so every caller still shares that object.
      super("@javax.inject.Named(value=myAccountActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.settings.myaccount.MyAccountScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Library bindings are not reported as errors when nothing in the graph consumes them.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@code @Provides} method for {@link MyAccountScreen.Module#providesViewState}.
   */
  public static final class ProvidesViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final MyAccountScreen.Module module;

    public ProvidesViewStateProvidesAdapter(MyAccountScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.pellenex.android.ofwwatch.ui.settings.myaccount.MyAccountScreen.Module", "providesViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override public SparseArray<Parcelable> get() {
      return module.providesViewState();
    }
  }
}
