/*
 * Wraps one mutable java.util.Calendar and reads or writes its year, month and day-of-month
 * fields, with factories that build an instance from a Calendar, a Date or three field values.
 * Equality and hashing look only at year, month and day, so two instances at different times of
 * the same day are equal.
 */
package com.example.developer.customcalendarview;

import java.util.Calendar;
import java.util.Date;

public class CalendarDay {

    /**
     * Starts at the current instant in the default time zone and locale; the field setters change
     * only their own field, so the time of day stays as it was.
     */
    private Calendar calendar;

    public CalendarDay() {
        calendar = Calendar.getInstance();
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public void setYear(int year) {
        calendar.set(Calendar.YEAR, year);
    }

    /**
     * Calendar's zero-based month value, 0 for January.
     */
    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public void setMonth(int month) {
        calendar.set(Calendar.MONTH, month);
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setDay(int day) {
        calendar.set(Calendar.DAY_OF_MONTH, day);
    }

    /**
     * @return The {@link java.util.Date} represented by this object, including the time of day held by its calendar
     */
    public Date getDate() {
        return calendar.getTime();
    }

    public void setDate(Date date) {
        calendar.setTime(date);
    }

    /**
     * Returns the live Calendar, so a caller's add(Calendar.MONTH, -1) changes this day in place.
     */
    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Copies only the instant; the result keeps its own default-zone Calendar rather than sharing
     * the argument.
     */
    public static CalendarDay from(Calendar calendar) {
        CalendarDay calendarDay = new CalendarDay();
        calendarDay.setDate(calendar.getTime());

        return calendarDay;
    }

    public static CalendarDay from(Date date) {
        CalendarDay calendarDay = new CalendarDay();
        // A null date falls back to the current time.
        calendarDay.calendar.setTimeInMillis(date != null ? date.getTime() : new Date().getTime());

        return calendarDay;
    }

    public static CalendarDay from(int year, int month, int day) {
        CalendarDay calendarDay = new CalendarDay();
        calendarDay.calendar.set(Calendar.DAY_OF_MONTH, day);
        calendarDay.calendar.set(Calendar.MONTH, month);
        calendarDay.calendar.set(Calendar.YEAR, year);

        return calendarDay;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof CalendarDay)) {
            return false;
        }

        return getYear() == ((CalendarDay) o).getYear()
                && getMonth() == ((CalendarDay) o).getMonth()
                && getDay() == ((CalendarDay) o).getDay();
    }

    @Override
    public int hashCode() {
        // Formats the same three fields that equals compares, so equal days give equal hashes; the
        // month stays zero-based in the string.
        return String.format("%s-%02d-%02d", getYear(), getMonth(), getDay()).hashCode();
    }
}
