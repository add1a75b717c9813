/*
 * Binds the three views of an OthersView by resource id once the layout is inflated, and reset
 * clears them again. findRequiredView fails with the quoted field description when an id is absent
 * from the source, so the layout must contain all three ids.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class OthersView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.resources.OthersView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (TextView) view;
  }

  /**
   * Drops the three view references so the target no longer holds them.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.resources.OthersView target) {
    target.listView = null;
    target.progressBar = null;
    target.emptyView = null;
  }
}
