/*
 * Registers the five named values held by a WebContentScreen.Module with the dependency graph so
 * the web content presenter can be built from them. getBindings creates one adapter per provider
 * method and files it under a string key made of the qualifier and the boxed type. Every adapter
 * keeps a reference to the same module instance and forwards get() to the matching method. The
 * adapters hold no values of their own.
 */
package com.pellenex.android.ofwwatch.ui.webcontent;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class WebContentScreen$Module$$ModuleAdapter extends ModuleAdapter<WebContentScreen.Module> {
  /**
   * Only WebContentView is listed as an injection root, under its members key, which lets the
   * graph fill that view's fields from this module; no static injections or included modules are
   * declared.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.webcontent.WebContentView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public WebContentScreen$Module$$ModuleAdapter() {
    // The boolean arguments carry the module's settings: it overrides no other bindings, it is
    // complete, and it is a library, matching library = true on the module annotation.
    super(WebContentScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, WebContentScreen.Module module) {
    // Each key must equal, character for character, the key the presenter's adapter requests. For
    // example, fullScreen is keyed as java.lang.Boolean even though the provider method returns a
    // primitive boolean, and a mismatched key leaves the request unresolved when the graph links.
    map.contributeProvidesBinding("@javax.inject.Named(value=webContentActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=url)/java.lang.String", new ProvidesUrlProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=carePlanId)/java.lang.String", new ProvidesCareplanIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=fullScreen)/java.lang.Boolean", new ProvidesFullScreenProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=enableHistory)/java.lang.Boolean", new ProvidesEnableHistoryProvidesAdapter(module));
  }

  /**
   * Module Adapter for {@link javax.inject.Named @javax.inject.Named(value=enableHistory)/java.lang.Boolean WebContentScreen.Module#providesEnableHistory() }
   */
  public static final class ProvidesEnableHistoryProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final WebContentScreen.Module module;

    public ProvidesEnableHistoryProvidesAdapter(WebContentScreen.Module module) {
      // The false argument marks the binding as not singleton, so every get() calls the module
      // again; the module returns a final field, so repeated calls yield the same value.
      super("@javax.inject.Named(value=enableHistory)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen.Module", "providesEnableHistory");
      this.module = module;
      // Marking it as a library binding exempts it from the graph's check for bindings that
      // nothing uses.
      setLibrary(true);
    }

    @Override public Boolean get() {
      // The module's primitive is autoboxed here, so this never returns null.
      return module.providesEnableHistory();
    }
  }

  /**
   * Module Adapter for {@link javax.inject.Named @javax.inject.Named(value=fullScreen)/java.lang.Boolean WebContentScreen.Module#providesFullScreen() }
   */
  public static final class ProvidesFullScreenProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final WebContentScreen.Module module;

    public ProvidesFullScreenProvidesAdapter(WebContentScreen.Module module) {
      // Same pattern as the enableHistory adapter; only the key and the forwarded method differ.
      super("@javax.inject.Named(value=fullScreen)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen.Module", "providesFullScreen");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.providesFullScreen();
    }
  }

  /**
   * Module Adapter for {@link javax.inject.Named @javax.inject.Named(value=carePlanId)/java.lang.String WebContentScreen.Module#providesCareplanId() }
   */
  public static final class ProvidesCareplanIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final WebContentScreen.Module module;

    public ProvidesCareplanIdProvidesAdapter(WebContentScreen.Module module) {
      super("@javax.inject.Named(value=carePlanId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen.Module", "providesCareplanId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // May return null, because the two- and three-argument screen constructors pass null for
      // carePlanId.
      return module.providesCareplanId();
    }
  }

  /**
   * Module Adapter for {@link javax.inject.Named @javax.inject.Named(value=url)/java.lang.String WebContentScreen.Module#providesUrl() }
   */
  public static final class ProvidesUrlProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final WebContentScreen.Module module;

    public ProvidesUrlProvidesAdapter(WebContentScreen.Module module) {
      super("@javax.inject.Named(value=url)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen.Module", "providesUrl");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // The value passes through unchanged; the view adds any http prefix later.
      return module.providesUrl();
    }
  }

  /**
   * Module Adapter for {@link javax.inject.Named @javax.inject.Named(value=webContentActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config WebContentScreen.Module#providesActionBarConfig() }
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final WebContentScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(WebContentScreen.Module module) {
      super("@javax.inject.Named(value=webContentActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Returns the one Config instance held by the module, so every caller shares and can change
      // the same object.
      return module.providesActionBarConfig();
    }
  }
}
