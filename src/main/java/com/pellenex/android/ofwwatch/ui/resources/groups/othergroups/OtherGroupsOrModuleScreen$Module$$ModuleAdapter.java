/*
 * Exposes the three values held by an OtherGroupsOrModuleScreen.Module to the dependency graph.
 * getBindings registers one provider for each value, under the same key strings that the
 * presenter's inject adapter requests. Each provider's get() calls the matching provides method on
 * the module instance it was given, so every lookup returns what was passed to the module's
 * constructor. The adapter is marked complete and library, and lists OtherGroupsOrModuleView as
 * the one type it injects.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups.othergroups;

import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

public final class OtherGroupsOrModuleScreen$Module$$ModuleAdapter
        extends ModuleAdapter<OtherGroupsOrModuleScreen.Module>
{
    /**
     * Members key of the only type this module injects, in the same members/ form the view inject
     * adapters use.
     */
    private static final String[] INJECTS =
            {
                    "members/com.pellenex.android.ofwwatch.ui.resources.groups.othergroups.OtherGroupsOrModuleView", };

    public static final class ProvidesCarePlanSectionProvidesAdapter
            extends ProvidesBinding<CarePlan.CarePlanSection>
            implements Provider<CarePlan.CarePlanSection>
    {
        private final OtherGroupsOrModuleScreen.Module module;

        public ProvidesCarePlanSectionProvidesAdapter(OtherGroupsOrModuleScreen.Module module)
        {
            super("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan$CarePlanSection", false, "com.pellenex.android.ofwwatch.ui.resources.groups.othergroups.OtherGroupsOrModuleScreen.Module", "providesCarePlanSection");
            this.module = module;
            // Marked as a library binding, in line with the module's library flag, so an unused
            // binding is not reported.
            setLibrary(true);
        }

        @Override
        public CarePlan.CarePlanSection get()
        {
            return module.providesCarePlanSection();
        }
    }

    public static final class ProvidesFlowProvidesAdapter
            extends ProvidesBinding<Flow>
            implements Provider<Flow>
    {
        private final OtherGroupsOrModuleScreen.Module module;

        public ProvidesFlowProvidesAdapter(OtherGroupsOrModuleScreen.Module module)
        {
            // The key embeds the Named qualifier, so only requests for a Flow named
            // OtherGroupFlow, such as the presenter's constructor argument, resolve to this
            // binding and not to any other Flow.
            super("@javax.inject.Named(value=OtherGroupFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.resources.groups.othergroups.OtherGroupsOrModuleScreen.Module", "providesFlow");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Flow get()
        {
            return module.providesFlow();
        }
    }

    public static final class ProvidesJournalProvidesAdapter
            extends ProvidesBinding<Journal>
            implements Provider<Journal>
    {
        private final OtherGroupsOrModuleScreen.Module module;

        public ProvidesJournalProvidesAdapter(OtherGroupsOrModuleScreen.Module module)
        {
            super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.resources.groups.othergroups.OtherGroupsOrModuleScreen.Module", "providesJournal");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Journal get()
        {
            return module.providesJournal();
        }
    }


    public OtherGroupsOrModuleScreen$Module$$ModuleAdapter()
    {
        // Arguments in order: module class, injected keys, no static injections, no overriding, no
        // included modules, complete, library.
        super(OtherGroupsOrModuleScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*complete*/, true /*library*/);
    }

    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];

    private static final Class<?>[] INCLUDES = {
    };

    @Override
    public void getBindings(BindingsGroup map, OtherGroupsOrModuleScreen.Module module)
    {
        // These key strings must stay identical to the ones in each provider's constructor and in
        // the presenter adapter's requestBinding calls, otherwise the lookups will not match.
        map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=OtherGroupFlow)/flow.Flow", new ProvidesFlowProvidesAdapter(module));
        map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan$CarePlanSection", new ProvidesCarePlanSectionProvidesAdapter(module));
    }
}
