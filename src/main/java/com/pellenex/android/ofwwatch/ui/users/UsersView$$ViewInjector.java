package com.pellenex.android.ofwwatch.ui.users;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

/**
 * Provides static methods for injecting annotated fields and methods in the specified {@code target}.
 */
public class UsersView$$ViewInjector {
    /**
     * Injects any {@link butterknife.InjectView} annotated fields and methods in the specified {@code target}.
     *
     * @param finder The view finder to use.
     * @param target The target whose fields and methods should be injected.
     * @param source The root view for the finder.
     */
    public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.users.UsersView target, Object source) {
        View view;
        // findRequiredView throws when list_users is absent. The description string names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.list_users, "field 'usersList'");
        target.usersList = (android.support.v7.widget.RecyclerView) view;
    }

    /**
     * Resets any {@link butterknife.InjectView} fields and methods in the specified {@code target}.
     *
     * @param target The target whose fields and methods should be reset.
     */
    public static void reset(final com.pellenex.android.ofwwatch.ui.users.UsersView target) {
        // Clears the reference. usersList must be injected again before any later use.
        target.usersList = null;
    }
}
