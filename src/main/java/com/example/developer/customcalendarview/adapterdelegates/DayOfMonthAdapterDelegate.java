/*
 * Renders the days of the shown month as clickable grid cells for an adapter-delegates
 * RecyclerView adapter. isForViewType claims each CalendarDay whose month and year match the
 * DataProvider's current ones, the exact complement of DayOfOtherMonthAdapterDelegate. Each bind
 * stores the date in view tags and picks a background. A click reads the tags back and reports
 * day, month and year to the MonthAdapter.OnDaySelectedListener.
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
import com.example.developer.customcalendarview.DayOfMonthItemView;
import com.example.developer.customcalendarview.MonthAdapter;
import com.example.developer.customcalendarview.R;
import com.hannesdorfmann.adapterdelegates.AdapterDelegate;

public class DayOfMonthAdapterDelegate implements AdapterDelegate<DataProvider> {

    /**
     * Id the delegate manager routes items by; it must differ from the other delegates' ids.
     */
    private final int viewType;
    private MonthAdapter.OnDaySelectedListener onDaySelectedListener;
    private Drawable selectedDateBG;
    private Drawable currentDateBG;
    private int textColor = Color.BLACK;

    public DayOfMonthAdapterDelegate(int viewType, MonthAdapter.OnDaySelectedListener onDaySelectedListener) {
        this.viewType = viewType;
        this.onDaySelectedListener = onDaySelectedListener;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public boolean isForViewType(@NonNull DataProvider items, int position) {
        Object item = items.getItem(position);
        return item != null && item instanceof CalendarDay && ((CalendarDay) item).getMonth() == items.getCurrentMonth()
                && ((CalendarDay) item).getYear() == items.getCurrentYear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.calendar_item_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The colour is applied once per created view, so a later setTextColor leaves existing
        // cells unchanged.
        viewHolder.getItemViewAsDerivedType().setDayTextColor(textColor);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataProvider items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final CalendarDay day = (CalendarDay) items.getItem(position);
        ((ViewHolder) holder).getItemViewAsDerivedType().bindTo(day);
        // The click listener reads these tags at tap time, so it reports the date of this view's
        // latest bind.
        holder.itemView.setTag(R.id.calendar_item_tag_day, day.getDay());
        holder.itemView.setTag(R.id.calendar_item_tag_month, day.getMonth());
        holder.itemView.setTag(R.id.calendar_item_tag_year, day.getYear());

        // The selected background wins when a day is both selected and current. The null branch
        // clears any background left over from the view's previous bind.
        if (items.isSelectedDate(day)) {
            setItemViewBackground(holder.itemView, getSelectedDateBG());
        } else if (items.isCurrentDate(day)) {
            setItemViewBackground(holder.itemView, getCurrentDateBG());
        } else {
            setItemViewBackground(holder.itemView, null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After cleanUp the listener is null, so taps do nothing.
                if (onDaySelectedListener != null) {
                    int day = (int) v.getTag(R.id.calendar_item_tag_day);
                    int month = (int) v.getTag(R.id.calendar_item_tag_month);
                    int year = (int) v.getTag(R.id.calendar_item_tag_year);
                    onDaySelectedListener.onDaySelected(day, month, year);
                }
            }
        });
    }

    private void setItemViewBackground(View view, Drawable drawable) {
        // setBackground exists only from API 16, one level above ICE_CREAM_SANDWICH_MR1; older
        // versions fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            view.setBackground(drawable);
        else
            view.setBackgroundDrawable(drawable);
    }

    public Drawable getSelectedDateBG() {
        return selectedDateBG;
    }

    public void setSelectedDateBG(Drawable selectedDateBG) {
        this.selectedDateBG = selectedDateBG;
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

    public void cleanUp() {
        onDaySelectedListener = null;
        selectedDateBG = null;
        currentDateBG = null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The cast fails unless the root of calendar_item_view is a DayOfMonthItemView.
         */
        public DayOfMonthItemView getItemViewAsDerivedType() {
            return (DayOfMonthItemView) itemView;
        }
    }
}
