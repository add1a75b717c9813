/*
 * Registers the invite id held by ModalCareTeamInvitationScreen.Module as the graph's String
 * binding. getBindings hands the module instance to the provides adapter, whose get calls back
 * into the module each time.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ModalCareTeamInvitationScreen.Module}.
 */
public final class ModalCareTeamInvitationScreen$Module$$ModuleAdapter extends ModuleAdapter<ModalCareTeamInvitationScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.reminders.ModalCareTeamInvitationView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ModalCareTeamInvitationScreen$Module$$ModuleAdapter() {
    // The arguments after the arrays mark the module as not overriding, with no includes,
    // complete, and a library.
    super(ModalCareTeamInvitationScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ModalCareTeamInvitationScreen.Module module) {
    // The key is the bare String type with no qualifier, so every unqualified String injection in
    // this graph resolves to the invite id.
    map.contributeProvidesBinding("java.lang.String", new ProvidesPendingInviteIdProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link ModalCareTeamInvitationScreen.Module#providesPendingInviteId() providesPendingInviteId}.
   */
  public static final class ProvidesPendingInviteIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final ModalCareTeamInvitationScreen.Module module;

    public ProvidesPendingInviteIdProvidesAdapter(ModalCareTeamInvitationScreen.Module module) {
      // The false flag makes this binding non-singleton, so each get asks the module again.
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.reminders.ModalCareTeamInvitationScreen.Module", "providesPendingInviteId");
      this.module = module;
      // Library status keeps an unused binding from being reported as an error.
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.providesPendingInviteId();
    }
  }
}
