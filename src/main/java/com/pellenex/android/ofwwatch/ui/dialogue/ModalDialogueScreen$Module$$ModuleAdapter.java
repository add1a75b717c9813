/*
 * Gives Dagger the one binding ModalDialogueScreen.Module provides: requests for
 * ModalDialogueScreen are answered by the module's providesScreen. That method returns the screen
 * the module was built with. The INJECTS key names ModalDialogueView as the class the module
 * injects members into.
 */
package com.pellenex.android.ofwwatch.ui.dialogue;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Dagger module adapter for {@link ModalDialogueScreen.Module}.
 */
public final class ModalDialogueScreen$Module$$ModuleAdapter extends ModuleAdapter<ModalDialogueScreen.Module> {
  /**
   * "members/" followed by a class name is Dagger's key for injecting that class's fields.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.dialogue.ModalDialogueView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ModalDialogueScreen$Module$$ModuleAdapter() {
    // overrides = false, complete = true, library = true, matching the @Module annotation.
    super(ModalDialogueScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, ModalDialogueScreen.Module module) {
    // Bound under the screen's plain class name, with no qualifier.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.ui.dialogue.ModalDialogueScreen", new ProvidesScreenProvidesAdapter(module));
  }

  public static final class ProvidesScreenProvidesAdapter extends ProvidesBinding<ModalDialogueScreen>
      implements Provider<ModalDialogueScreen> {
    private final ModalDialogueScreen.Module module;

    public ProvidesScreenProvidesAdapter(ModalDialogueScreen.Module module) {
      // The false marks the binding as not singleton; the module class and method name say where
      // the binding comes from.
      super("com.pellenex.android.ofwwatch.ui.dialogue.ModalDialogueScreen", false, "com.pellenex.android.ofwwatch.ui.dialogue.ModalDialogueScreen.Module", "providesScreen");
      this.module = module;
      // As a library binding, Dagger does not report it as unused.
      setLibrary(true);
    }

    @Override public ModalDialogueScreen get() {
      // Each call returns the same screen instance held by the module.
      return module.providesScreen();
    }
  }
}
