/*
 * Injects an OthersView within Dagger's object graph. attach looks up the presenter binding and
 * the CoreLayout members binding. getDependencies reports both as members-injection dependencies.
 * injectMembers sets the presenter field and then passes the same object to the CoreLayout
 * binding. attach must run before injectMembers, because both binding fields stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class OthersView$$InjectAdapter extends Binding<OthersView> implements MembersInjector<OthersView> {
    private Binding<OthersScreen.Presenter> presenter;
    private Binding<CoreLayout> supertype;

    public OthersView$$InjectAdapter() {
        // The key has the members/ prefix and no provide key is given, so this binding only fills
        // in the fields of objects that already exist.
        super(null, "members/com.pellenex.android.ofwwatch.ui.resources.OthersView", false, OthersView.class);
    }

    @Override
    public void attach(Linker linker) {
        presenter = (Binding<OthersScreen.Presenter>)linker.requestBinding("com.pellenex.android.ofwwatch.ui.resources.OthersScreen$Presenter", OthersView.class, getClass().getClassLoader());
        supertype = (Binding<CoreLayout>)linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", OthersView.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(OthersView object) {
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }
}
