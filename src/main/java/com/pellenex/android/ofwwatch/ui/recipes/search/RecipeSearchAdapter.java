/*
 * Search results adapter that gives every row the item_view_recipe_search layout and binds it by
 * handing the row's Item to the row view.
 */
package com.pellenex.android.ofwwatch.ui.recipes.search;

import android.content.Context;
import android.view.View;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.misc.SearchResultsAdapter;

/**
 * The search results, each in a RecipeSearchItemView.
 */
public class RecipeSearchAdapter extends SearchResultsAdapter {

    public RecipeSearchAdapter(Context context) {
        // The root of this layout must be a RecipeSearchItemView, because bindView casts the view
        // to it.
        super(context, R.layout.item_view_recipe_search);
    }

    /**
     * The cast fails if the row view is of any other class.
     */
    @Override
    public void bindView(Item item, int position, View view) {
        ((RecipeSearchItemView) view).bindTo(item);
    }
}
