package com.pellenex.android.ofwwatch.ui.recipes.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results: setItems shows the given list in place of the previous one.
 */
public class RecipeSearchAdapter extends BindableAdapter<Item> {

    private final List<Item> items = new ArrayList<>();

    public RecipeSearchAdapter(Context context) {
        super(context);
    }

    public void setItems(List<Item> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.item_view_recipe_search, container, false);
    }

    @Override
    public void bindView(Item item, int position, View view) {
        ((RecipeSearchItemView) view).bindTo(item);
    }
}
