/*
 * Registers the four @Provides methods of PostSelectorScreen.Module with Dagger's binding graph,
 * each under the string key that consumers look it up by. getBindings hands the BindingsGroup one
 * ProvidesBinding per method. Each binding keeps the module instance and passes get() straight to
 * the matching method, so a lookup returns whatever that module holds. The keys, including the
 * @Named qualifier prefixes, must match the ones the presenter's inject adapter requests for the
 * presenter to receive these values.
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
 * A manifest of {@code @Provides} methods for {@link PostSelectorScreen.Module}.
 */
public final class PostSelectorScreen$Module$$ModuleAdapter extends ModuleAdapter<PostSelectorScreen.Module> {
  /**
   * Members key of PostSelectorView, mirroring the module annotation's injects entry so Dagger
   * treats the view as an injection entry point of this module.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.post.PostSelectorView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PostSelectorScreen$Module$$ModuleAdapter() {
    // Arguments in order: module class, injects, static injections, overrides = false, includes,
    // complete = true, library = true; the last flag matches library = true on the module
    // annotation.
    super(PostSelectorScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, PostSelectorScreen.Module module) {
    // Unqualified key: any binding in the graph asking for SparseArray<Parcelable> receives the
    // screen's view state from this module.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvidesViewStateProvidesAdapter(module));
    // A @Named qualifier is encoded as a prefix on the type key, so this binding answers only
    // requests carrying the postSelectorActionBarConfig name.
    map.contributeProvidesBinding("@javax.inject.Named(value=postSelectorActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=postSelectorJournal)/com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.Date", new ProvidesDateProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding for {@link PostSelectorScreen.Module#providesViewState()}.
   */
  public static final class ProvidesViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final PostSelectorScreen.Module module;

    /**
     * Keeps the module so each get() reads the values the screen passed into it.
     */
    public ProvidesViewStateProvidesAdapter(PostSelectorScreen.Module module) {
      // The false argument marks the binding as not singleton, so every get() calls
      // providesViewState again; that method returns the same stored field each time.
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.pellenex.android.ofwwatch.ui.post.PostSelectorScreen.Module", "providesViewState");
      this.module = module;
      // Library bindings are not reported as unused when nothing in the graph depends on them.
      setLibrary(true);
    }

    @Override public SparseArray<Parcelable> get() {
      return module.providesViewState();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding for {@link PostSelectorScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final PostSelectorScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(PostSelectorScreen.Module module) {
      // Key and method name must stay in step with providesActionBarConfig and its @Named value in
      // PostSelectorScreen.Module.
      super("@javax.inject.Named(value=postSelectorActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.post.PostSelectorScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding for {@link PostSelectorScreen.Module#providesJournal()}.
   */
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    private final PostSelectorScreen.Module module;

    public ProvidesJournalProvidesAdapter(PostSelectorScreen.Module module) {
      // Same qualified-key rule as the action bar config: only requests named postSelectorJournal
      // resolve here.
      super("@javax.inject.Named(value=postSelectorJournal)/com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.post.PostSelectorScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Journal get() {
      return module.providesJournal();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding for {@link PostSelectorScreen.Module#providesDate()}.
   */
  public static final class ProvidesDateProvidesAdapter extends ProvidesBinding<Date> implements Provider<Date> {
    private final PostSelectorScreen.Module module;

    public ProvidesDateProvidesAdapter(PostSelectorScreen.Module module) {
      // Plain java.util.Date key, so any unqualified Date request in this graph gets the screen's
      // date.
      super("java.util.Date", false, "com.pellenex.android.ofwwatch.ui.post.PostSelectorScreen.Module", "providesDate");
      this.module = module;
      setLibrary(true);
    }

    @Override public Date get() {
      return module.providesDate();
    }
  }
}
