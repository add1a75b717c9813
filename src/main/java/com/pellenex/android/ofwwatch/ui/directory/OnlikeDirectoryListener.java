/*
 * Callback that reports a like or unlike on an item, together with its position and recipe type.
 */
package com.pellenex.android.ofwwatch.ui.directory;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;

public interface OnlikeDirectoryListener {
    void OnLike(Item item, boolean isLike, int pos, SavedRecipes.RecipeType recipeType);
}
