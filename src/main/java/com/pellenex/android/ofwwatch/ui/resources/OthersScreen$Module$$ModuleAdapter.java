/*
 * Dagger 1 adapter for OthersScreen.Module. It lists OthersView as the only members-injection
 * entry point, with no static injections and no included modules. newModule creates the module
 * instance, whose class declares no provider methods.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import dagger.internal.ModuleAdapter;

public final class OthersScreen$Module$$ModuleAdapter extends ModuleAdapter<com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Module> {
    private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.resources.OthersView", };
    private static final Class<?>[] STATIC_INJECTIONS = { };
    private static final Class<?>[] INCLUDES = { };

    public OthersScreen$Module$$ModuleAdapter() {
        // The flags mark the module as not overriding other bindings, as complete and as a
        // library, so unused bindings are not reported as errors.
        super(com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    @Override
    public com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Module newModule() {
        return new com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Module();
    }
}
