/*
 * Binds the view's three child widgets by resource id after inflation and clears them again in
 * reset. Each lookup goes through findRequiredView, so a layout missing any of these ids fails
 * when the views are bound rather than later with a null field.
 */
package com.pellenex.android.ofwwatch.ui.miniwebsites;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class MiniWebsitesView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesView target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.mini_websites_listview, "field 'listView'");
    target.listView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.mini_websites_progressbar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.empty_mini_websites_view, "field 'emptyView'");
    target.emptyView = (TextView) view;
  }

  /**
   * Nulls the fields so the view stops referencing its old children.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesView target) {
    target.listView = null;
    target.progressBar = null;
    target.emptyView = null;
  }
}
