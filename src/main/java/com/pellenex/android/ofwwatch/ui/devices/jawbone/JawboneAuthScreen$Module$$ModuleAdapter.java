/*
 * Registers two named bindings for JawboneAuthScreen.Module with the Dagger 1 runtime, so that a
 * graph extended with that module can supply a Journal and an ActionBarPresenter.Config. The
 * constructor tells the runtime what the module injects and how it is flagged. getBindings adds
 * one ProvidesBinding per @Provides method. Each binding's get() calls straight into the Module
 * instance it was given.
 */
package com.pellenex.android.ofwwatch.ui.devices.jawbone;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link JawboneAuthScreen.Module}.
 */
public final class JawboneAuthScreen$Module$$ModuleAdapter extends
		ModuleAdapter<JawboneAuthScreen.Module> {
	private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.devices.jawbone.JawboneAuthView", };

	private static final Class<?>[] STATIC_INJECTIONS = {};

	private static final Class<?>[] INCLUDES = {};

	public JawboneAuthScreen$Module$$ModuleAdapter() {
		// In ModuleAdapter's constructor the flags are overrides (false), complete (true) and
		// library (true); the last matches library = true in the annotation.
		super(JawboneAuthScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
	}

	@Override
	public void getBindings(BindingsGroup map, JawboneAuthScreen.Module module) {
		// A key is the qualifier annotation's text, then a slash, then the type name. These
		// strings must equal the ones the Presenter's adapter requests in attach, or those @Named
		// dependencies cannot be resolved.
		map.contributeProvidesBinding("@javax.inject.Named(value=journal)/com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
		map.contributeProvidesBinding("@javax.inject.Named(value=jawboneActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
	}

	public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
			implements Provider<ActionBarPresenter.Config> {
		private final JawboneAuthScreen.Module module;

		public ProvidesActionBarConfigProvidesAdapter(JawboneAuthScreen.Module module) {
			super("@javax.inject.Named(value=jawboneActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.devices.jawbone.JawboneAuthScreen.Module", "providesActionBarConfig");
			this.module = module;
			// setLibrary(true) allows this binding to go unused without graph validation reporting
			// it.
			setLibrary(true);
		}

		@Override
		public ActionBarPresenter.Config get() {
			// Nothing is cached here; each call returns whatever the module holds, which is the
			// Config passed to the Module constructor.
			return module.providesActionBarConfig();
		}
	}

	public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal>
			implements Provider<Journal> {
		private final JawboneAuthScreen.Module module;

		public ProvidesJournalProvidesAdapter(JawboneAuthScreen.Module module) {
			super("@javax.inject.Named(value=journal)/com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.devices.jawbone.JawboneAuthScreen.Module", "providesJournal");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public Journal get() {
			return module.providesJournal();
		}
	}
}
