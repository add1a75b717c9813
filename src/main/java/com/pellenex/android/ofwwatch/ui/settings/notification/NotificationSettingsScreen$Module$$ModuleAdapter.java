/*
 * Dagger module adapter for NotificationSettingsScreen.Module. It declares the module's injectable
 * type and flags, and contributes the module's single provider so the screen's
 * ActionBarPresenter.Config can be injected by key. getBindings wraps the given module instance in
 * a ProvidesActionBarConfigProvidesAdapter, whose get calls providesActionBarConfig on that
 * instance.
 */
package com.pellenex.android.ofwwatch.ui.settings.notification;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class NotificationSettingsScreen$Module$$ModuleAdapter
        extends ModuleAdapter<NotificationSettingsScreen.Module> {
    /**
     * This members key is the same one NotificationSettingsView$$InjectAdapter binds, and it
     * mirrors the injects entry of the module annotation.
     */
    private static final String[] INJECTS = {
            "members/com.pellenex.android.ofwwatch.ui.settings.notification.NotificationSettingsView",
    };

    private static final Class<?>[] STATIC_INJECTIONS = {};


    private static final Class<?>[] INCLUDES = {};

    public static final class ProvidesActionBarConfigProvidesAdapter
            extends ProvidesBinding<ActionBarPresenter.Config>
            implements Provider<ActionBarPresenter.Config> {
        private final NotificationSettingsScreen.Module module;

        public ProvidesActionBarConfigProvidesAdapter(NotificationSettingsScreen.Module module) {
            // The false argument makes the binding non-singleton, so each lookup calls the module
            // method again; the module returns the same stored Config each time anyway.
            super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config",
                    false,
                    "com.pellenex.android.ofwwatch.ui.settings.notification.NotificationSettingsScreen.Module",
                    "providesActionBarConfig");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ActionBarPresenter.Config get() {
            return module.providesActionBarConfig();
        }

    }

    public NotificationSettingsScreen$Module$$ModuleAdapter() {
        // The flags mark the module as not overriding, complete and a library, with no static
        // injections and no included modules.
        super(NotificationSettingsScreen.Module.class,
                INJECTS,
                STATIC_INJECTIONS,
                false,
                INCLUDES,
                true,
                true);
    }

    @Override
    public void getBindings(
            BindingsGroup map, NotificationSettingsScreen.Module module) {
        // This key string must equal the one the presenter's adapter requests for its Config
        // parameter.
        map.contributeProvidesBinding(
                "com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config",
                new ProvidesActionBarConfigProvidesAdapter(module));
    }
}
