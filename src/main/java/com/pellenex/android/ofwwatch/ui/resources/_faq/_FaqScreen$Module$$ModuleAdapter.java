/*
 * Describes the `_FaqScreen.Module` `@Provides` methods to Dagger's object graph at run time.
 * `getBindings` registers one binding per provides method under a string key. Each nested adapter
 * keeps the module instance it was built with, and `get()` forwards to the matching provides
 * method. The keys must match, character for character, the keys that
 * `_FaqScreen$Presenter$$InjectAdapter` requests.
 */
package com.pellenex.android.ofwwatch.ui.resources._faq;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link _FaqScreen.Module}.
 */
public final class _FaqScreen$Module$$ModuleAdapter extends ModuleAdapter<_FaqScreen.Module> {
  /**
   * The only entry point: the graph built from this module may inject members into `_FaqView`,
   * matching `injects = _FaqView.class` on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.resources._faq._FaqView", };
  /**
   * Empty, so the module asks for no static field injection and includes no other modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public _FaqScreen$Module$$ModuleAdapter() {
    // Arguments are the module class, injectable keys, static injections, overrides (false),
    // includes, complete (true) and library (true), mirroring the module annotation.
    super(_FaqScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Runs once per module instance when the graph is built, so every adapter shares the one
   * `module` passed in and sees the values captured by the `_FaqScreen` that created it.
   */
  @Override public void getBindings(BindingsGroup map, _FaqScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    // The qualifier is spelled "isCareplanItem" with a lower-case p, exactly as in `@Named` on the
    // presenter constructor; renaming one side without the other leaves the presenter's request
    // unresolved.
    map.contributeProvidesBinding("@javax.inject.Named(value=isCareplanItem)/java.lang.Boolean", new ProvidesIsCarePlanItemProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=isCategories)/java.lang.Boolean", new ProvidesIsCategoriesProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=isItems)/java.lang.Boolean", new ProvidesIsItemsProvidesAdapter(module));
    // `carePlanPosition`, `categoryPosition` and `title` may be null, for example when the screen
    // was built with its no-argument constructor, and the binding passes that null through.
    map.contributeProvidesBinding("@javax.inject.Named(value=carePlanPosition)/java.lang.String", new ProvidesCarePlanPositionProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=categoryPosition)/java.lang.String", new ProvidesCategoryPositionProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=title)/java.lang.String", new ProvidesTitleProvidesAdapter(module));
  }

  /** A {@code @Provides} binding for {@link _FaqScreen.Module#providesActionBarConfig()}. */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final _FaqScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(_FaqScreen.Module module) {
      // The second argument is false, so the binding is not a singleton and `get()` asks the
      // module again on every request; the last two strings name the module class and method for
      // error messages.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.resources._faq._FaqScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Marks the binding as coming from a library module, matching `library = true` on
      // `_FaqScreen.Module`.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Returns the same config object the screen stored, so the presenter mutates that shared
      // instance when it attaches the toolbar.
      return module.providesActionBarConfig();
    }
  }

  /** A {@code @Provides} binding for {@link _FaqScreen.Module#providesIsCarePlanItem()}. */
  public static final class ProvidesIsCarePlanItemProvidesAdapter extends ProvidesBinding<Boolean>
      implements Provider<Boolean> {
    private final _FaqScreen.Module module;

    public ProvidesIsCarePlanItemProvidesAdapter(_FaqScreen.Module module) {
      super("@javax.inject.Named(value=isCareplanItem)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.resources._faq._FaqScreen.Module", "providesIsCarePlanItem");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      // The module returns a primitive boolean, which is autoboxed here to satisfy
      // `Provider<Boolean>`.
      return module.providesIsCarePlanItem();
    }
  }

  /** A {@code @Provides} binding for {@link _FaqScreen.Module#providesIsCategories()}. */
  public static final class ProvidesIsCategoriesProvidesAdapter extends ProvidesBinding<Boolean>
      implements Provider<Boolean> {
    private final _FaqScreen.Module module;

    public ProvidesIsCategoriesProvidesAdapter(_FaqScreen.Module module) {
      super("@javax.inject.Named(value=isCategories)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.resources._faq._FaqScreen.Module", "providesIsCategories");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.providesIsCategories();
    }
  }

  /** A {@code @Provides} binding for {@link _FaqScreen.Module#providesIsItems()}. */
  public static final class ProvidesIsItemsProvidesAdapter extends ProvidesBinding<Boolean>
      implements Provider<Boolean> {
    private final _FaqScreen.Module module;

    public ProvidesIsItemsProvidesAdapter(_FaqScreen.Module module) {
      super("@javax.inject.Named(value=isItems)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.resources._faq._FaqScreen.Module", "providesIsItems");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.providesIsItems();
    }
  }

  /** A {@code @Provides} binding for {@link _FaqScreen.Module#providesCarePlanPosition()}. */
  public static final class ProvidesCarePlanPositionProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final _FaqScreen.Module module;

    public ProvidesCarePlanPositionProvidesAdapter(_FaqScreen.Module module) {
      super("@javax.inject.Named(value=carePlanPosition)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.resources._faq._FaqScreen.Module", "providesCarePlanPosition");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesCarePlanPosition();
    }
  }

  /** A {@code @Provides} binding for {@link _FaqScreen.Module#providesCategoryPosition()}. */
  public static final class ProvidesCategoryPositionProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final _FaqScreen.Module module;

    public ProvidesCategoryPositionProvidesAdapter(_FaqScreen.Module module) {
      super("@javax.inject.Named(value=categoryPosition)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.resources._faq._FaqScreen.Module", "providesCategoryPosition");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesCategoryPosition();
    }
  }

  /** A {@code @Provides} binding for {@link _FaqScreen.Module#providesTitle()}. */
  public static final class ProvidesTitleProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final _FaqScreen.Module module;

    public ProvidesTitleProvidesAdapter(_FaqScreen.Module module) {
      super("@javax.inject.Named(value=title)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.resources._faq._FaqScreen.Module", "providesTitle");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // This is the raw title string, which can differ from the text shown in the action bar
      // config when the no-argument screen constructor is used.
      return module.providesTitle();
    }
  }
}
