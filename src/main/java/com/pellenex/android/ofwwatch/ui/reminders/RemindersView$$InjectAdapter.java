/*
 * Performs Dagger member injection for RemindersView. attach asks the linker for a binding of the
 * presenter key and for the members binding of CoreLayout. getDependencies reports both as
 * member-injection dependencies. injectMembers then sets the presenter field and hands the same
 * object to the CoreLayout binding. attach must run before injectMembers, because both binding
 * fields are null until then.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for member injection of members of com.pellenex.android.ofwwatch.ui.reminders.RemindersView.
 */
public final class RemindersView$$InjectAdapter extends Binding<RemindersView>
        implements MembersInjector<RemindersView> {
    private Binding<RemindersScreen.Presenter> presenter;
    private Binding<CoreLayout> supertype;

    public RemindersView$$InjectAdapter() {
        // The null provide key and the members/ key make this binding serve member injection only,
        // and false marks it as not a singleton.
        super(null, "members/com.pellenex.android.ofwwatch.ui.reminders.RemindersView", false,
                RemindersView.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        presenter = (Binding<RemindersScreen.Presenter>) linker.requestBinding(
                "com.pellenex.android.ofwwatch.ui.reminders.RemindersScreen$Presenter",
                RemindersView.class, getClass().getClassLoader());
        supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", RemindersView.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(RemindersView object) {
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }
}
