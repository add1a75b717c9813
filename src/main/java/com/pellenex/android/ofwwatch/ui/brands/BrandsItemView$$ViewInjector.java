/*
 * Binds BrandsItemView's three child-view fields by id and clears them again. inject looks up
 * image_logo, text_title and view_state in source and fails, naming the quoted field, if one is
 * missing. reset sets all three fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.brands;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class BrandsItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.brands.BrandsItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_logo, "field 'imageLogo'");
    target.imageLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_state, "field 'viewState'");
    target.viewState = view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.brands.BrandsItemView target) {
    target.imageLogo = null;
    target.textTitle = null;
    target.viewState = null;
  }
}
