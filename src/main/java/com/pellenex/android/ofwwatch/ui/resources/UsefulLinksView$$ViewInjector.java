/*
 * Binds UsefulLinksView's three child views by id through ButterKnife: inject finds each required
 * view in source and casts it into its field, and reset sets those fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class UsefulLinksView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UsefulLinksView target, Object source) {
    View view;
    // findRequiredView fails, quoting the given field description, if the id is absent, so the
    // layout must define links_view, progress_bar and empty_view with these widget types.
    view = finder.findRequiredView(source, R.id.links_view, "field 'linksView'");
    target.linksView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (TextView) view;
  }

  public static void reset(UsefulLinksView target) {
    target.linksView = null;
    target.progressBar = null;
    target.emptyView = null;
  }
}
