package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;
import com.pellenex.android.ofwwatch.ui.settings.TimeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the time preferences list, one TimeItemView per TimeItem. The list given is kept, so a
 * value set on an item is what gets saved.
 */
public class TimeItemAdapter extends BindableAdapter<TimeItem> {
    private List<TimeItem> items = new ArrayList<>();

    public TimeItemAdapter(Context context) {
        super(context);
    }

    public void setItems(List<TimeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public TimeItem getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.listview_item_time, container, false);
    }

    @Override public void bindView(TimeItem item, int position, View view) {
        ((TimeItemView) view).bindTo(item);
    }
}
