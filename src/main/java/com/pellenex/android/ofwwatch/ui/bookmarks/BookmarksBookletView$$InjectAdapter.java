/*
 * Supplies Dagger members injection for BookmarksBookletView. attach resolves two bindings, and
 * getDependencies reports both as members-injection dependencies. injectMembers fills the view's
 * presenter field, then hands the same instance to the CoreLayout binding for the superclass's own
 * fields. attach must run before injectMembers, because both binding fields start out null.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} for {@code com.pellenex.android.ofwwatch.ui.bookmarks
 * .BookmarksBookletView}.
 */
public final class BookmarksBookletView$$InjectAdapter
        extends Binding<BookmarksBookletView>
        implements MembersInjector<BookmarksBookletView> {
    private Binding<BookmarksBookletScreen.Presenter> presenter;
    private Binding<CoreLayout> supertype;

    public BookmarksBookletView$$InjectAdapter() {
        // A null provide key together with the members/ key makes this a members-only binding, and
        // false means no singleton scope.
        super(null, "members/com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletView",
              false,
              BookmarksBookletView.class);
    }

    @Override
    public void attach(Linker linker) {
        presenter =
                (Binding<BookmarksBookletScreen.Presenter>) linker.requestBinding(
                        "com.pellenex.android.ofwwatch.ui.bookmarks"
                        + ".BookmarksBookletScreen$Presenter",
                        BookmarksBookletView.class, getClass().getClassLoader());
        // The trailing flags request the superclass binding as a library binding and do not
        // require it to have injectable members.
        supertype = (Binding<CoreLayout>) linker.requestBinding(
                "members/com.pellenex.android.ofwwatch.core.CoreLayout",
                BookmarksBookletView.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(BookmarksBookletView object) {
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }
}
