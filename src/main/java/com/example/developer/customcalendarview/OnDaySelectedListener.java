/*
 * Callback that receives the day picked in a month grid.
 */
package com.example.developer.customcalendarview;

public interface OnDaySelectedListener {

    void onDaySelected(CalendarDay calendarDay);
}
