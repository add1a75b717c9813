/*
 * Holds a user's time settings: the best engagement time and wake-up time as strings, plus a list
 * of TimeItem entries. The Time enum names the time slots and parses slot names from text.
 */
package com.pellenex.android.ofwwatch.ui.settings;

import com.pellenex.android.ofwwatch.util.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Time settings model.
 */
public class TimeSettings {
  private String bestEngageTime;
  private String wakeUpTime;
  private List<TimeItem> items;

  public TimeSettings() {
    // Starts with an empty ArrayList, so addItem works on a freshly built object.
    this( new ArrayList<TimeItem>() );
  }

  public TimeSettings( List<TimeItem> items ) {
    // Stores the given list itself, so later addItem calls modify the caller's list; a null list
    // makes addItem throw NullPointerException.
    this.items = items;
  }

  public String getBestEngageTime() {
    return bestEngageTime;
  }

  public void setBestEngageTime( String bestEngageTime ) {
    this.bestEngageTime = bestEngageTime;
  }

  public String getWakeUpTime() {
    return wakeUpTime;
  }

  public void setWakeUpTime( String wakeUpTime ) {
    this.wakeUpTime = wakeUpTime;
  }

  public List<TimeItem> getItems() {
    return items;
  }

  public void setItems( List<TimeItem> items ) {
    this.items = items;
  }

  public void addItem( TimeItem item ) {
    items.add( item );
  }

  /**
   * Both MID_DAY/MIDDAY and BED_TIME/BEDTIME are declared, but fromString rewrites the underscored
   * spellings, so parsing never yields MID_DAY or BED_TIME.
   */
  public enum Time {
    BEST_TIME_TO_ENGAGE, WAKE_UP,
    BEFORE_BREAKFAST, MORNING, BREAKFAST,
    BEFORE_LUNCH, MID_DAY, MIDDAY, LUNCH,
    AFTER_LUNCH, AFTERNOON,
    BEFORE_DINNER, EVENING, DINNER,
    AFTER_DINNER,
    BED_TIME, BEDTIME;

    /**
     * Matching ignores case but not spacing. "bed_time" becomes "BED_TIME", is rewritten to
     * "BEDTIME" and returns BEDTIME, while "bed time" matches no constant and returns null. Input
     * that Strings.isBlank rejects also returns null, as does any unknown name.
     */
    public static Time fromString( String value ) {
      if ( Strings.isBlank( value ) ) {
        return null;
      }
      value = value.toUpperCase();
      // MID_DAY and BED_TIME are aliases for MIDDAY and BEDTIME
      if ( value.equals( MID_DAY.name() ) ) {
        value = MIDDAY.name();
      } else if ( value.equals( BED_TIME.name() ) ) {
        value = BEDTIME.name();
      }
      for ( Time time : values() ) {
        if ( time.name().equals( value ) ) {
          return time;
        }
      }
      return null;
    }
  }
}
