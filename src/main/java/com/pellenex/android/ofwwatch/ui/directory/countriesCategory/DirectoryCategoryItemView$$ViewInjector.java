/*
 * Butter Knife view binding for DirectoryCategoryItemView. inject finds the image, title, address
 * text, progress bar and thumbnail container by id in source and stores them in the target's
 * fields. reset sets all five fields back to null, so the target no longer holds those views.
 */
package com.pellenex.android.ofwwatch.ui.directory.countriesCategory;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class DirectoryCategoryItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryItemView target, Object source) {
    View view;
    // Each lookup is required: a missing id makes findRequiredView throw, and the quoted field
    // name appears in the message.
    view = finder.findRequiredView(source, R.id.image_recipe, "field 'imageRecipe'");
    target.imageRecipe = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.thumb_container, "field 'thumb_container'");
    target.thumb_container = (FrameLayout) view;
  }

  /**
   * Only the fields are cleared here, in the same order inject set them.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryItemView target) {
    target.imageRecipe = null;
    target.textTitle = null;
    target.textAddress = null;
    target.progressBar = null;
    target.thumb_container = null;
  }
}
