/*
 * ButterKnife binder that assigns NearbyPeopleBookletView's animator and pager from their ids,
 * failing through findRequiredView if either is missing; reset nulls both fields again.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;

public class NearbyPeopleBookletView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.booklet_animator, "field 'viewAnimator'");
    target.viewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.bookmarks_viewpager, "field 'booklet'");
    target.booklet = (ScreenViewPager) view;
  }

  public static void reset(NearbyPeopleBookletView target) {
    target.viewAnimator = null;
    target.booklet = null;
  }
}
