/*
 * Links ActivityItemView for member injection under Dagger's runtime linker. attach looks up the
 * presenter binding and the CoreLayout members binding by key. getDependencies reports both so the
 * graph can link them. injectMembers then sets the presenter field and hands the object to the
 * CoreLayout injector. attach must run before injectMembers, because both bindings stay null until
 * then.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} <em>and</em> {@link MembersInjector} for {@link ActivityItemView}.
 */
public final class ActivityItemView$$InjectAdapter extends Binding<ActivityItemView> implements MembersInjector<ActivityItemView> {
    private Binding<ActivityItemScreen.Presenter> presenter;
    private Binding<CoreLayout> supertype;

    public ActivityItemView$$InjectAdapter() {
        // Only a members key is given and no provides key, so this binding injects an existing
        // instance instead of creating one; false marks it as not a singleton.
        super(null, "members/com.pellenex.android.ofwwatch.ui.dashboard.ActivityItemView", false, ActivityItemView.class);
    }

    @Override public void attach(Linker linker) {
        presenter = (Binding<ActivityItemScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.dashboard.ActivityItemScreen$Presenter", ActivityItemView.class, getClass().getClassLoader());
        // false means CoreLayout need not declare injected members, and true marks the request as
        // a library binding.
        supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", ActivityItemView.class
            , getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    @Override public void injectMembers(ActivityItemView object) {
        object.presenter = presenter.get();
        // Fields declared on CoreLayout are filled by its own members binding, after this class's
        // field.
        supertype.injectMembers(object);
    }
}
