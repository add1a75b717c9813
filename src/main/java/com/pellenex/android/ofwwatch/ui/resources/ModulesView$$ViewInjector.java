/*
 * Binds the three child views of a ModulesView by resource id. inject looks up each view in the
 * source through the ButterKnife finder and casts it to its field type, and reset sets the fields
 * back to null.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class ModulesView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.resources.ModulesView target, Object source) {
        View view;
        // findRequiredView throws when the id is absent and uses the quoted field description in
        // its message, so the inflated layout must contain all three ids.
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = (ProgressBarCircularIndeterminate) view;
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = (TextView) view;
    }

    public static void reset(com.pellenex.android.ofwwatch.ui.resources.ModulesView target) {
        target.listView = null;
        target.progressBar = null;
        target.emptyView = null;
    }
}
