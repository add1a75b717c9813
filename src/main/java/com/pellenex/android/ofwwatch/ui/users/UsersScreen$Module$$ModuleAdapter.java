/*
 * Exposes the four values held by a UsersScreen.Module to the dependency graph. getBindings
 * registers one provider per value under a string key, and each provider's get calls the matching
 * module method. All four providers share one module instance, so every lookup returns what that
 * module was built with. The adapter also declares UsersView as the type this module can inject.
 */
package com.pellenex.android.ofwwatch.ui.users;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * Offers access to the dependency bindings of {@link UsersScreen.Module}.
 *
 * <p>Generated code; do not modify. It contains:
 * <ul>
 * <li>{@link #INJECTS} is an array of injectable types.
 * <li>{@link #STATIC_INJECTIONS} is an array of types with static injections.
 * <li>{@link #INCLUDES} is an array of included module types.
 */
public final class UsersScreen$Module$$ModuleAdapter extends ModuleAdapter<com.pellenex.android.ofwwatch.ui.users.UsersScreen.Module> {

  /**
   * Keys that start with members/ name a type whose fields are injected rather than one that is
   * constructed. Only UsersView is listed, matching the injects entry on UsersScreen.Module.
   */
  private static final String[] INJECTS = {
    "members/com.pellenex.android.ofwwatch.ui.users.UsersView",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public UsersScreen$Module$$ModuleAdapter() {
    // The false flag marks the module as not overriding other bindings. The two trues mark it
    // complete and a library; the library flag matches library = true on UsersScreen.Module.
    super(com.pellenex.android.ofwwatch.ui.users.UsersScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, com.pellenex.android.ofwwatch.ui.users.UsersScreen.Module module) {
    // Keys are canonical type strings, so they must match the strings consumers request exactly.
    // The Presenter's adapter asks for these same List, Config and String keys.
    map.contributeProvidesBinding("java.util.List<com.pellenex.android.ofwwatch.data.model.User>", new ProvidesUsersProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    // This key carries the Named UsersFlow qualifier, so only requests with that qualifier match
    // it; a plain flow.Flow request does not.
    map.contributeProvidesBinding("@javax.inject.Named(value=UsersFlow)/flow.Flow", new ProvidesFlowProvidesAdapter(module));
    // Binding the bare java.lang.String key means any unqualified String injected from this graph
    // receives the activity id.
    map.contributeProvidesBinding("java.lang.String", new ProvidesActivityIdProvidesAdapter(module));
  }

  /**
   * A {@code Provides} method binding factory.
   */
  public static final class ProvidesUsersProvidesAdapter extends ProvidesBinding<java.util.List<com.pellenex.android.ofwwatch.data.model.User>>
      implements javax.inject.Provider<java.util.List<com.pellenex.android.ofwwatch.data.model.User>> {
    private final com.pellenex.android.ofwwatch.ui.users.UsersScreen.Module module;

    public ProvidesUsersProvidesAdapter(com.pellenex.android.ofwwatch.ui.users.UsersScreen.Module module) {
      // The false argument marks the binding as not a singleton, so each get calls the module
      // again. The module returns a stored field, so the same list comes back each time.
      // setLibrary(true) keeps an unrequested binding from being reported.
      super("java.util.List<com.pellenex.android.ofwwatch.data.model.User>", false, "com.pellenex.android.ofwwatch.ui.users.UsersScreen.Module", "providesUsers");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public java.util.List<com.pellenex.android.ofwwatch.data.model.User> get() {
      return module.providesUsers();
    }
  }

  /**
   * A {@code Provides} method binding factory.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<com.pellenex.android.ofwwatch.core.android.ActionBarPresenter.Config>
      implements javax.inject.Provider<com.pellenex.android.ofwwatch.core.android.ActionBarPresenter.Config> {
    private final com.pellenex.android.ofwwatch.ui.users.UsersScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(com.pellenex.android.ofwwatch.ui.users.UsersScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.users.UsersScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.pellenex.android.ofwwatch.core.android.ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@code Provides} method binding factory.
   */
  public static final class ProvidesFlowProvidesAdapter extends ProvidesBinding<flow.Flow>
      implements javax.inject.Provider<flow.Flow> {
    private final com.pellenex.android.ofwwatch.ui.users.UsersScreen.Module module;

    public ProvidesFlowProvidesAdapter(com.pellenex.android.ofwwatch.ui.users.UsersScreen.Module module) {
      super("@javax.inject.Named(value=UsersFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.users.UsersScreen.Module", "providesFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public flow.Flow get() {
      return module.providesFlow();
    }
  }

  /**
   * A {@code Provides} method binding factory.
   */
  public static final class ProvidesActivityIdProvidesAdapter extends ProvidesBinding<java.lang.String>
      implements javax.inject.Provider<java.lang.String> {
    private final com.pellenex.android.ofwwatch.ui.users.UsersScreen.Module module;

    public ProvidesActivityIdProvidesAdapter(com.pellenex.android.ofwwatch.ui.users.UsersScreen.Module module) {
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.users.UsersScreen.Module", "providesActivityId");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public java.lang.String get() {
      return module.providesActivityId();
    }
  }
}
