/*
 * Registers the five provider methods of PollResultsScreen.Module with Dagger's runtime graph.
 * getBindings hands each binding to the BindingsGroup under a string key. The key is an optional
 * @Named qualifier followed by the type name. Each key must match, character for character, the
 * key a consumer requests, such as those in the presenter's inject adapter, or the binding is not
 * found. Each nested binding holds the module instance it was built with, and its get calls the
 * matching module method, so the values are the fields the module captured.
 */
package com.pellenex.android.ofwwatch.ui.pollresults;

import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link PollResultsScreen.Module}.
 */
@SuppressWarnings("unchecked")
public final class PollResultsScreen$Module$$ModuleAdapter extends ModuleAdapter<PollResultsScreen.Module> {
  /**
   * Key of the single class this module may inject members into, PollResultsView, in Dagger's
   * "members/" key form.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.pollresults.PollResultsView"};

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public PollResultsScreen$Module$$ModuleAdapter() {
    // The flags mark the module as not overriding other bindings and as complete. The last flag
    // matches library = true on the module, so bindings that nothing consumes are allowed.
    super(PollResultsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup bindings, PollResultsScreen.Module module) {
    // The nested Config class appears with "$" in its key, and the presenter's adapter requests
    // this exact string.
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=CarePlanId)/java.lang.String", new ProvidesCarePlanIdProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=ItemId)/java.lang.String", new ProvidesItemIdProvidesAdapter(module));
    // The module method returns a primitive boolean, but this binding is keyed and typed as
    // Boolean, so the value is boxed on each get.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=nestedInTab)/java.lang.Boolean", new ProvidesNestedInTabProvidesAdapter(module));
    // The generic type is part of the key, so only a request for exactly SparseArray<Parcelable>
    // reaches this binding.
    bindings.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvidesViewStateProvidesAdapter(module));
  }

  /**
   * A provides method binding for {@link PollResultsScreen.Module#providesActionBarConfig}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final PollResultsScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(PollResultsScreen.Module module) {
      // Arguments are the provided key, false for not a singleton, then the module class and
      // method name that describe where the value comes from.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.pollresults.PollResultsScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Library status lets this binding go unused without Dagger reporting it.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Nothing is cached here: each get calls the module method, which returns the same stored
      // field every time.
      return module.providesActionBarConfig();
    }
  }

  /**
   * A provides method binding for {@link PollResultsScreen.Module#providesCarePlanId}.
   */
  public static final class ProvidesCarePlanIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final PollResultsScreen.Module module;

    public ProvidesCarePlanIdProvidesAdapter(PollResultsScreen.Module module) {
      super("@javax.inject.Named(value=CarePlanId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.pollresults.PollResultsScreen.Module", "providesCarePlanId");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Returns whichever care plan id the module was built with, which may be null if the screen
      // had none.
      return module.providesCarePlanId();
    }
  }

  /**
   * A provides method binding for {@link PollResultsScreen.Module#providesItemId}.
   */
  public static final class ProvidesItemIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final PollResultsScreen.Module module;

    public ProvidesItemIdProvidesAdapter(PollResultsScreen.Module module) {
      super("@javax.inject.Named(value=ItemId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.pollresults.PollResultsScreen.Module", "providesItemId");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // The presenter receives this value under the same "ItemId" qualifier.
      return module.providesItemId();
    }
  }

  /**
   * A provides method binding for {@link PollResultsScreen.Module#providesNestedInTab}.
   */
  public static final class ProvidesNestedInTabProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final PollResultsScreen.Module module;

    public ProvidesNestedInTabProvidesAdapter(PollResultsScreen.Module module) {
      super("@javax.inject.Named(value=nestedInTab)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.pollresults.PollResultsScreen.Module", "providesNestedInTab");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Boolean get() {
      // Autoboxes the module's boolean into the Boolean this binding provides.
      return module.providesNestedInTab();
    }
  }

  /**
   * A provides method binding for {@link PollResultsScreen.Module#providesViewState}.
   */
  public static final class ProvidesViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final PollResultsScreen.Module module;

    public ProvidesViewStateProvidesAdapter(PollResultsScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.pellenex.android.ofwwatch.ui.pollresults.PollResultsScreen.Module", "providesViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SparseArray<Parcelable> get() {
      // Hands out the module's own SparseArray instance, so the presenter and the screen see the
      // same state object.
      return module.providesViewState();
    }
  }
}
