/*
 * Registers ProfileScreen.Module with Dagger: getBindings hands the graph four provider bindings,
 * each under a key string, and each binding's get() forwards to one @Provides method on the module
 * instance it was built with. The keys must match the strings consumers request character for
 * character, or linking cannot find the binding. ProfileScreen$Presenter$$InjectAdapter requests
 * all four of these keys.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

public final class ProfileScreen$Module$$ModuleAdapter extends ModuleAdapter<ProfileScreen.Module> {
  /**
   * Only ProfileView may be members-injected from this module's graph; the members/ prefix marks a
   * members-injection key rather than a provided type.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.more.profile.ProfileView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ProfileScreen$Module$$ModuleAdapter() {
    // Flags: the module overrides nothing, is complete and is a library, so its bindings may go
    // unused without the graph flagging them.
    super(ProfileScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, ProfileScreen.Module module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=ProfileFlow)/flow.Flow", new ProvidesProfileFlowProvidesAdapter(module));
    // The key is plain java.lang.Object with no qualifier, so this is the one unqualified Object
    // the module contributes; the presenter receives it as originalScreen.
    map.contributeProvidesBinding("java.lang.Object", new ProvidesOriginalScreenNameProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    // A nested type appears in a key with a $ (ActionBarPresenter$Config), and the Named qualifier
    // is written into the key, so a request for the unqualified Config would not reach this
    // binding.
    map.contributeProvidesBinding("@javax.inject.Named(value=profileActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * Each adapter keeps its module instance and calls the module method on every get(); the false
   * passed to super marks the binding as not a singleton, so nothing is cached here.
   */
  public static final class ProvidesProfileFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final ProfileScreen.Module module;

    public ProvidesProfileFlowProvidesAdapter(ProfileScreen.Module module) {
      super("@javax.inject.Named(value=ProfileFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.more.profile.ProfileScreen.Module", "providesProfileFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override public Flow get() {
      return module.providesProfileFlow();
    }
  }

  public static final class ProvidesOriginalScreenNameProvidesAdapter extends ProvidesBinding<Object> implements Provider<Object> {
    private final ProfileScreen.Module module;

    public ProvidesOriginalScreenNameProvidesAdapter(ProfileScreen.Module module) {
      super("java.lang.Object", false, "com.pellenex.android.ofwwatch.ui.more.profile.ProfileScreen.Module", "providesOriginalScreenName");
      this.module = module;
      setLibrary(true);
    }

    @Override public Object get() {
      return module.providesOriginalScreenName();
    }
  }

  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    private final ProfileScreen.Module module;

    public ProvidesJournalProvidesAdapter(ProfileScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.more.profile.ProfileScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Journal get() {
      return module.providesJournal();
    }
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final ProfileScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(ProfileScreen.Module module) {
      super("@javax.inject.Named(value=profileActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.more.profile.ProfileScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
