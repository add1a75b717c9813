/*
 * Injects the members of ActivityView for Dagger. attach looks up the Presenter binding and the
 * CoreLayout members binding, and injectMembers sets the presenter field and then runs the
 * superclass's injection. This adapter only does members injection: it never constructs a view.
 */
package com.pellenex.android.ofwwatch.ui.activities;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representation for injections of View.
 */
public final class ActivityView$$InjectAdapter extends Binding<ActivityView>
		implements MembersInjector<ActivityView> {
	private Binding<ActivitiesScreen.Presenter> presenter;
	private Binding<CoreLayout> supertype;

	public ActivityView$$InjectAdapter() {
		// The null provide key means this binding cannot create an ActivityView. It only fills in
		// an instance that already exists.
		super(null, "members/com.pellenex.android.ofwwatch.ui.activities.ActivityView", false, ActivityView.class);
	}

	/**
	 * Requests the bindings needed to inject the view's members.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		presenter = (Binding<ActivitiesScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.activities.ActivitiesScreen$Presenter", ActivityView.class, getClass().getClassLoader());
		supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", ActivityView.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Reports the bindings this adapter depends on.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both bindings are only used by injectMembers, so both are reported as members
		// dependencies and neither as a construction dependency.
		injectMembersBindings.add(presenter);
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(ActivityView object) {
		// Writes the package-private field directly, so presenter must stay non-private and in
		// this package. The view's own field is set before CoreLayout's members are injected.
		object.presenter = presenter.get();
		supertype.injectMembers(object);
	}

}
