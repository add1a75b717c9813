/*
 * Registers the provider bindings of MainScreen.Module with the Dagger 1 runtime linker.
 * getBindings adds eight keyed bindings: one named Journal and seven named Flow bindings, each
 * wrapping a nested adapter that holds the shared module instance. Each Flow adapter works in
 * three steps. attach asks the linker for its tab presenter binding. getDependencies reports that
 * binding. get calls the matching module method with a freshly obtained presenter. Keys are
 * strings of the form "@qualifier/type", and consumers must request exactly the same string, as
 * the presenter's inject adapter does for the mainJournal key.
 */
package com.pellenex.android.ofwwatch.ui.main;

import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

public final class MainScreen$Module$$ModuleAdapter extends ModuleAdapter<MainScreen.Module> {
    private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.main.MainView", "members/com.pellenex.android.ofwwatch.ui.main.DashboardTabView", "members/com.pellenex.android.ofwwatch.ui.main.ActivitiesTabView", "members/com.pellenex.android.ofwwatch.ui.main.ResourcesTabView", "members/com.pellenex.android.ofwwatch.ui.main.MoreTabView", "members/com.pellenex.android.ofwwatch.ui.main.DoSomethingTabView", "members/com.pellenex.android.ofwwatch.ui.main.EpisodesTabView",  };
    private static final Class<?>[] STATIC_INJECTIONS = { };
    private static final Class<?>[] INCLUDES = { };

    public MainScreen$Module$$ModuleAdapter() {
        // The arguments after the arrays follow the Dagger 1 ModuleAdapter order: overrides false,
        // complete true and library true, so the linker does not report bindings here that nothing
        // consumes.
        super(MainScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    /**
     * Called once per module instance when a graph is built; every adapter receives the same
     * module, so all bindings read the journal that module was constructed with.
     */
    @Override public void getBindings(BindingsGroup map, MainScreen.Module module) {
        // The key string must match character for character what the presenter adapter requests,
        // or the linker fails to find a binding for the named journal.
        map.contributeProvidesBinding("@javax.inject.Named(value=mainJournal)/com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=DashboardFlow)/flow.Flow", new ProvidesDashboardFlowProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=ActivitiesFlow)/flow.Flow", new ProvidesActivitiesFlowProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=DietPlanFlow)/flow.Flow", new ProvidesDietPlanFlowProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=CarePlansFlow)/flow.Flow", new ProvidesCarePlansFlowProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=MoreFlow)/flow.Flow", new ProvidesMoreFlowProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=EpisodesFlow)/flow.Flow", new ProvidesEpisodesFlowProvidesAdapter(module));
        // The module has two overloads of providesEpisodesFlow; this key and its second adapter
        // belong to the overload taking a ResourcesTab presenter, which Java selects by parameter
        // type.
        map.contributeProvidesBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", new ProvidesEpisodesFlowProvidesAdapter2(module));
    }

    /**
     * Binding for {@code @dagger.Provides @javax.inject.Named(value=ResourcesScreenFlow) flow.Flow MainScreen$Module.providesEpisodesFlow(com.pellenex.android.ofwwatch.ui.main.ResourcesTab$Presenter)}
     */
    public static final class ProvidesEpisodesFlowProvidesAdapter2 extends ProvidesBinding<Flow> implements Provider<Flow> {
        /**
         * Module instance whose provider method this adapter invokes on every get.
         */
        private final MainScreen.Module module;

        /**
         * Stays null until attach runs; get and getDependencies rely on attach having been called
         * by the linker first.
         */
        private Binding<ResourcesTab.Presenter> presenter;

        public ProvidesEpisodesFlowProvidesAdapter2(MainScreen.Module module) {
            // Arguments are the provide key, singleton false so every get calls the module again,
            // the declaring module class name and the method name used in linker error messages.
            super("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.main.MainScreen.Module", "providesEpisodesFlow");
            this.module = module;
            // Marks the binding as library so it is not reported as unused when no injected type
            // asks for it.
            setLibrary(true);
        }

        @Override public void attach(Linker linker) {
            // The module class is passed as the requiring object for error reporting, and the
            // class loader lets the linker find the presenter's adapter; the cast is unchecked
            // because requestBinding returns a raw Binding.
            presenter = (Binding<ResourcesTab.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.main.ResourcesTab$Presenter", MainScreen.Module.class, getClass().getClassLoader());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Declaring the presenter as a get-dependency lets the linker validate it and link it
            // before this binding is used.
            getBindings.add(presenter);
        }

        @Override public Flow get() {
            // Nothing is cached here; the presenter binding decides whether the presenter is
            // shared, and the Flow returned is whatever that presenter's getFlow yields.
            return module.providesEpisodesFlow(presenter.get());
        }
    }

    /**
     * Binding for {@code @dagger.Provides @javax.inject.Named(value=EpisodesFlow) flow.Flow MainScreen$Module.providesEpisodesFlow(com.pellenex.android.ofwwatch.ui.main.EpisodesTab$Presenter)}
     */
    public static final class ProvidesEpisodesFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
        private final MainScreen.Module module;

        private Binding<EpisodesTab.Presenter> presenter;

        public ProvidesEpisodesFlowProvidesAdapter(MainScreen.Module module) {
            // Same provider method name as the adapter above, but the EpisodesFlow key, so the two
            // overloads never collide in the graph.
            super("@javax.inject.Named(value=EpisodesFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.main.MainScreen.Module", "providesEpisodesFlow");
            this.module = module;
            setLibrary(true);
        }

        @Override public void attach(Linker linker) {
            // Requests the Episodes tab presenter, so this overload resolves to the one taking an
            // EpisodesTab presenter.
            presenter = (Binding<EpisodesTab.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.main.EpisodesTab$Presenter", MainScreen.Module.class, getClass().getClassLoader());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(presenter);
        }

        @Override public Flow get() {
            return module.providesEpisodesFlow(presenter.get());
        }
    }

    /**
     * Binding for {@code @dagger.Provides @javax.inject.Named(value=MoreFlow) flow.Flow MainScreen$Module.providesMoreFlow(com.pellenex.android.ofwwatch.ui.main.MoreTab$Presenter)}
     */
    public static final class ProvidesMoreFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
        private final MainScreen.Module module;

        private Binding<MoreTab.Presenter> presenter;

        public ProvidesMoreFlowProvidesAdapter(MainScreen.Module module) {
            // Same layout as the other Flow adapters: non-singleton, library, with the MoreFlow
            // key as provide key.
            super("@javax.inject.Named(value=MoreFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.main.MainScreen.Module", "providesMoreFlow");
            this.module = module;
            setLibrary(true);
        }

        @Override public void attach(Linker linker) {
            // Links the More tab presenter, which supplies the Flow returned by get.
            presenter = (Binding<MoreTab.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.main.MoreTab$Presenter", MainScreen.Module.class, getClass().getClassLoader());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(presenter);
        }

        @Override public Flow get() {
            return module.providesMoreFlow(presenter.get());
        }
    }

    /**
     * Binding for {@code @dagger.Provides @javax.inject.Named(value=CarePlansFlow) flow.Flow MainScreen$Module.providesCarePlansFlow(com.pellenex.android.ofwwatch.ui.main.CarePlansTab$Presenter)}
     */
    public static final class ProvidesCarePlansFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
        private final MainScreen.Module module;

        private Binding<CarePlansTab.Presenter> presenter;

        public ProvidesCarePlansFlowProvidesAdapter(MainScreen.Module module) {
            // Registers under the CarePlansFlow key; singleton false means each request re-asks
            // the module.
            super("@javax.inject.Named(value=CarePlansFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.main.MainScreen.Module", "providesCarePlansFlow");
            this.module = module;
            setLibrary(true);
        }

        @Override public void attach(Linker linker) {
            presenter = (Binding<CarePlansTab.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.main.CarePlansTab$Presenter", MainScreen.Module.class, getClass().getClassLoader());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(presenter);
        }

        @Override public Flow get() {
            return module.providesCarePlansFlow(presenter.get());
        }
    }

    /**
     * Binding for {@code @dagger.Provides @javax.inject.Named(value=DietPlanFlow) flow.Flow MainScreen$Module.providesDietPlanFlow(com.pellenex.android.ofwwatch.ui.main.DietPlanTab$Presenter)}
     */
    public static final class ProvidesDietPlanFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
        private final MainScreen.Module module;

        private Binding<DietPlanTab.Presenter> presenter;

        public ProvidesDietPlanFlowProvidesAdapter(MainScreen.Module module) {
            // Registers under the DietPlanFlow key; consumers request this exact string to receive
            // the diet plan tab's Flow.
            super("@javax.inject.Named(value=DietPlanFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.main.MainScreen.Module", "providesDietPlanFlow");
            this.module = module;
            setLibrary(true);
        }

        @Override public void attach(Linker linker) {
            presenter = (Binding<DietPlanTab.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.main.DietPlanTab$Presenter", MainScreen.Module.class, getClass().getClassLoader());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(presenter);
        }

        @Override public Flow get() {
            return module.providesDietPlanFlow(presenter.get());
        }
    }

    /**
     * Binding for {@code @dagger.Provides @javax.inject.Named(value=ActivitiesFlow) flow.Flow MainScreen$Module.providesActivitiesFlow(com.pellenex.android.ofwwatch.ui.main.ActivitiesTab$Presenter)}
     */
    public static final class ProvidesActivitiesFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
        private final MainScreen.Module module;

        private Binding<ActivitiesTab.Presenter> presenter;

        public ProvidesActivitiesFlowProvidesAdapter(MainScreen.Module module) {
            // Registers under the ActivitiesFlow key for the activities tab's Flow.
            super("@javax.inject.Named(value=ActivitiesFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.main.MainScreen.Module", "providesActivitiesFlow");
            this.module = module;
            setLibrary(true);
        }

        @Override public void attach(Linker linker) {
            presenter = (Binding<ActivitiesTab.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.main.ActivitiesTab$Presenter", MainScreen.Module.class, getClass().getClassLoader());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(presenter);
        }

        @Override public Flow get() {
            return module.providesActivitiesFlow(presenter.get());
        }
    }

    /**
     * Binding for {@code @dagger.Provides @javax.inject.Named(value=DashboardFlow) flow.Flow MainScreen$Module.providesDashboardFlow(com.pellenex.android.ofwwatch.ui.main.DashboardTab$Presenter)}
     */
    public static final class ProvidesDashboardFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
        private final MainScreen.Module module;

        private Binding<DashboardTab.Presenter> presenter;

        public ProvidesDashboardFlowProvidesAdapter(MainScreen.Module module) {
            // Registers under the DashboardFlow key for the dashboard tab's Flow.
            super("@javax.inject.Named(value=DashboardFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.main.MainScreen.Module", "providesDashboardFlow");
            this.module = module;
            setLibrary(true);
        }

        @Override public void attach(Linker linker) {
            presenter = (Binding<DashboardTab.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.main.DashboardTab$Presenter", MainScreen.Module.class, getClass().getClassLoader());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(presenter);
        }

        @Override public Flow get() {
            return module.providesDashboardFlow(presenter.get());
        }
    }

    /**
     * Binding for {@code @dagger.Provides @javax.inject.Named(value=mainJournal) com.pellenex.android.ofwwatch.data.model.Journal MainScreen$Module.providesJournal()}
     */
    public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
        private final MainScreen.Module module;

        /**
         * Unlike the Flow adapters there is no attach or getDependencies override, because
         * providesJournal takes no parameters.
         */
        public ProvidesJournalProvidesAdapter(MainScreen.Module module) {
            super("@javax.inject.Named(value=mainJournal)/com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.main.MainScreen.Module", "providesJournal");
            this.module = module;
            setLibrary(true);
        }

        @Override public Journal get() {
            // Returns the journal the module was built with, which is null when the screen was
            // restored from a parcel.
            return module.providesJournal();
        }
    }
}
