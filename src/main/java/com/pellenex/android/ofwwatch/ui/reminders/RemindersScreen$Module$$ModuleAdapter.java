/*
 * Registers the five values held by a RemindersScreen.Module with Dagger's object graph and lists
 * RemindersView as the type this module may inject members into. getBindings adds one
 * ProvidesBinding per key. Each binding keeps the module instance and, on get(), calls the
 * matching provides method, so every value comes from the module's fields. The Long and Integer
 * values are bound under plain type keys. The two String values are kept apart only by their
 * @Named qualifiers in the key.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link RemindersScreen.Module}.
 */
public final class RemindersScreen$Module$$ModuleAdapter extends ModuleAdapter<RemindersScreen.Module> {
  /**
   * The "members/" prefix marks a members-injection entry, so RemindersView's fields can be
   * injected from this module's graph.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.reminders.RemindersView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public RemindersScreen$Module$$ModuleAdapter() {
    // The empty STATIC_INJECTIONS and INCLUDES arrays mean the module asks for no static injection
    // and pulls in no other module.
    super(RemindersScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Each key string must match exactly the key a consumer requests, such as those requested in the
   * presenter adapter's attach. A different spelling or qualifier leaves the request unresolved by
   * the linker.
   */
  @Override public void getBindings(BindingsGroup map, RemindersScreen.Module module) {
    map.contributeProvidesBinding("java.lang.Long", new ProvidesTimeMillisProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity$TimeMode", new ProvidesTimeModeProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=remindersJournalId)/java.lang.String", new ProvidesJournalIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=remindersScheduledActivityId)/java.lang.String", new ProvidesScheduledActivityIdProvidesAdapter(module));
    map.contributeProvidesBinding("java.lang.Integer", new ProvidesReminderIndexProvidesAdapter(module));
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesReminderIndexProvidesAdapter extends ProvidesBinding<Integer>
      implements Provider<Integer> {
    private final RemindersScreen.Module module;

    public ProvidesReminderIndexProvidesAdapter(RemindersScreen.Module module) {
      // The false argument means the binding is not a singleton, so get() calls the module method
      // again each time. The module returns a stored field, so the value is the same each time.
      // setLibrary(true) marks the binding as library so that Dagger does not treat it as an error
      // when nothing uses it.
      super("java.lang.Integer", false, "com.pellenex.android.ofwwatch.ui.reminders.RemindersScreen.Module", "providesReminderIndex");
      this.module = module;
      setLibrary(true);
    }

    @Override public Integer get() {
      // The module method returns an int, which is boxed to Integer here.
      return module.providesReminderIndex();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesScheduledActivityIdProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final RemindersScreen.Module module;

    public ProvidesScheduledActivityIdProvidesAdapter(RemindersScreen.Module module) {
      super("@javax.inject.Named(value=remindersScheduledActivityId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.reminders.RemindersScreen.Module", "providesScheduledActivityId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // The value is returned as stored, null included, since the screen's short constructor
      // passes null for this id.
      return module.providesScheduledActivityId();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesJournalIdProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final RemindersScreen.Module module;

    public ProvidesJournalIdProvidesAdapter(RemindersScreen.Module module) {
      super("@javax.inject.Named(value=remindersJournalId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.reminders.RemindersScreen.Module", "providesJournalId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesJournalId();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesTimeModeProvidesAdapter extends ProvidesBinding<ScheduledActivity.TimeMode>
      implements Provider<ScheduledActivity.TimeMode> {
    private final RemindersScreen.Module module;

    public ProvidesTimeModeProvidesAdapter(RemindersScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity$TimeMode", false, "com.pellenex.android.ofwwatch.ui.reminders.RemindersScreen.Module", "providesTimeMode");
      this.module = module;
      setLibrary(true);
    }

    @Override public ScheduledActivity.TimeMode get() {
      return module.providesTimeMode();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesTimeMillisProvidesAdapter extends ProvidesBinding<Long>
      implements Provider<Long> {
    private final RemindersScreen.Module module;

    public ProvidesTimeMillisProvidesAdapter(RemindersScreen.Module module) {
      super("java.lang.Long", false, "com.pellenex.android.ofwwatch.ui.reminders.RemindersScreen.Module", "providesTimeMillis");
      this.module = module;
      setLibrary(true);
    }

    @Override public Long get() {
      // The long from the module is boxed to Long, so this binding never yields null.
      return module.providesTimeMillis();
    }
  }
}
