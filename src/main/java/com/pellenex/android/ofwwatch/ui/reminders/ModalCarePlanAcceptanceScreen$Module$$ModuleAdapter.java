/*
 * Registers the three values held by the care-plan acceptance screen's module with a Dagger object
 * graph. getBindings contributes one binding per provider method under a string key. Each nested
 * adapter keeps the module instance and calls the matching method whenever get() is asked, so the
 * graph hands out whatever objects the module was built with. The key strings must match the keys
 * that consumers request, including the Named qualifier on the accept-date string.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ModalCarePlanAcceptanceScreen$Module$$ModuleAdapter extends ModuleAdapter<ModalCarePlanAcceptanceScreen.Module> {

  /**
   * The "members/" prefix marks this key as naming the view class whose fields this module may
   * inject, matching the injects entry on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.reminders.ModalCarePlanAcceptanceView" };

  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public ModalCarePlanAcceptanceScreen$Module$$ModuleAdapter() {
    // The arguments after the injects list mean no static injections, not overriding, no included
    // modules, complete, and library, so unused bindings are not reported.
    super(ModalCarePlanAcceptanceScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, ModalCarePlanAcceptanceScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan", new ProvidesJournalCarePlanProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", new ProvidesCarePlanProvidesAdapter(module));
    // The qualifier is part of the key, so only requests for a String named acceptDate resolve
    // here, and a plain String request does not.
    map.contributeProvidesBinding("@javax.inject.Named(value=acceptDate)/java.lang.String", new ProvidesAcceptDateProvidesAdapter(module));
  }

  public static final class ProvidesJournalCarePlanProvidesAdapter extends ProvidesBinding<com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan> implements Provider<com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan> {

    private final ModalCarePlanAcceptanceScreen.Module module;

    public ProvidesJournalCarePlanProvidesAdapter(ModalCarePlanAcceptanceScreen.Module module) {
      // The false argument marks the binding as not singleton, so each get() calls the module
      // again. The module returns a stored field, so the same object still comes back each time.
      super("com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan", false, "com.pellenex.android.ofwwatch.ui.reminders.ModalCarePlanAcceptanceScreen.Module", "providesJournalCarePlan");
      this.module = module;
      // The library flag keeps graph validation from reporting this binding when nothing consumes
      // it.
      setLibrary(true);
    }

    @Override public com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan get() {
      return module.providesJournalCarePlan();
    }
  }

  public static final class ProvidesCarePlanProvidesAdapter extends ProvidesBinding<com.pellenex.android.ofwwatch.data.model.careplan.CarePlan> implements Provider<com.pellenex.android.ofwwatch.data.model.careplan.CarePlan> {

    private final ModalCarePlanAcceptanceScreen.Module module;

    public ProvidesCarePlanProvidesAdapter(ModalCarePlanAcceptanceScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", false, "com.pellenex.android.ofwwatch.ui.reminders.ModalCarePlanAcceptanceScreen.Module", "providesCarePlan");
      this.module = module;
      setLibrary(true);
    }

    @Override public com.pellenex.android.ofwwatch.data.model.careplan.CarePlan get() {
      return module.providesCarePlan();
    }
  }

  public static final class ProvidesAcceptDateProvidesAdapter extends ProvidesBinding<java.lang.String> implements Provider<java.lang.String> {

    private final ModalCarePlanAcceptanceScreen.Module module;

    public ProvidesAcceptDateProvidesAdapter(ModalCarePlanAcceptanceScreen.Module module) {
      super("@javax.inject.Named(value=acceptDate)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.reminders.ModalCarePlanAcceptanceScreen.Module", "providesAcceptDate");
      this.module = module;
      setLibrary(true);
    }

    @Override public java.lang.String get() {
      // Returns the stored string unchanged, so it is null if the screen was built with a null
      // accept date.
      return module.providesAcceptDate();
    }
  }
}
