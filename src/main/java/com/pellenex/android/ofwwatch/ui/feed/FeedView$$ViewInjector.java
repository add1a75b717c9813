/*
 * Binds FeedView's view-pager and tab-strip fields to their layout views by id, and reset nulls
 * both fields again.
 */
package com.pellenex.android.ofwwatch.ui.feed;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.pellenex.android.ofwwatch.R;

public class FeedView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.feed.FeedView target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source view. The string names the field
    // for that failure message.
    view = finder.findRequiredView(source, R.id.feed_viewpager, "field 'feedViewPager'");
    target.feedViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tab_feed, "field 'tabStrip'");
    target.tabStrip = (SlidingTabLayout) view;
  }

  /**
   * Drops both view references, so the target no longer holds the inflated views.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.feed.FeedView target) {
    target.feedViewPager = null;
    target.tabStrip = null;
  }
}
