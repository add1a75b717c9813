/*
 * Binds CarePlanActivitiesView's ViewAnimator and ListView fields to views looked up by id under
 * the given source. It also routes list item clicks to onActivityItemClick. The reset method
 * clears both fields again.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class CarePlanActivitiesView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivitiesView target, Object source) {
    View view;
    // findRequiredView fails, using the given description, if the id is absent from the source, so
    // the layout must contain both ids.
    view = finder.findRequiredView(source, R.id.viewanimator, "field 'viewAnimator'");
    target.viewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.activities_listview, "field 'activitiesListView' and method 'onActivityItemClick'");
    target.activitiesListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Passes all four click arguments through unchanged; the view only uses the position.
          target.onActivityItemClick(p0, p1, p2, p3);
        }
      });
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivitiesView target) {
    target.viewAnimator = null;
    target.activitiesListView = null;
  }
}
