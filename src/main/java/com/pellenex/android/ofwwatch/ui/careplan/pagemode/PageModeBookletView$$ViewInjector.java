/*
 * Binds the pager and animator views by id onto the view's fields, throwing when either id is
 * missing; reset nulls both fields.
 */
package com.pellenex.android.ofwwatch.ui.careplan.pagemode;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

/**
 * Assigns the layout's child views to the view's fields.
 */
public class PageModeBookletView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PageModeBookletView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.booklet_viewpager, "field 'bookletViewPager'");
    // The layout's view with this id must be a ScreenViewPager for this cast to succeed.
    target.bookletViewPager = (com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager) view;
    view = finder.findRequiredView(source, R.id.booklet_animator, "field 'bookletAnimator'");
    target.bookletAnimator = (android.widget.ViewAnimator) view;
  }

  public static void reset(PageModeBookletView target) {
    target.bookletViewPager = null;
    target.bookletAnimator = null;
  }
}
