/*
 * Fills the injected fields of a CommentsView: its presenter and any fields CoreLayout declares.
 * attach asks the linker for both bindings, and getDependencies reports them as members-injection
 * dependencies. injectMembers sets presenter first and then hands the object to the CoreLayout
 * members binding. attach must run before injectMembers, because both binding fields start out
 * null.
 */
package com.pellenex.android.ofwwatch.ui.timeline2.comments;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} that injects the members of {@link CommentsView}.
 */
public final class CommentsView$$InjectAdapter extends Binding<CommentsView>
  implements MembersInjector<CommentsView>
{
    private Binding<CommentsScreen.Presenter> presenter;
    private Binding<CoreLayout> supertype;

    public CommentsView$$InjectAdapter()
    {
        // With a null provide key, this binding only injects members of an existing instance and
        // never constructs one.
        super(null, "members/com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsView",
          false, CommentsView.class);
    }

    @Override
    public void attach(Linker linker)
    {
        presenter = (Binding<CommentsScreen.Presenter>) linker.requestBinding(
          "com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen$Presenter",
          CommentsView.class, getClass().getClassLoader());
        supertype = (Binding<CoreLayout>) linker.requestBinding(
          "members/com.pellenex.android.ofwwatch.core.CoreLayout", CommentsView.class,
          getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(CommentsView object)
    {
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }

}
