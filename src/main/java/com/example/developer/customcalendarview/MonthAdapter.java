/*
 * Drives a RecyclerView month grid from a DataProvider. AdapterDelegatesManager picks one of three
 * delegates for each position (weekday header, day of the shown month, day of another month) using
 * the provider, and that delegate creates and binds the holder. After each non-header bind, the
 * registered DayViewDecorators can restyle the cell. Setters forward colors, backgrounds and the
 * header text ratio to the delegates. Only setDays triggers a refresh, so other changes show on
 * the next bind. cleanUp tears everything down.
 */
package com.example.developer.customcalendarview;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.example.developer.customcalendarview.adapterdelegates.DayOfMonthAdapterDelegate;
import com.example.developer.customcalendarview.adapterdelegates.DayOfOtherMonthAdapterDelegate;
import com.example.developer.customcalendarview.adapterdelegates.HeaderAdapterDelegate;
import com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final float TEXT_SIZE_RATIO = 0.2f;

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_DAY_OF_MONTH = 2;
    private static final int TYPE_DAY_OF_OTHER_MONTHS = 3;

    private DataProvider dataProvider;
    private AdapterDelegatesManager<DataProvider> delegatesManager;
    private HeaderAdapterDelegate headerAdapterDelegate;
    private DayOfMonthAdapterDelegate dayOfMonthAdapterDelegate;
    private DayOfOtherMonthAdapterDelegate dayOfOtherMonthAdapterDelegate;
    private Drawable currentDateBG;
    private Drawable selectedDateBG;
    /**
     * Package-visible decorator list, applied in order on each bind; null is allowed and skips
     * decoration.
     */
    List<DayViewDecorator> dayViewDecorators;

    /**
     * The listener goes only to the day-of-month delegate, so only days of the shown month report
     * selection. Each delegate is registered under its own view type, which cleanUp later removes.
     */
    public MonthAdapter(OnDaySelectedListener listener) {
        dataProvider = new DataProvider();
        delegatesManager = new AdapterDelegatesManager<>();
        headerAdapterDelegate = new HeaderAdapterDelegate(TYPE_HEADER);
        dayOfMonthAdapterDelegate = new DayOfMonthAdapterDelegate(TYPE_DAY_OF_MONTH, listener);
        dayOfOtherMonthAdapterDelegate = new DayOfOtherMonthAdapterDelegate(TYPE_DAY_OF_OTHER_MONTHS);
        delegatesManager.addDelegate(headerAdapterDelegate);
        delegatesManager.addDelegate(dayOfMonthAdapterDelegate);
        delegatesManager.addDelegate(dayOfOtherMonthAdapterDelegate);
        dayViewDecorators = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(dataProvider, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The delegate binds first, so the decorators applied below override its text color and
        // background.
        delegatesManager.onBindViewHolder(dataProvider, position, holder);
        // For each item (except headers) every decorator from 'dayViewDecorators'
        // that accepts the day applies its decorations to it.
        if ((holder.getItemViewType() != TYPE_HEADER) && (dayViewDecorators != null)) {
            for (DayViewDecorator decorator : dayViewDecorators) {
                // Non-header positions hold a CalendarDay in the provider, so the cast holds; the
                // item view must implement DayView.
                CalendarDay calendarDay = (CalendarDay) dataProvider.getItem(position);
                if (decorator.shouldDecorate(calendarDay)) {
                    decorator.decorate((DayView) holder.itemView, calendarDay.getDate());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataProvider.getItemCount();
    }

    /**
     * Returns -1 when the day is not in the current list.
     */
    public int getItemPosition(CalendarDay item) {
        return dataProvider.getItemPosition(item);
    }

    /**
     * Stores the month and year only; no refresh is triggered.
     */
    public void setSelectedMonth(int month, int year) {
        dataProvider.setCurrentMonth(month);
        dataProvider.setCurrentYear(year);
    }

    public CalendarDay getSelectedDay() {
        return dataProvider.getCurrentDay();
    }

    public void setSelectedDay(CalendarDay item) {
        dataProvider.setCurrentDay(item);
    }

    /**
     * Replaces the list by reference and redraws every item; null empties the grid, headers
     * included.
     */
    public void setDays(List<CalendarDay> dates) {
        dataProvider.setCurrentCalendarDays(dates);
        notifyDataSetChanged();
    }

    public Drawable getCurrentDateBG() {
        return currentDateBG;
    }

    public void setCurrentDateBG(Drawable currentDateBG) {
        this.currentDateBG = currentDateBG;
        dayOfMonthAdapterDelegate.setCurrentDateBG(currentDateBG);
        dayOfOtherMonthAdapterDelegate.setCurrentDateBG(currentDateBG);
    }

    public Drawable getSelectedDateBG() {
        return selectedDateBG;
    }

    /**
     * Only the day-of-month delegate receives this, so days of other months never get the selected
     * background from here.
     */
    public void setSelectedDateBG(Drawable selectedDateBG) {
        this.selectedDateBG = selectedDateBG;
        dayOfMonthAdapterDelegate.setSelectedDateBG(selectedDateBG);
    }

    /**
     * The list is kept as given, not copied, so later changes to it affect the next bind.
     */
    public void setDayViewDecorators(List<DayViewDecorator> dayViewDecorators) {
        this.dayViewDecorators = dayViewDecorators;
    }

    public void setDateTextColor(int textColor) {
        dayOfMonthAdapterDelegate.setTextColor(textColor);
    }

    public void setDateOfOtherMonthTextColor(int textColorOfOtherMonth) {
        dayOfOtherMonthAdapterDelegate.setTextColor(textColorOfOtherMonth);
    }

    public void setHeaderTextColor(int headerTextColor) {
        headerAdapterDelegate.setTextColor(headerTextColor);
    }

    public void setHeaderTextSizeRatio(float textSizeRatio) {
        headerAdapterDelegate.setTextSizeRatio(textSizeRatio);
    }

    public interface OnDaySelectedListener {
        void onDaySelected(int year, int month, int day);
    }

    /**
     * Order matters: setDays(null) runs while the delegates and the provider still exist, and each
     * delegate is cleaned before its field is nulled. Afterwards the fields the adapter relies on
     * are null, so no other method should be called.
     */
    public void cleanUp() {
        setDays(null);
        setCurrentDateBG(null);
        setDayViewDecorators(null);
        setSelectedDateBG(null);
        setSelectedDay(null);

        dayOfMonthAdapterDelegate.cleanUp();
        dayOfOtherMonthAdapterDelegate.cleanUp();

        headerAdapterDelegate = null;
        dayOfMonthAdapterDelegate = null;
        dayOfOtherMonthAdapterDelegate = null;

        delegatesManager.removeDelegate(TYPE_HEADER);
        delegatesManager.removeDelegate(TYPE_DAY_OF_MONTH);
        delegatesManager.removeDelegate(TYPE_DAY_OF_OTHER_MONTHS);
        delegatesManager = null;

        dataProvider.cleanUp();
        dataProvider = null;
    }
}
