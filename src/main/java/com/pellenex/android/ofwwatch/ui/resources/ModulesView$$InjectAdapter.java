/*
 * Dagger 1 binding that injects the members of a ModulesView. It resolves the presenter binding
 * and the CoreLayout members binding through the Linker and reports both as members-injection
 * dependencies. On injection it sets the view's presenter field and then runs CoreLayout's own
 * injection on the same object. attach must run before getDependencies or injectMembers, because
 * both read the fields that attach fills.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ModulesView$$InjectAdapter extends Binding<ModulesView>
        implements MembersInjector<ModulesView> {
    private Binding<com.pellenex.android.ofwwatch.ui.resources.ModulesScreen.Presenter> presenter;
    private Binding<com.pellenex.android.ofwwatch.core.CoreLayout> supertype;

    public ModulesView$$InjectAdapter() {
        // A null provide key makes this binding inject members only, so it can never construct a
        // ModulesView itself, and the false flag makes it non-singleton.
        super(null, "members/com.pellenex.android.ofwwatch.ui.resources.ModulesView", false,
                com.pellenex.android.ofwwatch.ui.resources.ModulesView.class);
    }

    @Override public void attach(Linker linker) {
        presenter = (Binding<com.pellenex.android.ofwwatch.ui.resources.ModulesScreen.Presenter>) linker.requestBinding(
                "com.pellenex.android.ofwwatch.ui.resources.ModulesScreen$Presenter", com.pellenex.android.ofwwatch.ui.resources.ModulesView.class,
                getClass().getClassLoader());
        // The two extra flags accept a CoreLayout members binding that has no injections of its
        // own and treat it as a library binding, so linking does not fail on a superclass without
        // @Inject fields.
        supertype = (Binding<com.pellenex.android.ofwwatch.core.CoreLayout>) linker.requestBinding(
                "members/com.pellenex.android.ofwwatch.core.CoreLayout", com.pellenex.android.ofwwatch.ui.resources.ModulesView.class,
                getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    @Override public void injectMembers(com.pellenex.android.ofwwatch.ui.resources.ModulesView object) {
        object.presenter = presenter.get();
        // The superclass is injected after the presenter field, on the same instance, so fields
        // declared in CoreLayout are filled as well.
        supertype.injectMembers(object);
    }
}
