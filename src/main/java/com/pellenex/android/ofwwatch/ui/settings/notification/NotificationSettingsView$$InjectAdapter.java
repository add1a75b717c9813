/*
 * Dagger members injector for NotificationSettingsView. It cannot construct the view and only
 * fills the fields of a view built elsewhere, as Mortar.inject does in the view's constructor.
 * attach resolves the presenter binding and the CoreLayout members binding. injectMembers sets the
 * presenter field, then lets the superclass binding inject its own fields.
 */
package com.pellenex.android.ofwwatch.ui.settings.notification;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} for dagger injection.
 */
public final class NotificationSettingsView$$InjectAdapter extends Binding<NotificationSettingsView>
        implements MembersInjector<NotificationSettingsView> {
    private Binding<NotificationSettingsScreen.Presenter> presenter;
    private Binding<CoreLayout> supertype;

    public NotificationSettingsView$$InjectAdapter() {
        // A null provide key means no instance binding is registered, only the members key listed
        // in the module's injects.
        super(null, "members/com.pellenex.android.ofwwatch.ui.settings.notification.NotificationSettingsView", false,
                NotificationSettingsView.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(final Linker linker) {
        presenter = (Binding<NotificationSettingsScreen.Presenter>)
                linker.requestBinding("com.pellenex.android.ofwwatch.ui.settings.notification.NotificationSettingsScreen$Presenter",
                        NotificationSettingsView.class,
                        getClass().getClassLoader());
        supertype = (Binding<CoreLayout>)
                linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout",
                        NotificationSettingsView.class,
                        getClass().getClassLoader(),
                        false,
                        true);
    }

    @Override
    public void getDependencies(final Set<Binding<?>> getBindings,
                                final Set<Binding<?>> injectMembersBindings) {
        // Both bindings are used during members injection, so both go into injectMembersBindings.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(final NotificationSettingsView object) {
        // Presenter is a singleton binding, so views injected from the same graph share one
        // presenter.
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }

}
