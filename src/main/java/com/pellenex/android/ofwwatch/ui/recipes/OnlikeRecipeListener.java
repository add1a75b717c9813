/*
 * Callback through which a recipe list reports that a recipe item was liked or unliked.
 */
package com.pellenex.android.ofwwatch.ui.recipes;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;

public interface OnlikeRecipeListener {
    void OnLike(Item item, boolean isLike, int position, SavedRecipes.RecipeType key);
}
