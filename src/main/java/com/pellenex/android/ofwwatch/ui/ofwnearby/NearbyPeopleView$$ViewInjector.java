/*
 * Binds the inflated child views of a NearbyPeopleView to its fields by resource id and sends
 * clicks on the load-more view to the view's onLoadMoreClick. reset sets the same five fields back
 * to null.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class NearbyPeopleView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleView target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids fails here. The quoted text
    // only labels the field in that error.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (com.gc.materialdesign.views.ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore' and method 'onLoadMoreClick'");
    target.loadMore = (android.widget.ViewAnimator) view;
    // The listener is set on the same view that was stored in loadMore, and it calls the final
    // target it captured.
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(
          android.view.View p0
      ) {
        target.onLoadMoreClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_refresh_user_list_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
  }

  public static void reset(NearbyPeopleView target) {
    target.listView = null;
    target.emptyView = null;
    target.progressBar = null;
    target.loadMore = null;
    target.swipeRefreshLayout = null;
  }
}
