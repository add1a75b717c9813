/*
 * Registers the two values that AddCareTeamScreen.Module hands to the object graph: the Journal
 * and the CareTeamMember.MemberType. Each is registered under its fully qualified type name as
 * key. getBindings adds one provider binding per value, and each binding's get() calls the
 * matching module method on the module instance it was built with, so both values are whatever
 * that Module was constructed with.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import com.pellenex.android.ofwwatch.data.model.CareTeamMember;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link AddCareTeamScreen.Module}.
 */
public final class AddCareTeamScreen$Module$$ModuleAdapter extends ModuleAdapter<AddCareTeamScreen.Module> {
  /**
   * The "members/" prefix makes this a members-injection key, which lets AddCareTeamView have its
   * fields injected from this module's graph.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.careteam.AddCareTeamView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AddCareTeamScreen$Module$$ModuleAdapter() {
    // Following Dagger 1's ModuleAdapter arguments, the module does not override other bindings
    // and is marked complete and library.
    super(AddCareTeamScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, AddCareTeamScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    // The nested MemberType is keyed by its binary name with '$', which must match the key the
    // Presenter adapter requests.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.CareTeamMember$MemberType", new ProvidesMemberTypeProvidesAdapter(module));
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    private final AddCareTeamScreen.Module module;

    public ProvidesJournalProvidesAdapter(AddCareTeamScreen.Module module) {
      // The false argument marks the binding as not a singleton, so every get() calls the module
      // method again; setLibrary(true) keeps graph validation from reporting it when nothing
      // consumes it.
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.careteam.AddCareTeamScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Journal get() {
      return module.providesJournal();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesMemberTypeProvidesAdapter extends ProvidesBinding<CareTeamMember.MemberType> implements Provider<CareTeamMember.MemberType> {
    private final AddCareTeamScreen.Module module;

    public ProvidesMemberTypeProvidesAdapter(AddCareTeamScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.CareTeamMember$MemberType", false, "com.pellenex.android.ofwwatch.ui.careteam.AddCareTeamScreen.Module", "providesMemberType");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public CareTeamMember.MemberType get() {
      return module.providesMemberType();
    }
  }
}
