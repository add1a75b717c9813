package com.example.developer.customcalendarview;

import android.graphics.drawable.Drawable;

/**
 * Interface implemented by day item views. Operations to adjust
 * the properties of a given day in the calendar.
 */
public interface DayView {
    /**
     * Add a span on the current day.
     */
    public void addSpan(Object span);

    /**
     * @param drawable Custom background
     */
    public void setBackgroundDecoration(Drawable drawable);

    /**
     * @param color Custom color for text
     */
    public void setTextColor(int color);
}
