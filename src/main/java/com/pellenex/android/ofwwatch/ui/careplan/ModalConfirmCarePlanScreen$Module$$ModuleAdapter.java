/*
 * Registers the screen module's two provider methods with the object graph. getBindings hands the
 * graph one binding for the care plan and one for the string keyed as named acceptDate. Each
 * binding's get() calls straight back into the module instance it was built with. The key strings
 * here must match the ones the presenter's adapter requests, character for character, or linking
 * cannot find them.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ModalConfirmCarePlanScreen$Module$$ModuleAdapter extends ModuleAdapter<ModalConfirmCarePlanScreen.Module> {
  /**
   * Lists the view as a members-injection entry point, so the graph can fill its fields even
   * though nothing builds it through the graph.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.careplan.ModalConfirmCarePlanView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ModalConfirmCarePlanScreen$Module$$ModuleAdapter() {
    // The false flag means these bindings override nothing; the two trailing flags mark the module
    // complete and a library.
    super(ModalConfirmCarePlanScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, ModalConfirmCarePlanScreen.Module module) {
    // Both bindings share the one module instance, so they hand out the plan and date that the
    // module was given.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", new ProvidesCarePlanProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=acceptDate)/java.lang.String", new ProvidesAcceptDateProvidesAdapter(module));
  }

  public static final class ProvidesAcceptDateProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final ModalConfirmCarePlanScreen.Module module;

    public ProvidesAcceptDateProvidesAdapter(ModalConfirmCarePlanScreen.Module module) {
      // False marks the binding as not a singleton, so each get() calls providesAcceptDate again;
      // that returns the module's stored field, so every caller gets the same string.
      // setLibrary(true) keeps graph validation from flagging the binding if nothing consumes it.
      super("@javax.inject.Named(value=acceptDate)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.careplan.ModalConfirmCarePlanScreen.Module", "providesAcceptDate");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesAcceptDate();
    }
  }

  public static final class ProvidesCarePlanProvidesAdapter extends ProvidesBinding<CarePlan> implements Provider<CarePlan> {
    private final ModalConfirmCarePlanScreen.Module module;

    public ProvidesCarePlanProvidesAdapter(ModalConfirmCarePlanScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", false, "com.pellenex.android.ofwwatch.ui.careplan.ModalConfirmCarePlanScreen.Module", "providesCarePlan");
      this.module = module;
      setLibrary(true);
    }

    @Override public CarePlan get() {
      return module.providesCarePlan();
    }
  }
}
