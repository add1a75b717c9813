package com.example.developer.customcalendarview;

import java.util.Date;

/**
 * Decorate several days with the same decorator
 */
public interface DayViewDecorator {
    /**
     * Indicates whether or not this decorator will decorate a given day
     *
     * @param day the day to potentially decorate
     *
     * @return bool true if this decorator will decorate the day, false otherwise
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * Override functionality on a given day. Set things like custom colors and backgrounds.
     *
     * @param view DayView for one item
     * @param date Date of current item
     */
    void decorate(DayView view, Date date);
}
