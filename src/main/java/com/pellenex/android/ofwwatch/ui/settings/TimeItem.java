package com.pellenex.android.ofwwatch.ui.settings;

/**
 * One time of day in the user's time preferences: the key names the timing (a TimeSettings.Time
 * name, such as "breakfast"), the title is what the list shows and the value is the time itself in
 * SettingsHelper.TIME_FORMAT (for example "7:00 AM").
 */
public class TimeItem {
  private String key;
  private String title;
  private String value;

  public TimeItem( String key, String title, String value ) {
    this.key = key;
    this.title = title;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public String getTitle() {
    return title;
  }

  public String getValue() {
    return value;
  }

  public void setValue( String value ) {
    this.value = value;
  }
}
