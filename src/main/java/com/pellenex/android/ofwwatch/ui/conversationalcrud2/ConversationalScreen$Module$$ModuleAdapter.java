/*
 * Registers the six values held by ConversationalScreen.Module with the Dagger 1 object graph,
 * each under a string key made of an optional @Named qualifier followed by the type name.
 * getBindings gives the BindingsGroup one ProvidesBinding per key. Each binding keeps the module
 * instance, and its get() calls the matching module method, so every lookup returns what the
 * module was constructed with. These keys must match, character for character, the keys that
 * ConversationalScreen$Presenter$$InjectAdapter requests in attach, or the presenter's parameters
 * cannot be linked.
 */
package com.pellenex.android.ofwwatch.ui.conversationalcrud2;

import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObject;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ConversationalScreen$Module$$ModuleAdapter extends ModuleAdapter<ConversationalScreen.Module> {
  /**
   * The single injection root of this module. The "members/" prefix marks members injection of
   * ConversationalView, not constructor provision.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public ConversationalScreen$Module$$ModuleAdapter() {
    // Passes overrides as false and no included modules, then true for complete and true for
    // library, which matches library = true on the @dagger.Module annotation of
    // ConversationalScreen.Module.
    super(ConversationalScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, ConversationalScreen.Module module) {
    // The key has the form "@javax.inject.Named(value=name)/type". A constructor parameter
    // annotated with the same @Named value and type resolves to this binding.
    map.contributeProvidesBinding("@javax.inject.Named(value=conversationalActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=conversationJournal)/com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    // Both this binding and the screen-title binding below are plain Strings. Only the @Named part
    // of the key keeps them apart, so dropping or renaming a qualifier on one side would either
    // collide or leave a parameter unbound.
    map.contributeProvidesBinding("@javax.inject.Named(value=conversationJsonAsset)/java.lang.String", new ProvidesJsonAssetProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=conversationAsObject)/com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObject", new ProvidesConversationalObjectProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=conversationalScreenTitle)/java.lang.String", new ProvidesScreenTitleProvidesAdapter(module));
    // No qualifier is used, so any request for SparseArray<Parcelable> in this graph resolves to
    // the module's view state.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvidesViewStateProvidesAdapter(module));
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final ConversationalScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(ConversationalScreen.Module module) {
      // The false argument marks the binding as unscoped, and the class and method names are
      // carried for error messages. setLibrary(true) lets graph validation accept the binding even
      // if nothing in the graph asks for it.
      super("@javax.inject.Named(value=conversationalActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Nothing is cached here. Each get() asks the module again, and the module returns the same
      // stored field every time, so consumers still receive one shared Config instance.
      return module.providesActionBarConfig();
    }
  }

  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    private final ConversationalScreen.Module module;

    public ProvidesJournalProvidesAdapter(ConversationalScreen.Module module) {
      super("@javax.inject.Named(value=conversationJournal)/com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Journal get() {
      return module.providesJournal();
    }
  }

  public static final class ProvidesJsonAssetProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final ConversationalScreen.Module module;

    public ProvidesJsonAssetProvidesAdapter(ConversationalScreen.Module module) {
      super("@javax.inject.Named(value=conversationJsonAsset)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalScreen.Module", "providesJsonAsset");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesJsonAsset();
    }
  }

  public static final class ProvidesConversationalObjectProvidesAdapter extends ProvidesBinding<ConversationalObject> implements Provider<ConversationalObject> {
    private final ConversationalScreen.Module module;

    public ProvidesConversationalObjectProvidesAdapter(ConversationalScreen.Module module) {
      super("@javax.inject.Named(value=conversationAsObject)/com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObject", false, "com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalScreen.Module", "providesConversationalObject");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConversationalObject get() {
      return module.providesConversationalObject();
    }
  }

  public static final class ProvidesScreenTitleProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final ConversationalScreen.Module module;

    public ProvidesScreenTitleProvidesAdapter(ConversationalScreen.Module module) {
      super("@javax.inject.Named(value=conversationalScreenTitle)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalScreen.Module", "providesScreenTitle");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesScreenTitle();
    }
  }

  public static final class ProvidesViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final ConversationalScreen.Module module;

    public ProvidesViewStateProvidesAdapter(ConversationalScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalScreen.Module", "providesViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override public SparseArray<Parcelable> get() {
      // Returns the SparseArray that ConversationalScreen passed into the Module from
      // getViewState(). The presenter hands it to its superclass constructor.
      return module.providesViewState();
    }
  }
}
