/*
 * Registers ChatLogScreen.Module with the Dagger object graph. It declares that the module injects
 * ChatLogView and adds one binding, which serves the ActionBarPresenter.Config the module was
 * built with. The module is marked complete and library and overrides nothing. Each lookup of the
 * Config key calls the module's providesActionBarConfig, and that method returns the one instance
 * stored in the module.
 */
package com.pellenex.android.ofwwatch.ui.chatlog;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ChatLogScreen$Module$$ModuleAdapter extends ModuleAdapter<ChatLogScreen.Module> {
  /**
   * Entries with the "members/" prefix name classes whose fields this module may inject.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.chatlog.ChatLogView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ChatLogScreen$Module$$ModuleAdapter() {
    super(ChatLogScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, ChatLogScreen.Module module) {
    // The key uses the binary name with '$', and it must match the string the Presenter's binding
    // requests for its Config argument.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ActionBarPresenter$Config>} for {@link com.pellenex.android.ofwwatch.ui.chatlog.ChatLogScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final ChatLogScreen.Module module;



    public ProvidesActionBarConfigProvidesAdapter(ChatLogScreen.Module module) {
      // The false flag leaves the binding unscoped, but repeated get calls still return the same
      // object because the module hands back a stored field.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.chatlog.ChatLogScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

}
