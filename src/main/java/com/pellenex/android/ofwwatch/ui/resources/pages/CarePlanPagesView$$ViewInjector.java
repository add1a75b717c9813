/*
 * Butter Knife binder that looks up three child views by id in source, casts them into the
 * target's package-visible fields, and sets them back to null in reset.
 */
package com.pellenex.android.ofwwatch.ui.resources.pages;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class CarePlanPagesView$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanPagesView target, Object source) {
		View view;
		// findRequiredView throws when the id is absent, and the quoted field name goes into that
		// error; each cast assumes the layout uses the matching widget type for that id.
		view = finder.findRequiredView(source, R.id.items_list, "field 'listItems'");
		target.listItems = (RecyclerView) view;
		view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshLayout'");
		target.refreshLayout = (SwipeRefreshLayout) view;
		view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
		target.progressBar = (ProgressBarCircularIndeterminate) view;
	}

	public static void reset(com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanPagesView target) {
		target.listItems = null;
		target.refreshLayout = null;
		target.progressBar = null;
	}
}
