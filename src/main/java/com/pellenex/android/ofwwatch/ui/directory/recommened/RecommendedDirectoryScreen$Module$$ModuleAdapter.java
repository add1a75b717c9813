/*
 * Registers the five values held by a RecommendedDirectoryScreen.Module with Dagger's object
 * graph, each under a key string made of an optional @Named qualifier followed by the type name.
 * getBindings contributes one ProvidesBinding per value, and each binding keeps the module
 * instance and calls the matching module method from get(), so whatever was passed to the module's
 * constructor is what the graph hands out. The constructor tells the ModuleAdapter superclass
 * which members-injection key the module serves, and that it has no includes or static injections
 * and is complete and a library module.
 */
package com.pellenex.android.ofwwatch.ui.directory.recommened;

import com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for RecommendedDirectoryScreen$Module.
 */
public final class RecommendedDirectoryScreen$Module$$ModuleAdapter extends ModuleAdapter<RecommendedDirectoryScreen.Module> {
  /**
   * The "members/" prefix marks a members-injection key, so RecommendedDirectoryView is the one
   * type this module declares it can inject into.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.directory.recommened.RecommendedDirectoryView", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public RecommendedDirectoryScreen$Module$$ModuleAdapter() {
    // The unlabelled false is the overrides flag, so these bindings do not replace bindings of the
    // same key from other modules in the graph.
    super(RecommendedDirectoryScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, RecommendedDirectoryScreen.Module module) {
    // Each key must match, character for character, the key an injection point requests, or the
    // linker will not find this binding.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener", new ProvidesOnlikeRecipeListenerProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=RecommendedRecipeFlow)/flow.Flow", new ProvidesFlowProvidesAdapter(module));
    // The unqualified "java.lang.String" key is separate from the two @Named String keys below, so
    // any plain String injected from this graph resolves to providesScreen.
    map.contributeProvidesBinding("java.lang.String", new ProvidesScreenProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=DirectoryCategory)/java.lang.String", new ProvidesCategoryProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=DirectoryTitle)/java.lang.String", new ProvidesTitleProvidesAdapter(module));
  }

  /**
   * A {@code Binding<OnlikeDirectoryListener>} which implements
   * {@link dagger.internal.ProvidesBinding}, so the result of the {@code @Provides} method
   * will be injectable.
   */
  public static final class ProvidesOnlikeRecipeListenerProvidesAdapter extends ProvidesBinding<OnlikeDirectoryListener> implements Provider<OnlikeDirectoryListener> {
    /**
     * Kept so each get() can read the current value from the module rather than capturing it once
     * at construction.
     */
    private final RecommendedDirectoryScreen.Module module;

    public ProvidesOnlikeRecipeListenerProvidesAdapter(RecommendedDirectoryScreen.Module module) {
      // The false argument marks the binding as unscoped, so get() calls the module again every
      // time; because the module method returns a stored field, the same object comes back each
      // time anyway.
      super("com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener", false, "com.pellenex.android.ofwwatch.ui.directory.recommened.RecommendedDirectoryScreen.Module", "providesOnlikeRecipeListener");
      this.module = module;
      // Library bindings are not reported as errors when nothing in the graph uses them.
      setLibrary(true);
    }

    @Override public OnlikeDirectoryListener get() {
      return module.providesOnlikeRecipeListener();
    }
  }

  /**
   * A {@code Binding<Flow>} which implements
   * {@link dagger.internal.ProvidesBinding}, so the result of the {@code @Provides} method
   * will be injectable.
   */
  public static final class ProvidesFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final RecommendedDirectoryScreen.Module module;

    public ProvidesFlowProvidesAdapter(RecommendedDirectoryScreen.Module module) {
      // Only injection points qualified with @Named("RecommendedRecipeFlow") receive this Flow; an
      // unqualified or differently named Flow request is not matched here.
      super("@javax.inject.Named(value=RecommendedRecipeFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.directory.recommened.RecommendedDirectoryScreen.Module", "providesFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override public Flow get() {
      return module.providesFlow();
    }
  }

  /**
   * A {@code Binding<String>} which implements
   * {@link dagger.internal.ProvidesBinding}, so the result of the {@code @Provides} method
   * will be injectable.
   */
  public static final class ProvidesScreenProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final RecommendedDirectoryScreen.Module module;

    public ProvidesScreenProvidesAdapter(RecommendedDirectoryScreen.Module module) {
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.directory.recommened.RecommendedDirectoryScreen.Module", "providesScreen");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesScreen();
    }
  }

  /**
   * A {@code Binding<String>} which implements
   * {@link dagger.internal.ProvidesBinding}, so the result of the {@code @Provides} method
   * will be injectable.
   */
  public static final class ProvidesCategoryProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final RecommendedDirectoryScreen.Module module;

    public ProvidesCategoryProvidesAdapter(RecommendedDirectoryScreen.Module module) {
      // Shares the String type with the screen and title bindings; the DirectoryCategory qualifier
      // is what routes requests here.
      super("@javax.inject.Named(value=DirectoryCategory)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.directory.recommened.RecommendedDirectoryScreen.Module", "providesCategory");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesCategory();
    }
  }

  /**
   * A {@code Binding<String>} which implements
   * {@link dagger.internal.ProvidesBinding}, so the result of the {@code @Provides} method
   * will be injectable.
   */
  public static final class ProvidesTitleProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final RecommendedDirectoryScreen.Module module;

    public ProvidesTitleProvidesAdapter(RecommendedDirectoryScreen.Module module) {
      // Same pattern as the category binding, selected by the DirectoryTitle qualifier.
      super("@javax.inject.Named(value=DirectoryTitle)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.directory.recommened.RecommendedDirectoryScreen.Module", "providesTitle");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesTitle();
    }
  }
}
