package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of care-plan items (search results, FAQ items): setItems shows the given list in place of the previous one, each row
 * inflated from the given layout; the subclass binds the item to the row.
 */
public abstract class SearchResultsAdapter extends BindableAdapter<Item> {

    private final List<Item> items = new ArrayList<>();
    private final int rowLayoutResId;

    protected SearchResultsAdapter(Context context, int rowLayoutResId) {
        super(context);
        this.rowLayoutResId = rowLayoutResId;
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
        return inflater.inflate(rowLayoutResId, container, false);
    }
}
