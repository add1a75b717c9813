/*
 * Binds the two values an activity card screen carries, its scheduled activity and its list
 * position, into the object graph, so that anything injected for ActivityItemView can receive
 * them. getBindings registers one adapter per value, and each adapter's get() calls the matching
 * provider method on the Module instance it was built with. Every binding therefore returns the
 * values stored in that one Module.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ActivityItemScreen$Module$$ModuleAdapter extends ModuleAdapter<ActivityItemScreen.Module> {
  /**
   * Members-injection key for ActivityItemView, the only class this module declares it injects.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.dashboard.ActivityItemView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ActivityItemScreen$Module$$ModuleAdapter() {
    // Passes no static injections and no included modules, and marks the module as complete and as
    // a library module, so unused bindings are not reported as errors.
    super(ActivityItemScreen.Module.class, INJECTS, STATIC_INJECTIONS, 
        false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup bindings, ActivityItemScreen.Module module) {
    // Bindings are keyed by the fully qualified type name, so any request for a ScheduledActivity
    // in this graph resolves to the module's stored activity.
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity", new ProvidesScheduledActivityProvidesAdapter(module));
    // providesPosition returns a primitive int, but the key is the boxed type, so an Integer
    // request, or an int request, receives the card position.
    bindings.contributeProvidesBinding("java.lang.Integer", new ProvidesPositionProvidesAdapter(module));
  }


  /**
   * Adapter that calls through to {@link ActivityItemScreen.Module#providesScheduledActivity()}.
   */
  public static final class ProvidesScheduledActivityProvidesAdapter extends ProvidesBinding<ScheduledActivity>
      implements Provider<ScheduledActivity> {
    private final ActivityItemScreen.Module module;

    public ProvidesScheduledActivityProvidesAdapter(ActivityItemScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity", false, "com.pellenex.android.ofwwatch.ui.dashboard.ActivityItemScreen.Module", "providesScheduledActivity");
      this.module = module;
      // Marks the binding as part of a library module, matching the flag given to the module
      // adapter.
      setLibrary(true);
    }

    @Override public ScheduledActivity get() {
      // Returns the same ScheduledActivity reference the Module was constructed with on every
      // call.
      return module.providesScheduledActivity();
    }
  }

  /**
   * Adapter that calls through to {@link ActivityItemScreen.Module#providesPosition()}.
   */
  public static final class ProvidesPositionProvidesAdapter extends ProvidesBinding<Integer>
      implements Provider<Integer> {
    private final ActivityItemScreen.Module module;

    public ProvidesPositionProvidesAdapter(ActivityItemScreen.Module module) {
      super("java.lang.Integer", false, "com.pellenex.android.ofwwatch.ui.dashboard.ActivityItemScreen.Module", "providesPosition");
      this.module = module;
      setLibrary(true);
    }

    @Override public Integer get() {
      return module.providesPosition();
    }
  }
}
