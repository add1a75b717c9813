/*
 * Connects CorePresenter.Module to Dagger's object graph by listing the classes it may inject and
 * registering one binding for each provided type. The graph calls getBindings, then links each
 * adapter in attach, which resolves its dependency bindings by key. Only after that can get call
 * the matching module method with the resolved values. The Flow comes from the
 * CorePresenter.Presenter binding, the Context from the Application binding, and the
 * ActionBarPresenter straight from the module.
 */
package com.pellenex.android.ofwwatch.core;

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
 * Dagger module adapter for {@link CorePresenter.Module}.
 */
public final class CorePresenter$Module$$ModuleAdapter extends ModuleAdapter<CorePresenter.Module> {
  /**
   * The "members/" prefix requests members injection for CoreView, MainActivity and AuthHelper, matching
   * injects.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.core.CoreView", "members/com.pellenex.android.ofwwatch.ui.MainActivity", "members/com.pellenex.android.ofwwatch.data.helpers.AuthHelper" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CorePresenter$Module$$ModuleAdapter() {
    // The flags mark the module as not overriding other bindings, as complete, and as a library,
    // so its unused bindings are not flagged.
    super(CorePresenter.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Registers a binding for each {@code @Provides} method of the module.
   *
   * @param map The group to add bindings to.
   * @param module Module to read from.
   */
  @Override public void getBindings(BindingsGroup map, CorePresenter.Module module) {
    // Keys are fully qualified type names, and a class that needs one of these types must ask for
    // it with exactly the same string.
    map.contributeProvidesBinding("flow.Flow", new ProvideFlowProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ProvidesContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", new ProvidesActionBarPresenterProvidesAdapter(module));
  }

  public static final class ProvideFlowProvidesAdapter extends ProvidesBinding<Flow>
      implements Provider<Flow> {
    private Binding<CorePresenter.Presenter> presenter;

    private final CorePresenter.Module module;

    public ProvideFlowProvidesAdapter(CorePresenter.Module module) {
      // The false leaves the binding unscoped, so the graph calls get on each request instead of
      // caching one Flow.
      super("flow.Flow", false, "com.pellenex.android.ofwwatch.core.CorePresenter.Module", "provideFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // This must run before get, which reads presenter. The key writes the nested class with $,
      // as the Presenter's own binding does.
      presenter = (Binding<CorePresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.CorePresenter$Presenter", CorePresenter.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing the presenter here lets a missing Presenter binding be reported when the graph is
      // checked rather than at first use.
      getBindings.add(presenter);
    }

    @Override
    public Flow get() {
      return module.provideFlow(presenter.get());
    }

  }

  public static final class ProvidesContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private Binding<Application> app;

    private final CorePresenter.Module module;

    public ProvidesContextProvidesAdapter(CorePresenter.Module module) {
      super("android.content.Context", false, "com.pellenex.android.ofwwatch.core.CorePresenter.Module", "providesContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", CorePresenter.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    @Override
    public Context get() {
      // Passes the linked Application to the module, which chooses the Context to return.
      return module.providesContext(app.get());
    }

  }

  public static final class ProvidesActionBarPresenterProvidesAdapter extends ProvidesBinding<ActionBarPresenter>
      implements Provider<ActionBarPresenter> {

    private final CorePresenter.Module module;

    public ProvidesActionBarPresenterProvidesAdapter(CorePresenter.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", false, "com.pellenex.android.ofwwatch.core.CorePresenter.Module", "providesActionBarPresenter");
      this.module = module;
      setLibrary(true);
    }


    @Override
    public ActionBarPresenter get() {
      // This binding needs no other binding, so the adapter has no attach or getDependencies.
      return module.providesActionBarPresenter();
    }

  }
}
