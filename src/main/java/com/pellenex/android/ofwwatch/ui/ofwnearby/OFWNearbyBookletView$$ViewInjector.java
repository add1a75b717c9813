/*
 * ButterKnife view binder for OFWNearbyBookletView: inject looks up three required child views by
 * id from the source and casts them into the target's fields, and reset nulls those fields again.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;

public class OFWNearbyBookletView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletView target, Object source) {
    View view;
    // findRequiredView throws if the id is missing and puts the quoted field description in its
    // message; the cast throws if the view has another type.
    view = finder.findRequiredView(source, R.id.booklet_animator, "field 'viewAnimator'");
    target.viewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.bookmarks_viewpager, "field 'booklet'");
    target.booklet = (ScreenViewPager) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
  }

  /**
   * Any later use of these fields in the target sees null.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletView target) {
    target.viewAnimator = null;
    target.booklet = null;
    target.progressBar = null;
  }
}
