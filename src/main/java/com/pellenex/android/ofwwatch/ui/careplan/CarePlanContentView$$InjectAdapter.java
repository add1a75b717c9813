/*
 * Lets the Dagger object graph fill the members of a CarePlanContentView. attach looks up two
 * bindings by key: one that provides the screen's Presenter, and a members-injection binding for
 * the CoreLayout supertype. getDependencies reports both bindings to the graph. injectMembers
 * assigns a Presenter from the first, then passes the same object to the second so inherited
 * fields are injected too. attach must run before injectMembers, because both fields start out
 * null.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CarePlanContentView$$InjectAdapter extends Binding<CarePlanContentView>
        implements MembersInjector<CarePlanContentView> {
    private Binding<CarePlanContentScreen.Presenter> presenter;
    private Binding<CoreLayout> supertype;

    public CarePlanContentView$$InjectAdapter() {
        super(null, "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentView", false, CarePlanContentView.class);
    }

    @Override
    public void attach(Linker linker) {
        presenter = (Binding<CarePlanContentScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentScreen$Presenter", CarePlanContentView.class, getClass().getClassLoader());
        supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", CarePlanContentView.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(CarePlanContentView object) {
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }

}
