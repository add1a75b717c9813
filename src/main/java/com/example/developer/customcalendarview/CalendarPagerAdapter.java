/*
 * Feeds a ViewPager one page per month held in the months list, inflating a MonthView for each and
 * styling it from settings stored by the setters. Each page's key object is the month's
 * CalendarDay, and pages are matched to keys by month and year alone. Live pages are also kept in
 * currentViews, so a day selection on one page can clear the selection on the others before the
 * outside date listener is told. addMonth and removeMonth change the list without notifying, so
 * callers call notifyDataSetChanged once the list is rebuilt.
 */
package com.example.developer.customcalendarview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalendarPagerAdapter extends PagerAdapter implements OnDaySelectedListener {

    public static final String POSITION_TAG_PREFIX = "monthview";
    /**
     * Formats page titles as the full month name and four-digit year in the default locale.
     */
    private static final SimpleDateFormat MONTH_YEAR_FORMAT = new SimpleDateFormat("MMMM yyyy");

    private Drawable selectedDayBG;
    private Drawable currentDayBG;
    private int backgroundColor;
    private int dayViewPadding;
    private int dateTextColor = Color.WHITE;
    private int dateOfOtherMonthsTextColor = Color.WHITE;
    private int dayOfWeekTextColor = Color.WHITE;
    private float dayOfWeekTextSizeRatio = 1;

    /**
     * The last day chosen on any page; it is applied to every newly created page so the selection
     * survives paging.
     */
    private CalendarDay selectedDay;

    private CalendarView.OnDateSelectedListener onDateSelectedListener;

    private OnFinishUpdateListener onFinishUpdateListener;

    private List<CalendarDay> months = new ArrayList<>();
    private List<MonthView> currentViews = new ArrayList<>();

    private List<DayViewDecorator> dayViewDecorators = new ArrayList<>();

    private ViewGroup.LayoutParams layoutParams;

    public CalendarPagerAdapter() {
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Only a MonthView gets a real index; any other object, including the CalendarDay keys
        // returned by instantiateItem, yields POSITION_NONE, which makes ViewPager destroy and
        // rebuild that page on notifyDataSetChanged.
        int position = POSITION_NONE;
        if (object != null && object instanceof MonthView) {
            CalendarDay monthViewCalendarDay = ((MonthView) object).getMonth();

            for (int i = 0; i < months.size(); i++) {
                if (months.get(i).getMonth() == monthViewCalendarDay.getMonth()
                        && months.get(i).getYear() == monthViewCalendarDay.getYear()) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }

    /**
     * Tries to find the position of a month
     *
     * @param monthCalendarDay the month to search
     * @return Returns the position of the month, or {@link PagerAdapter#POSITION_NONE} if month is not found
     */
    public int getItemPositionByMonth(CalendarDay monthCalendarDay) {
        int position = POSITION_NONE;

        // Takes the first entry with the same month and year, ignoring day and time, so any day of
        // a month finds that month's page.
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).getMonth() == monthCalendarDay.getMonth()
                    && months.get(i).getYear() == monthCalendarDay.getYear()) {
                position = i;
                break;
            }
        }

        return position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CalendarDay month = getItem(position);
        return MONTH_YEAR_FORMAT.format(month.getDate());
    }

    public CalendarDay getItem(int position) {
        return months.get(position);
    }

    public MonthView getItemView(int position) {
        return currentViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Both casts assume a MonthView child and a CalendarDay key, the only pair this adapter
        // produces.
        CalendarDay viewCalendar = ((MonthView) view).getMonth();
        CalendarDay objectAsCalendar = (CalendarDay) object;
        return viewCalendar.getMonth() == objectAsCalendar.getMonth()
                && viewCalendar.getYear() == objectAsCalendar.getYear();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarDay mothCalendar = getItem(position);

        MonthView view = (MonthView) LayoutInflater.from(container.getContext()).inflate(R.layout.calendar_page_item_view, container, false);
        view.setMonth(mothCalendar.getYear(), mothCalendar.getMonth());

        container.addView(view);
        currentViews.add(view);

        // Decorators and style settings are read only here, so setter calls reach pages created
        // after them, not pages already shown.
        view.getAdapter().setDayViewDecorators(dayViewDecorators);
        // A ColorDrawable goes through the overload that also takes the background color and day
        // padding; any other drawable, including null, uses the plain overload.
        if (selectedDayBG instanceof ColorDrawable) {
            view.setSelectedDayBackground((ColorDrawable) selectedDayBG, backgroundColor, dayViewPadding);
        } else {
            view.setSelectedDayBackground(selectedDayBG);
        }

        if (currentDayBG instanceof ColorDrawable) {
            view.setCurrentDayBackground((ColorDrawable) currentDayBG, backgroundColor, dayViewPadding);
        } else {
            view.setCurrentDayBackground(currentDayBG);
        }

        view.setDateTextColor(dateTextColor);
        view.setDateOfOtherMonthTextColor(dateOfOtherMonthsTextColor);
        view.setDayOfWeekTextColor(dayOfWeekTextColor);
        view.setDayOfWeekTextSizeRatio(dayOfWeekTextSizeRatio);

        view.setOnDaySelectedListener(this);
        // Registering this adapter routes day taps to onDaySelected, and the stored selection is
        // re-applied to the new page.
        view.setSelectedDate(selectedDay);

        // The tag is the prefix plus position, for example monthview1 for the middle page.
        view.setTag(POSITION_TAG_PREFIX + position);
        // The CalendarDay, not the view, is the key ViewPager hands back to isViewFromObject and
        // destroyItem.
        return mothCalendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes at most the first child whose month and year match the key; a key with no
        // attached page leaves everything unchanged.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (!isViewFromObject(container.getChildAt(i), object)) {
                continue;
            }

            MonthView monthView = (MonthView) container.getChildAt(i);
            container.removeView(monthView);
            int monthViewPos = currentViews.indexOf(monthView);
            currentViews.set(monthViewPos, null);
            currentViews.remove(monthViewPos);

            monthView.cleanUp();
            break;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // Fires after each ViewPager update pass, once page adds and removals are done.
        if (onFinishUpdateListener != null) {
            onFinishUpdateListener.onFinishUpdate(container);
        }
    }

    @Override
    public void onDaySelected(CalendarDay selectedDay) {
        this.selectedDay = selectedDay;
        MonthView selectedMonthView = null;
        // Pages of any other month lose their selection; the page of the chosen month is kept for
        // the callback and stays null when no live page shows it. selectedDay must not be null, as
        // its fields are read here.
        for (MonthView monthView : currentViews) {
            if (monthView.getMonth().getMonth() != this.selectedDay.getMonth()
                    || monthView.getMonth().getYear() != this.selectedDay.getYear()) {
                monthView.setSelectedDate(null);
            } else {
                selectedMonthView = monthView;
            }
        }

        if (onDateSelectedListener != null) {
            // Reports the live view of the selected month.
            onDateSelectedListener.onDateSelected(selectedMonthView, this.selectedDay);
        }
    }

    public void setSelectedDayBackground(Drawable selectedDayBG) {
        this.selectedDayBG = selectedDayBG;
    }

    public void setCurrentDayBackground(Drawable currentDayBG) {
        this.currentDayBG = currentDayBG;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setDayViewPadding(int padding) {
        dayViewPadding = padding;
    }

    public void setDateTextColor(int color) {
        dateTextColor = color;
    }

    public void setDateOfOtherMonthsTextColor(int color) {
        dateOfOtherMonthsTextColor = color;
    }

    public void setDayOfWeekTextColor(int color) {
        dayOfWeekTextColor = color;
    }

    public void setDayOfWeekTextSizeRatio(float sizeRatio) {
        dayOfWeekTextSizeRatio = sizeRatio;
    }

    public void setMonths(List<CalendarDay> months) {
        this.months.clear();
        this.months.addAll(months);
        notifyDataSetChanged();
    }

    public void addMonth(CalendarDay calendarDay) {
        months.add(calendarDay);
    }

    public void addMonth(int position, CalendarDay calendarDay) {
        months.add(position, calendarDay);
    }

    public void removeMonth(int position) {
        // Removing by index shifts later months left, so removeMonth(0) on three months moves the
        // old indices 1 and 2 to 0 and 1.
        months.set(position, null);
        months.remove(position);
    }

    public void addMonthView(MonthView view) {
        currentViews.add(view);
    }

    public void addMonthView(int position, MonthView view) {
        currentViews.add(position, view);
    }

    public MonthView removeMonthView(int position) {
        MonthView monthView = null;
        // An index at or past the end returns null instead of throwing.
        if (position < currentViews.size()) {
            monthView = currentViews.remove(position);
        }

        return monthView;
    }

    public void setOnFinishUpdateListener(OnFinishUpdateListener onFinishUpdateListener) {
        this.onFinishUpdateListener = onFinishUpdateListener;
    }

    public void setOnDateSelectedListener(CalendarView.OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public void addDayViewDecorators(DayViewDecorator... dayViewDecorators) {
        // Appends to the list handed to each page as it is created.
        this.dayViewDecorators.addAll(Arrays.asList(dayViewDecorators));
    }

    public interface OnFinishUpdateListener {
        void onFinishUpdate(ViewGroup container);
    }
}
