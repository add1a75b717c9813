/*
 * Registers the screen module's two providers with the object graph: the category under the plain
 * String key and the action bar config under its type key. Each inner binding calls back into the
 * module instance, which returns the values it was built with, so every lookup yields the same
 * objects. Because the String key has no qualifier, any String requested from this graph resolves
 * to the category.
 */
package com.pellenex.android.ofwwatch.ui.post.poststatus;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class PostSelectorScreen$Module$$ModuleAdapter extends ModuleAdapter<PostSelectorScreen.Module> {
  /**
   * Names PostSelectorView as the type this module may members-inject, matching the injects entry
   * on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.post.poststatus.PostSelectorView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public PostSelectorScreen$Module$$ModuleAdapter() {
    super(PostSelectorScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup bindings, PostSelectorScreen.Module module) {
    bindings.contributeProvidesBinding("java.lang.String", new ProvidesCategoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final PostSelectorScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(PostSelectorScreen.Module module) {
      // The false argument marks the binding as not a singleton, so get() asks the module each
      // time, and setLibrary(true) keeps the binding from being reported as unused.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.post.poststatus.PostSelectorScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  public static final class ProvidesCategoryProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final PostSelectorScreen.Module module;

    public ProvidesCategoryProvidesAdapter(PostSelectorScreen.Module module) {
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.post.poststatus.PostSelectorScreen.Module", "providesCategory");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.providesCategory();
    }
  }
}
