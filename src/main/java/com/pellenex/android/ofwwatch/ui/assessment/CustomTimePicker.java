/*
 * Stacks a cancel/done action row above a time picker, both inflated into this vertical layout
 * once XML inflation finishes. The picker starts at the current hour, with the minute snapped to a
 * 15-minute step. Hour and minute are read and written through TimePicker calls chosen by API
 * level. The done button hands the picked time to a registered time-set listener, and the cancel
 * button runs its own click listener; both setters need inflation to have finished, since the
 * buttons are only found then.
 */
package com.pellenex.android.ofwwatch.ui.assessment;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonFloatSmall;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.util.Dates;

import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

public class CustomTimePicker extends LinearLayout
{
    private static int TIME_PICKER_INTERVAL = 15;
    private ButtonFlat doneActionBtn;
    private ButtonFloatSmall cancelActionBtn;
    private TimePicker timePicker;

    public CustomTimePicker(final Context context)
    {
        super(context);
    }

    public CustomTimePicker(final Context context,
                            @Nullable final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomTimePicker(final Context context,
                            @Nullable final AttributeSet attrs,
                            final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Runs only after XML inflation, so a picker built with new and never inflated keeps null
        // button and picker fields.
        init();
    }


    private void init()
    {
        setOrientation(LinearLayout.VERTICAL);

        // The action row is inflated first, so it sits above the picker in the vertical stack.
        inflate(getContext(), R.layout.custom_cancel_done_action_view2, this);
        inflate(getContext(), R.layout.rat_time_picker, this);

        cancelActionBtn = (ButtonFloatSmall) findViewById(R.id.cancel_action);
        doneActionBtn = (ButtonFlat) findViewById(R.id.done_action);
        timePicker = (TimePicker) findViewById(R.id.rat_time_picker);

        setupDefaultTime();

        ViewGroup.MarginLayoutParams btnLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int innerPadding = getResources().getDimensionPixelSize(R.dimen.inner_padding);
        btnLayoutParams.setMargins(0, -innerPadding, 0, -innerPadding);
    }

    public void setupDefaultTime()
    {
        Calendar utcCal = Dates.getCalendarFor(new Date());
        int currentMin = utcCal.get(Calendar.MINUTE);

        // Minutes already on a step are kept. Otherwise the minute drops to the step below and
        // moves up one step only when it was exactly one past that step: 16 gives 15 and then 30,
        // 17 gives 15, and 46 gives 60.
        if (currentMin % TIME_PICKER_INTERVAL != 0)
        {
            int minute = currentMin - currentMin % TIME_PICKER_INTERVAL;
            currentMin = minute + (currentMin == minute + 1 ? TIME_PICKER_INTERVAL : 0);

            // A result of 60 becomes 0 so the minute stays within the picker's 0 to 59 range.
            if (currentMin == 60)
            {
                currentMin = 0;
            }
        }
        Timber.d("currentMin --> " + currentMin);

        // setHour and setMinute exist from API 23, the first level above LOLLIPOP_MR1. Older
        // levels use the Integer current-time setters, and the getters below split the same way.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            timePicker.setHour(utcCal.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(currentMin);
        }
        else
        {
            timePicker.setCurrentHour(utcCal.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(currentMin);
        }
    }

    public int getHour()
    {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                ? timePicker.getHour() : timePicker.getCurrentHour();
    }

    public int getMinute()
    {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                ? timePicker.getMinute() : timePicker.getCurrentMinute();
    }

    public void setOnTimeSetListener(@NonNull final TimePickerDialog.OnTimeSetListener listener)
    {
        doneActionBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                // The time is read at click time, so the listener gets whatever the picker shows
                // at that moment.
                listener.onTimeSet(timePicker, getHour(), getMinute());
            }
        });
    }

    public void setOnCancelClickListener(@NonNull final View.OnClickListener listener)
    {
        cancelActionBtn.setOnClickListener(listener);
    }

}
