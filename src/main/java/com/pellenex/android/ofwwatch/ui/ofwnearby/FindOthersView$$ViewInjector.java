/*
 * ButterKnife binder that looks up FindOthersView's child views by id and stores them in the
 * view's fields. It also routes clicks on the load-more animator to onLoadMoreClick.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class FindOthersView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersView target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description when the id is absent, so every
    // field set here is non-null once inject returns.
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore' and method 'onLoadMoreClick'");
    target.loadMore = (ViewAnimator) view;
    // The listener captures target, which is why that parameter is declared final.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onLoadMoreClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clusters_listview, "field 'listView'");
    target.listView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.refresh_list, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.text_empty, "field 'textEmpty'");
    target.textEmpty = (TextView) view;
  }

  /**
   * Nulls the same five fields that inject assigns, so the view drops its references to its child
   * views.
   */
  public static void reset(FindOthersView target) {
    target.loadMore = null;
    target.listView = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
    target.textEmpty = null;
  }
}
