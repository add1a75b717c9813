package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

/**
 * A class that performs view binding between the annotated fields and a specific
 * view structure. This is an internal class not intended for use by application
 * developers. For Butter Knife usage, see {@link butterknife.ButterKnife}.
 */
public class FindOthersMainView$$ViewInjector {
  /**
   * Binds pager, tab strip, progress bar and empty view by id. Any missing id fails here.
   */
  public static void inject(final ButterKnife.Finder finder, final FindOthersMainView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nearby_viewpager, "field 'feedViewPager'");
    target.feedViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tab_nearby, "field 'tabStrip'");
    target.tabStrip = (SlidingTabLayout) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (TextView) view;
  }

  /**
   * Only the field references are cleared.
   */
  public static void reset(FindOthersMainView target) {
    target.feedViewPager = null;
    target.tabStrip = null;
    target.progressBar = null;
    target.emptyView = null;
  }
}
