/*
 * Lets the dependency graph fill in an ExpirationCardView that the view system has already built.
 * attach looks up a binding for the screen's presenter and a members binding for CoreLayout, and
 * getDependencies reports both as member dependencies. injectMembers copies a presenter into the
 * view's field, then hands the view to the CoreLayout binding. attach must run before
 * injectMembers, or both binding fields are still null.
 */
package com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ExpirationCardView$$InjectAdapter extends Binding<ExpirationCardView> implements MembersInjector<ExpirationCardView>
{
    private Binding<ExpirationCardScreen.Presenter> presenter;
    private Binding<CoreLayout> supertype;

    public ExpirationCardView$$InjectAdapter()
    {
        // A null provide key means this binding only injects the members of an existing view and
        // can never construct one; the false makes it a non-singleton binding.
        super(null, "members/com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration.ExpirationCardView", false,
              ExpirationCardView.class);
    }

    @Override public void attach(Linker linker)
    {
        presenter =
                (Binding<ExpirationCardScreen.Presenter>) linker.requestBinding(
                        "com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration.ExpirationCardScreen$Presenter",
                        ExpirationCardView.class, getClass().getClassLoader());
        supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout",
                                                                ExpirationCardView.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    @Override public void injectMembers(ExpirationCardView object)
    {
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }

}
