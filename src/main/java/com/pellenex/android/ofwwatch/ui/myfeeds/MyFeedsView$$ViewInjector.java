/*
 * Binds a MyFeedsView's progress spinner, swipe-refresh layout, list and empty-message text to
 * their layout ids, and clears those fields again. inject must run on an inflated hierarchy so
 * every lookup finds its view; reset undoes it.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class MyFeedsView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsView target, Object source) {
    View view;
    // Each lookup carries the target field's name so a missing id is reported against that field.
    // The cast on the next line assumes the layout declares that widget type.
    view = finder.findRequiredView(source, R.id.progress_my_activities, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.list_my_activity, "field 'recyclerJournal'");
    target.recyclerJournal = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.empty_message_view, "field 'emptyMessageView'");
    target.emptyMessageView = (TextView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsView target) {
    // Nulling all four fields releases the views; the view's methods that use them cannot run
    // again until inject is repeated.
    target.progressBar = null;
    target.refreshLayout = null;
    target.recyclerJournal = null;
    target.emptyMessageView = null;
  }
}
