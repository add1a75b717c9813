/*
 * Binds the views of an inflated PendingInvitesView layout to its fields by resource id, and
 * clears them again. inject must run before the fields are used, and reset undoes exactly the same
 * seven fields.
 */
package com.pellenex.android.ofwwatch.ui.pendinginvites;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.CustomListView;

public class PendingInvitesView$$ViewInjector {
  /**
   * Each lookup uses the finder's required variant, so a layout missing any of these ids fails
   * here with the quoted field name in the error instead of leaving a null field. Each view is
   * then cast to the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.pendinginvites.PendingInvitesView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loader, "field 'loaderView'");
    target.loaderView = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.empty_swipe_layout, "field 'emptySwipeLayout'");
    target.emptySwipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.empty_message, "field 'emptyMessage'");
    target.emptyMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty_image, "field 'emptyImage'");
    target.emptyImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListview'");
    target.mListview = (CustomListView) view;
  }

  /**
   * Nulls every field that inject set, so the view objects are no longer referenced from the
   * target.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.pendinginvites.PendingInvitesView target) {
    target.loaderView = null;
    target.emptySwipeLayout = null;
    target.refreshLayout = null;
    target.emptyView = null;
    target.emptyMessage = null;
    target.emptyImage = null;
    target.mListview = null;
  }
}
