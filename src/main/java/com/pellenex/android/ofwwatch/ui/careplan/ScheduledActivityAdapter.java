/*
 * Backs a list with its own copy of scheduled activities, which setItems replaces as a whole
 * before the list is notified. Each row is inflated from one layout and handed to
 * ScheduledActivityItemView.bindTo together with its item and position.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Numbered rows of scheduled activities (ScheduledActivityItemView): a plan's activities and a
 * booklet's table of contents.
 */
public class ScheduledActivityAdapter extends BindableAdapter<ScheduledActivity> {

    private final List<ScheduledActivity> items = new ArrayList<>();

    public ScheduledActivityAdapter(Context context) {
        super(context);
    }

    public void setItems(List<ScheduledActivity> activities) {
        // Clearing first means a null list empties the rows. Otherwise addAll copies the caller's
        // elements into this adapter's own list.
        items.clear();
        if (activities != null) {
            items.addAll(activities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ScheduledActivity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items across setItems calls.
        return position;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.item_view_scheduled_activity, container, false);
    }

    /**
     * The row layout's root must be a ScheduledActivityItemView, or the cast fails. The position
     * is passed along with the item.
     */
    @Override
    public void bindView(ScheduledActivity item, int position, View view) {
        ((ScheduledActivityItemView) view).bindTo(item, position);
    }
}
