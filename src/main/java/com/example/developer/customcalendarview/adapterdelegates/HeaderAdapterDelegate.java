/*
 * Renders the weekday-name header cells of the month grid. Any String item in the DataProvider is
 * claimed here and shown in a MonthDayOfWeekItemView. Text colour and size ratio reach a view only
 * when it is created, so setter changes affect only views created afterwards.
 */
package com.example.developer.customcalendarview.adapterdelegates;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.developer.customcalendarview.DataProvider;
import com.example.developer.customcalendarview.MonthDayOfWeekItemView;
import com.example.developer.customcalendarview.R;
import com.hannesdorfmann.adapterdelegates.AdapterDelegate;

public class HeaderAdapterDelegate implements AdapterDelegate<DataProvider> {

    private final int viewType;
    private int textColor = Color.BLACK;
    private float textSizeRatio = 1.0f;

    public HeaderAdapterDelegate(int viewType) {
        this.viewType = viewType;

    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public boolean isForViewType(@NonNull DataProvider items, int position) {
        Object item = items.getItem(position);
        // String items are the header labels; CalendarDay items go to the two day delegates
        // instead.
        return item != null && item instanceof String;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.calendar_header_item_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.getItemViewAsDerivedType().setTextColor(textColor);
        viewHolder.getItemViewAsDerivedType().setTextSizeRatio(textSizeRatio);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataProvider items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The item is the label text itself, passed to the view unchanged.
        String dayOfWeek = (String) items.getItem(position);
        ((ViewHolder) holder).getItemViewAsDerivedType().bindTo(dayOfWeek);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSizeRatio(float textSizeRatio) {
        this.textSizeRatio = textSizeRatio;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public MonthDayOfWeekItemView getItemViewAsDerivedType() {
            // The cast fails unless the root of calendar_header_item_view is a
            // MonthDayOfWeekItemView.
            return (MonthDayOfWeekItemView) itemView;
        }
    }
}
