/*
 * Builds OtherGroupsOrModuleScreen.Presenter instances for the dependency graph. attach resolves
 * the five constructor dependencies by key, plus the members binding of mortar.ViewPresenter for
 * fields declared in the superclass. getDependencies reports the five as provision dependencies
 * and the superclass binding as a members dependency. get() calls the constructor and then runs
 * members injection on the new object, so attach must complete before get() or injectMembers is
 * used.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups.othergroups;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class OtherGroupsOrModuleScreen$Presenter$$InjectAdapter
        extends Binding<OtherGroupsOrModuleScreen.Presenter>
        implements Provider<OtherGroupsOrModuleScreen.Presenter>, MembersInjector<OtherGroupsOrModuleScreen.Presenter>
{
    private Binding<Journal> journal;

    private Binding<Flow> flow;

    private Binding<CarePlanHelper> carePlanHelper;

    private Binding<CarePlan.CarePlanSection> carePlanSection;

    private Binding<AppSession> appSession;

    private Binding<ViewPresenter> supertype;

    public OtherGroupsOrModuleScreen$Presenter$$InjectAdapter()
    {
        // The provide and members keys both name the presenter, and the true flag marks the
        // binding as a singleton, in line with the class's @Singleton annotation.
        super("com.pellenex.android.ofwwatch.ui.resources.groups.othergroups.OtherGroupsOrModuleScreen$Presenter",
                "members/com.pellenex.android.ofwwatch.ui.resources.groups.othergroups" +
                        ".OtherGroupsOrModuleScreen$Presenter",
                true,
                OtherGroupsOrModuleScreen.Presenter.class);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker)
    {
        journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch" +
                ".data.model.Journal",
                OtherGroupsOrModuleScreen.Presenter.class,
                getClass()
                        .getClassLoader());
        // The qualified key selects the Flow that the screen's module provides under the
        // OtherGroupFlow name.
        flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=OtherGroupFlow)" +
                "/flow.Flow",
                OtherGroupsOrModuleScreen.Presenter.class,
                getClass().getClassLoader());
        carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex" +
                ".android.ofwwatch.data.helpers.CarePlanHelper",

                OtherGroupsOrModuleScreen.Presenter.class,
                getClass().getClassLoader());
        carePlanSection = (Binding<CarePlan.CarePlanSection>) linker.requestBinding("com" +
                                                                                            ".pellenex.android.ofwwatch.data.model.careplan" +
                                                                                            ".CarePlan$CarePlanSection",

                OtherGroupsOrModuleScreen.Presenter.class,
                getClass().getClassLoader());
        appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android" +
                ".ofwwatch.data.AppSession",

                OtherGroupsOrModuleScreen.Presenter.class,
                getClass().getClassLoader());
        // Only the superclass's injectable fields are needed here, not an instance, which is why
        // the members/ key is used.
        supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter",
                OtherGroupsOrModuleScreen.Presenter.class,
                getClass().getClassLoader(),
                false,
                true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings)
    {
        getBindings.add(journal);
        getBindings.add(flow);
        getBindings.add(carePlanHelper);
        getBindings.add(carePlanSection);
        getBindings.add(appSession);
        injectMembersBindings.add(supertype);
    }

    @Override
    public OtherGroupsOrModuleScreen.Presenter get()
    {
        // Each dependency is resolved at the moment of construction and passed in the order of the
        // constructor's parameters.
        OtherGroupsOrModuleScreen.Presenter result = new OtherGroupsOrModuleScreen.Presenter(
                journal.get(),
                flow.get(),
                carePlanHelper.get(),
                carePlanSection.get(),
                appSession.get());
        // Superclass fields are filled only after construction, so the constructor cannot rely on
        // them.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(OtherGroupsOrModuleScreen.Presenter object)
    {
        // The presenter declares no injected fields of its own, so members injection here covers
        // only the superclass's fields.
        supertype.injectMembers(object);
    }

}
