/*
 * Binds the views of RecommendedDirectoryItemView. inject looks up each required child by id in
 * the source, casts it to the field's type and stores it on the target. It also routes taps on
 * layout_refresh to onClickRefresh. reset nulls every bound field.
 */
package com.pellenex.android.ofwwatch.ui.directory.recommened;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class RecommendedDirectoryItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.directory.recommened.RecommendedDirectoryItemView target, Object source) {
    android.view.View view;
    // findRequiredView fails with the quoted field description when an id is absent, so a layout
    // lacking any of these seven views cannot be bound.
    view = finder.findRequiredView(source, R.id.image_recipe, "field 'imageRecipe'");
    target.imageRecipe = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.like_button, "field 'likeButton'");
    target.likeButton = (com.like.LikeButton) view;
    view = finder.findRequiredView(source, R.id.image_is_read, "field 'imageIsRead'");
    target.imageIsRead = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
    target.imageProgress = (me.zhanghai.android.materialprogressbar.MaterialProgressBar) view;
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh' and method 'onClickRefresh'");
    target.layoutRefresh = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickRefresh(p0);
        }
      });
  }

  /**
   * Clears the fields only; the click listener set on layout_refresh stays attached to that view.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.directory.recommened.RecommendedDirectoryItemView target) {
    target.imageRecipe = null;
    target.textName = null;
    target.textAddress = null;
    target.likeButton = null;
    target.imageIsRead = null;
    target.imageProgress = null;
    target.layoutRefresh = null;
  }
}
