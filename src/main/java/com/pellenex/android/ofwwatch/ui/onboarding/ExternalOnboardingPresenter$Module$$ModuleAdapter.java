/*
 * Registers the three providing methods of ExternalOnboardingPresenter.Module with a Dagger object
 * graph, each as a ProvidesBinding keyed by a type name. getBindings hands one adapter per key to
 * the BindingsGroup. The linker then calls attach on the adapters that have dependencies, so they
 * can resolve the Presenter or Application bindings, and each get delegates to the module. All
 * three adapters share the one module instance passed in, so the ActionBarPresenter field it holds
 * is the object returned on every call for that graph.
 */
package com.pellenex.android.ofwwatch.ui.onboarding;

import android.app.Application;
import android.content.Context;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ExternalOnboardingPresenter.Module}.
 */
public final class ExternalOnboardingPresenter$Module$$ModuleAdapter
    extends ModuleAdapter<ExternalOnboardingPresenter.Module> {

  /**
   * Members key of ExternalOnboardingView, matching the injects entry of the module annotation;
   * the two empty arrays below mean the module adds no static injections and includes no other
   * modules.
   */
  private static final String[] INJECTS = new String[] {
      "members/com.pellenex.android.ofwwatch.ui.onboarding.ExternalOnboardingView", };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {

  };

  private static final Class<?>[] INCLUDES = new Class<?>[] {

  };

  public ExternalOnboardingPresenter$Module$$ModuleAdapter() {
    // The flags mirror the module annotation: it overrides nothing, and library true keeps Dagger
    // from reporting bindings that no injects entry uses.
    super(ExternalOnboardingPresenter.Module.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, ExternalOnboardingPresenter.Module module) {
    // Consumers find these bindings by the same key strings; for example the Presenter adapter
    // requests the ActionBarPresenter key and so receives this module's instance.
    map.contributeProvidesBinding("flow.Flow",
        new ProvidesFlowProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter",
        new ProvidesActionBarPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context",
        new ProvidesContextProvidesAdapter(module));
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesFlowProvidesAdapter extends ProvidesBinding<Flow>
      implements Provider<Flow> {
    private final ExternalOnboardingPresenter.Module module;
    /**
     * Stays null until attach runs, so the linker must call attach before get.
     */
    private Binding<ExternalOnboardingPresenter.Presenter> presenter;

    public ProvidesFlowProvidesAdapter(ExternalOnboardingPresenter.Module module) {
      // False marks the binding as not a singleton, so each get calls the module method again; the
      // module and method names identify the binding in Dagger's messages.
      super("flow.Flow", false, "com.pellenex.android.ofwwatch.ui.onboarding.ExternalOnboardingPresenter.Module", "providesFlow");
      this.module = module;
      // Marks this binding as library, like the module, so it is not reported if nothing requests
      // it.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key uses the binary name with $ because that is how the Presenter adapter registers
      // itself; the module class is given as the requester.
      presenter = (Binding<ExternalOnboardingPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.onboarding.ExternalOnboardingPresenter$Presenter", ExternalOnboardingPresenter.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing the presenter binding lets the graph link and validate it together with this one.
      getBindings.add(presenter);
    }

    @Override
    public Flow get() {
      // The Presenter binding is a singleton, so each call returns the flow of the same Presenter,
      // read again each time.
      return module.providesFlow(presenter.get());
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesActionBarPresenterProvidesAdapter extends ProvidesBinding<ActionBarPresenter>
      implements Provider<ActionBarPresenter> {
    private final ExternalOnboardingPresenter.Module module;

    public ProvidesActionBarPresenterProvidesAdapter(ExternalOnboardingPresenter.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", false, "com.pellenex.android.ofwwatch.ui.onboarding.ExternalOnboardingPresenter.Module", "providesActionBarPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter get() {
      // This adapter needs no other bindings, so it has no attach or getDependencies and just
      // returns the module's field.
      return module.providesActionBarPresenter();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final ExternalOnboardingPresenter.Module module;
    private Binding<Application> app;

    public ProvidesContextProvidesAdapter(ExternalOnboardingPresenter.Module module) {
      super("android.content.Context", false, "com.pellenex.android.ofwwatch.ui.onboarding.ExternalOnboardingPresenter.Module", "providesContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Context is satisfied from the Application binding, which must come from a graph this
      // module is added to.
      app = (Binding<Application>) linker.requestBinding("android.app.Application", ExternalOnboardingPresenter.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    @Override
    public Context get() {
      // Hands back the Application itself, so injected Context objects are the application
      // context.
      return module.providesContext(app.get());
    }
  }
}
