/*
 * Butter Knife binder for the booklet view: inject finds the animator and the pager by id in
 * source and casts them into the target's fields, and reset nulls both.
 */
package com.pellenex.android.ofwwatch.ui.resources.pages;

import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;

public class CareplanItemsBookletView$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.resources.pages.CareplanItemsBookletView target, Object source) {
		View view;
		// A missing id makes findRequiredView throw, and the quoted field name appears in the
		// error.
		view = finder.findRequiredView(source, R.id.booklet_animator, "field 'viewAnimator'");
		target.viewAnimator = (ViewAnimator) view;
		view = finder.findRequiredView(source, R.id.pages_viewpager, "field 'booklet'");
		target.booklet = (ScreenViewPager) view;
	}

	public static void reset(com.pellenex.android.ofwwatch.ui.resources.pages.CareplanItemsBookletView target) {
		target.viewAnimator = null;
		target.booklet = null;
	}
}
