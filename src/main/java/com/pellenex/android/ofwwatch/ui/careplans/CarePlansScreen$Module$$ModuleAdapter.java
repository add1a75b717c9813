/*
 * Registers with Dagger 1's runtime the two values that a CarePlansScreen.Module instance
 * supplies: the Journal and the Flow qualified by the name CarePlansScreenFlow. The constructor
 * passes the module's metadata to the ModuleAdapter base. getBindings adds one binding per
 * provider method under its string key. Each nested binding forwards get() to the matching method
 * on the module instance it was built with.
 */
package com.pellenex.android.ofwwatch.ui.careplans;

import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

/**
 * A manifest of {@link CarePlansScreen.Module} instances for dagger.
 */
public final class CarePlansScreen$Module$$ModuleAdapter extends ModuleAdapter<com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Module> {
    
    /**
     * The "members/" prefix marks a members-injection key, so CarePlansView is the only entry
     * point this module declares for field injection.
     */
    private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.careplans.CarePlansView", };
    private static final Class<?>[] STATIC_INJECTIONS = { };
    private static final Class<?>[] INCLUDES = {  };


    public CarePlansScreen$Module$$ModuleAdapter() {
        // The flags after STATIC_INJECTIONS match the @Module annotation: not overriding,
        // complete, and library = true.
        super(com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    @Override
    public void getBindings(BindingsGroup map,
            com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Module module) {
        // The key is the plain type name with no qualifier, so any unqualified Journal request in
        // this graph resolves to the module's journal.
        map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
        // The key carries the @Named qualifier, so only injection points declared as
        // @Named("CarePlansScreenFlow") Flow reach this binding; a plain Flow request resolves
        // elsewhere.
        map.contributeProvidesBinding("@javax.inject.Named(value=CarePlansScreenFlow)/flow.Flow", new ProvidesFlowProvidesAdapter(module));
    }

    /**
     * A provider binding for {@link CarePlansScreen.Module#providesJournal()}.
     *
     * #see ProvidesBinding
     */
    public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<com.pellenex.android.ofwwatch.data.model.Journal>
            implements Provider<com.pellenex.android.ofwwatch.data.model.Journal> {
        private final com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Module module;

        public ProvidesJournalProvidesAdapter(com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Module module) {
            super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Module", "providesJournal");
            this.module = module;
            // Mirrors library = true on the module, so Dagger does not report this binding when
            // nothing in the graph uses it.
            setLibrary(true);
        }

        @Override
        public com.pellenex.android.ofwwatch.data.model.Journal get() {
            // Nothing is cached here; each call asks the module, which returns the journal it was
            // constructed with.
            return module.providesJournal();
        }
    }

    /**
     * A provider binding for {@link CarePlansScreen.Module#providesFlow()}.
     *
     * #see ProvidesBinding
     */
    public static final class ProvidesFlowProvidesAdapter extends ProvidesBinding<Flow>
            implements Provider<Flow> {
        private final com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Module module;

        public ProvidesFlowProvidesAdapter(com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Module module) {
            super("@javax.inject.Named(value=CarePlansScreenFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Module", "providesFlow");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Flow get() {
            // Returns the Flow held by the module, i.e. the one the screen passed into
            // getDaggerModule.
            return module.providesFlow();
        }
    }
}
