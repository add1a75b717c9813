/*
 * Wires the three category buttons of OfwNearbyCategoryView to its click methods. inject looks up
 * each button by id in source and gives it a click listener that calls the matching method on
 * target. reset has nothing to undo because no view fields are bound.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class OfwNearbyCategoryView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OfwNearbyCategoryView target, Object source) {
    View view;
    // The last argument names the bound method, and findRequiredView puts it in the error it
    // raises when the id is not found in source.
    view = finder.findRequiredView(source, R.id.category_home, "method 'onHomeClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(android.view.View p0) {
          target.onHomeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.category_work, "method 'onWorkClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(android.view.View p0) {
          target.onWorkClick();
        }
      });
    view = finder.findRequiredView(source, R.id.category_place, "method 'onPlaceClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(android.view.View p0) {
          target.onPlaceClick();
        }
      });
  }

  public static void reset(OfwNearbyCategoryView target) {
  }
}
