/*
 * Looks up three required views in a RecipeSearchView layout by id and assigns them to the view's
 * fields. It also routes item clicks on the recipe list to onListItemCLick. reset nulls the three
 * fields again.
 */
package com.pellenex.android.ofwwatch.ui.recipes.search;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class RecipeSearchView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.recipes.search.RecipeSearchView target, Object source) {
    View view;
    // findRequiredView raises an error when the id is missing, and the description string names
    // the field in that message.
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = (android.widget.AutoCompleteTextView) view;
    // A single lookup serves both the listRecipes field and the item-click listener.
    view = finder.findRequiredView(source, R.id.list_recipes, "field 'listRecipes' and method 'onListItemCLick'");
    target.listRecipes = (android.widget.ListView) view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // All four callback arguments are forwarded unchanged, so the position counts rows as
          // the ListView numbers them.
          target.onListItemCLick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.switch_ingredient, "field 'switchIngredient'");
    target.switchIngredient = (android.widget.Switch) view;
  }

  /**
   * Only the fields are cleared; the click listener stays on the list view.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.recipes.search.RecipeSearchView target) {
    target.editSearch = null;
    target.listRecipes = null;
    target.switchIngredient = null;
  }
}
