/*
 * Injects a PublicSectionCarePlansView within Dagger's graph. attach looks up the presenter
 * binding by its key, together with the CoreLayout members binding. getDependencies lists both so
 * the linker can resolve them. injectMembers sets the presenter field and then lets the CoreLayout
 * binding inject the inherited members into the same object. attach must precede injectMembers.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PublicSectionCarePlansView$$InjectAdapter extends Binding<PublicSectionCarePlansView> implements MembersInjector<PublicSectionCarePlansView> {
    private Binding<PublicSectionCarePlansScreen.Presenter> presenter;
    private Binding<CoreLayout> supertype;

    public PublicSectionCarePlansView$$InjectAdapter() {
        super(null, "members/com.pellenex.android.ofwwatch.ui.resources.PublicSectionCarePlansView", false, PublicSectionCarePlansView.class);
    }

    @Override
    public void attach(Linker linker) {
        presenter = (Binding<PublicSectionCarePlansScreen.Presenter>)linker.requestBinding("com.pellenex.android.ofwwatch.ui.resources.PublicSectionCarePlansScreen$Presenter", PublicSectionCarePlansView.class, getClass().getClassLoader());
        // Asks for the members-only binding of CoreLayout, so the superclass's own injected fields
        // are filled on this same instance.
        supertype = (Binding<CoreLayout>)linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", PublicSectionCarePlansView.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(PublicSectionCarePlansView object) {
        // The presenter is obtained from its binding on each injection, then the superclass
        // members are injected.
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }
}
