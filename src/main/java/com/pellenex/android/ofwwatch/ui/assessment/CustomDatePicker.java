/*
 * Builds a date picker with a label, a small cancel button and a done button, and can swap between
 * a plain DatePicker and an OptionalDatePicker. Only one of the two picker fields is non-null once
 * init or initOptional has run, and every getter, setter and show/hide method checks which one
 * exists. Months go out 1-based through getMonth, and the monthShown and dayShown flags turn
 * hidden fields into 0. The layout is rebuilt when setOptional runs, so call it before setting
 * limits, dates or hidden fields.
 */
package com.pellenex.android.ofwwatch.ui.assessment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonFloatSmall;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.OptionalDatePicker;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Views;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import me.grantland.widget.AutofitTextView;

public class CustomDatePicker extends LinearLayout {
    /**
     * Read only by setOptional(boolean, Format): only Y_M_D, when not optional, gets the plain
     * picker; Y_M and Y always get the OptionalDatePicker.
     */
    public enum Format {
        Y_M_D,
        Y_M,
        Y
    }

    private DatePicker datePicker;
    private ButtonFloatSmall cancelBtn;
    private ButtonFlat doneBtn;
    private LinearLayout actionsContainer;
    private AutofitTextView labelTextView;
    private OptionalDatePicker optionalDatePicker;
    /**
     * Set only by the setOptional overloads and returned by isOptional; it does not by itself
     * decide which picker is shown.
     */
    private boolean optional;
    private Format format;
    /**
     * Checked by getMonth and getDayOfMonth, so a hidden field reads as 0 even though the picker
     * still holds a value for it.
     */
    private boolean dayShown = true, monthShown = true;

    public CustomDatePicker(Context context) {
        super(context);
        init();
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each constructor runs this, so doneBtn, cancelBtn and labelTextView are set before any
     * public method runs; later calls from setOptional(false) only swap the picker.
     */
    private void init() {
        this.setOrientation(VERTICAL);
        // The action bar layout is inflated once per instance; the null check stops a second
        // inflate from adding duplicate buttons when init runs again.
        if (doneBtn == null) {
            inflate(getContext(), R.layout.custom_cancel_done_action_view2, this);
            cancelBtn = (ButtonFloatSmall) findViewById(R.id.cancel_action);
            doneBtn = (ButtonFlat) findViewById(R.id.done_action);
            labelTextView = (AutofitTextView) findViewById(R.id.label);
        }

        // Looked up on every call, which is harmless because the action bar is inflated only once.
        actionsContainer = (LinearLayout) findViewById(R.id.actions_container);

        // Removing the optional picker first keeps only one picker child in the layout.
        if (optionalDatePicker != null) {
            removeView(optionalDatePicker);
            optionalDatePicker = null;
        }

        if (datePicker == null) {
            inflate(getContext(), R.layout.rat_date_picker, this);
            datePicker = (DatePicker) findViewById(R.id.rat_date_picker);
            // Blocking descendant focus keeps the picker's inner fields from taking focus.
            datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
            // The picker is left out of this layout's hierarchy save and restore but stays
            // save-enabled on its own; several of these views on one screen would share the same
            // inflated child id.
            datePicker.setSaveFromParentEnabled(false);
            datePicker.setSaveEnabled(true);
        }
    }

    /**
     * Mirrors init for the optional picker; the constructor has already run init, so the action
     * bar branch here is skipped when reached through setOptional.
     */
    private void initOptional() {
        this.setOrientation(VERTICAL);
        if (doneBtn == null) {
            inflate(getContext(), R.layout.custom_cancel_done_action_view2, this);
            cancelBtn = (ButtonFloatSmall) findViewById(R.id.cancel_action);
            doneBtn = (ButtonFlat) findViewById(R.id.done_action);
        }

        // The plain picker is removed and nulled, so getters and the plain listener's done click
        // ignore it from then on.
        if (datePicker != null) {
            removeView(datePicker);
            datePicker = null;
        }

        if (optionalDatePicker == null) {
            inflate(getContext(), R.layout.rat_date_picker_optional, this);
            optionalDatePicker = (OptionalDatePicker) findViewById(R.id.rat_optional_date_picker);
            optionalDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
            optionalDatePicker.setSaveFromParentEnabled(false);
            optionalDatePicker.setSaveEnabled(true);
        }
    }

    /**
     * Replaces whatever click listener the done button had, including one set by
     * setOnOptionalDateSetListener; the callback runs only while the plain picker exists. The
     * month it passes is 1-based and hidden fields come through as 0, from getMonth and
     * getDayOfMonth.
     */
    public void setOnDateSetListener(final DatePickerDialog.OnDateSetListener listener) {
        doneBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datePicker != null && listener != null) {
                    datePicker.clearFocus();
                    listener.onDateSet(datePicker, getYear(), getMonth(), getDayOfMonth());
                    Views.hideSoftKeyboard(CustomDatePicker.this);
                }
            }
        });
    }

    /**
     * Shares the done button with setOnDateSetListener, so the last of the two calls wins; this
     * one runs only while the OptionalDatePicker exists and hides the keyboard before calling the
     * listener.
     */
    public void setOnOptionalDateSetListener(final OptionalDatePicker.OnOptionalDateSetListener listener) {
        doneBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionalDatePicker != null && listener != null) {
                    optionalDatePicker.clearFocus();
                    Views.hideSoftKeyboard(CustomDatePicker.this);
                    listener.onOptionalDateSet(optionalDatePicker, getYear(), getMonth(), getDayOfMonth());
                }
            }
        });
    }

    /**
     * A null listener hides the cancel button as well as clearing its handler.
     */
    public void setOnCancelClicked(OnClickListener listener) {
        if (listener != null) {
            cancelBtn.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }

        cancelBtn.setOnClickListener(listener);
    }

    /**
     * The label is made visible here, so it only shows once text has been set.
     */
    public void setLabelText(String label) {
        labelTextView.setText(label);
        labelTextView.setVisibility(VISIBLE);
    }

    /**
     * Returns 0 only if neither picker exists.
     */
    public int getYear() {
        if (datePicker != null) {
            return datePicker.getYear();
        } else if (optionalDatePicker != null) {
            return optionalDatePicker.getYear();
        }
        return 0;
    }

    /**
     * Converts the picker's 0-based month to 1-based, e.g. a picker month of 0 returns 1; returns
     * 0 when the month is hidden.
     */
    public int getMonth() {
        if (monthShown) {
            if (datePicker != null) {
                return datePicker.getMonth() + 1;
            } else if (optionalDatePicker != null) {
                return optionalDatePicker.getMonth() + 1;
            }
        }
        return 0;
    }

    /**
     * Returns 0 when the day is hidden, so callers can tell a hidden day from a real one.
     */
    public int getDayOfMonth() {
        if (dayShown) {
            if (datePicker != null) {
                return datePicker.getDayOfMonth();
            } else if (optionalDatePicker != null) {
                return optionalDatePicker.getDayOfMonth();
            }
        }
        return 0;
    }

    /**
     * Takes a 0-based month like DatePicker; e.g. monthOfYear 4 goes to the plain picker as 4 and
     * to the optional picker as 5.
     */
    public void updateDate(int year,
                           int monthOfYear,
                           int dayOfMonth) {
        if (datePicker != null) {
            datePicker.updateDate(year, monthOfYear, dayOfMonth);
        }
        if (optionalDatePicker != null) {
            // OptionalDatePicker.init takes a 1-based month, with 0 for "?".
            optionalDatePicker.init(year, monthOfYear + 1, dayOfMonth);
        }
    }

    /**
     * Non-positive years are ignored. The limit becomes December 31 of that year, starting from
     * the calendar Dates builds for the current time, so its time-of-day fields are kept.
     */
    public void setMaxYear(int year) {
        if (year > 0) {
            Calendar calendar = Dates.getCalendarFor(new Date());
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, 11);
            // Month 11 is December in java.util.Calendar; with MONTH already set, DATE 31 is
            // always a valid day.
            calendar.set(Calendar.DATE, 31);

            if (datePicker != null) {
                datePicker.setMaxDate(calendar.getTimeInMillis());
            }

            if (optionalDatePicker != null) {
                optionalDatePicker.setMaxDate(calendar.getTimeInMillis());
            }
        }
    }

    /**
     * Non-positive years are ignored; the limit becomes January 1 of that year, with other fields
     * kept from the calendar for now.
     */
    public void setMinYear(int year) {
        if (year > 0) {
            Calendar calendar = Dates.getCalendarFor(new Date());
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DATE, 1);

            if (datePicker != null) {
                datePicker.setMinDate(calendar.getTimeInMillis());
            }

            if (optionalDatePicker != null) {
                optionalDatePicker.setMinDate(calendar.getTimeInMillis());
            }
        }
    }

    public boolean isOptional() {
        return optional;
    }

    /**
     * Will use {@link Format#Y_M_D} by default
     */
    public void setOptional(boolean optional) {
        this.optional = optional;

        if (optional) {
            initOptional();
            optionalDatePicker.setEnableOptional(optional);
        } else
            init();
    }

    /**
     * Uses the plain date picker only for a non-optional {@link Format#Y_M_D}
     */
    public void setOptional(boolean optional, Format format) {
        this.optional = optional;

        // The format is not stored; a non-optional Y_M or Y still gets the OptionalDatePicker,
        // with its optional mode turned off.
        if (!optional && format == Format.Y_M_D) {
            init();
        } else {
            initOptional();
            optionalDatePicker.setEnableOptional(optional);
        }
    }

    /**
     * Applies only to the plain picker, and a value at or above the current maximum is ignored, so
     * the range can never invert.
     */
    public void setMinDate(long date) {
        if (datePicker != null && date < datePicker.getMaxDate()) {
            datePicker.setMinDate(date);
        }
    }

    public void setMaxDate(long date) {
        // Applies only to the plain picker; a value at or below the current minimum is ignored.
        if (datePicker != null && date > datePicker.getMinDate()) {
            datePicker.setMaxDate(date);
        }
    }

    /**
     * Both pickers are handled because either may exist; the flag is set either way, so getMonth
     * returns 0 from then on.
     */
    public void hideMonth() {
        if (datePicker != null) {
            hideNonOptionalDatePickerMonth();
        }
        if (optionalDatePicker != null) {
            optionalDatePicker.hideMonth();
        }

        monthShown = false;
    }

    public void showMonth() {
        if (datePicker != null) {
            showNonOptionalDatePickerMonth();
        }
        if (optionalDatePicker != null) {
            optionalDatePicker.showMonth();
        }

        monthShown = true;
    }

    /**
     * Same pattern as hideMonth, for the day field and getDayOfMonth.
     */
    public void hideDay() {
        if (datePicker != null) {
            hideNonOptionalDatePickerDay();
        }
        if (optionalDatePicker != null) {
            optionalDatePicker.hideDay();
        }

        dayShown = false;
    }

    public void showDay() {
        if (datePicker != null) {
            showNonOptionalDatePickerDay();
        }
        if (optionalDatePicker != null) {
            optionalDatePicker.showDay();
        }

        dayShown = true;
    }

    /**
     * Takes a color int, not a drawable resource, because it goes to setBackgroundColor.
     */
    public void setActionsBackground(int background) {
        actionsContainer.setBackgroundColor(background);
    }

    /**
     * Colors the done button's background and the label's text with the same value.
     */
    public void setButtonsTextColor(int color) {
        doneBtn.setBackgroundColor(color);
        labelTextView.setTextColor(color);
    }

    /**
     * Moves the plain picker's selection to its minimum date; the optional picker is not touched.
     */
    public void resetSelectedDate() {
        if (datePicker != null) {
            Calendar cal = GregorianCalendar.getInstance();
            cal.setTimeInMillis(datePicker.getMinDate());
            datePicker.updateDate(cal.get(Calendar.YEAR),
                                  cal.get(Calendar.MONTH),
                                  cal.get(Calendar.DATE));
        }
    }

    /**
     * Works on the plain picker only; callers check that datePicker is not null first.
     */
    private void hideNonOptionalDatePickerMonth() {
        // Try for Android 5.0+ (API 21)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getIdentifier returns 0 when the framework has no "month" id, which the next check
            // handles.
            int monthSpinnerId = Resources.getSystem().getIdentifier("month", "id", "android");

            if (monthSpinnerId != 0) {
                // findViewById returns null when the current picker layout has no such child, so
                // nothing is hidden then.
                View monthSpinner = datePicker.findViewById(monthSpinnerId);
                if (monthSpinner != null) {
                    monthSpinner.setVisibility(View.GONE);
                }

            }
        } else { // Older versions
            // Below API 21 the month field is found by reflection over the fields declared on the
            // picker's runtime class, matched by either of two names.
            Field f[] = datePicker.getClass().getDeclaredFields();
            for (Field field : f) {
                if (field.getName().equals("mMonthPicker") || field.getName().equals("mMonthSpinner")) {
                    field.setAccessible(true);
                    Object monthPicker;
                    try {
                        monthPicker = field.get(datePicker);
                        ((View) monthPicker).setVisibility(View.GONE);
                    } catch (IllegalAccessException e) {
                        // Only IllegalAccessException is caught; it is printed and the field stays
                        // as it was.
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Mirror of hideNonOptionalDatePickerMonth that sets the month field back to VISIBLE.
     */
    private void showNonOptionalDatePickerMonth() {
        // Try for Android 5.0+ (API 21)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int monthSpinnerId = Resources.getSystem().getIdentifier("month", "id", "android");

            if (monthSpinnerId != 0) {
                View monthSpinner = datePicker.findViewById(monthSpinnerId);
                if (monthSpinner != null) {
                    monthSpinner.setVisibility(View.VISIBLE);
                }

            }
        } else { // Older versions
            Field f[] = datePicker.getClass().getDeclaredFields();
            for (Field field : f) {
                if (field.getName().equals("mMonthPicker") || field.getName().equals("mMonthSpinner")) {
                    field.setAccessible(true);
                    Object monthPicker;
                    try {
                        monthPicker = field.get(datePicker);
                        ((View) monthPicker).setVisibility(View.VISIBLE);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Same lookup as for the month, using the framework "day" id on API 21 and later and the day
     * field names before that.
     */
    private void hideNonOptionalDatePickerDay() {
        // Try for Android 5.0+ (API 21)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int dayPickerId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (dayPickerId != 0) {
                View dayPicker = datePicker.findViewById(dayPickerId);
                if (dayPicker != null) {
                    dayPicker.setVisibility(View.GONE);
                }

            }
        } else { // Older versions
            Field f[] = datePicker.getClass().getDeclaredFields();
            for (Field field : f) {
                if (field.getName().equals("mDayPicker") || field.getName().equals("mDaySpinner")) {
                    field.setAccessible(true);
                    Object dayPicker;
                    try {
                        dayPicker = field.get(datePicker);
                        ((View) dayPicker).setVisibility(View.GONE);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Mirror of hideNonOptionalDatePickerDay that makes the day field VISIBLE again.
     */
    private void showNonOptionalDatePickerDay() {
        // Try for Android 5.0+ (API 21)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int dayPickerId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (dayPickerId != 0) {
                View dayPicker = datePicker.findViewById(dayPickerId);
                if (dayPicker != null) {
                    dayPicker.setVisibility(View.VISIBLE);
                }

            }
        } else { // Older versions
            Field f[] = datePicker.getClass().getDeclaredFields();
            for (Field field : f) {
                if (field.getName().equals("mDayPicker") || field.getName().equals("mDaySpinner")) {
                    field.setAccessible(true);
                    Object dayPicker;
                    try {
                        dayPicker = field.get(datePicker);
                        ((View) dayPicker).setVisibility(View.VISIBLE);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }
}
