/*
 * Registers the two values held by a SavedDirectoryScreen.Module with a Dagger 1 object graph. The
 * directory like-listener goes under its plain type key, and a Flow goes under the key qualified
 * by the name SavedRecipesFlow. getBindings gives the graph one adapter per provider method, and
 * each adapter's get calls back into the module instance it was built with, so a lookup returns
 * whatever that module holds. The injects list lets the graph members-inject SavedDirectoryView.
 */
package com.pellenex.android.ofwwatch.ui.directory.saved;

import com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

public final class SavedDirectoryScreen$Module$$ModuleAdapter extends ModuleAdapter<SavedDirectoryScreen.Module> {
  /**
   * Keys prefixed with members/ ask for field injection of the named class, not construction of
   * it.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.directory.saved.SavedDirectoryView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SavedDirectoryScreen$Module$$ModuleAdapter() {
    // The arguments are, in order: the module class, the injectable types, the static injections,
    // no overriding of other bindings, no included modules, complete, and library.
    super(SavedDirectoryScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup bindings, SavedDirectoryScreen.Module module) {
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener", new ProvidesOnlikeRecipeListenerProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=SavedRecipesFlow)/flow.Flow", new ProvidesFlowProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding} which implements {@link SavedDirectoryScreen.Module#providesFlow()}.
   */
  public static final class ProvidesFlowProvidesAdapter extends ProvidesBinding<Flow>
      implements Provider<Flow> {
    private final SavedDirectoryScreen.Module module;

    public ProvidesFlowProvidesAdapter(SavedDirectoryScreen.Module module) {
      // The false marks the binding as unscoped, so get reaches the module again on each request.
      // The last two strings name the source module and its provider method.
      super("@javax.inject.Named(value=SavedRecipesFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.directory.saved.SavedDirectoryScreen.Module", "providesFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override public Flow get() {
      return module.providesFlow();
    }
  }

  /**
   * A {@link ProvidesBinding} which implements {@link SavedDirectoryScreen.Module#providesOnlikeRecipeListener()}.
   */
  public static final class ProvidesOnlikeRecipeListenerProvidesAdapter extends ProvidesBinding<OnlikeDirectoryListener>
      implements Provider<OnlikeDirectoryListener> {
    private final SavedDirectoryScreen.Module module;

    public ProvidesOnlikeRecipeListenerProvidesAdapter(SavedDirectoryScreen.Module module) {
      super("com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener", false, "com.pellenex.android.ofwwatch.ui.directory.saved.SavedDirectoryScreen.Module", "providesOnlikeRecipeListener");
      this.module = module;
      setLibrary(true);
    }

    @Override public OnlikeDirectoryListener get() {
      return module.providesOnlikeRecipeListener();
    }
  }
}
