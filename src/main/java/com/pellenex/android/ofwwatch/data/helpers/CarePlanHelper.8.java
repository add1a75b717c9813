package com.pellenex.android.ofwwatch.data.helpers;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;

import com.android.calendarcommon2.DateException;
import com.android.calendarcommon2.EventRecurrence;
import com.android.calendarcommon2.RecurrenceProcessor;
import com.android.calendarcommon2.RecurrenceSet;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.CarePlanService;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.applets.AppletsItems;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.settings.TimeItem;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Database and preference work here runs on the io scheduler, and results are delivered to the
 * observer on the main thread.
 */
public class CarePlanHelper {

  Gson gson = new Gson();

  public void getWorkJournalFromDB(String carePaneId, int page, int per, Observer<CarePlanItems> observer) {

    Observable.create(new Observable.OnSubscribe<CarePlanItems>() {
      @Override
      public void call(Subscriber<? super CarePlanItems> subscriber) {
        CarePlanItems carePlanItems = new CarePlanItems();
        // Page is 1-based, so page 3 with per 20 skips 40 rows; page 0 would give a negative
        // offset.
        int pos = (page - 1) * per;
        List<Item> items = SugarRecord.findWithQuery(Item.class,
            "SELECT * FROM CarePlanItems WHERE CARE_PLAN_ID = ? ORDER BY `updated_at` DESC LIMIT ? OFFSET ?", carePaneId, "" + per, "" + pos);
        // The total counts every item of the care plan, not just the rows on this page.
        int total = (int) SugarRecord.count(Item.class, "CARE_PLAN_ID = ?", new String[] { carePaneId });
        for (Item item : items) {
          item.prepareFromDatabase();
        }
        carePlanItems.setItems(items);
        carePlanItems.setTotal(total);

        subscriber.onNext(carePlanItems);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public void getCarePlanItemFromDBDayZero(String carePaneId, Observer<Item> observer) {
    Observable.create(new Observable.OnSubscribe<Item>() {
      @Override
      public void call(Subscriber<? super Item> subscriber) {
        List<Item> carePlanItems = Select.from(Item.class)
            .where(Condition.prop("CARE_PLAN_ID").eq(carePaneId),
                Condition.prop("day").eq(0)).list();

        // At most one item is emitted, and the stream completes even when none matches.
        if (carePlanItems != null) {
          // Only the first day-zero item with an applet URL is emitted.
          for (Item carePlanItem : carePlanItems) {
            carePlanItem.prepareFromDatabase();
            AppletsItems app = gson.fromJson(carePlanItem.getData(), AppletsItems.class);
            if (app != null && app.getUrl() != null && !app.getUrl().isEmpty()) {
              subscriber.onNext(carePlanItem);
              break;
            }
          }
        }
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public Subscription getCarePlanItemsFromApi(String carePlanId, int page, String day, String sort, int asc, Observer<CarePlanItems> observer) {
    PublishSubject<CarePlanItems> sub = PublishSubject.create();
    // The observer is attached before the request starts. The returned subscription only detaches
    // the observer from the subject; the request's own subscription is not returned.
    Subscription subscription = sub.subscribe(observer);
    // The page size is fixed at 25 for this call.
    carePlanService.getCarePlanItems(carePlanId, page, 25, day, sort, asc)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(sub);
    return subscription;
  }

  public Subscription getPersonalCarePlanItemsFromApi(int page, String sort, int asc, String[] type, Observer<CarePlanItems> observer) {
    PublishSubject<CarePlanItems> sub = PublishSubject.create();
    Subscription subscription = sub.subscribe(observer);
    carePlanService.getCarePlanItems(appSession.getUser().getCareplanId(), page, 25, sort, asc, type)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(sub);
    return subscription;
  }

  public Subscription getCarePlanItemsFromApi(String carePlanId, int page, int perPage, Direction direction, Observer<CarePlanItems> observer) {
    PublishSubject<CarePlanItems> sub = PublishSubject.create();
    Subscription subscription = sub.subscribe(observer);
    carePlanService.getCarePlanItems(carePlanId, page, perPage, direction)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(sub);
    return subscription;
  }

  public void markScheduledActivitiesForDelete(Item carePlanItem, Observer<Void> observer) {

    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        SQLiteDatabase sqL = SugarContext.getSugarContext().getSugarDb().getDB();
        // Marking renames ITEM_ID to id + "_DELETE", so the rows drop out of lookups by the plain
        // id. They can later be removed or restored.
        sqL.execSQL("UPDATE ScheduledActivity SET ITEM_ID = ITEM_ID || '_DELETE' WHERE ITEM_ID = ? AND CARE_PLAN_ID = ?",
            new String[] { carePlanItem.getId(), carePlanItem.getCarePlanId() });
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public void unmarkScheduledActivitiesForDelete(String carePlanItemId, Observer<Void> observer) {

    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        SQLiteDatabase sqL = SugarContext.getSugarContext().getSugarDb().getDB();
        // This matches both the plain and the marked id, on ITEM_ID alone, and writes the id with
        // every "_DELETE" stripped.
        sqL.execSQL("UPDATE ScheduledActivity SET ITEM_ID = ? WHERE ITEM_ID = ? OR ITEM_ID = ?",
            new String[] { carePlanItemId.replace("_DELETE", ""), carePlanItemId, carePlanItemId + "_DELETE" });
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public void deleteMarkedCarePlanItemScheduledActivities(Item carePlanItem, Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        // Only rows marked earlier are removed; unmarked rows for the same item stay.
        SugarRecord.deleteAll(ScheduledActivity.class, "ITEM_ID = ? AND CARE_PLAN_ID = ?", carePlanItem.getId() + "_DELETE",
            carePlanItem.getCarePlanId());
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  private final CarePlanService carePlanService;
  private final SettingsHelper settingsHelper;
  private final SharedPreferences sharedPreferences;
  private final AppSession appSession;

  public void enableSharedPrefAction(final String key, Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        // apply() writes in the background, so completion does not mean the value is on disk yet.
        sharedPreferences.edit().putBoolean(key, true).apply();
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);

  }

  public void disableSharedPrefAction(final String key, Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        sharedPreferences.edit().putBoolean(key, false).apply();
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);

  }

  /**
   * Activities from every accepted journal of the plan are saved together, and only if at least
   * one was built.
   */
  private void scheduleCarePlanItem(Item carePlanItem, TimeSettings settings) {
    List<ScheduledActivity> schedList = new ArrayList<>();

    List<JournalCarePlan> journalCarePlans = Select.from(JournalCarePlan.class)
        .where(Condition.prop("CARE_PLAN_ID").eq(carePlanItem.getCarePlanId()),
            Condition.prop("IS_ACCEPTED").eq(1)).list();
    if (journalCarePlans != null && journalCarePlans.size() > 0) {
      for (JournalCarePlan journalCarePlan : journalCarePlans) {
        List<ScheduledActivity> scheduledActivities = scheduleJournalCarePlanItem(carePlanItem, journalCarePlan, settings);
        if (scheduledActivities != null) {
          schedList.addAll(scheduledActivities);
        }
      }
    }

    if (schedList != null && schedList.size() > 0) {
      saveNewScheduledActivities(carePlanItem, schedList);
    }
  }

  /**
   * Returns null when there is no journal or start date, when the plan is a nearby plan, or when
   * the item's day is filtered out. Otherwise it returns a list that may be empty.
   */
  public List<ScheduledActivity> scheduleJournalCarePlanItem(Item carePlanItem, JournalCarePlan journalCarePlan, TimeSettings settings) {
    List<ScheduledActivity> schedList = null;

    if (journalCarePlan == null || Strings.isBlank(journalCarePlan.getDateStarted())) {
      return null;
    }

    CarePlan carePlan = null;
    if (carePlanItem.getCarePlan() != null) {
      carePlan = carePlanItem.getCarePlan();
    } else {
      carePlan = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(carePlanItem.getCarePlanId())).first();
    }

    if (Strings.areEqual(carePlan.getType(), CarePlan.CarePlanType.NEARBY.toString())) {
      return null;
    }

    // For this one care plan only items at day zero or below are scheduled. Day -1 items are never
    // scheduled for any plan.
    if ((carePlan.getId().equals("3EDE0CBB-DBE8-AB3B-CFD1-03CC850A1019") && carePlanItem.getDay() > 0) || carePlanItem.getDay() == -1) {
      return null;
    }

    schedList = new ArrayList<>();

    Date startDate = Dates.parseIsoDate(journalCarePlan.getDateStarted());

    Pattern dstart = Pattern.compile("DTSTART=([^;]+);", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    Pattern until = Pattern.compile("UNTIL=([^;]+);", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

    // This mutates the item. Recurring items default to the best-time slot, and all others default
    // to "now".
    if (carePlanItem.getTiming() == null || carePlanItem.getTiming().isEmpty()) {
      if (carePlanItem.getRecurrence() != null && !carePlanItem.getRecurrence().isEmpty()) {
        carePlanItem.setTiming(Arrays.asList(TimeSettings.Time.BEST_TIME_TO_ENGAGE.name()));
      } else {
        carePlanItem.setTiming(Arrays.asList("now"));
      }
    }

    String airDate = null;

    // Every activity of the item shares this air date. An unparsable value leaves it null.
    if (carePlanItem.getData() != null && carePlanItem.getData().getAsJsonObject().has("air_date")) {
      Date airDateValue = Dates.parseISODOTUtcDate(carePlanItem.getData().getAsJsonObject().get("air_date").getAsString());
      if (airDateValue != null) {
        airDate = Dates.ISO_DATETIME_DOT.format(airDateValue);
      }
    }

    // Each timing entry yields one activity, or one per occurrence when a recurrence rule is
    // expanded.
    for (String t : carePlanItem.getTiming()) {
      String baseTime = t;
      Date result = null;
      TimeItem timingItem = null;

      int reminderDiff = 0;

      // "BEFORE_X" shifts the reminder 10 minutes earlier and "AFTER_X" 30 minutes later; for
      // example, AFTER_ at 08:00 gives 08:30. t becomes the second "_"-separated part, while
      // baseTime keeps the full string.
      if (t.toUpperCase().startsWith("BEFORE_") || t.toUpperCase().startsWith("AFTER_")) {
        String[] reminderParts = t.split("_");
        t = reminderParts[1];
        if ("BEFORE".equals(reminderParts[0].toUpperCase())) { reminderDiff = -10; } else if ("AFTER".equals(reminderParts[0].toUpperCase())) { reminderDiff = 30; }
      }

      boolean addImmediately = false;

      // A named slot takes its time from the settings. The settings are built once on first need
      // and reused for the remaining timings.
      TimeSettings.Time bestTime = TimeSettings.Time.fromString(t);
      if (bestTime != null) {
        if (settings == null) {
          settings = settingsHelper.buildTimeSettings();
        }

        for (TimeItem item : settings.getItems()) {
          if (bestTime.name().equalsIgnoreCase(item.getKey())) {
            timingItem = item;
            break;
          }
        }

        // A missing slot or an unparsable slot value falls back to the current time.
        if (timingItem != null) {
          try {
            result = SettingsHelper.TIME_FORMAT.parse(timingItem.getValue());
          } catch (ParseException e) {
            Timber.w(e, "Error in parsing timing value: " + t + " for --> " + timingItem.getTitle());
            result = new Date();
          } catch (Exception e) {
            Timber.w(e, "Error in parsing timing value: " + t + " for --> " + timingItem.getTitle());
            result = new Date();
          }
        } else {
          result = new Date();
        }
      } else {
        try {
          // "now" anchors on the creation time, or on the update time for chat logs. Such entries
          // skip the day offset and the reminder shift.
          if ("now".equalsIgnoreCase(t)) {
            result = Dates.parseIsoDate(carePlanItem.getCreatedAt());

            if(carePlanItem.getItemType().equalsIgnoreCase("chat_log")){
              result = Dates.parseIsoDate(carePlanItem.getUpdatedAt());
            }

            addImmediately = true;
          } else {
            // For other strings, a non-recurring item uses its creation time, while a recurring
            // one parses the string as a time of day.
            if (Lists.isEmpty(carePlanItem.getRecurrence())) {
              result = Dates.parseIsoDate(carePlanItem.getCreatedAt());
            } else {
              result = SettingsHelper.TIME_FORMAT.parse(t);
            }
          }
        } catch (ParseException e) {
          Timber.w(e, "Error in parsing timing value: " + t);
          result = new Date();
        }
      }

      // A null date, null timing and -1 millis together mark an entry with no schedule.
      if (result == null) {
        ScheduledActivity schedActivity = new ScheduledActivity();
        schedActivity.setPosition(carePlanItem.getDay());
        schedActivity.setJournalId(journalCarePlan.getJournalId());
        schedActivity.setCarePlanId(journalCarePlan.getCarePlanId());
        schedActivity.setItemId(carePlanItem.getId());
        schedActivity.setItem(carePlanItem);
        schedActivity.setDateScheduled(null);
        schedActivity.setTiming(null);
        schedActivity.setTimingValue(null);
        schedActivity.setScheduledMillis(-1);
        schedActivity.setReminderTiming(null);
        schedActivity.setReminderMillis(-1);
        Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + carePlanItem.getTitle());
        schedActivity.setAirDate(airDate);
        schedList.add(schedActivity);
      } else if (addImmediately) {
        String timingValue = SettingsHelper.TIME_FORMAT.format(result);

        ScheduledActivity schedActivity = new ScheduledActivity();
        schedActivity.setPosition(carePlanItem.getDay());
        schedActivity.setJournalId(journalCarePlan.getJournalId());
        schedActivity.setCarePlanId(carePlan.getId());
        schedActivity.setItemId(carePlanItem.getId());
        schedActivity.setItem(carePlanItem);
        schedActivity.setDateScheduled(Dates.toISODate(result));
        schedActivity.setTiming(baseTime);
        schedActivity.setTimingValue(timingValue);
        schedActivity.setScheduledMillis(result.getTime());
        schedActivity.setReminderTiming(timingValue);
        schedActivity.setReminderMillis(result.getTime());
        schedActivity.setAirDate(airDate);
        Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + carePlanItem.getTitle());
        schedList.add(schedActivity);
      } else {

        Calendar resultCal = Calendar.getInstance();
        resultCal.setTime(result);

        resultCal.add(Calendar.MINUTE, reminderDiff);
        // Only the time of day of resultCal is used below, with seconds zeroed.
        resultCal.set(Calendar.SECOND, 0);

        String timingValue = SettingsHelper.TIME_FORMAT.format(resultCal.getTime());

        // Day is 1-based, so day 0 and day 1 both fall on the start date, and day 3 falls two days
        // later. Negative days are kept as-is.
        int dayOffset = carePlanItem.getDay();
        if (dayOffset > 0) {
          dayOffset = dayOffset - 1;
        }
        Timber.d("startDate --> " + startDate);
        Calendar schedCal = Calendar.getInstance();

        Item.ContentType contentTypes = Item.ContentType.from(carePlanItem.getItemType());

        // Reports anchor on their own creation date instead of the journal start date.
        if (contentTypes == Item.ContentType.ABUSE_REPORT
            || contentTypes == Item.ContentType.MISSING_REPORT) {
          schedCal.setTime(Dates.parseIsoDate(carePlanItem.getCreatedAt()));
        } else {
          schedCal.setTime(startDate);
        }

        schedCal.add(Calendar.DAY_OF_YEAR, dayOffset);

        // HOUR is the 12-hour field, so AM_PM must be copied too for the time of day to match.
        schedCal.set(Calendar.HOUR, resultCal.get(Calendar.HOUR));
        schedCal.set(Calendar.MINUTE, resultCal.get(Calendar.MINUTE));
        schedCal.set(Calendar.SECOND, resultCal.get(Calendar.SECOND));
        schedCal.set(Calendar.AM_PM, resultCal.get(Calendar.AM_PM));
        schedCal.set(Calendar.MILLISECOND, 0);

        // Drop blank recurrence rules in place.
        if (carePlanItem.getRecurrence() != null) {
          // The index advances only when nothing is removed, so consecutive blank entries are all
          // dropped. This edits the item's own list.
          for (int i = 0; i < carePlanItem.getRecurrence().size(); ) {
            if (Strings.isBlank(carePlanItem.getRecurrence().get(i))) {
              carePlanItem.getRecurrence().remove(i);
            } else {
              i++;
            }
          }
        }

        if (carePlanItem.getRecurrence() != null && !carePlanItem.getRecurrence().isEmpty()) {
          // Only the first remaining rule is used.
          String rrule = carePlanItem.getRecurrence().get(0);
          Timber.d("rrule: " + rrule);
          if (!Strings.isBlank(rrule)) {
            long dtsMillis = schedCal.getTimeInMillis();
            Matcher dstartMatcher = dstart.matcher(rrule);

            // The pattern needs a trailing ";", so a DTSTART at the very end of the rule is not
            // found. When it is found, the series starts on that date at the slot's time, and
            // DTSTART is stripped from the rule text.
            if (dstartMatcher.find()) {
              String rruleStart = dstartMatcher.group(1);
              Timber.d("DISTART = " + rruleStart);
              Calendar dtsCal = Calendar.getInstance();
              dtsCal.setTime(Dates.fromRRuleToDate(rruleStart));
              dtsCal.set(Calendar.HOUR_OF_DAY, resultCal.get(Calendar.HOUR_OF_DAY));
              dtsCal.set(Calendar.MINUTE, resultCal.get(Calendar.MINUTE));
              dtsCal.set(Calendar.SECOND, resultCal.get(Calendar.SECOND));
              dtsMillis = dtsCal.getTimeInMillis();

              rrule = dstartMatcher.replaceAll("");
              Matcher untilMatcher = until.matcher(rrule);

              // UNTIL is rewritten with the same time of day as the occurrences.
              if (untilMatcher.find()) {
                String rruleEnd = untilMatcher.group(1);
                Calendar utiCal = Calendar.getInstance();
                utiCal.setTime(Dates.fromRRuleToDate(rruleEnd));
                utiCal.set(Calendar.HOUR_OF_DAY, resultCal.get(Calendar.HOUR_OF_DAY));
                utiCal.set(Calendar.MINUTE, resultCal.get(Calendar.MINUTE));
                utiCal.set(Calendar.SECOND, resultCal.get(Calendar.SECOND));
                rrule = untilMatcher.replaceAll(String.format("UNTIL=%s;", Dates.fromDateToRRule(utiCal.getTime())));
              }
              rruleStart = Dates.fromDateToRRule(dtsCal.getTime());
              Timber.d("DISTART = " + rruleStart);
            } else {
              // Without DTSTART the series starts on the scheduled day, and BY parts pin the time.
              // For example, "FREQ=DAILY;COUNT=5" at 08:30 becomes
              // "FREQ=DAILY;COUNT=5;BYHOUR=8;BYMINUTE=30;BYSECOND=0". The checks are substring
              // matches, so any existing BY part of that name is kept.
              if (!rrule.contains("BYHOUR")) {
                rrule = rrule.concat(";BYHOUR=" + resultCal.get(Calendar.HOUR_OF_DAY));
              }
              if (!rrule.contains("BYMINUTE")) {
                rrule = rrule.concat(";BYMINUTE=" + resultCal.get(Calendar.MINUTE));
              }
              if (!rrule.contains("BYSECOND")) {
                rrule = rrule.concat(";BYSECOND=" + resultCal.get(Calendar.SECOND));
              }
            }

            try {
              RecurrenceSet rSet = new RecurrenceSet(rrule, null, null, null);
              RecurrenceProcessor processor = new RecurrenceProcessor();
              Time dtstart = new Time();
              dtstart.set(dtsMillis);
              Timber.d("dtStartTime --> " + dtstart);
              // Expansion starts at dtstart, and -1 leaves the range open at the end, so the
              // rule's COUNT or UNTIL bounds the result.
              long[] dates = processor.expand(dtstart, rSet, dtstart.toMillis(false), -1);

              // Position here is the 1-based occurrence number, not the item's day.
              int position = 1;
              for (long r : dates) {
                Date rrDate = new Date(r);
                ScheduledActivity schedActivity = new ScheduledActivity();
                schedActivity.setPosition(position);
                schedActivity.setJournalId(journalCarePlan.getJournalId());
                schedActivity.setCarePlanId(journalCarePlan.getCarePlanId());
                schedActivity.setItemId(carePlanItem.getId());
                schedActivity.setItem(carePlanItem);
                schedActivity.setDateScheduled(Dates.toISODate(rrDate));
                schedActivity.setTiming(baseTime);
                schedActivity.setTimingValue(timingValue);
                schedActivity.setScheduledMillis(rrDate.getTime());
                schedActivity.setReminderTiming(timingValue);
                schedActivity.setReminderMillis(rrDate.getTime());
                schedActivity.setAirDate(airDate);
                Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + carePlanItem.getTitle());
                schedList.add(schedActivity);
                position++;
              }
            } catch (DateException | EventRecurrence.InvalidFormatException e) {
              // A bad rule adds nothing for this timing, but the other timings are still
              // processed.
              Timber.w(e, "Error in recurrence processing.");
            }
          }
        } else {
          // A non-recurring item gets a single entry on the offset day at the slot's time.
          ScheduledActivity schedActivity = new ScheduledActivity();
          schedActivity.setPosition(carePlanItem.getDay());
          schedActivity.setJournalId(journalCarePlan.getJournalId());
          schedActivity.setCarePlanId(journalCarePlan.getCarePlanId());
          schedActivity.setItemId(carePlanItem.getId());
          schedActivity.setItem(carePlanItem);
          schedActivity.setDateScheduled(Dates.toISODate(schedCal.getTime()));
          schedActivity.setTiming(baseTime);
          schedActivity.setTimingValue(timingValue);
          schedActivity.setScheduledMillis(schedCal.getTimeInMillis());
          schedActivity.setReminderTiming(timingValue);
          schedActivity.setReminderMillis(schedCal.getTimeInMillis());
          schedActivity.setAirDate(airDate);
          Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + carePlanItem.getTitle());
          schedList.add(schedActivity);
        }
      }
    }

    return schedList;
  }
}
