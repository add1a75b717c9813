/*
 * Butter Knife binder that connects OFWNearbyView's view fields to the inflated layout. inject
 * finds each view by id through the Finder, casts it to the field's type and stores it on the
 * target. It also wires click listeners on load_more and ripple_all that forward to methods on the
 * target. reset nulls the view fields again so the view hierarchy is not held.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class OFWNearbyView$$ViewInjector {
  /**
   * Lookups run in field order. findRequiredView fails, using the description string in its
   * message, when an id is absent from source, so a missing id stops binding partway with the
   * earlier fields already set.
   */
  public static void inject(ButterKnife.Finder finder, final OFWNearbyView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    // load_more is both a field and a click target, so one lookup serves both, and its listener is
    // attached right after the cast.
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore' and method 'onLoadMoreClick'");
    target.loadMore = (ViewAnimator) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onLoadMoreClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.swipe_refresh_user_list_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.find_others_toolbar, "field 'findOthersToolbar'");
    target.findOthersToolbar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.find_others_layout, "field 'findOthersLayout'");
    target.findOthersLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view_drop_shadow, "field 'dropShadowView'");
    // dropShadowView is declared as a plain View, so no cast is needed.
    target.dropShadowView = view;
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.layoutSearch = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.txt_filter_bread, "field 'txtFilterBread'");
    target.txtFilterBread = (TextView) view;
    view = finder.findRequiredView(source, R.id.arrow_first, "field 'arrowFirst'");
    target.arrowFirst = (ImageView) view;
    view = finder.findRequiredView(source, R.id.arrow_second, "field 'arrowSecond'");
    target.arrowSecond = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout_filter_bread, "field 'layoutFilterBread'");
    target.layoutFilterBread = (RelativeLayout) view;
    // ripple_all is looked up only to attach its click listener and is not stored on the target.
    view = finder.findRequiredView(source, R.id.ripple_all, "method 'OnAllClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnAllClicked(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on their views, and
   * ripple_all has no field to clear.
   */
  public static void reset(OFWNearbyView target) {
    target.listView = null;
    target.emptyView = null;
    target.progressBar = null;
    target.loadMore = null;
    target.swipeRefreshLayout = null;
    target.findOthersToolbar = null;
    target.findOthersLayout = null;
    target.dropShadowView = null;
    target.layoutSearch = null;
    target.txtFilterBread = null;
    target.arrowFirst = null;
    target.arrowSecond = null;
    target.layoutFilterBread = null;
  }
}
