package com.pellenex.android.ofwwatch.data.helpers;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.settings.TimeItem;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The user's settings kept on the device: the time preferences (best time to engage, wake-up time and the times of
 * day derived from it, which care-plan reminders are scheduled at) and the app-update reminder choice.
 */
@Singleton
public class SettingsHelper {
  /** The clock format of every time setting, e.g. "7:00 AM". */
  public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("h:mm a", Locale.US);

  static final String PREF_TIME_SETTINGS = "time_settings";
  static final String PREF_IGNORE_APP_UPDATE = "ignore_app_update_reminder";
  static final String PREF_IGNORED_APP_VERSION = "ignored_app_update_version";
  static final String DEFAULT_BEST_ENGAGE_TIME = "7:00 PM";
  static final String DEFAULT_WAKE_UP_TIME = "7:00 AM";

  /** The times of day after waking up, in minutes, with their titles. */
  private static final Object[][] TIMES_AFTER_WAKE_UP = {
      {TimeSettings.Time.BREAKFAST, "Breakfast", 60},
      {TimeSettings.Time.MORNING, "Morning", 180},
      {TimeSettings.Time.LUNCH, "Lunch", 300},
      {TimeSettings.Time.MIDDAY, "Midday", 300},
      {TimeSettings.Time.AFTERNOON, "Afternoon", 480},
      {TimeSettings.Time.DINNER, "Dinner", 660},
      {TimeSettings.Time.EVENING, "Evening", 780},
      {TimeSettings.Time.BEDTIME, "Bedtime", 900},
  };

  private final SharedPreferences sharedPreferences;
  private final Provider<CarePlanHelper> carePlanHelper;
  private final Gson gson = new Gson();

  @Inject
  public SettingsHelper(SharedPreferences sharedPreferences, Provider<CarePlanHelper> carePlanHelper) {
    this.sharedPreferences = sharedPreferences;
    this.carePlanHelper = carePlanHelper;
  }

  /** The defaults: engage at 7:00 PM, wake up at 7:00 AM. */
  public TimeSettings buildTimeSettings() {
    return buildTimeSettings(DEFAULT_BEST_ENGAGE_TIME, DEFAULT_WAKE_UP_TIME);
  }

  /** Settings for the two given times (TIME_FORMAT); the other times of day follow from the wake-up time. */
  public TimeSettings buildTimeSettings(String bestEngageTime, String wakeUpTime) {
    if (Strings.isBlank(bestEngageTime)) {
      bestEngageTime = DEFAULT_BEST_ENGAGE_TIME;
    }
    if (Strings.isBlank(wakeUpTime)) {
      wakeUpTime = DEFAULT_WAKE_UP_TIME;
    }
    TimeSettings settings = new TimeSettings();
    settings.setBestEngageTime(bestEngageTime);
    settings.setWakeUpTime(wakeUpTime);
    settings.addItem(new TimeItem(TimeSettings.Time.BEST_TIME_TO_ENGAGE.name(), "Best time to engage", bestEngageTime));
    settings.addItem(new TimeItem(TimeSettings.Time.WAKE_UP.name(), "Wake up", wakeUpTime));
    Calendar wakeUp = Calendar.getInstance();
    try {
      synchronized (TIME_FORMAT) {
        wakeUp.setTime(TIME_FORMAT.parse(wakeUpTime));
      }
    } catch (ParseException e) {
      Timber.w(e, "Wake-up time is no clock time: " + wakeUpTime);
    }
    for (Object[] time : TIMES_AFTER_WAKE_UP) {
      Calendar at = (Calendar) wakeUp.clone();
      at.add(Calendar.MINUTE, (Integer) time[2]);
      String value;
      synchronized (TIME_FORMAT) {
        value = TIME_FORMAT.format(at.getTime());
      }
      settings.addItem(new TimeItem(((TimeSettings.Time) time[0]).name(), (String) time[1], value));
    }
    return settings;
  }

  /** The stored settings, or null when none were saved. */
  public TimeSettings getTimeSettings() {
    String json = sharedPreferences.getString(PREF_TIME_SETTINGS, null);
    return json == null ? null : gson.fromJson(json, TimeSettings.class);
  }

  /** The stored settings (null when none were saved), handed on the main thread. */
  public void getTimeSettings(Observer<TimeSettings> observer) {
    Observable.create(new Observable.OnSubscribe<TimeSettings>() {
      @Override public void call(Subscriber<? super TimeSettings> subscriber) {
        subscriber.onNext(getTimeSettings());
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public void saveTimeSettings(TimeSettings timeSettings, Observer<Void> observer) {
    saveTimeSettings(timeSettings, true, observer);
  }

  /**
   * Stores the settings; with rescheduleReminders, the care-plan reminders still ahead move to the new times.
   */
  public void saveTimeSettings(final TimeSettings timeSettings, final boolean rescheduleReminders,
      Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override public void call(Subscriber<? super Void> subscriber) {
        sharedPreferences.edit().putString(PREF_TIME_SETTINGS, gson.toJson(timeSettings)).commit();
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnCompleted(new rx.functions.Action0() {
          @Override public void call() {
            if (rescheduleReminders) {
              carePlanHelper.get().rescheduleActionableScheduledActivities(timeSettings, true,
                  new Observer<List<ScheduledActivity>>() {
                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable e) {
                      Timber.w(e, "Failed to reschedule the reminders.");
                    }

                    @Override public void onNext(List<ScheduledActivity> scheduledActivities) {
                    }
                  });
            }
          }
        })
        .subscribe(observer);
  }

  /** Remembers that the user chose not to be reminded of the given app version again. */
  public void ignoreAppUpdateReminder(boolean ignore, String version) {
    sharedPreferences.edit()
        .putBoolean(PREF_IGNORE_APP_UPDATE, ignore)
        .putString(PREF_IGNORED_APP_VERSION, version)
        .apply();
  }
}
