/*
 * Registers SubFaqScreen.Module's four provider methods with the dependency graph under string
 * keys, so the presenter's inject adapter can look up the action bar config, the FAQ title, the
 * FAQ id and the one-item flag. getBindings pairs each key with a small adapter that holds the
 * module instance and forwards get() to the matching method. The key strings are the contract
 * between the two sides: a request must match one of these texts character for character or
 * linking finds nothing.
 */
package com.pellenex.android.ofwwatch.ui.resources.faq;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of modules and bindings keyed on a provides method. This type
 * corresponds to {@link com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module}.
 */
public final class SubFaqScreen$Module$$ModuleAdapter
    extends ModuleAdapter<com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module> {

  /**
   * SubFaqView is the only injection entry point, matching injects = SubFaqView.class on the
   * module annotation; the members/ prefix marks a members-injection key rather than a provide
   * key.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqView",};
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * The false flag says these bindings do not override others. The final true matches library =
   * true on the module, so bindings that nobody requests are not reported as unused.
   */
  public SubFaqScreen$Module$$ModuleAdapter() {
    super(com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module.class, INJECTS, STATIC_INJECTIONS,
        false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map,
      com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module module) {
    // Each key joins an optional @Named qualifier to the type. The two String bindings differ only
    // by the FaqTitle and FaqId names, so swapping those strings would silently swap title and id
    // in the presenter.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=FaqTitle)/java.lang.String", new ProvidesTitleProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=FaqId)/java.lang.String", new ProvidesFaqIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=isOneItem)/java.lang.Boolean", new ProvidesIsOneItemProvidesAdapter(module));
  }

  /**
   * A {@link dagger.internal.ProvidesBinding provides binding} for
   * {@link com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module#providesIsOneItem()}.
   */
  public static final class ProvidesIsOneItemProvidesAdapter
      extends ProvidesBinding<java.lang.Boolean>
      implements Provider<java.lang.Boolean> {
    /**
     * All four adapters built in getBindings share the same module instance, so each reads the
     * values SubFaqScreen passed into that module.
     */
    private final com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module module;

    public ProvidesIsOneItemProvidesAdapter(com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module module) {
      // The false argument makes the binding non-singleton, so every get() calls the module method
      // again. It still yields the same object each time, because the method returns a stored
      // field.
      super("@javax.inject.Named(value=isOneItem)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module", "providesIsOneItem");
      this.module = module;
      // Marking the binding as library keeps it from being flagged when no injection point asks
      // for it.
      setLibrary(true);
    }

    @Override
    public java.lang.Boolean get() {
      return module.providesIsOneItem();
    }
  }

  /**
   * A {@link dagger.internal.ProvidesBinding provides binding} for
   * {@link com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module#providesFaqId()}.
   */
  public static final class ProvidesFaqIdProvidesAdapter
      extends ProvidesBinding<java.lang.String>
      implements Provider<java.lang.String> {
    private final com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module module;

    public ProvidesFaqIdProvidesAdapter(com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module module) {
      super("@javax.inject.Named(value=FaqId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module", "providesFaqId");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public java.lang.String get() {
      return module.providesFaqId();
    }
  }

  /**
   * A {@link dagger.internal.ProvidesBinding provides binding} for
   * {@link com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module#providesTitle()}.
   */
  public static final class ProvidesTitleProvidesAdapter
      extends ProvidesBinding<java.lang.String>
      implements Provider<java.lang.String> {
    private final com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module module;

    public ProvidesTitleProvidesAdapter(com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module module) {
      super("@javax.inject.Named(value=FaqTitle)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module", "providesTitle");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public java.lang.String get() {
      return module.providesTitle();
    }
  }

  /**
   * A {@link dagger.internal.ProvidesBinding provides binding} for
   * {@link com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter
      extends ProvidesBinding<com.pellenex.android.ofwwatch.core.android.ActionBarPresenter.Config>
      implements Provider<com.pellenex.android.ofwwatch.core.android.ActionBarPresenter.Config> {
    private final com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.pellenex.android.ofwwatch.core.android.ActionBarPresenter.Config get() {
      // Returns the Config instance that SubFaqScreen built. The presenter later changes this same
      // object by setting a toolbar on it.
      return module.providesActionBarConfig();
    }
  }
}
