/*
 * Binds BookmarksBookletView's two view fields to the inflated layout's views by id, and reset
 * nulls them again.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;

public class BookmarksBookletView$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder,
                              final com.pellenex.android.ofwwatch.ui.bookmarks
                                      .BookmarksBookletView target, Object source) {
        View view;
        // findRequiredView fails, with the field description in its message, when no view has this
        // id, so both ids must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.booklet_animator, "field 'viewAnimator'");
        target.viewAnimator = (ViewAnimator) view;
        view = finder.findRequiredView(source, R.id.bookmarks_viewpager, "field 'booklet'");
        target.booklet = (ScreenViewPager) view;
    }

    public static void reset(com.pellenex.android.ofwwatch.ui.bookmarks
                                     .BookmarksBookletView target) {
        target.viewAnimator = null;
        target.booklet = null;
    }
}
