package com.pellenex.android.ofwwatch.ui.careplan.pagemode;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import java.util.List;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link PageModeBookletScreen.Module}.
 */
public final class PageModeBookletScreen$Module$$ModuleAdapter extends ModuleAdapter<PageModeBookletScreen.Module> {
  /**
   * The "members/" prefix plus the class name is the key the view's member injection is looked up
   * under.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletView",
  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PageModeBookletScreen$Module$$ModuleAdapter() {
    // The arguments in order are: module class, injectable types, no static injections, no
    // overrides, no includes, complete, and library (matching library = true on the module).
    super(PageModeBookletScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Each key must match exactly the key the Presenter adapter requests. Named bindings are
   * prefixed with their qualifier.
   */
  @Override public void getBindings(BindingsGroup map, PageModeBookletScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=carePlanIds)/java.util.List<java.lang.String>", new ProvidesCarePlanIdsProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=itemToFocusOn)/java.lang.String", new ProvidesItemToFocusOnProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=bookletTitle)/java.lang.String", new ProvidesTitleProvidesAdapter(module));
    // The primitive boolean is bound under the boxed java.lang.Boolean key. The Presenter adapter
    // requests this same key.
    map.contributeProvidesBinding("@javax.inject.Named(value=nestedInTab)/java.lang.Boolean", new ProvidesNestedInTabProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=bookletFlow)/flow.Flow", new ProvidesBookletFlowProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   * It is used internally by Dagger to inject the required dependencies.
   * There should be no reason for user code to depend on this class.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final PageModeBookletScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(PageModeBookletScreen.Module module) {
      // The arguments are: key, not a singleton, the module that requires it, and the provider
      // method name. Each get() calls the module again, but the module always returns the same
      // field.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Marked as library, so this binding may stay unused without failing validation.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   * It is used internally by Dagger to inject the required dependencies.
   * There should be no reason for user code to depend on this class.
   */
  public static final class ProvidesCarePlanIdsProvidesAdapter extends ProvidesBinding<List<String>> implements Provider<List<String>> {
    private final PageModeBookletScreen.Module module;

    public ProvidesCarePlanIdsProvidesAdapter(PageModeBookletScreen.Module module) {
      super("@javax.inject.Named(value=carePlanIds)/java.util.List<java.lang.String>", false, "com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletScreen.Module", "providesCarePlanIds");
      this.module = module;
      setLibrary(true);
    }

    @Override public List<String> get() {
      return module.providesCarePlanIds();
    }
  }

  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   * It is used internally by Dagger to inject the required dependencies.
   * There should be no reason for user code to depend on this class.
   */
  public static final class ProvidesItemToFocusOnProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final PageModeBookletScreen.Module module;

    public ProvidesItemToFocusOnProvidesAdapter(PageModeBookletScreen.Module module) {
      super("@javax.inject.Named(value=itemToFocusOn)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletScreen.Module", "providesItemToFocusOn");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesItemToFocusOn();
    }
  }

  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   * It is used internally by Dagger to inject the required dependencies.
   * There should be no reason for user code to depend on this class.
   */
  public static final class ProvidesTitleProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final PageModeBookletScreen.Module module;

    public ProvidesTitleProvidesAdapter(PageModeBookletScreen.Module module) {
      super("@javax.inject.Named(value=bookletTitle)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletScreen.Module", "providesTitle");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesTitle();
    }
  }

  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   * It is used internally by Dagger to inject the required dependencies.
   * There should be no reason for user code to depend on this class.
   */
  public static final class ProvidesNestedInTabProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final PageModeBookletScreen.Module module;

    public ProvidesNestedInTabProvidesAdapter(PageModeBookletScreen.Module module) {
      super("@javax.inject.Named(value=nestedInTab)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletScreen.Module", "providesNestedInTab");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.providesNestedInTab();
    }
  }

  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   * It is used internally by Dagger to inject the required dependencies.
   * There should be no reason for user code to depend on this class.
   */
  public static final class ProvidesBookletFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final PageModeBookletScreen.Module module;

    public ProvidesBookletFlowProvidesAdapter(PageModeBookletScreen.Module module) {
      super("@javax.inject.Named(value=bookletFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletScreen.Module", "providesBookletFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override public Flow get() {
      return module.providesBookletFlow();
    }
  }
}
