/*
 * Registers the screen module's two named provider methods with Dagger 1's object graph so that
 * DeviceConnectView can be injected with the action-bar config and journal that the screen
 * instance carries. getBindings wraps the module instance in one adapter per key. Each adapter's
 * get() delegates to the matching module method, so every request returns the object the module
 * was built with.
 */
package com.pellenex.android.ofwwatch.ui.devices.deviceconnect;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DeviceConnectScreen$Module$$ModuleAdapter extends ModuleAdapter<DeviceConnectScreen.Module> {
  /**
   * The "members/" prefix marks DeviceConnectView as a type whose fields this module may inject,
   * not one it constructs.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.devices.deviceconnect.DeviceConnectView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DeviceConnectScreen$Module$$ModuleAdapter() {
    // With library set to true, Dagger does not report an error when one of these bindings goes
    // unused in a graph.
    super(DeviceConnectScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, DeviceConnectScreen.Module module) {
    // These keys, qualifier included, must match the strings that the presenter's adapter requests
    // character for character, or that dependency stays unresolved at link time.
    map.contributeProvidesBinding("@javax.inject.Named(value=deviceConnectActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=journal)/com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ActionBarPresenter.Config>} which implements
   * {@link javax.inject.Provider}, allowing the binding to be used to satisfy
   * requests for {@code Provider<Config>} as well.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final DeviceConnectScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(DeviceConnectScreen.Module module) {
      // The false flag makes this a non-singleton binding, so the module method runs on every
      // get(). Because the method returns a stored field, the result is still the same instance.
      super("@javax.inject.Named(value=deviceConnectActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.devices.deviceconnect.DeviceConnectScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@code Binding<Journal>} which implements
   * {@link javax.inject.Provider}, allowing the binding to be used to satisfy
   * requests for {@code Provider<Journal>} as well.
   */
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal>
      implements Provider<Journal> {
    private final DeviceConnectScreen.Module module;

    public ProvidesJournalProvidesAdapter(DeviceConnectScreen.Module module) {
      super("@javax.inject.Named(value=journal)/com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.devices.deviceconnect.DeviceConnectScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Journal get() {
      return module.providesJournal();
    }
  }
}
