/*
 * Binds SavedRecipesView's grid and empty-text fields to the child views with the matching ids.
 * findRequiredView fails with the quoted field name if an id is missing, and reset clears both
 * fields.
 */
package com.pellenex.android.ofwwatch.ui.recipes.saved;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class SavedRecipesView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.recipes.saved.SavedRecipesView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_saved_recipes, "field 'gridRecipes'");
    target.gridRecipes = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.text_empty, "field 'textEmpty'");
    target.textEmpty = (android.widget.TextView) view;
  }

  /**
   * Clears both references so the target no longer holds the child views after unbinding.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.recipes.saved.SavedRecipesView target) {
    target.gridRecipes = null;
    target.textEmpty = null;
  }
}
