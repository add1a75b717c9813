/*
 * Supplies Dagger members injection for BookmarksView, resolving the BookmarksScreen presenter
 * binding and the CoreLayout members binding in attach. Both are listed only as members-injection
 * dependencies. injectMembers sets presenter before letting the superclass binding inject
 * CoreLayout's fields, so attach has to have run first.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} for {@code com.pellenex.android.ofwwatch.ui.bookmarks
 * .BookmarksView}.
 */
public final class BookmarksView$$InjectAdapter
        extends Binding<BookmarksView>
        implements MembersInjector<BookmarksView> {
    private Binding<BookmarksScreen.Presenter> presenter;
    private Binding<CoreLayout> supertype;

    public BookmarksView$$InjectAdapter() {
        // Registered under the members/ key with no provide key and no singleton scope, so it only
        // injects instances that already exist.
        super(null, "members/com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksView",
              false,
              BookmarksView.class);
    }

    @Override
    public void attach(Linker linker) {
        presenter =
                (Binding<BookmarksScreen.Presenter>) linker.requestBinding(
                        "com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksScreen"
                        + "$Presenter",
                        BookmarksView.class,
                        getClass().getClassLoader());
        // The superclass binding is requested as a library binding and without requiring
        // injectable members.
        supertype = (Binding<CoreLayout>) linker.requestBinding(
                "members/com.pellenex.android.ofwwatch.core.CoreLayout", BookmarksView.class,
                getClass()
                        .getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(BookmarksView object) {
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }
}
