/*
 * Dagger binding adapter that creates an InstanceIdListenerService and fills its injected fields.
 * attach must run first, because it resolves the bindings that get and injectMembers read;
 * getDependencies then reports those bindings to the graph. injectMembers assigns the service's
 * four fields and then lets the superclass binding inject its members.
 */
package com.pellenex.android.ofwwatch.fcm;

import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.DeviceNotificationHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.Binding} for {@code InstanceIdListenerService}.
 */
public final class InstanceIdListenerService$$InjectAdapter
	extends Binding<InstanceIdListenerService> implements Provider<InstanceIdListenerService>, MembersInjector<InstanceIdListenerService> {
	/**
	 * Each field is null until attach resolves it from the linker.
	 */
	private Binding<NotificationsHelper> notificationsHelper;
	private Binding<DeviceNotificationHelper> deviceNotificationHelper;
	private Binding<AppSession> appSession;
	private Binding<SharedPreferences> sharedPreferences;
	/**
	 * Members binding for the Firebase superclass, used to inject any members it declares.
	 */
	private Binding<FirebaseInstanceIdService> supertype;

	public InstanceIdListenerService$$InjectAdapter() {
		// Passes the provide key, the members key and false, so the binding is not a singleton and
		// each get builds a new service.
		super("com.pellenex.android.ofwwatch.fcm.InstanceIdListenerService", "members/com.pellenex.android.ofwwatch.fcm.InstanceIdListenerService", false, InstanceIdListenerService.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override public void attach(Linker linker) {
		notificationsHelper = (Binding<NotificationsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", InstanceIdListenerService.class, getClass().getClassLoader());
		deviceNotificationHelper = (Binding<DeviceNotificationHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.DeviceNotificationHelper", InstanceIdListenerService.class, getClass().getClassLoader());
		appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", InstanceIdListenerService.class, getClass().getClassLoader());
		sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", InstanceIdListenerService.class, getClass().getClassLoader());
		// The trailing false and true request a members binding that need not have injectable
		// members and may come from a library.
		supertype = (Binding<FirebaseInstanceIdService>) linker.requestBinding("members/com.google.firebase.iid.FirebaseInstanceIdService", InstanceIdListenerService.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally to collect dependencies for bindings/providers
	 * according to their dependency graph.
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every binding goes into the members set and none into getBindings, since the service is
		// built with its no-argument constructor.
		injectMembersBindings.add(notificationsHelper);
		injectMembersBindings.add(deviceNotificationHelper);
		injectMembersBindings.add(appSession);
		injectMembersBindings.add(sharedPreferences);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns the binding for {@code InstanceIdListenerService}.
	 */
	@Override public InstanceIdListenerService get() {
		// Builds through the public no-argument constructor and then injects fields, as get does
		// for every call.
		InstanceIdListenerService result = new InstanceIdListenerService();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance,
	 * optionally injecting all {@code @Inject} annotated methods.
	 */
	@Override public void injectMembers(InstanceIdListenerService object) {
		// The service's fields are package-private, so this same-package adapter can assign them
		// directly.
		object.notificationsHelper = notificationsHelper.get();
		object.deviceNotificationHelper = deviceNotificationHelper.get();
		object.appSession = appSession.get();
		object.sharedPreferences = sharedPreferences.get();
		// The superclass members are injected after this class's own fields.
		supertype.injectMembers(object);
	}

}
