/*
 * A full-screen overlay built in code holds a white bottom panel with a DatePicker and an OK
 * button. The sheet starts hidden; callers set the limits and listener, then showDialog makes it
 * visible and brings it above its siblings. The OK button or a tap on the dimmed area hides it
 * again.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Date;

/**
 * A date picker that slides up from the bottom over a dimmed screen, limited to a date range.
 * Its OK button hands the picked date to the listener and closes the sheet.
 */
public class BottomSheetDateSelector extends FrameLayout {

    /**
     * Built once in the constructor; the OK handler reads its year, month and day when the button
     * is pressed.
     */
    private final DatePicker datePicker;
    private DatePickerDialog.OnDateSetListener onDateSetListener;

    public BottomSheetDateSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent black with alpha 0x99 behind the sheet gives the dimmed look.
        setBackgroundColor(0x99000000);
        // Clickable so touches on the dimmed area stop here instead of reaching the views beneath,
        // and run the dismiss listener below.
        setClickable(true);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                dismissSheet();
            }
        });
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // Clickable so the panel consumes taps on itself and they do not fall through to the
        // overlay's dismiss listener.
        sheet.setClickable(true);
        datePicker = new DatePicker(context);
        LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pickerParams.gravity = Gravity.CENTER_HORIZONTAL;
        sheet.addView(datePicker, pickerParams);
        Button okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // The sheet is hidden before the listener runs. The month passed on is
                // DatePicker's zero-based month, where 0 is January.
                dismissSheet();
                if (onDateSetListener != null) {
                    onDateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                            datePicker.getDayOfMonth());
                }
            }
        });
        sheet.addView(okButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(sheet, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    /**
     * Both dates must be non-null, as getTime is called on each.
     */
    public void setDateLimits(Date minDate, Date maxDate) {
        // The max is set first so a min later than the old max is accepted.
        datePicker.setMaxDate(maxDate.getTime());
        datePicker.setMinDate(minDate.getTime());
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    public void showDialog() {
        setVisibility(VISIBLE);
        // bringToFront moves the overlay to the end of its parent's children so it draws over
        // them.
        bringToFront();
    }

    public void dismissSheet() {
        setVisibility(GONE);
    }
}
