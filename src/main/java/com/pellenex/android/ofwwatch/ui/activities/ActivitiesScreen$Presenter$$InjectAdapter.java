/*
 * Lets Dagger build and inject ActivitiesScreen.Presenter. attach resolves the six constructor
 * dependencies and the ViewPresenter members binding by key string. getDependencies reports which
 * of those are needed to construct the object and which to inject its members. get creates the
 * Presenter from the resolved values and then runs members injection for the superclass. attach
 * has to run before get or injectMembers, since both read the fields it fills.
 */
package com.pellenex.android.ofwwatch.ui.activities;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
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
 * A binding representation for injections of Presenter.
 */
public final class ActivitiesScreen$Presenter$$InjectAdapter extends Binding<ActivitiesScreen.Presenter>
		implements Provider<ActivitiesScreen.Presenter>, MembersInjector<ActivitiesScreen.Presenter> {
	private Binding<ActionBarPresenter.Config> actionBarConfig;
	private Binding<ActionBarPresenter> actionBarPresenter;
	private Binding<Journal> journal;
	private Binding<Flow> flow;
	private Binding<TrackingHelper> trackingHelper;
	private Binding<Application> application;
	private Binding<ViewPresenter> supertype;

	public ActivitiesScreen$Presenter$$InjectAdapter() {
		// The true argument marks the binding as a singleton, which matches Presenter's @Singleton
		// annotation.
		super("com.pellenex.android.ofwwatch.ui.activities.ActivitiesScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.activities.ActivitiesScreen$Presenter", true, ActivitiesScreen.Presenter.class);
	}

	/**
	 * Requests the bindings needed to construct and inject the Presenter.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", ActivitiesScreen.Presenter.class, getClass().getClassLoader());
		actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", ActivitiesScreen.Presenter.class, getClass().getClassLoader());
		journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", ActivitiesScreen.Presenter.class, getClass().getClassLoader());
		flow = (Binding<Flow>) linker.requestBinding("flow.Flow", ActivitiesScreen.Presenter.class, getClass().getClassLoader());
		trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", ActivitiesScreen.Presenter.class, getClass().getClassLoader());
		application = (Binding<Application>) linker.requestBinding("android.app.Application", ActivitiesScreen.Presenter.class, getClass().getClassLoader());
		// The trailing false and true mean the superclass does not have to have injectable
		// members, and the binding is treated as a library binding.
		supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ActivitiesScreen.Presenter.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Reports the bindings this adapter depends on.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Bindings added to getBindings are needed to construct the object. The supertype goes in
		// the members set because it is only used after construction.
		getBindings.add(actionBarConfig);
		getBindings.add(actionBarPresenter);
		getBindings.add(journal);
		getBindings.add(flow);
		getBindings.add(trackingHelper);
		getBindings.add(application);
		injectMembersBindings.add(supertype);
	}

	@Override
	public ActivitiesScreen.Presenter get() {
		// The arguments follow the order of the Presenter's @Inject constructor parameters.
		// Reordering either side would pass values to the wrong parameters or fail to compile.
		ActivitiesScreen.Presenter result = new ActivitiesScreen.Presenter(actionBarConfig.get(), actionBarPresenter.get(), journal.get(), flow.get(), trackingHelper.get(), application.get());
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(ActivitiesScreen.Presenter object) {
		// Only the ViewPresenter superclass members are injected here. Presenter takes everything
		// it declares through its constructor.
		supertype.injectMembers(object);
	}

}
