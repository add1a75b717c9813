/*
 * Dagger binding that injects the members of CarePlanPostsView. attach must run first: it
 * resolves, through the Linker, the presenter binding and the member binding of CoreLayout.
 * getDependencies reports both bindings as member dependencies. injectMembers sets the presenter
 * field and then lets the CoreLayout binding inject the inherited members.
 */
package com.pellenex.android.ofwwatch.ui.careplan.posts;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CarePlanPostsView$$InjectAdapter extends Binding<CarePlanPostsView>
        implements MembersInjector<CarePlanPostsView>
{
    private Binding<CarePlanPostsScreen.Presenter> presenter;
    private Binding<CoreLayout> supertype;

    public CarePlanPostsView$$InjectAdapter()
    {
        // No provider key is passed and the binding is not a singleton, so it only injects members
        // into a view that already exists.
        super(null, "members/com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPostsView", false, com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPostsView.class);
    }
    @Override
    public void attach(Linker linker)
    {
        presenter = (Binding<CarePlanPostsScreen.Presenter>) linker.requestBinding(
                "com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPostsScreen$Presenter", com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPostsView.class, getClass().getClassLoader());
        supertype = (Binding<CoreLayout>) linker.requestBinding(
                "members/com.pellenex.android.ofwwatch.core.CoreLayout", com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPostsView.class, getClass().getClassLoader(), false, true);
    }
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }
    @Override
    public void injectMembers(CarePlanPostsView object)
    {
        // The presenter is assigned before the superclass members are injected.
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }
}
