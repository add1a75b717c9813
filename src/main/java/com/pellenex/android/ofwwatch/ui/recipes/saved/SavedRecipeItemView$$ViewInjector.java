/*
 * Binds the saved-recipe row's image, title, like button, read marker, image spinner and refresh
 * layout by id, and routes clicks on the refresh layout to target.onCLickRefresh. reset nulls the
 * six fields but leaves the click listener on the view.
 */
package com.pellenex.android.ofwwatch.ui.recipes.saved;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class SavedRecipeItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.recipes.saved.SavedRecipeItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_recipe, "field 'imageRecipe'");
    target.imageRecipe = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.like_button_save, "field 'likeButtonSave'");
    target.likeButtonSave = (com.like.LikeButton) view;
    view = finder.findRequiredView(source, R.id.image_is_read, "field 'imageIsRead'");
    target.imageIsRead = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
    target.imageProgress = (me.zhanghai.android.materialprogressbar.MaterialProgressBar) view;
    // The description names both the field and the method because one required view serves both; a
    // missing id fails injection with that text.
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh' and method 'onCLickRefresh'");
    target.layoutRefresh = (android.widget.RelativeLayout) view;
    // The listener captures target, which is why that parameter is final, and passes the clicked
    // view on.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onCLickRefresh(p0);
        }
      });
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.recipes.saved.SavedRecipeItemView target) {
    target.imageRecipe = null;
    target.textName = null;
    target.likeButtonSave = null;
    target.imageIsRead = null;
    target.imageProgress = null;
    target.layoutRefresh = null;
  }
}
