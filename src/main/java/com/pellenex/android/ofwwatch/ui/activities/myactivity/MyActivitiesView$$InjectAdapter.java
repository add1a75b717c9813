/*
 * Dagger binding that fills the injectable fields of a MyActivitiesView that already exists.
 * attach must run first: it asks the linker for the presenter binding and for the CoreLayout
 * members binding. getDependencies reports both as members-injection dependencies. injectMembers
 * then sets the presenter and passes the object on to the CoreLayout binding.
 */
package com.pellenex.android.ofwwatch.ui.activities.myactivity;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MyActivitiesView$$InjectAdapter extends Binding<MyActivitiesView>
        implements MembersInjector<MyActivitiesView>
{
    private Binding<MyActivitiesScreen.Presenter> presenter;
    private Binding<CoreLayout> supertype;

    public MyActivitiesView$$InjectAdapter()
    {
        // The null provide key means this binding never constructs a MyActivitiesView; it only
        // injects members into one it is given.
        super(null, "members/com.pellenex.android.ofwwatch.ui.activities.myactivity.MyActivitiesView",
                false, MyActivitiesView.class);
    }

    @Override public void attach(Linker linker)
    {
        presenter = (Binding<MyActivitiesScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.activities.myactivity.MyActivitiesScreen$Presenter", MyActivitiesView.class, getClass().getClassLoader());
        supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", MyActivitiesView.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
                                          Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    @Override public void injectMembers(MyActivitiesView object)
    {
        object.presenter = presenter.get();
        // Delegating here keeps the fields declared in CoreLayout injected as well.
        supertype.injectMembers(object);
    }
}
