/*
 * Binds CarePlansView's layout children to its fields by id and wires both list views' item clicks
 * to the view's handlers, while reset nulls the same seven fields. inject looks each id up in
 * source through the Finder and casts the result to the field's type. findRequiredView fails when
 * an id is absent, and the description string names the field or method for that error.
 */
package com.pellenex.android.ofwwatch.ui.careplans;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class CarePlansView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.careplans.CarePlansView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewanimator, "field 'viewAnimator'");
    target.viewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.my_container, "field 'myContainer'");
    target.myContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_viewanimator, "field 'myViewAnimator'");
    target.myViewAnimator = (ViewAnimator) view;
    // The own-plans list is both stored and given an OnItemClickListener that forwards all four
    // arguments unchanged to onMyCarePlanItemClick.
    view = finder.findRequiredView(source, R.id.my_listview, "field 'myListView' and method 'onMyCarePlanItemClick'");
    target.myListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onMyCarePlanItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.recommended_container, "field 'recommendedContainer'");
    target.recommendedContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.recommended_viewanimator, "field 'recommendedViewAnimator'");
    target.recommendedViewAnimator = (ViewAnimator) view;
    // Same wiring as the own-plans list, but clicks go to onRecommendedCarePlanItemClick.
    view = finder.findRequiredView(source, R.id.recommended_listview, "field 'recommendedListView' and method 'onRecommendedCarePlanItemClick'");
    target.recommendedListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onRecommendedCarePlanItemClick(p0, p1, p2, p3);
        }
      });
  }

  /**
   * Clears only the view fields; the item click listeners set by inject stay on the list views.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.careplans.CarePlansView target) {
    target.viewAnimator = null;
    target.myContainer = null;
    target.myViewAnimator = null;
    target.myListView = null;
    target.recommendedContainer = null;
    target.recommendedViewAnimator = null;
    target.recommendedListView = null;
  }
}
