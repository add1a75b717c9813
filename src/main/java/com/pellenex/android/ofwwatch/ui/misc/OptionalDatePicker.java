/*
 * Builds a date picker from three NumberPicker wheels for year, month and day. With optional mode
 * on, the month and day wheels also offer a "?" entry at value 0 for an unknown part. Setup
 * inflates the wheels, sets the range from 1900 to now, and fills the wheels year first, then
 * month, then day, because the day count depends on the other two. The range setters and
 * setEnableOptional repeat that same sequence, so they reset the selection. The year wheel's value
 * is a position rather than a year, and its smallest value shows the newest year. Wheel changes go
 * through onValueChange to per-wheel handlers, which keep the selected fields in step and carry
 * wraps across month and year boundaries.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.pellenex.android.ofwwatch.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

public class OptionalDatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    public interface OnOptionalDateSetListener {
        void onOptionalDateSet(OptionalDatePicker datePicker, int year, int month, int day);
    }

    /**
     * Scratch calendar shared by range setup and every day-count lookup; each user sets the fields
     * it needs before reading, so its state between calls means nothing.
     */
    Calendar calendar = Calendar.getInstance();

    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker yearPicker;

    private long minDate;
    private long maxDate;
    private int minYear;
    private int maxYear;
    /**
     * Holds the year wheel's value, which is a position, not a calendar year; getYear converts it.
     * The month and day fields hold 1-based wheel values, with 0 meaning "?".
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDayOfMonth;
    /**
     * When true, the month and day wheels gain a "?" at value 0; it stays false until
     * setEnableOptional is called.
     */
    private boolean enableOptional;

    public OptionalDatePicker(Context context) {
        super(context);
    }

    public OptionalDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionalDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Setup runs only here, so an instance built in code rather than inflated from XML never
        // fills its wheels.
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.optional_datepicker, this);
        monthPicker = (NumberPicker) findViewById(R.id.optional_month_picker);
        dayPicker = (NumberPicker) findViewById(R.id.optional_day_picker);
        yearPicker = (NumberPicker) findViewById(R.id.optional_year_picker);

        // Order matters: initDay reads selectedYear and selectedMonth, which the two calls before
        // it set.
        initDateRange();
        initYear();
        initMonth();
        initDay();

        yearPicker.setOnValueChangedListener(this);
        monthPicker.setOnValueChangedListener(this);
        dayPicker.setOnValueChangedListener(this);
    }

    private void initDateRange() {
        // The lower bound is 1 January 1900 at the current time of day, and the upper bound is the
        // present moment.
        calendar.set(Calendar.YEAR, 1900);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        minDate = calendar.getTimeInMillis();
        calendar.setTime(new Date());
        maxDate = calendar.getTimeInMillis();
    }

    private void initYear() {
        calendar.setTimeInMillis(getMinDate());
        minYear = calendar.get(Calendar.YEAR);
        // A minimum date before 1900 is raised to year 1900.
        if (minYear < 1900) {
            minYear = 1900;
        }

        calendar.setTimeInMillis(getMaxDate());
        maxYear = calendar.get(Calendar.YEAR);

        // With 1900 to 2000 this gives 101 entries.
        int yearRange = (maxYear - minYear) + 1; //add 1 to compensate for 0 based positions
        String[] displayedValues = new String[yearRange];

        int displayedValuesIndexVariable = minYear;
        // Labels run newest first. With 1900 to 2000, value 1900 shows "2000" and value 2000 shows
        // "1900", so value v stands for year maxYear - (v - minYear).
        for (int i = 0; maxYear - i >= minYear; i++) {
            displayedValues[i] = String.valueOf(maxYear - i);
        }

        yearPicker.setMinValue(displayedValuesIndexVariable);
        yearPicker.setMaxValue(maxYear);
        yearPicker.setDisplayedValues(displayedValues);
        yearPicker.setWrapSelectorWheel(false);

        // Starts on the first position, which is the newest year.
        selectedYear = minYear;
        yearPicker.setValue(selectedYear);
    }

    private void initMonth() {
        int displayedValuesIndexVariable;
        String[] displayedValues;
        if (enableOptional) {
            monthPicker.setMinValue(0);
            // Value 0 shows "?", and values 1 to 12 take month names from label slots 1 to 12.
            displayedValues = new String[13];
            displayedValues[0] = "?";
            displayedValuesIndexVariable = 1;
        } else {
            monthPicker.setMinValue(1);
            displayedValues = new String[12];
            displayedValuesIndexVariable = 0;
        }

        monthPicker.setMaxValue(12);
        DateFormatSymbols dfs = new DateFormatSymbols();
        // Locale short month names, where index 0 is January.
        String[] months = dfs.getShortMonths();

        for (int i = 0; i < 12; i++) {
            displayedValues[displayedValuesIndexVariable + i] = months[i];
        }
        monthPicker.setDisplayedValues(displayedValues);
        monthPicker.setWrapSelectorWheel(false);

        if (enableOptional) {
            selectedMonth = 0;
        } else {
            selectedMonth = 1;
        }
        monthPicker.setValue(selectedMonth);
    }

    private void initDay() {
        // With "?" selected, the day count is taken from January, so 31 days are offered.
        calendar.set(Calendar.MONTH, selectedMonth > 0 ? selectedMonth - 1 : 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        int yearDelta = selectedYear - minYear;
        // Converts the wheel position to the real year, so February gets 28 or 29 days.
        calendar.set(Calendar.YEAR, selectedYear < minYear ? maxYear : maxYear - yearDelta);

        String[] displayedValues;
        if (enableOptional) {
            dayPicker.setMinValue(0);
            dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            // One extra slot for "?": January gives 32 labels, "?" followed by "01" to "31".
            displayedValues = new String[dayPicker.getMaxValue() + 1];
            displayedValues[0] = "?";
        } else {
            dayPicker.setMinValue(1);
            dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            displayedValues = new String[dayPicker.getMaxValue()];
        }

        for (int i = 0; i < dayPicker.getMaxValue(); i++) {
            if (enableOptional) {
                // With a minimum of 0 this writes i+1, so slot i+1 shows day i+1; in non-optional
                // mode, slot i also shows day i+1.
                displayedValues[i + 1] = String.format("%02d", i + 1 + dayPicker.getMinValue());
            } else {
                displayedValues[i] = String.format("%02d", i + dayPicker.getMinValue());
            }
        }
        dayPicker.setDisplayedValues(displayedValues);
        dayPicker.setWrapSelectorWheel(false);

        if (enableOptional) {
            selectedDayOfMonth = 0;
        } else {
            selectedDayOfMonth = 1;
        }
        dayPicker.setValue(selectedDayOfMonth);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Wheels are told apart by their layout id.
        switch (picker.getId()) {
            case R.id.optional_month_picker:
                onMonthSelected(newVal, oldVal);
                break;
            case R.id.optional_day_picker:
                onDaySelected(newVal, oldVal);
                break;
            case R.id.optional_year_picker:
                onYearSelected(newVal);
                break;
        }
    }

    private void onYearSelected(int newVal) {
        selectedYear = newVal;

        // A year position below the range clears month and day back to "?".
        if (enableOptional && selectedYear < minYear) {
            monthPicker.setValue(0);
            dayPicker.setValue(0);
            selectedMonth = monthPicker.getValue();
            selectedDayOfMonth = dayPicker.getValue();
            monthPicker.setWrapSelectorWheel(false);
            dayPicker.setWrapSelectorWheel(false);
        } else if (!enableOptional && selectedYear == minYear) {
            selectedMonth = monthPicker.getValue();
            selectedDayOfMonth = dayPicker.getValue();
            monthPicker.setWrapSelectorWheel(false);
        } else {
            monthPicker.setWrapSelectorWheel(true);
            dayPicker.setWrapSelectorWheel(true);
        }

        // The day count is refitted only when a real month is chosen; with "?", the day wheel
        // keeps its current range.
        if (monthPicker.getValue() > 0) {
            fitDaysToMonth(monthPicker.getValue());
        }
    }

    /** The day wheel ends at the month's last day in the selected year; the day it shows is kept. */
    private void fitDaysToMonth(int month) {
        // With the range 1900 to 2000, position 1904 is 1996, a leap year, so February gets 29
        // days.
        int yearDelta = selectedYear - minYear;
        calendar.set(Calendar.YEAR, maxYear - yearDelta);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The value is re-read because lowering the maximum pulls a larger current value down; for
        // example, day 31 in March becomes 28 or 29 after moving to February.
        selectedDayOfMonth = dayPicker.getValue();
    }

    private void onMonthSelected(int newVal, int oldVal) {
        selectedMonth = newVal;
        if (selectedMonth > 0) {
            // A Dec→Jan wheel wrap moves the year picker one position back, to the newer year, but
            // only while a newer position remains.
            if (selectedMonth == 1 && oldVal == 12 && selectedYear != minYear) { //Forward
                int nextYear;
                if (selectedYear < minYear) {
                    nextYear = minYear;
                } else {
                    nextYear = selectedYear - 1;
                }
                yearPicker.setValue(nextYear);
            } else if (((selectedMonth == 12 && oldVal == 1) || (selectedMonth == 12 && oldVal == 0)) &&
                    selectedYear >= minYear && selectedYear < maxYear) { //Backward
                // Jan to Dec, or "?" to Dec, moves one position forward, to the older year, unless
                // the oldest year is already selected; for example, January 1995 scrolled back
                // shows December 1994.
                int previousYear = selectedYear + 1 ;
                yearPicker.setValue(previousYear);
            } else if (selectedMonth == 1 && oldVal == 0 && selectedYear < minYear) {
                yearPicker.setValue(minYear);
            }

            // NumberPicker.setValue does not fire the change listener, so selectedYear has to be
            // synced here by hand.
            if (yearPicker.getValue() != selectedYear) {
                selectedYear = yearPicker.getValue();
            }
            // Month wrapping is off only when January is selected at the newest year position.
            monthPicker.setWrapSelectorWheel(selectedMonth > 1 || selectedYear > minYear);

            fitDaysToMonth(selectedMonth);
            dayPicker.setWrapSelectorWheel(true);
        } else {
            // Choosing "?" for month also clears the day to "?"; day wrapping stays on only when
            // the year is older than the newest.
            dayPicker.setValue(0);
            selectedDayOfMonth = dayPicker.getValue();
            dayPicker.setWrapSelectorWheel(selectedYear > minYear);
        }
    }

    private void onDaySelected(int newVal, int oldVal) {
        selectedDayOfMonth = newVal;
        if (selectedDayOfMonth > 0) {
            // A wrap from the month's last day to 1 moves to the next month, and from December
            // also to January of the newer year, for example 31 Dec 1995 to 1 Jan 1996.
            if (oldVal == dayPicker.getMaxValue() && selectedDayOfMonth == 1) { //Forward
                if (selectedMonth < 12) {
                    monthPicker.setValue(selectedMonth + 1);
                    // onMonthSelected is called by hand because setValue triggers no listener;
                    // selectedMonth still holds the old month here, so it serves as oldVal and the
                    // handler sees the transition.
                    onMonthSelected(monthPicker.getValue(), selectedMonth);
                } else {
                    yearPicker.setValue(selectedYear - 1);
                    monthPicker.setValue(1);
                    onMonthSelected(monthPicker.getValue(), selectedMonth);
                }
            } else if (oldVal == 1 && selectedDayOfMonth == dayPicker.getMaxValue()) { //Backward
                if (selectedMonth > 1) {
                    monthPicker.setValue(selectedMonth - 1);
                    onMonthSelected(monthPicker.getValue(), selectedMonth);
                } else if (selectedYear >= minYear && selectedYear < maxYear) {
                    yearPicker.setValue(selectedYear + 1);
                    monthPicker.setValue(monthPicker.getMaxValue());
                    selectedMonth = monthPicker.getValue();
                    selectedYear = yearPicker.getValue();
                }

            } else if (oldVal == 0 && selectedDayOfMonth == 1) {
                if (selectedMonth == 0) {
                    monthPicker.setValue(1);
                    selectedMonth = monthPicker.getValue();
                }
                if (selectedYear < minYear) {
                    yearPicker.setValue(minYear);
                    selectedYear = yearPicker.getValue();
                }
            }
            dayPicker.setWrapSelectorWheel(selectedYear > minYear || selectedDayOfMonth > 0);
        } else {
            dayPicker.setWrapSelectorWheel(selectedYear > minYear || selectedDayOfMonth > 0);
        }
    }

    /**
     * Returns 0 when the position is below the range, otherwise the real year; for example,
     * position 1904 with the range 1900 to 2000 gives 1996.
     */
    public int getYear() {
        int yearDelta = selectedYear - minYear;
        return selectedYear < minYear ? 0 : maxYear - yearDelta;
    }

    /**
     * Returns 0 to 11 for use with Calendar, or -1 when the month is "?".
     */
    public int getMonth() {
        //Compensate for Calendar range starting at 0
        return selectedMonth - 1;
    }

    public int getDayOfMonth() {
        // Returns 0 when the day is "?" in optional mode.
        return selectedDayOfMonth;
    }

    public long getMinDate() {
        return minDate;
    }

    /**
     * Each of these setters rebuilds all three wheels in year, month, day order and resets the
     * selection to the newest year and the first month and day entries.
     */
    public void setMinMaxDate(long minDate, long maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        initYear();
        initMonth();
        initDay();
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
        initYear();
        initMonth();
        initDay();
    }

    public long getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
        initYear();
        initMonth();
        initDay();
    }

    /**
     * Because it resets the selection, call this before init(year, month, day).
     */
    public void setEnableOptional(boolean enableOptional) {
        this.enableOptional = enableOptional;
        initYear();
        initMonth();
        initDay();
    }

    /**
     * Takes a real year, a 1-based month and a day, where 0 means "?" for month and day. A
     * positive year is turned into a position, so with 1900 to 2000, 1996 becomes 1904; other year
     * values go to the wheel unchanged.
     */
    public void init(int year, int month, int day) {
        if (year > 0) {
            int yearDelta = year - minYear;
            yearPicker.setValue(maxYear - yearDelta);
        } else {
            yearPicker.setValue(year);
        }

        monthPicker.setValue(month);
        dayPicker.setValue(day);

        //Resort to onValueChanged functionality to maintain consistency
        onYearSelected(yearPicker.getValue());
        // The handlers are called directly because setValue fires no listener, and passing the
        // same value as old and new keeps every wrap branch from firing.
        onMonthSelected(monthPicker.getValue(), monthPicker.getValue());
        onDaySelected(dayPicker.getValue(), dayPicker.getValue());
    }

    /**
     * With the day wheel also shown, day and year get weight 1.0; otherwise month and year get 1.5
     * each.
     */
    public void showMonth() {
        monthPicker.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams yearLayoutParams = (LinearLayout.LayoutParams) yearPicker.getLayoutParams();

        if (dayPicker.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams dayLayoutParams = (LinearLayout.LayoutParams) dayPicker.getLayoutParams();
            dayLayoutParams.weight = 1.0f;
            yearLayoutParams.weight = 1.0f;
            dayPicker.requestLayout();
        } else {
            LinearLayout.LayoutParams monthLayoutParams = (LinearLayout.LayoutParams) monthPicker.getLayoutParams();
            monthLayoutParams.weight = 1.5f;
            yearLayoutParams.weight = 1.5f;
            monthPicker.requestLayout();
        }
        yearPicker.requestLayout();
    }

    /**
     * This mirrors showMonth: with month shown, month and year get 1.0 each; otherwise day and
     * year get 1.5 each.
     */
    public void showDay() {
        dayPicker.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams yearLayoutParams = (LinearLayout.LayoutParams) yearPicker.getLayoutParams();

        if (monthPicker.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams monthLayoutParams = (LinearLayout.LayoutParams) monthPicker.getLayoutParams();
            monthLayoutParams.weight = 1.0f;
            yearLayoutParams.weight = 1.0f;
            monthPicker.requestLayout();
        } else {
            LinearLayout.LayoutParams dayLayoutParams = (LinearLayout.LayoutParams) dayPicker.getLayoutParams();
            dayLayoutParams.weight = 1.5f;
            yearLayoutParams.weight = 1.5f;
            dayPicker.requestLayout();
        }
        yearPicker.requestLayout();
    }

    /**
     * Hiding a wheel gives the remaining two 1.5 each, or the year wheel alone 3.0, so the total
     * weight stays at 3.
     */
    public void hideMonth() {
        monthPicker.setVisibility(View.GONE);
        if (dayPicker.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams dayLayoutParams = (LinearLayout.LayoutParams) dayPicker.getLayoutParams();
            LinearLayout.LayoutParams yearLayoutParams = (LinearLayout.LayoutParams) yearPicker.getLayoutParams();
            dayLayoutParams.weight = 1.5f;
            yearLayoutParams.weight = 1.5f;
        } else {
            LinearLayout.LayoutParams yearLayoutParams = (LinearLayout.LayoutParams) yearPicker.getLayoutParams();
            yearLayoutParams.weight = 3.0f;
        }
        dayPicker.requestLayout();
        yearPicker.requestLayout();
    }

    public void hideDay() {
        dayPicker.setVisibility(View.GONE);
        if (monthPicker.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams monthLayoutParams = (LinearLayout.LayoutParams) monthPicker.getLayoutParams();
            LinearLayout.LayoutParams yearLayoutParams = (LinearLayout.LayoutParams) yearPicker.getLayoutParams();
            monthLayoutParams.weight = 1.5f;
            yearLayoutParams.weight = 1.5f;
        } else {
            LinearLayout.LayoutParams yearLayoutParams = (LinearLayout.LayoutParams) yearPicker.getLayoutParams();
            yearLayoutParams.weight = 3.0f;
        }
        monthPicker.requestLayout();
        yearPicker.requestLayout();
    }
}
