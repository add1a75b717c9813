package com.pellenex.android.ofwwatch.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.Binding} for {@code FCMListenerService}.
 */
public final class FCMListenerService$$InjectAdapter
	extends Binding<FCMListenerService> implements Provider<FCMListenerService>, MembersInjector<FCMListenerService> {
	/**
	 * These stay null until attach runs, so attach must come before get or injectMembers.
	 */
	private Binding<NotificationsHelper> notificationsHelper;
	private Binding<AppSession> appSession;
	private Binding<FirebaseMessagingService> supertype;

	public FCMListenerService$$InjectAdapter() {
		// The members key carries the members/ prefix; false marks this binding as not a
		// singleton.
		super("com.pellenex.android.ofwwatch.fcm.FCMListenerService", "members/com.pellenex.android.ofwwatch.fcm.FCMListenerService", false, FCMListenerService.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override public void attach(Linker linker) {
		notificationsHelper = (Binding<NotificationsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", FCMListenerService.class, getClass().getClassLoader());
		appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", FCMListenerService.class, getClass().getClassLoader());
		// false lets the supertype have no injectable members of its own.
		supertype = (Binding<FirebaseMessagingService>) linker.requestBinding("members/com.google.firebase.messaging.FirebaseMessagingService", FCMListenerService.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally to collect dependencies for bindings/providers
	 * according to their dependency graph.
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every dependency is a member injection; nothing is added to getBindings.
		injectMembersBindings.add(notificationsHelper);
		injectMembersBindings.add(appSession);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns the binding for {@code FCMListenerService}.
	 */
	@Override public FCMListenerService get() {
		// Built with the no-arg constructor, then filled by injectMembers.
		FCMListenerService result = new FCMListenerService();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance,
	 * optionally injecting all {@code @Inject} annotated methods.
	 */
	@Override public void injectMembers(FCMListenerService object) {
		object.notificationsHelper = notificationsHelper.get();
		object.appSession = appSession.get();
		// This class's fields are set first, then the supertype's members.
		supertype.injectMembers(object);
	}

}
