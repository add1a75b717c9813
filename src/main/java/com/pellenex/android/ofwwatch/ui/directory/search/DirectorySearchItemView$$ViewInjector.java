/*
 * Looks up the three child views of a directory search row by id and stores them in the matching
 * DirectorySearchItemView fields; reset sets those fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.directory.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class DirectorySearchItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DirectorySearchItemView target, Object source) {
    View view;
    // findRequiredView fails with this field description when source has no view with the id, so a
    // row layout missing any of the three views cannot be bound.
    view = finder.findRequiredView(source, R.id.image_recipe, "field 'imageRecipe'");
    target.imageRecipe = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = (TextView) view;
  }

  public static void reset(DirectorySearchItemView target) {
    target.imageRecipe = null;
    target.textTitle = null;
    target.textAddress = null;
  }
}
