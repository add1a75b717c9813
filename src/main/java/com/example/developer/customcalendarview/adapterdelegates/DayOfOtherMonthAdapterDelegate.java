/*
 * Renders the days from neighbouring months that pad out a month grid. isForViewType claims a
 * CalendarDay whose month or year differs from the DataProvider's current ones. Binding shows the
 * date and, at most, the current-day background. No click listener is set here, and the selected
 * background is never drawn. The text colour, grey by default, applies only to views created after
 * setTextColor.
 */
package com.example.developer.customcalendarview.adapterdelegates;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.developer.customcalendarview.CalendarDay;
import com.example.developer.customcalendarview.DataProvider;
import com.example.developer.customcalendarview.DayOfOtherMonthsItemView;
import com.example.developer.customcalendarview.R;
import com.hannesdorfmann.adapterdelegates.AdapterDelegate;

public class DayOfOtherMonthAdapterDelegate implements AdapterDelegate<DataProvider> {

    private final int viewType;
    private Drawable currentDateBG;
    private int textColor = Color.GRAY;

    public DayOfOtherMonthAdapterDelegate(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public boolean isForViewType(@NonNull DataProvider items, int position) {
        Object item = items.getItem(position);
        return item != null && item instanceof CalendarDay && (((CalendarDay) item).getMonth() != items.getCurrentMonth()
                || ((CalendarDay) item).getYear() != items.getCurrentYear());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.calendar_item_day_of_other_months_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.getItemViewAsDerivedType().setDayTextColor(textColor);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataProvider items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final CalendarDay day = (CalendarDay) items.getItem(position);
        ((ViewHolder) holder).getItemViewAsDerivedType().bindTo(day);
        // Same date tags as the current-month cells, holding the date just bound.
        holder.itemView.setTag(R.id.calendar_item_tag_day, day.getDay());
        holder.itemView.setTag(R.id.calendar_item_tag_month, day.getMonth());
        holder.itemView.setTag(R.id.calendar_item_tag_year, day.getYear());

        // With no current-day drawable, or for any other day, the background is cleared so a
        // recycled view keeps nothing from its last bind.
        if (items.isCurrentDate(day) && getCurrentDateBG() != null) {
            setItemViewBackground(holder.itemView, getCurrentDateBG());
        } else {
            setItemViewBackground(holder.itemView, null);
        }
    }

    private void setItemViewBackground(View view, Drawable drawable) {
        // Uses setBackground from API 16 on, and setBackgroundDrawable before that.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            view.setBackground(drawable);
        else
            view.setBackgroundDrawable(drawable);
    }

    public Drawable getCurrentDateBG() {
        return currentDateBG;
    }

    public void setCurrentDateBG(Drawable currentDateBG) {
        this.currentDateBG = currentDateBG;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Clears only the drawable; the text colour and view type stay as they are.
     */
    public void cleanUp() {
        currentDateBG = null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public DayOfOtherMonthsItemView getItemViewAsDerivedType() {
            // The cast fails unless the root of calendar_item_day_of_other_months_view is a
            // DayOfOtherMonthsItemView.
            return (DayOfOtherMonthsItemView) itemView;
        }
    }
}
