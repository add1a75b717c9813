/*
 * Shows one date or time field of a custom post and lets the user change it through a dialog that
 * holds a date picker and a time picker. bindTo stores the post and the field, builds the dialog,
 * settles the starting value and shows it formatted in the edit text. showDateTimePicker must not
 * run before bindTo, because the dialog is only created there. Binding may write an initial ISO
 * value into the post's field map, and pressing the set button overwrites it and notifies the
 * post's field-changed listener.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostField;
import com.pellenex.android.ofwwatch.util.Dates;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Calendar;

public class FieldDateItemView extends MaterialRippleLayout {

    @InjectView(R.id.date_edittext)
    MaterialEditText dateEditText;

    /**
     * Holds the field's current value; the pickers and the displayed text both read it, and the
     * set button writes into it.
     */
    Calendar calendar;
    MaterialDialog datePickerDialog;
    DatePicker datePicker;
    TimePicker timePicker;

    private PostCustom postCustom;
    private PostField postField;

    public FieldDateItemView(Context context) {
        super(context);
    }

    public FieldDateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldDateItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void bindTo(PostCustom postCustom, PostField field) {
        this.postCustom = postCustom;
        this.postField = field;

        initDatePicker();

        // Runs after initDatePicker, which always sets calendar, so the text shows either the
        // stored value or the current time.
        dateEditText.setText(Dates.toPrettyDateTime(calendar.getTime()));

    }

    private void initDatePicker() {
        // Any field type other than date or time shows both pickers.
        boolean showDate = true;
        boolean showTime = true;

        // Default title is for picking both date and time
        String dateTitle = getContext().getString(R.string.pick_datetime);

        // Choose Date only
        if ("date".equals(postField.getType())) {
            dateTitle = getContext().getString(R.string.pick_date);
            showTime = false;
        }
        // Choose Time only
        else if ("time".equals(postField.getType())) {
            dateTitle = getContext().getString(R.string.pick_time);
            showDate = false;
        }

        datePickerDialog = new MaterialDialog.Builder(getContext())
                .title(dateTitle)
                .customView(R.layout.custom_field_datetime, false)
                .positiveText(getContext().getString(R.string.dialog_set_button))
                .negativeText(getContext().getString(R.string.dialog_cancel_button))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Date and time come from both pickers even when one is hidden; the hidden
                        // picker still holds the value initDatePicker loaded, so that part of the
                        // calendar is kept.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());

                        // The map holds the ISO string form, while the edit text gets the pretty
                        // form of the same instant.
                        String date = Dates.toISODate(calendar.getTime());

                        postCustom.getFields().put(postField.getKey(), date);

                        dateEditText.setText(Dates.toPrettyDateTime(calendar.getTime()));

                        if (postCustom.getOnFieldChangedListener() != null) {
                            postCustom.getOnFieldChangedListener().onValueChanged(postField, date);
                        }
                    }
                })
                .build();

        calendar = Calendar.getInstance();

        // A date set on the post takes over the field value once
        if (postCustom.getDate() != null) {
            // Clearing the post date after the copy means a later bindTo reads the field map
            // instead.
            postCustom.getFields().put(postField.getKey(), Dates.toISODate(postCustom.getDate()));
            postCustom.setDate(null);
        }

        Object postDate = postCustom.getFields().get(postField.getKey());

        // Load Post Date
        if (postDate != null) {
            // The stored value may be any object; its toString is parsed as an ISO date.
            calendar.setTime(Dates.parseIsoDate(postDate.toString()));
        } else {
            // An empty field gets the current time written in, so the post holds a value even if
            // the dialog is never confirmed.
            postCustom.getFields().put(postField.getKey(), Dates.toISODate(calendar.getTime()));
        }

        datePicker = ButterKnife.findById(datePickerDialog.getCustomView(), R.id.datepicker);
        timePicker = ButterKnife.findById(datePickerDialog.getCustomView(), R.id.timepicker);

        // No change listener is set: picker values are only read back when the set button is
        // pressed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        if(showDate) {
            datePicker.setCalendarViewShown(false);
            datePicker.setVisibility(View.VISIBLE);
        } else {
            datePicker.setVisibility(View.GONE);
        }

        if(showTime) {
            timePicker.setIs24HourView(false);
            timePicker.setVisibility(View.VISIBLE);
        } else {
            timePicker.setVisibility(View.GONE);
        }

    }

    public void showDateTimePicker() {
        datePickerDialog.show();
    }
}
