/*
 * Binds BrandsView's recyclerBrand field to the recycler_brand view found in source, failing with
 * the field name if that view is absent. reset sets the field back to null.
 */
package com.pellenex.android.ofwwatch.ui.brands;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class BrandsView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.brands.BrandsView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_brand, "field 'recyclerBrand'");
    target.recyclerBrand = (RecyclerView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.brands.BrandsView target) {
    target.recyclerBrand = null;
  }
}
