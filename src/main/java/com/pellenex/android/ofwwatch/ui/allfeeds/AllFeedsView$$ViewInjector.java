/*
 * Binds AllFeedsView's fields to views in its inflated layout and releases them again. inject
 * looks each view up by id from the source, casts it to the field's type and assigns it. reset
 * nulls the same five fields.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class AllFeedsView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsView target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id here
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.feed_listview, "field 'feedListView'");
    target.feedListView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore' and method 'onLoadMoreClick'");
    target.loadMore = (ViewAnimator) view;
    // The load-more view also gets a click listener that forwards the tapped view to
    // onLoadMoreClick.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onLoadMoreClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.empty_message_view, "field 'emptyMessageView'");
    target.emptyMessageView = (TextView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsView target) {
    target.refreshLayout = null;
    target.feedListView = null;
    target.progressBar = null;
    target.loadMore = null;
    target.emptyMessageView = null;
  }
}
