/*
 * Registers the Dagger module that supplies the directory screen's action bar config. The adapter
 * declares which members the module may inject. getBindings adds a single provides binding keyed
 * by the Config class name, and its get() asks the module instance for the value.
 */
package com.pellenex.android.ofwwatch.ui.directory;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DirectoryMainScreen$Module$$ModuleAdapter extends ModuleAdapter<DirectoryMainScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.directory.DirectoryMainView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DirectoryMainScreen$Module$$ModuleAdapter() {
    // The flags mark the module as not overriding, complete and a library, matching library = true
    // on DirectoryMainScreen.Module.
    super(DirectoryMainScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, DirectoryMainScreen.Module module) {
    // This key string must equal the one the presenter's adapter requests, or the Config
    // dependency cannot be linked.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final DirectoryMainScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(DirectoryMainScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.directory.DirectoryMainScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Every call returns the one Config object that was passed to the module's constructor.
      return module.providesActionBarConfig();
    }
  }
}
