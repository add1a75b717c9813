/*
 * Binds a RecipeSearchItemView's image and title children by layout id, and clears those
 * references again in reset.
 */
package com.pellenex.android.ofwwatch.ui.recipes.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

// Generated code from Butter Knife. Do not modify!
public class RecipeSearchItemView$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView with a field description that Butter Knife uses to
   * report a missing view. The casts assume image_recipe is an ImageView and text_title is a
   * TextView.
   */
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.recipes.search.RecipeSearchItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_recipe, "field 'imageRecipe'");
    target.imageRecipe = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = (TextView) view;
  }

  /**
   * Nulls both fields so the view stops holding its children once it is unbound.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.recipes.search.RecipeSearchItemView target) {
    target.imageRecipe = null;
    target.textTitle = null;
  }
}
