/*
 * Lets Dagger 1 build JawboneAuthScreen.Presenter through its @Inject constructor. attach resolves
 * one binding per constructor parameter, plus the members binding of ViewPresenter.
 * getDependencies reports those bindings so the linker can check the graph. get() reads each
 * binding, calls the constructor, then injects superclass fields. The true flag in the constructor
 * marks the binding as a singleton, matching @Singleton on Presenter, so the graph keeps one
 * presenter instance.
 */
package com.pellenex.android.ofwwatch.ui.devices.jawbone;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.JawboneHelper;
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
 * A {@code dagger.internal.Binding} implementation for
 * {@link JawboneAuthScreen.Presenter}.
 */
public final class JawboneAuthScreen$Presenter$$InjectAdapter extends
		Binding<JawboneAuthScreen.Presenter> implements Provider<JawboneAuthScreen.Presenter>,
		MembersInjector<JawboneAuthScreen.Presenter> {
	private Binding<Flow> flow;

	private Binding<ActionBarPresenter.Config> actionBarConfig;

	private Binding<ActionBarPresenter> actionBar;

	private Binding<JawboneHelper> jawboneHelper;

	private Binding<Journal> journal;

	private Binding<Application> application;

	private Binding<TrackingHelper> trackingHelper;

	private Binding<ViewPresenter> supertype;

	public JawboneAuthScreen$Presenter$$InjectAdapter() {
		// The provide key is the binary class name, with '$' for the nested class.
		// JawboneAuthView's adapter requests exactly this key.
		super("com.pellenex.android.ofwwatch.ui.devices.jawbone.JawboneAuthScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.devices.jawbone.JawboneAuthScreen$Presenter", true, JawboneAuthScreen.Presenter.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		flow = (Binding<Flow>) linker.requestBinding("flow.Flow", JawboneAuthScreen.Presenter.class, getClass().getClassLoader());
		// The two @Named keys are served by JawboneAuthScreen.Module. Flow, ActionBarPresenter,
		// the helpers and Application are unqualified, so they must come from the graph that
		// module is added to.
		actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=jawboneActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", JawboneAuthScreen.Presenter.class, getClass().getClassLoader());
		actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", JawboneAuthScreen.Presenter.class, getClass().getClassLoader());
		jawboneHelper = (Binding<JawboneHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JawboneHelper", JawboneAuthScreen.Presenter.class, getClass().getClassLoader());
		journal = (Binding<Journal>) linker.requestBinding("@javax.inject.Named(value=journal)/com.pellenex.android.ofwwatch.data.model.Journal", JawboneAuthScreen.Presenter.class, getClass().getClassLoader());
		application = (Binding<Application>) linker.requestBinding("android.app.Application", JawboneAuthScreen.Presenter.class, getClass().getClassLoader());
		trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", JawboneAuthScreen.Presenter.class, getClass().getClassLoader());
		// The false argument lets ViewPresenter have no injectable fields. The true argument marks
		// the request as library, so the binding is not reported if unused.
		supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", JawboneAuthScreen.Presenter.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Constructor dependencies go into getBindings. The superclass binding goes into the
		// members set, because only injectMembers uses it.
		getBindings.add(flow);
		getBindings.add(actionBarConfig);
		getBindings.add(actionBar);
		getBindings.add(jawboneHelper);
		getBindings.add(journal);
		getBindings.add(application);
		getBindings.add(trackingHelper);
		injectMembersBindings.add(supertype);
	}

	@Override
	public JawboneAuthScreen.Presenter get() {
		// Every dependency is resolved before the presenter exists. Member injection runs
		// afterwards, on the finished object.
		JawboneAuthScreen.Presenter result = new JawboneAuthScreen.Presenter(flow.get(), actionBarConfig.get(), actionBar.get(), jawboneHelper.get(), journal.get(), application.get(), trackingHelper.get());
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(JawboneAuthScreen.Presenter object) {
		// Presenter declares no @Inject fields of its own, so only ViewPresenter's members are
		// injected here.
		supertype.injectMembers(object);
	}
}
