/*
 * ButterKnife binding that looks up four views by id in the source and casts each into a field of
 * OfwNearbySummaryView. It also wires clicks on the map container to onMapButtonClick. reset
 * clears the same four fields.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.summary;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.HackyViewPager;

public class OfwNearbySummaryView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OfwNearbySummaryView target, Object source) {
    View view;
    // findRequiredView throws, citing the quoted description, when the id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.resources_tab, "field 'resourcesTab'");
    target.resourcesTab = (SlidingTabLayout) view;
    view = finder.findRequiredView(source, R.id.resources_viewpager, "field 'resourcesViewPager'");
    target.resourcesViewPager = (HackyViewPager) view;
    // This single view is stored in a field and is also the click target, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.map_checkin_summary, "field 'mapFrameLayout' and method 'onMapButtonClick'");
    target.mapFrameLayout = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onMapButtonClick(p0);
        }
      });
    // rootView starts as the view_shadow view. OfwNearbySummaryView later replaces it with the
    // window's content view.
    view = finder.findRequiredView(source, R.id.view_shadow, "field 'rootView'");
    target.rootView = view;
  }

  public static void reset(OfwNearbySummaryView target) {
    target.resourcesTab = null;
    target.resourcesViewPager = null;
    target.mapFrameLayout = null;
    target.rootView = null;
  }
}
