/*
 * Supplies Dagger with the five values that one PostCustomScreen.Module instance holds: the view
 * state, the named action bar config, the named journal, the named post type and the date.
 * getBindings adds one provider for each value to the binding group. Each provider's key string
 * must match, character for character, the key that consumers request, including any @Named
 * qualifier text. Each provider keeps the module instance and calls the module's matching method
 * on every get, so every lookup returns whatever that module object stores.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.post.PostType;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Date;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link PostCustomScreen.Module}.
 */
public final class PostCustomScreen$Module$$ModuleAdapter extends ModuleAdapter<PostCustomScreen.Module> {
  /**
   * The single members key mirrors injects = PostCustomView.class on the module annotation; the
   * module declares no static injections or includes, so the next two arrays stay empty.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.post.PostCustomView" };
  private static final Class<?>[] STATIC_INJECTIONS = {
      
  };
  private static final Class<?>[] INCLUDES = {
  };

  public PostCustomScreen$Module$$ModuleAdapter() {
    // In Dagger 1's order the three flags are overrides, complete and library; library is true,
    // matching the module annotation.
    super(PostCustomScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, PostCustomScreen.Module module) {
    // Unqualified keys are the type name with its generic arguments, and qualified keys prefix
    // "@javax.inject.Named(value=...)/" and write nested classes with $, as in
    // ActionBarPresenter$Config. These keys must equal the strings the presenter's adapter
    // requests, or that dependency is left unresolved.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvidesViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=postCustomActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=postCustomJournal)/com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=postCustomPostType)/com.pellenex.android.ofwwatch.data.model.post.PostType", new ProvidesPostTypeProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.Date", new ProvidesDateProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link com.pellenex.android.ofwwatch.ui.post.PostCustomScreen.Module#providesDate()}.
   */
  public static final class ProvidesDateProvidesAdapter extends ProvidesBinding<Date>
      implements Provider<Date> {
    private final PostCustomScreen.Module module;

    public ProvidesDateProvidesAdapter(PostCustomScreen.Module module) {
      // The arguments are the provided key, a singleton flag of false, and the module class and
      // method names used in error messages. Repeated gets still return one Date, because the
      // module method returns a stored field; setLibrary(true) lets this binding go unused without
      // failing validation.
      super("java.util.Date", false, "com.pellenex.android.ofwwatch.ui.post.PostCustomScreen.Module", "providesDate");
      this.module = module;
      setLibrary(true);
    }

    @Override public Date get() {
      // Yields the Date fixed when the screen was built, not the time of this call.
      return module.providesDate();
    }
  }

  /**
   * A {@code @Provides} method for {@link com.pellenex.android.ofwwatch.ui.post.PostCustomScreen.Module#providesPostType()}.
   */
  public static final class ProvidesPostTypeProvidesAdapter extends ProvidesBinding<PostType>
      implements Provider<PostType> {
    private final PostCustomScreen.Module module;

    public ProvidesPostTypeProvidesAdapter(PostCustomScreen.Module module) {
      super("@javax.inject.Named(value=postCustomPostType)/com.pellenex.android.ofwwatch.data.model.post.PostType", false, "com.pellenex.android.ofwwatch.ui.post.PostCustomScreen.Module", "providesPostType");
      this.module = module;
      setLibrary(true);
    }

    @Override public PostType get() {
      // Returns the post type the screen was opened with, under the postCustomPostType name.
      return module.providesPostType();
    }
  }

  /**
   * A {@code @Provides} method for {@link com.pellenex.android.ofwwatch.ui.post.PostCustomScreen.Module#providesJournal()}.
   */
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal>
      implements Provider<Journal> {
    private final PostCustomScreen.Module module;

    public ProvidesJournalProvidesAdapter(PostCustomScreen.Module module) {
      super("@javax.inject.Named(value=postCustomJournal)/com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.post.PostCustomScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Journal get() {
      return module.providesJournal();
    }
  }

  /**
   * A {@code @Provides} method for {@link com.pellenex.android.ofwwatch.ui.post.PostCustomScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final PostCustomScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(PostCustomScreen.Module module) {
      super("@javax.inject.Named(value=postCustomActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.post.PostCustomScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // The presenter receives the same Config object the screen built, so changes it makes to the
      // menu action are visible through the screen's config.
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@code @Provides} method for {@link com.pellenex.android.ofwwatch.ui.post.PostCustomScreen.Module#providesViewState()}.
   */
  public static final class ProvidesViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>>
      implements Provider<SparseArray<Parcelable>> {
    private final PostCustomScreen.Module module;

    public ProvidesViewStateProvidesAdapter(PostCustomScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.pellenex.android.ofwwatch.ui.post.PostCustomScreen.Module", "providesViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override public SparseArray<Parcelable> get() {
      // Returns the screen's saved view state array, which the presenter passes to its superclass.
      return module.providesViewState();
    }
  }
}
