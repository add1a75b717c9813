/*
 * Narrows a TimePicker's minute choices to quarter hours, in each constructor, by reaching into
 * the platform's own hour and minute spinners, which are found by their system id names. The
 * minute spinner holds indexes 0 to 3, shown as 00, 15, 30 and 45, and the overridden minute
 * accessors convert between those indexes and minutes.
 */
package com.pellenex.android.ofwwatch.ui.assessment;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TimePicker;

public class MinuteIntervalTimerPicker extends TimePicker
{
   private NumberPicker mHourSpinner;
   private NumberPicker mMinuteSpinner;

   public MinuteIntervalTimerPicker(Context context)
   {
      super(context);
      setupCustomValues();
   }

   public MinuteIntervalTimerPicker(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      setupCustomValues();
   }

   public MinuteIntervalTimerPicker(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      setupCustomValues();
   }

   private void setupCustomValues()
   {
      // Keeps the spinners' text fields from taking focus, so values change only by scrolling or
      // tapping.
      this.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
      int hourSpinnerId = Resources.getSystem().getIdentifier("hour", "id", "android");
      mHourSpinner = (NumberPicker) findViewById(hourSpinnerId);
      // Clears the listener the TimePicker put on the spinner, so spinner moves no longer pass
      // through the TimePicker's own change handling.
      mHourSpinner.setOnValueChangedListener(null);

      int minuteSpinnerId = Resources.getSystem().getIdentifier("minute", "id", "android");
      mMinuteSpinner = (NumberPicker) findViewById(minuteSpinnerId);
      mMinuteSpinner.setMinValue(0);
      // The maximum is lowered before the labels are set, because the label array must cover every
      // index from min to max.
      mMinuteSpinner.setMaxValue(3);
      mMinuteSpinner.setDisplayedValues(new String[]{"00", "15", "30", "45"});
      mMinuteSpinner.setOnLongPressUpdateInterval(100);
      mMinuteSpinner.setOnValueChangedListener(null);
   }

   /**
    * The minute accessors speak in minutes (0, 15, 30 or 45) and turn them to and from the
    * spinner's index; a minute between steps goes down to the step before it.
    */
   @Override
   public int getMinute()
   {
      return mMinuteSpinner.getValue() * 15;
   }

   @Override
   public void setMinute(int minute)
   {
      mMinuteSpinner.setValue(minute / 15);
   }

   @Override
   public Integer getCurrentMinute()
   {
      return getMinute();
   }

   @Override
   public void setCurrentMinute(Integer currentMinute)
   {
      setMinute(currentMinute);
   }

}
