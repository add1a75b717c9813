/*
 * Bundles a minimum and a maximum Date with a DatePickerDialog.OnDateSetListener callback. All
 * three are set in one constructor and read through getters.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import android.app.DatePickerDialog;

import java.util.Date;

public class ShowBottomSheetDateSelectorEvent {
    /**
     * Date objects are mutable and are stored here by reference, so changing the caller's Date
     * after construction also changes what getMinDate and getMaxDate return. Nothing checks that
     * minDate comes before maxDate.
     */
    private Date minDate;
    private Date maxDate;
    private DatePickerDialog.OnDateSetListener onDateSetListener;

    public ShowBottomSheetDateSelectorEvent(
            Date minDate,
            Date maxDate,
            DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.onDateSetListener = onDateSetListener;
    }

    public Date getMinDate() {
        return minDate;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public DatePickerDialog.OnDateSetListener getOnDateSetListener() {
        return onDateSetListener;
    }
}
