/*
 * Binds the five views of a PublicSectionCarePlansView by id and routes clicks on the load-more
 * footer to onLoadMoreClick. reset clears the five references. Each lookup fails with its quoted
 * description when the id is missing from the source, so the layout needs all five ids.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class PublicSectionCarePlansView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.resources.PublicSectionCarePlansView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore' and method 'onLoadMoreClick'");
    target.loadMore = (ViewAnimator) view;
    // The listener sits on the same view stored in loadMore and passes the clicked view through.
    // onLoadMoreClick then checks that view before requesting the next page.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onLoadMoreClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (TextView) view;
  }

  /**
   * Clears only the fields; the click listener set in inject stays on the footer view.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.resources.PublicSectionCarePlansView target) {
    target.loadMore = null;
    target.refreshLayout = null;
    target.listView = null;
    target.progressBar = null;
    target.emptyView = null;
  }
}
