/*
 * Binds BookmarksView's five view fields to the inflated layout by id, routes clicks on the
 * load-more view to onLoadMoreClick, and reset nulls the fields again.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class BookmarksView$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder,
                              final com.pellenex.android.ofwwatch.ui.bookmarks
                                      .BookmarksView target, Object source) {
        View view;
        // The load-more view is both a field and a click target, so its description names the
        // method as well; if the id is missing, the lookup fails with that description.
        view = finder.findRequiredView(source, R.id.load_more,
                                       "field 'loadMore' and method 'onLoadMoreClick'");
        target.loadMore = (ViewAnimator) view;
        // Every click on the load-more view goes straight to the target, so any click filtering
        // happens inside onLoadMoreClick.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onLoadMoreClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshListLayout'");
        target.refreshListLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.bookmarks_listview, "field 'bookmarksListView'");
        target.bookmarksListView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = (ProgressBarCircularIndeterminate) view;
        view = finder.findRequiredView(source, R.id.empty_message_view, "field 'emptyMessageView'");
        target.emptyMessageView = (LinearLayout) view;
    }

    /**
     * Only the field references are cleared; the click listener set in inject stays attached to
     * the view.
     */
    public static void reset(com.pellenex.android.ofwwatch.ui.bookmarks
                                     .BookmarksView target) {
        target.loadMore = null;
        target.refreshListLayout = null;
        target.bookmarksListView = null;
        target.progressBar = null;
        target.emptyMessageView = null;
    }
}
