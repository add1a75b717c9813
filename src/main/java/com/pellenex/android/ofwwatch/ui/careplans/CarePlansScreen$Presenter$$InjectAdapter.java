/*
 * Builds and injects CarePlansScreen.Presenter instances for Dagger 1's runtime. The linker first
 * calls attach, which resolves one Binding for each constructor argument, each injected field and
 * the ViewPresenter superclass members, and stores them in the fields below. getDependencies then
 * reports those bindings split into a construction set and a members-injection set, so the graph
 * can be checked before use. get() depends on attach having run: it calls the constructor bindings
 * in parameter order, then injectMembers fills windowOwnerPresenter and application and hands off
 * to the superclass binding.
 */
package com.pellenex.android.ofwwatch.ui.careplans;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding for {@link CarePlansScreen.Presenter}'s members.  This binding includes
 * bindings for all @{@link javax.inject.Inject} annotated fields declared by this class and
 * all of its superclasses.
 */
public final class CarePlansScreen$Presenter$$InjectAdapter extends Binding<CarePlansScreen.Presenter> implements Provider<CarePlansScreen.Presenter>, MembersInjector<CarePlansScreen.Presenter> {
    
    private Binding<Flow> parameter_cpScreenFlow;
    private Binding<Flow> parameter_mainFlow;
    private Binding<ActionBarPresenter> parameter_actionBarPresenter;
    private Binding<CarePlanHelper> parameter_carePlanHelper;
    private Binding<TrackingHelper> parameter_trackingHelper;
    private Binding<Journal> parameter_journal;
    private Binding<Flow> parameter_normalFlow;
    private Binding<AppSession> parameter_appSession;
    private Binding<WindowOwnerPresenter> field_windowOwnerPresenter;
    private Binding<Application> field_application;
    private Binding<ViewPresenter> supertype;

    public CarePlansScreen$Presenter$$InjectAdapter() {
        // The provide key and the "members/" key both name the Presenter; the true flag marks the
        // binding as a singleton, matching @Singleton on the class.
        super("com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen$Presenter", true, com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Presenter.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The named key selects the Flow from CarePlansScreen.Module rather than the unqualified
        // Flow from the parent graph.
        parameter_cpScreenFlow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=CarePlansScreenFlow)/flow.Flow", com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Presenter.class, getClass().getClassLoader());
        // mainFlow and normalFlow (requested further down) both use the unqualified "flow.Flow"
        // key, so they are given the same binding.
        parameter_mainFlow = (Binding<Flow>) linker.requestBinding("flow.Flow", com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Presenter.class, getClass().getClassLoader());
        parameter_actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Presenter.class, getClass().getClassLoader());
        parameter_carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Presenter.class, getClass().getClassLoader());
        parameter_trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Presenter.class, getClass().getClassLoader());
        parameter_journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Presenter.class, getClass().getClassLoader());
        parameter_normalFlow = (Binding<Flow>) linker.requestBinding("flow.Flow", com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Presenter.class, getClass().getClassLoader());
        parameter_appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Presenter.class, getClass().getClassLoader());
        field_windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Presenter.class, getClass().getClassLoader());
        field_application = (Binding<Application>) linker.requestBinding("android.app.Application", com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Presenter.class, getClass().getClassLoader());
        // The trailing false lets ViewPresenter have no @Inject members of its own, and true
        // treats the request as library-style so it is not reported as unused.
        supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Presenter.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally retrieve dependencies for injecting into instances.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Constructor bindings go into getBindings and field and superclass bindings into
        // injectMembersBindings. This split mirrors the two-phase work done by get() and
        // injectMembers.
        getBindings.add(parameter_cpScreenFlow);
        getBindings.add(parameter_mainFlow);
        getBindings.add(parameter_actionBarPresenter);
        getBindings.add(parameter_carePlanHelper);
        getBindings.add(parameter_trackingHelper);
        getBindings.add(parameter_journal);
        getBindings.add(parameter_normalFlow);
        getBindings.add(parameter_appSession);
        injectMembersBindings.add(field_windowOwnerPresenter);
        injectMembersBindings.add(field_application);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns an instance of {@link CarePlansScreen.Presenter}
     * with its injectable members injected.
     */
    @SuppressWarnings("unchecked")
    @Override
    public com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Presenter get() {
    // Arguments come in the Presenter's declared parameter order: named flow, main flow, action
    // bar presenter, care plan helper, tracking helper, journal, normal flow, session.
    com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Presenter result = new com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen.Presenter(parameter_cpScreenFlow.get(), parameter_mainFlow.get(), parameter_actionBarPresenter.get(), parameter_carePlanHelper.get(), parameter_trackingHelper.get(), parameter_journal.get(), parameter_normalFlow.get(), parameter_appSession.get());
    // Field injection runs only after construction, so windowOwnerPresenter and application are
    // still unset while the Presenter constructor runs.
    injectMembers(result);
    return result;
    }

    /**
     * Injects any {@link javax.inject.Inject} annotated fields in the given instance,
     * as well as any inherited fields, which have not already been injected.
     * The fields are given in the order of field injection.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void injectMembers(CarePlansScreen.Presenter object) {
        object.windowOwnerPresenter = field_windowOwnerPresenter.get();
        object.application = field_application.get();
    // The subclass fields are assigned first; the members inherited from ViewPresenter are
    // injected afterwards.
    supertype.injectMembers(object);
    }

}
