/*
 * Exposes SplashScreen.Module to the Dagger 1 runtime by declaring SplashView as its only
 * members-injection entry point, with no static injections or includes. It contributes one
 * unqualified String binding whose value comes from the module's providesBrandingId.
 */
package com.pellenex.android.ofwwatch.ui.splash;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class SplashScreen$Module$$ModuleAdapter extends ModuleAdapter<SplashScreen.Module> {
    private static final String[] INJECTS = {
            "members/com.pellenex.android.ofwwatch.ui.splash.SplashView",
    };

    private static final Class<?>[] STATIC_INJECTIONS = {
    };

    private static final Class<?>[] INCLUDES = {
    };

    public SplashScreen$Module$$ModuleAdapter() {
        // The flags mark the module as not overriding, complete and a library, the last matching
        // library = true on the module annotation.
        super(
                SplashScreen.Module.class,
                INJECTS,
                STATIC_INJECTIONS,
                false,
                INCLUDES,
                true,
                true
        );
    }

    @Override
    public void getBindings(BindingsGroup bindings, SplashScreen.Module module) {
        // The binding is keyed on plain java.lang.String, so any unqualified String requested from
        // this graph receives the branding id.
        bindings.contributeProvidesBinding("java.lang.String",
                new ProvidesBrandingIdProvidesAdapter(module));
    }

    public static final class ProvidesBrandingIdProvidesAdapter
            extends ProvidesBinding<String>
            implements Provider<String> {
        private final SplashScreen.Module module;

        public ProvidesBrandingIdProvidesAdapter(SplashScreen.Module module) {
            // The binding is not a singleton, so each get asks the module again; as a library
            // binding it is exempt from unused-binding checks.
            super("java.lang.String", false,
                    "com.pellenex.android.ofwwatch.ui.splash.SplashScreen.Module",
                    "providesBrandingId");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public String get() {
            String result = module.providesBrandingId();
            return result;
        }
    }
}
