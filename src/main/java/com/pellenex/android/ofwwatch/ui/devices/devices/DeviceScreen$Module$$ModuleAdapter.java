/*
 * Registers DeviceScreen.Module with Dagger's runtime graph. It names DeviceView as the one type
 * it may inject, and getBindings contributes two named provider bindings. Each nested adapter
 * keeps the module instance it was built with and forwards get to the matching provides method.
 * Every value handed out is therefore the one stored in that module. Each key joins the Named
 * qualifier to the type name, and these are the same keys that
 * DeviceScreen$Presenter$$InjectAdapter requests in attach.
 */
package com.pellenex.android.ofwwatch.ui.devices.devices;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@link dagger.Module}s, {@link dagger.Provides} methods and {@link javax.inject.Inject} types.
 *
 * @see com.pellenex.android.ofwwatch.ui.devices.devices.DeviceScreen.Module
 */
public final class DeviceScreen$Module$$ModuleAdapter extends ModuleAdapter<DeviceScreen.Module> {
  /**
   * The members/ prefix asks for field injection into an existing DeviceView rather than for
   * constructing one.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.devices.devices.DeviceView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DeviceScreen$Module$$ModuleAdapter() {
    // Positional flags: the module is not overriding, it has no static injections or includes, and
    // it is marked complete and library, so bindings nobody consumes are not reported.
    super(DeviceScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, DeviceScreen.Module module) {
    // Both keys must match the Named values on the Presenter constructor character for character.
    // A renamed qualifier would no longer meet this binding.
    map.contributeProvidesBinding("@javax.inject.Named(value=devicesActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=deviceJournal)/com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @Provides} method key provider for
   * {@link DeviceScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final DeviceScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(DeviceScreen.Module module) {
      // The false flag makes the binding non-singleton, so every get calls providesActionBarConfig
      // again. That method returns the same stored config each time.
      super("@javax.inject.Named(value=devicesActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.devices.devices.DeviceScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Matches the module's library flag, so this binding may go unused without an error.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method key provider for
   * {@link DeviceScreen.Module#providesJournal()}.
   */
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    private final DeviceScreen.Module module;

    public ProvidesJournalProvidesAdapter(DeviceScreen.Module module) {
      super("@javax.inject.Named(value=deviceJournal)/com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.devices.devices.DeviceScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Journal get() {
      // Returns whatever Journal the module was built with. For a screen made with DeviceScreen's
      // no-argument constructor, this is null.
      return module.providesJournal();
    }
  }
}
