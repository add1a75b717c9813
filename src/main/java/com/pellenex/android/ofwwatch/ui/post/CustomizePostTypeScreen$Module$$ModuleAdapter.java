/*
 * Registers the four @Provides methods of CustomizePostTypeScreen.Module with Dagger's object
 * graph. getBindings adds one ProvidesBinding per method, each under the exact key string a
 * dependent uses to request that type. Each adapter's get() calls back into the module instance it
 * was built with. The journal and action bar config keys carry their @Named qualifier, so they
 * stay apart from any unqualified Journal or Config binding. Because the module methods return
 * final fields, repeated get() calls on one adapter hand back the same object.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Date;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link CustomizePostTypeScreen.Module}.
 *
 * Generated code.
 */
public final class CustomizePostTypeScreen$Module$$ModuleAdapter extends ModuleAdapter<CustomizePostTypeScreen.Module> {
  /**
   * Members-injection key for CustomizePostTypeView, matching the module's injects attribute; it
   * marks the view as an entry point of the graph built from this module.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.post.CustomizePostTypeView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CustomizePostTypeScreen$Module$$ModuleAdapter() {
    // Passes the module class, its entry points, no static injections, overrides false, no
    // includes, then complete and library both true, the last matching library = true on the
    // module annotation.
    super(CustomizePostTypeScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Called once per module instance; each adapter keeps a reference to that same module, so the
   * values it serves come from the screen that built the module.
   */
  @Override public void getBindings(BindingsGroup map, CustomizePostTypeScreen.Module module) {
    // Key strings must match character for character the keys the presenter's inject adapter
    // requests, or linking fails to find these bindings.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvidesViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=customizePostTypeActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=customizePostTypeJournal)/com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.Date", new ProvidesDateProvidesAdapter(module));
  }

  /**
   * Serves the view state array the screen passed into the module; the presenter hands it to
   * BetterViewPresenter's constructor.
   */
  public static final class ProvidesViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>>
      implements Provider<SparseArray<Parcelable>> {
    private final CustomizePostTypeScreen.Module module;

    public ProvidesViewStateProvidesAdapter(CustomizePostTypeScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.pellenex.android.ofwwatch.ui.post.CustomizePostTypeScreen.Module", "providesViewState");
      this.module = module;
      // Marks the binding as coming from a library module, in line with the module's library flag.
      setLibrary(true);
    }

    @Override public SparseArray<Parcelable> get() {
      // No caching here; every call delegates, and the module simply returns its stored field.
      return module.providesViewState();
    }
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final CustomizePostTypeScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(CustomizePostTypeScreen.Module module) {
      super("@javax.inject.Named(value=customizePostTypeActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.post.CustomizePostTypeScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal>
      implements Provider<Journal> {
    private final CustomizePostTypeScreen.Module module;

    public ProvidesJournalProvidesAdapter(CustomizePostTypeScreen.Module module) {
      super("@javax.inject.Named(value=customizePostTypeJournal)/com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.post.CustomizePostTypeScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Journal get() {
      return module.providesJournal();
    }
  }

  /**
   * Unqualified java.util.Date binding, so any injection point in this graph asking for a plain
   * Date gets the screen's date.
   */
  public static final class ProvidesDateProvidesAdapter extends ProvidesBinding<Date>
      implements Provider<Date> {
    private final CustomizePostTypeScreen.Module module;

    public ProvidesDateProvidesAdapter(CustomizePostTypeScreen.Module module) {
      super("java.util.Date", false, "com.pellenex.android.ofwwatch.ui.post.CustomizePostTypeScreen.Module", "providesDate");
      this.module = module;
      setLibrary(true);
    }

    @Override public Date get() {
      return module.providesDate();
    }
  }
}
