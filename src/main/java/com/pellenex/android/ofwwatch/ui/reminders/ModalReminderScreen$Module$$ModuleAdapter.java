/*
 * Registers the one ScheduledActivity binding of ModalReminderScreen.Module with the Dagger object
 * graph, so that members injection of ModalReminderView can resolve it. getBindings hands the
 * graph a ProvidesScheduledActivityProvidesAdapter, which calls back into the module instance on
 * every get().
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ModalReminderScreen$Module$$ModuleAdapter extends ModuleAdapter<ModalReminderScreen.Module> {
  /**
   * The "members/" prefix asks for members injection of ModalReminderView, not for a provider of
   * it.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.reminders.ModalReminderView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ModalReminderScreen$Module$$ModuleAdapter() {
    // These flags follow the module declaration: it does not override other bindings, it is
    // complete and it is a library module.
    super(ModalReminderScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ModalReminderScreen.Module module) {
    // The key is the fully qualified type name, the same string the presenter's adapter requests,
    // so the two meet through this exact text.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity", new ProvidesScheduledActivityProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ScheduledActivity>} which implements
   * {@link Provider#get()} by invoking {@link ModalReminderScreen.Module#providesScheduledActivity()}.
   */
  public static final class ProvidesScheduledActivityProvidesAdapter extends ProvidesBinding<ScheduledActivity> implements Provider<ScheduledActivity> {
    private final ModalReminderScreen.Module module;

    public ProvidesScheduledActivityProvidesAdapter(ModalReminderScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity", false, "com.pellenex.android.ofwwatch.ui.reminders.ModalReminderScreen.Module", "providesScheduledActivity");
      this.module = module;
      // Marks this as a library binding, matching library = true on the module.
      setLibrary(true);
    }

    @Override
    public ScheduledActivity get() {
      return module.providesScheduledActivity();
    }
  }
}
