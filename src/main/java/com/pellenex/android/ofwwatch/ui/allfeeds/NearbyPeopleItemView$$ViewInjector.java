/*
 * Assigns NearbyPeopleItemView's horizontal list and see-all button from the layout by id, and
 * reset sets both back to null. There is no parent injector to run first, because the view extends
 * RelativeLayout directly.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;

public class NearbyPeopleItemView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final NearbyPeopleItemView target, Object source) {

    View view;

    view = finder.findRequiredView(source, R.id.recycler_nearby_people, "field 'nearbyPeopleRecycler'");
    target.nearbyPeopleRecycler = (RecyclerView) view;

    view = finder.findRequiredView(source, R.id.button_see_all, "field 'seeAllButton'");
    target.seeAllButton = (MaterialRippleLayout) view;
  }

  public static void reset(final NearbyPeopleItemView target) {
    target.nearbyPeopleRecycler = null;
    target.seeAllButton = null;
  }
}
