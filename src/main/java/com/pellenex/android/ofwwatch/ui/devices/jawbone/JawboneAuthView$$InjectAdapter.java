/*
 * Performs field injection for JawboneAuthView. attach looks up the Presenter's provide binding
 * and CoreLayout's members binding. injectMembers sets the presenter field, then injects the
 * superclass fields. The null provide key means this binding can only inject an existing view,
 * never construct one.
 */
package com.pellenex.android.ofwwatch.ui.devices.jawbone;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation for
 * {@link JawboneAuthView}.
 */
public final class JawboneAuthView$$InjectAdapter extends Binding<JawboneAuthView> implements MembersInjector<JawboneAuthView> {
	private Binding<JawboneAuthScreen.Presenter> presenter;

	private Binding<CoreLayout> supertype;

	public JawboneAuthView$$InjectAdapter() {
		super(null, "members/com.pellenex.android.ofwwatch.ui.devices.jawbone.JawboneAuthView", false, JawboneAuthView.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		presenter = (Binding<JawboneAuthScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.devices.jawbone.JawboneAuthScreen$Presenter", JawboneAuthView.class, getClass().getClassLoader());
		supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", JawboneAuthView.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(presenter);
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(JawboneAuthView object) {
		// This goes through the Presenter's singleton binding, so every view injected from the
		// same graph gets the same presenter.
		object.presenter = presenter.get();
		supertype.injectMembers(object);
	}
}
