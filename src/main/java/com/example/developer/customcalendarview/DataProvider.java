/*
 * Holds the data behind one month grid: a row of seven weekday names followed by the month's
 * CalendarDay list, both served through one position range. getItemCount, getItem, getItemId and
 * getItemPosition all shift by the seven header slots, so positions 0 to 6 are names and position
 * 7 is the first day. The selected day and the shown month and year are stored for callers.
 * isCurrentDate and isSelectedDate compare days by day, month and year.
 */
package com.example.developer.customcalendarview;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataProvider {

    private static final int DAYS_IN_WEEK_COUNT = 7;

    /**
     * Short weekday names for the default locale from DateFormatSymbols; index 0 is empty and 1 to
     * 7 run Sunday to Saturday.
     */
    private String[] nameOfDays;

    private int currentYear;
    private int currentMonth;
    private CalendarDay currentDay;
    private List<CalendarDay> currentCalendarDays;
    /**
     * Reused by isCurrentDate on every call to split the current time into fields.
     */
    private Calendar calendar;

    public DataProvider() {
        nameOfDays = DateFormatSymbols.getInstance().getShortWeekdays();
        currentCalendarDays = new ArrayList<>();
        calendar = Calendar.getInstance();
    }

    public int getItemCount() {
        // A null or empty day list gives 0, so the header row is hidden too; for example, 35 days
        // give 42 items.
        if ((currentCalendarDays != null) && (currentCalendarDays.size() > 0)){
            // 'DAYS_IN_WEEK_COUNT' extra headers in row, which are not from 'currentCalendarDays'
            return currentCalendarDays.size() + DAYS_IN_WEEK_COUNT;
        }

        return 0;
    }

    public Object getItem(int position) {
        if (position < DAYS_IN_WEEK_COUNT) {
            // First item in 'nameOfDays' is empty, indexed from 1 to 7 (Sunday, ..., Saturday)
            return nameOfDays[position + 1];
        } else {
            return currentCalendarDays.get(position - DAYS_IN_WEEK_COUNT);
        }
    }

    public long getItemId(int position) {
        if (position < DAYS_IN_WEEK_COUNT) {
            // A header's id is its name's hashCode, and a day's id is its date in milliseconds.
            return getItem(position).hashCode();
        } else {
            return ((CalendarDay) getItem(position)).getDate().getTime();
        }
    }

    public int getItemPosition(CalendarDay item) {
        // indexOf matches by CalendarDay.equals; a missing item keeps -1 and is not shifted, so
        // callers can test for -1.
        int position = currentCalendarDays.indexOf(item);
        if (position > -1) {
            position += DAYS_IN_WEEK_COUNT;
        }

        return position;
    }

    public List<CalendarDay> getCurrentCalendarDays() {
        return currentCalendarDays;
    }

    public void setCurrentCalendarDays(List<CalendarDay> calendarDays) {
        currentCalendarDays = calendarDays;
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(int currentYear) {
        this.currentYear = currentYear;
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(int currentMonth) {
        this.currentMonth = currentMonth;
    }

    public CalendarDay getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(CalendarDay currentDay) {
        this.currentDay = currentDay;
    }

    public boolean isCurrentDate(CalendarDay item) {
        boolean isCurrentDate = false;
        if (item != null) {
            // Reads the current time on each call; Calendar.MONTH is zero-based, so
            // item.getMonth() must use the same scale to match.
            calendar.setTime(new Date());
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            isCurrentDate = (day == item.getDay() && month == item.getMonth() && year == item.getYear());
        }

        return isCurrentDate;
    }

    public boolean isSelectedDate(CalendarDay item) {
        boolean isSelectedDate = false;
        // False when nothing is selected; a match needs equal day, month and year, not the same
        // object.
        if (item != null && currentDay != null) {
            isSelectedDate = (item.getDay() == currentDay.getDay() && item.getMonth() == currentDay.getMonth() && item.getYear() == currentDay.getYear());
        }

        return isSelectedDate;
    }

    /**
     * Drops all state; afterwards getItemCount returns 0 and the other lookups can no longer be
     * used, so call this last.
     */
    public void cleanUp() {
        nameOfDays = null;
        calendar = null;
        currentDay = null;
        currentCalendarDays = null;
    }
}
