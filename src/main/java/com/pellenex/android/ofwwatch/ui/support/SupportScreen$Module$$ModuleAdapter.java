/*
 * Registers the three values SupportScreen.Module exposes with the dependency graph: the action
 * bar config and the two strings qualified as email and name. Each value is wrapped in a small
 * binding class whose get() calls the matching module method. getBindings receives the module
 * instance, and every adapter keeps it and reads from it on each lookup. The keys are plain
 * strings, so they must match, character for character, the keys that
 * SupportScreen$Presenter$$InjectAdapter requests.
 */
package com.pellenex.android.ofwwatch.ui.support;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for SupportScreen.Module.
 */
public final class SupportScreen$Module$$ModuleAdapter extends ModuleAdapter<SupportScreen.Module> {
  /**
   * Only SupportView is declared as an injection root, named by its members key rather than a
   * provide key.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.support.SupportView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SupportScreen$Module$$ModuleAdapter() {
    // The flags, in order: the module does not override other bindings, it declares itself
    // complete, and it is a library module; it has no static injections and includes no other
    // modules.
    super(SupportScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, SupportScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=email)/java.lang.String", new ProvidesEmailProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=name)/java.lang.String", new ProvidesNameProvidesAdapter(module));
  }

  /**
   * Provides {@link com.pellenex.android.ofwwatch.ui.support.SupportScreen.Module#providesName()}.
   */
  public static final class ProvidesNameProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final SupportScreen.Module module;

    public ProvidesNameProvidesAdapter(SupportScreen.Module module) {
      // The false argument marks the binding as not singleton, so get() asks the module on every
      // call; the module returns the same stored field each time, so the value stays the same.
      super("@javax.inject.Named(value=name)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.support.SupportScreen.Module", "providesName");
      this.module = module;
      // Marking the binding as library keeps it from being reported as unused.
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesName();
    }
  }

  /**
   * Provides {@link com.pellenex.android.ofwwatch.ui.support.SupportScreen.Module#providesEmail()}.
   */
  public static final class ProvidesEmailProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final SupportScreen.Module module;

    public ProvidesEmailProvidesAdapter(SupportScreen.Module module) {
      super("@javax.inject.Named(value=email)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.support.SupportScreen.Module", "providesEmail");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesEmail();
    }
  }

  /**
   * Provides {@link com.pellenex.android.ofwwatch.ui.support.SupportScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final SupportScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(SupportScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.support.SupportScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
