/*
 * Callback that receives a month as separate year and month integers.
 */
package com.example.developer.customcalendarview;

public interface OnMonthSelectedListener {

    void onMonthSelected(int year, int month);

}
