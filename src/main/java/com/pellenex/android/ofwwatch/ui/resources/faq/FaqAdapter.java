package com.pellenex.android.ofwwatch.ui.resources.faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The FAQ items (care-plan items of the FAQ plan) as rows showing their titles.
 */
public class FaqAdapter extends BindableAdapter<Item> {

    private final List<Item> items = new ArrayList<>();

    public FaqAdapter(Context context) {
        super(context);
    }

    public void setItems(List<Item> items) {
        this.items.clear();
        this.items.addAll(items);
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
        return inflater.inflate(android.R.layout.simple_list_item_1, container, false);
    }

    @Override
    public void bindView(Item item, int position, View view) {
        ((TextView) view).setText(item.getTitle());
    }
}
