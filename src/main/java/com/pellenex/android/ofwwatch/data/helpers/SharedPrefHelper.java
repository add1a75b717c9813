package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads and writes the small flags the screens keep in the app's SharedPreferences (the swipe
 * hint, the dashboard expiration cards, the "message us" badge), and clears them on sign-out.
 */
@Singleton
public class SharedPrefHelper {

  /** The type a stored value is read as. */
  public enum Datatype {
    BOOLEAN, LONG, STRING
  }

  private static final String KEY_SWIPE = "all_list_swipe";
  private static final String[] PASSPORT_CONTRACT_KEYS = {
      "alert_passport_expiration", "alert_passport_expiration_seaman",
      "alert_contract_expiration", "alert_contract_expiration_seaman"};
  private static final String[] DASHBOARD_EXPIRATION_KEYS = {
      "show_passport_expiration", "show_passport_seaman_expiration",
      "show_contract_expiration", "show_contract_seaman_expiration"};
  private static final String[] MESSAGE_US_KEYS = {"message_us_dot_visible", "ask_question_clicked"};

  private final Application application;
  private final SharedPreferences sharedPreferences;

  @Inject
  public SharedPrefHelper(Application application, SharedPreferences sharedPreferences) {
    this.application = application;
    this.sharedPreferences = sharedPreferences;
  }

  /** Stores a Boolean, Integer, Long, Float or (as text) any other value; null removes the key. */
  public void saveSharedPref(String key, Object value) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    if (value == null) {
      editor.remove(key);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else {
      editor.putString(key, value.toString());
    }
    editor.apply();
  }

  /**
   * The stored value as the given type: false, 0 or "" when the key is missing. A value stored
   * under another type is returned as stored.
   */
  public Object getSaveSharedPref(String key, Datatype datatype) {
    Object stored = sharedPreferences.getAll().get(key);
    if (stored != null) return stored;
    switch (datatype) {
      case BOOLEAN:
        return false;
      case LONG:
        return 0L;
      default:
        return "";
    }
  }

  /** Clears the whole SharedPreferences file of that name. */
  public void clearSharedPref(String name) {
    application.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
  }

  public void clearSharedPrefSwipe() {
    remove(KEY_SWIPE);
  }

  public void clearSharedPrefPassportContract() {
    remove(PASSPORT_CONTRACT_KEYS);
  }

  public void clearSharedPrefMessageUs() {
    remove(MESSAGE_US_KEYS);
  }

  public void clearSharedPrefDashboardExpiration() {
    remove(DASHBOARD_EXPIRATION_KEYS);
  }

  public void clearSharedPrefDashboardExpiration(String key) {
    remove(key);
  }

  private void remove(String... keys) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    for (String key : keys) editor.remove(key);
    editor.apply();
  }
}
