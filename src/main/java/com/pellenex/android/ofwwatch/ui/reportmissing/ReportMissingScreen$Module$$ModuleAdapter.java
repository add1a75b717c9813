/*
 * Registers the action-bar config supplied by ReportMissingScreen.Module with a Dagger 1 object
 * graph. The adapter describes the module: it injects ReportMissingView, includes no other modules
 * and is a library module. It contributes one binding whose get() calls the module's
 * providesActionBarConfig.
 */
package com.pellenex.android.ofwwatch.ui.reportmissing;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ReportMissingScreen.Module}.
 */
public final class ReportMissingScreen$Module$$ModuleAdapter extends ModuleAdapter<ReportMissingScreen.Module> {
  /**
   * The "members/" prefix marks ReportMissingView as a members-injection target rather than a type
   * to construct.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.reportmissing.ReportMissingView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
  };

  public ReportMissingScreen$Module$$ModuleAdapter() {
    // The flags mark the module as non-overriding, complete and a library, matching the
    // @dagger.Module declaration.
    super(ReportMissingScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ReportMissingScreen.Module module) {
    // The key is the binary name of ActionBarPresenter.Config, so any request for that type in
    // this graph resolves to this adapter.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ActionBarPresenter.Config>} which implements
   * {@link Provider}, allowing the binding to be used to obtain instances of
   * {@link ActionBarPresenter.Config} from a {@link dagger.ObjectGraph}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final ReportMissingScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(ReportMissingScreen.Module module) {
      // The binding is not a singleton, so each get() calls the module again; the module always
      // returns the same stored Config instance.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.reportmissing.ReportMissingScreen.Module", "providesActionBarConfig");
      this.module = module;
      // A library binding is not reported as an error when nothing in the graph uses it.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Returns the screen's own Config object, so whoever injects it shares state with the
      // screen.
      return module.providesActionBarConfig();
    }
  }
}
