/*
 * Registers the screen module's four provider methods with Dagger 1 under their string binding
 * keys, using one adapter class per method. getBindings builds each adapter around the module
 * instance it is given. Each adapter calls the matching module method on every get, so nothing is
 * cached and the value is whatever the module holds at that moment. The presenter's inject adapter
 * asks for these same keys, which is how the screen's values reach the presenter constructor.
 */
package com.pellenex.android.ofwwatch.ui.careplan.posts;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link CarePlanPostsScreen.Module}.
 */
public final class CarePlanPostsScreen$Module$$ModuleAdapter extends ModuleAdapter<CarePlanPostsScreen.Module> {
  /**
   * Member-injection key for CarePlanPostsView, the only type this module declares that it
   * injects.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPostsView" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public CarePlanPostsScreen$Module$$ModuleAdapter() {
    // The flags follow Dagger 1's order: false means these bindings do not override others, and
    // the two trues mark the module as complete and as a library.
    super(CarePlanPostsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Each key string must match exactly the key a dependent requests. The presenter's inject
   * adapter asks for these same four keys.
   */
  @Override public void getBindings(BindingsGroup map, CarePlanPostsScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    // The Named qualifier is part of the key, so only injection points qualified with carePlanId
    // receive this string.
    map.contributeProvidesBinding("@javax.inject.Named(value=carePlanId)/java.lang.String", new ProvidesCarePlanIdProvidesAdapter(module));
    // The Boolean key has no qualifier, so any unqualified Boolean injected from this graph
    // receives the posts flag.
    map.contributeProvidesBinding("java.lang.Boolean", new ProvidesIsPostsProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity", new ProvidesModScheduledActivityProvidesAdapter(module));
  }

  /**
   * An unscoped binding for {@link CarePlanPostsScreen.Module#providesActionBarConfig()
   * providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final CarePlanPostsScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(CarePlanPostsScreen.Module module) {
      // The arguments are the provided key, false for a binding that is not a singleton, and the
      // module and method names that describe the binding.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPostsScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Library mode keeps this binding from being reported when nothing injects it.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Returns the same config instance on every call, because the module stores a single one.
      return module.providesActionBarConfig();
    }
  }

  /**
   * An unscoped binding for {@link CarePlanPostsScreen.Module#providesCarePlanId()
   * providesCarePlanId()}.
   */
  public static final class ProvidesCarePlanIdProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final CarePlanPostsScreen.Module module;

    public ProvidesCarePlanIdProvidesAdapter(CarePlanPostsScreen.Module module) {
      super("@javax.inject.Named(value=carePlanId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPostsScreen.Module", "providesCarePlanId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesCarePlanId();
    }
  }

  /**
   * An unscoped binding for {@link CarePlanPostsScreen.Module#providesIsPosts()
   * providesIsPosts()}.
   */
  public static final class ProvidesIsPostsProvidesAdapter extends ProvidesBinding<Boolean>
      implements Provider<Boolean> {
    private final CarePlanPostsScreen.Module module;

    public ProvidesIsPostsProvidesAdapter(CarePlanPostsScreen.Module module) {
      super("java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPostsScreen.Module", "providesIsPosts");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.providesIsPosts();
    }
  }

  /**
   * An unscoped binding for {@link CarePlanPostsScreen.Module#providesModScheduledActivity()
   * providesModScheduledActivity()}.
   */
  public static final class ProvidesModScheduledActivityProvidesAdapter extends ProvidesBinding<ModScheduledActivity>
      implements Provider<ModScheduledActivity> {
    private final CarePlanPostsScreen.Module module;

    public ProvidesModScheduledActivityProvidesAdapter(CarePlanPostsScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity", false, "com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPostsScreen.Module", "providesModScheduledActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override public ModScheduledActivity get() {
      // Returns null when the screen was built without preloaded activities.
      return module.providesModScheduledActivity();
    }
  }
}
