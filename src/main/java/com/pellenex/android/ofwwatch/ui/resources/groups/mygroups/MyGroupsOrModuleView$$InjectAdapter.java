/*
 * Lets the dependency graph fill the fields of a MyGroupsOrModuleView that was created somewhere
 * else. It has no provide key, so it never builds a view itself. attach resolves the presenter
 * binding and the CoreLayout members binding, and getDependencies reports both as
 * members-injection dependencies. injectMembers then uses them, so attach must run before either
 * of the other two.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups.mygroups;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MyGroupsOrModuleView$$InjectAdapter
        extends Binding<MyGroupsOrModuleView>
        implements MembersInjector<MyGroupsOrModuleView>
{
    private Binding<MyGroupsOrModuleScreen.Presenter> presenter;

    private Binding<CoreLayout> supertype;

    public MyGroupsOrModuleView$$InjectAdapter()
    {
        // A null provide key and a false singleton flag mean only members injection is offered,
        // under the members/ key of the view class.
        super(null, "members/com.pellenex.android.ofwwatch.ui.resources.groups.mygroups" +
                ".MyGroupsOrModuleView",
                false,
                MyGroupsOrModuleView.class);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker)
    {
        presenter = (Binding<MyGroupsOrModuleScreen.Presenter>) linker.requestBinding("com" +
                ".pellenex.android.ofwwatch.ui.resources.groups.mygroups" +
                ".MyGroupsOrModuleScreen$Presenter",
                MyGroupsOrModuleView.class,
                getClass().getClassLoader());
        // Asks for the members binding of CoreLayout, not an instance, so that fields declared in
        // the superclass are injected as well.
        supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex" +
                                                                        ".android.ofwwatch.core" +
                                                                        ".CoreLayout",
                MyGroupsOrModuleView.class,
                getClass().getClassLoader(),
                false,
                true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(MyGroupsOrModuleView object)
    {
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }

}
