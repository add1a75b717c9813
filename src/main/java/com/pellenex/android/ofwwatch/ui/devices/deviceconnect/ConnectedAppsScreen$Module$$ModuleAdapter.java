/*
 * Exposes ConnectedAppsScreen.Module to the dependency graph. It declares that the module can
 * inject ConnectedAppsView and registers two provider bindings: one for the named action bar
 * config and one for the Journal. Each delegates to the matching method on a module instance. Both
 * keys must match, character for character, the keys that consumers such as the presenter's
 * adapter request.
 */
package com.pellenex.android.ofwwatch.ui.devices.deviceconnect;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ConnectedAppsScreen$Module$$ModuleAdapter extends ModuleAdapter<ConnectedAppsScreen.Module>
{
    private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.devices"
                                              + ".deviceconnect.ConnectedAppsView", };

    private static final Class<?>[] STATIC_INJECTIONS = { };

    private static final Class<?>[] INCLUDES = { };

    public ConnectedAppsScreen$Module$$ModuleAdapter()
    {
        // The flags after the lists mark the module as not overriding other bindings, as complete,
        // and as a library module.
        super(ConnectedAppsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    @Override public void getBindings(BindingsGroup map, ConnectedAppsScreen.Module module)
    {
        // The Named qualifier is part of the key, so this config does not collide with other
        // ActionBarPresenter.Config bindings.
        map.contributeProvidesBinding(
                "@javax.inject.Named(value=connectedDeviceActionBarConfig)/com.pellenex.android.ofwwatch.core"
                + ".android"
                + ".ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
        map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal",
                                      new ProvideJournalProvidesAdapter(module));
    }

    public static final class ProvideJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal>
    {
        private final ConnectedAppsScreen.Module module;

        public ProvideJournalProvidesAdapter(ConnectedAppsScreen.Module module)
        {
            // This is a non-singleton binding; the last two arguments name the module and the
            // method that supplies the value.
            super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android"
                                                                                   + ".ofwwatch.ui.devices.deviceconnect"
                                                                                   + ".ConnectedAppsScreen.Module",
                  "provideJournal");
            this.module = module;
            // A library binding may go unused without the graph reporting it as an error.
            setLibrary(true);
        }

        @Override public Journal get()
        {
            // Each get returns whatever the module was built with, so every request sees the same
            // Journal that the screen holds.
            return module.provideJournal();
        }
    }

    public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
            implements Provider<ActionBarPresenter.Config>
    {
        private final ConnectedAppsScreen.Module module;

        public ProvidesActionBarConfigProvidesAdapter(ConnectedAppsScreen.Module module)
        {
            super("@javax.inject.Named(value=connectedDeviceActionBarConfig)/com.pellenex.android.ofwwatch.core"
                  + ".android"
                  + ".ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.devices.deviceconnect"
                                                         + ".ConnectedAppsScreen.Module", "providesActionBarConfig");
            this.module = module;
            setLibrary(true);
        }

        @Override public ActionBarPresenter.Config get()
        {
            return module.providesActionBarConfig();
        }
    }

}
