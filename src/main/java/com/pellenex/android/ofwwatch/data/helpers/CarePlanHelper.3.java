package com.pellenex.android.ofwwatch.data.helpers;
import android.support.annotation.Nullable;
import android.text.format.Time;

import com.android.calendarcommon2.DateException;
import com.android.calendarcommon2.EventRecurrence;
import com.android.calendarcommon2.RecurrenceProcessor;
import com.android.calendarcommon2.RecurrenceSet;
import com.google.common.base.Function;
import com.google.common.collect.Ordering;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.settings.TimeItem;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CarePlanHelper {

    /**
     * Sorts activities by their scheduled date in natural order, earliest first.
     */
    public static final Ordering<ScheduledActivity> CARE_PLAN_ACTIVITY_SORT = Ordering.natural().onResultOf(new Function<ScheduledActivity, Comparable>() {
        @Nullable
        @Override
        public Comparable apply(ScheduledActivity input) {
            Timber.d("input.getDateScheduled() :" + input.getDateScheduled());
            return input.getDateScheduled();
        }
    });

    private final AppSession appSession;

    /*
    /-----------------------------------------------------------------------------------------
    / CarePlan Schedule Parser
    /-----------------------------------------------------------------------------------------
     */

    public void processCarePlanSchedule(final CarePlan carePlan, final Journal journal, final Date startDate, final TimeSettings timeSettings, Observer<List<ScheduledActivity>> observer) {
        // The work runs on the io scheduler and the observer receives the list on the main thread.
        // Every path emits exactly one list and then completes.
        Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
            @Override
            public void call(Subscriber<? super List<ScheduledActivity>> subscriber) {
                Pattern dtStartPattern = Pattern.compile("DTSTART=([^;]+);", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
                List<Item> cpItems = Select.from(Item.class).where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId())).orderBy("DAY").list();
                List<ScheduledActivity> scheduledActivities = new ArrayList<>();

                // When this care plan is the user's own care plan, no schedule is built: an empty
                // list is emitted and the existing ScheduledActivity rows are left in place,
                // because the delete below never runs.
                if (carePlan.getId().equalsIgnoreCase(appSession.getUser().getCareplanId())) {
                    List<ScheduledActivity> scheduledActivitiesTemp = new ArrayList<>();
                    subscriber.onNext(scheduledActivitiesTemp);
                    subscriber.onCompleted();
                } else {
                    // delete all existing schedule first
                    SugarRecord.deleteAll(ScheduledActivity.class, "CARE_PLAN_ID = ? AND JOURNAL_ID = ?", carePlan.getId(), journal.getId());

                    // loop through the items and create schedule
                    for (Item item : cpItems) {
                        if (carePlan.getId().equals("3EDE0CBB-DBE8-AB3B-CFD1-03CC850A1019") && item.getDay() > 0) {
                            continue;//only schedule the first item of this care plan
                        }
                        //skip journal care plan items that have no recurrence rule
                        if (CarePlan.CarePlanType.JOURNAL.name().equalsIgnoreCase(carePlan.getType()) && Lists.isEmpty(item.getRecurrence())) {
                            continue;
                        }
                        // Day -1 marks an item that never gets a schedule.
                        if (item.getDay() == -1) { //items on day -1 are not scheduled
                            continue;
                        }
                        item.prepareFromDatabase();
                        Timber.d("timing: " + item.getTiming());

                        // Items without timings get the single default timing, so every item
                        // passes through the timing loop at least once.
                        if (item.getTiming() == null || item.getTiming().isEmpty()) {
                            item.setTiming(Arrays.asList(TimeSettings.Time.BEST_TIME_TO_ENGAGE.name()));
                        }

                        for (String timing : item.getTiming()) {
                            String timingText = timing;
                            Date timingDate;
                            boolean scheduledNow = false;
                            TimeItem timingItem = null;
                            int offsetMinutes = 0;
                            // A prefixed timing looks up the part after the first underscore, and
                            // the full original text is kept in timingText. For example, "AFTER_X"
                            // looks up "X" and shifts it by +30 minutes, while "BEFORE_X" shifts
                            // it by -10 minutes. Anything after a second underscore is dropped.
                            if (timing.toUpperCase().startsWith("BEFORE_") || timing.toUpperCase().startsWith("AFTER_")) {
                                String[] t = timing.split("_");
                                timing = t[1];
                                if ("BEFORE".equals(t[0].toUpperCase())) {
                                    offsetMinutes = -10;
                                } else if ("AFTER".equals(t[0].toUpperCase())) {
                                    offsetMinutes = 30;
                                }
                            }

                            // A null result means the timing is not a named time setting. It is
                            // then handled as "now", a creation date, or a literal clock time.
                            TimeSettings.Time time = TimeSettings.Time.fromString(timing);
                            if (time != null) {
                                // find from settings
                                for (TimeItem timeItem : timeSettings.getItems()) {
                                    if (time.name().equalsIgnoreCase(timeItem.getKey())) {
                                        timingItem = timeItem;
                                        break;
                                    }
                                }
                                if (timingItem != null) {
                                    try {
                                        timingDate = SettingsHelper.TIME_FORMAT.parse(timingItem.getValue());
                                    } catch (ParseException pe) {
                                        Timber.w(pe, "Error in parsing timing value: " + timing + " for --> " + timingItem.getTitle());
                                        timingDate = new Date();
                                    } catch (Exception pe) {
                                        Timber.w(pe, "Error in parsing timing value: " + timing + " for --> " + timingItem.getTitle());
                                        timingDate = new Date();
                                    }
                                } else {
                                    timingDate = new Date();
                                }
                            } else {
                                try {
                                    if ("now".equalsIgnoreCase(timing)) {
                                        timingDate = Dates.parseIsoDate(item.getCreatedAt());
                                        scheduledNow = true;
                                    } else {
                                        // Without recurrence, the creation date stands in for the
                                        // timing. Outside the "now" case only its time of day is
                                        // used later.
                                        if (Lists.isEmpty(item.getRecurrence())) {
                                            Date createDate = Dates.parseIsoDate(item.getCreatedAt());
                                            timingDate = createDate;
                                        } else {
                                            // With recurrence, the timing text itself must be a
                                            // clock time in TIME_FORMAT; otherwise the current
                                            // time is used.
                                            timingDate = SettingsHelper.TIME_FORMAT.parse(timing);
                                        }

                                    }
                                } catch (ParseException pe) {
                                    Timber.w(pe, "Error in parsing timing value: " + timing);
                                    timingDate = new Date();
                                }
                            }

                            String airDate = null;
                            // A missing or unparsable air_date leaves airDate null on every
                            // activity built from this item.
                            if (item.getData() != null && item.getData().getAsJsonObject().has("air_date")) {
                                Date d = Dates.parseISODOTUtcDate(item.getData().getAsJsonObject().get("air_date").getAsString());
                                if (d != null) {
                                    airDate = Dates.ISO_DATETIME_DOT.format(d);
                                } else {
                                    airDate = null;
                                }
                            }

                            // no scheduling for this item
                            if (timingDate == null) {
                                ScheduledActivity schedActivity = new ScheduledActivity();
                                schedActivity.setPosition(item.getDay());
                                schedActivity.setJournalId(journal.getId());
                                schedActivity.setCarePlanId(carePlan.getId());
                                schedActivity.setItemId(item.getId());
                                schedActivity.setItem(item);
                                schedActivity.setDateScheduled(null);
                                schedActivity.setTiming(null); //timing text
                                schedActivity.setTimingValue(null);
                                schedActivity.setScheduledMillis(-1);
                                schedActivity.setReminderTiming(null);
                                schedActivity.setReminderMillis(-1);

                                Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + item.getTitle());
                                schedActivity.setAirDate(airDate);
                                scheduledActivities.add(schedActivity);
                                continue;
                            }

                            // A "now" timing uses the item's creation instant exactly. No
                            // BEFORE/AFTER offset, day shift or recurrence is applied.
                            if (scheduledNow) {
                                String timingValue = SettingsHelper.TIME_FORMAT.format(timingDate);

                                // no recurrence
                                ScheduledActivity schedActivity = new ScheduledActivity();
                                schedActivity.setPosition(item.getDay());
                                schedActivity.setJournalId(journal.getId());
                                schedActivity.setCarePlanId(carePlan.getId());
                                schedActivity.setItemId(item.getId());
                                schedActivity.setItem(item);
                                schedActivity.setDateScheduled(Dates.toISODate(timingDate));
                                schedActivity.setTiming(timingText);
                                schedActivity.setTimingValue(timingValue);
                                schedActivity.setScheduledMillis(timingDate.getTime());
                                schedActivity.setReminderTiming(timingValue);
                                schedActivity.setReminderMillis(timingDate.getTime());
                                schedActivity.setAirDate(airDate);
                                Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + item.getTitle());

                                scheduledActivities.add(schedActivity);
                            } else {
                                Calendar timingCalendar = Calendar.getInstance();
                                timingCalendar.setTime(timingDate);
                                // The offset is applied here, but only the hour, minute, second
                                // and AM/PM of this calendar are copied below. An offset that
                                // crosses midnight therefore only wraps the clock: 23:50 with
                                // AFTER becomes 00:20 on the same item day.
                                timingCalendar.add(Calendar.MINUTE, offsetMinutes);
                                timingCalendar.set(Calendar.SECOND, 0);
                                String timingValue = SettingsHelper.TIME_FORMAT.format(timingCalendar.getTime());

                                // Day 1 and day 0 both land on the start date, and each later day
                                // is one day further on. For example, day 3 adds 2 days. Negative
                                // days other than -1 are added unchanged, so day -2 falls two days
                                // before the start.
                                int day = item.getDay();
                                if (day > 0) {
                                    day = day - 1;
                                }

                                // based on day
                                Timber.d("startDate --> " + String.valueOf(startDate));
                                Calendar itemCal = Calendar.getInstance();
                                Item.ContentType cType = Item.ContentType.from(item.getItemType());
                                // Anchoring on the creation date means the item day counts from
                                // when the report was made, not from startDate.
                                if (cType == Item.ContentType.ABUSE_REPORT || cType == Item.ContentType.MISSING_REPORT) {
                                    // abuse and missing reports are scheduled from their creation date
                                    itemCal.setTime(Dates.parseIsoDate(item.getCreatedAt()));
                                } else {
                                    itemCal.setTime(startDate);
                                }
                                itemCal.add(Calendar.DAY_OF_YEAR, day);
                                // HOUR together with AM_PM carries the 12-hour clock time. For
                                // example, 3 PM is HOUR 3 with AM_PM set to PM.
                                itemCal.set(Calendar.HOUR, timingCalendar.get(Calendar.HOUR));
                                itemCal.set(Calendar.MINUTE, timingCalendar.get(Calendar.MINUTE));
                                itemCal.set(Calendar.SECOND, timingCalendar.get(Calendar.SECOND));
                                itemCal.set(Calendar.AM_PM, timingCalendar.get(Calendar.AM_PM));
                                itemCal.set(Calendar.MILLISECOND, 0);

                                // Blank rules are removed in place from the item's own list, which
                                // is the same item object attached to the activities. The index
                                // only moves forward when nothing was removed.
                                if (item.getRecurrence() != null) {
                                    // clean up this rrules, remove blank items
                                    int rr = 0;
                                    while (rr < item.getRecurrence().size()) {
                                        if (Strings.isBlank(item.getRecurrence().get(rr))) {
                                            item.getRecurrence().remove(rr);
                                        } else {
                                            rr++;
                                        }
                                    }
                                }

                                // with RRULE
                                if (item.getRecurrence() != null && !item.getRecurrence().isEmpty()) {
                                    // Only the first non-blank rule is used; any further rules are
                                    // ignored.
                                    String rrule = item.getRecurrence().get(0);
                                    Timber.d("rrule: " + rrule);
                                    if (!Strings.isBlank(rrule)) {
                                        long startMillis = itemCal.getTimeInMillis();
                                        Matcher dtStartMatcher = dtStartPattern.matcher(rrule);
                                        // A DTSTART inside the rule replaces the day-based start
                                        // computed above. Its date is kept and the timing's clock
                                        // time is put on it. The pattern needs a trailing ";", so
                                        // a DTSTART at the very end of the rule is not matched and
                                        // is treated as if it were absent.
                                        if (dtStartMatcher.find()) {
                                            // remove DTSTART
                                            String dtStart = dtStartMatcher.group(1);
                                            Timber.d("DISTART = " + dtStart);

                                            Calendar start = Calendar.getInstance();
                                            start.setTime(Dates.fromRRuleToDate(dtStart));
                                            start.set(Calendar.HOUR_OF_DAY, timingCalendar.get(Calendar.HOUR_OF_DAY));
                                            start.set(Calendar.MINUTE, timingCalendar.get(Calendar.MINUTE));
                                            start.set(Calendar.SECOND, timingCalendar.get(Calendar.SECOND));

                                            startMillis = start.getTimeInMillis();
                                            // Every DTSTART=...; part is stripped, so only the
                                            // rule parts reach RecurrenceSet. The start instant
                                            // goes in separately through startMillis.
                                            rrule = dtStartMatcher.replaceAll("");

                                            // look for UNTIL value.
                                            Pattern untilPattern = Pattern.compile("UNTIL=([^;]+);", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
                                            dtStartMatcher = untilPattern.matcher(rrule);
                                            if (dtStartMatcher.find()){
                                                Calendar until = Calendar.getInstance();
                                                until.setTime(Dates.fromRRuleToDate(dtStartMatcher.group(1)));
                                                until.set(Calendar.HOUR_OF_DAY, timingCalendar.get(Calendar.HOUR_OF_DAY));
                                                until.set(Calendar.MINUTE, timingCalendar.get(Calendar.MINUTE));
                                                until.set(Calendar.SECOND, timingCalendar.get(Calendar.SECOND));

                                                // UNTIL is rewritten at the timing's clock time, so
                                                // the limit uses the same time of day as the
                                                // occurrences. Like DTSTART, it is only found when
                                                // followed by ";".
                                                rrule = dtStartMatcher.replaceAll(String.format("UNTIL=%s;", Dates.fromDateToRRule(until.getTime())));
                                            }

                                            dtStart = Dates.fromDateToRRule(start.getTime());
                                            Timber.d("DISTART = " + dtStart);
                                        } else {
                                            // add hour, minute & second
                                            if (!rrule.contains("BYHOUR")) {
                                                rrule = rrule.concat(";BYHOUR=" + timingCalendar.get(Calendar.HOUR_OF_DAY));
                                            }
                                            if (!rrule.contains("BYMINUTE")) {
                                                rrule = rrule.concat(";BYMINUTE=" + timingCalendar.get(Calendar.MINUTE));
                                            }
                                            if (!rrule.contains("BYSECOND")) {
                                                rrule = rrule.concat(";BYSECOND=" + timingCalendar.get(Calendar.SECOND));
                                            }
                                        }

                                        try {
                                            RecurrenceSet recurrenceSet = new RecurrenceSet(rrule, null, null, null);
                                            RecurrenceProcessor processor = new RecurrenceProcessor();
                                            Time dtStartTime = new Time();

                                            dtStartTime.set(startMillis);
                                            Timber.d("dtStartTime --> " + dtStartTime);

                                            // Expansion starts at startMillis. A range end of -1
                                            // leaves the range open, so only the rule itself
                                            // limits how many dates come back.
                                            long[] dates = processor.expand(dtStartTime, recurrenceSet, dtStartTime.toMillis(false), -1);
                                            // Recurring activities are numbered by occurrence,
                                            // starting at 1, rather than by item day.
                                            int position = 1;
                                            for (long l : dates) {

                                                Date rrDate = new Date(l);

                                                ScheduledActivity schedActivity = new ScheduledActivity();
                                                schedActivity.setPosition(position);
                                                schedActivity.setJournalId(journal.getId());
                                                schedActivity.setCarePlanId(carePlan.getId());
                                                schedActivity.setItemId(item.getId());
                                                schedActivity.setItem(item);
                                                schedActivity.setDateScheduled(Dates.toISODate(rrDate));
                                                schedActivity.setTiming(timingText);
                                                schedActivity.setTimingValue(timingValue);
                                                schedActivity.setScheduledMillis(rrDate.getTime());
                                                schedActivity.setReminderTiming(timingValue);
                                                schedActivity.setReminderMillis(rrDate.getTime());
                                                schedActivity.setAirDate(airDate);
                                                Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + item.getTitle());

                                                scheduledActivities.add(schedActivity);

                                                position = position + 1;
                                            }
                                        } catch (DateException e) {
                                            Timber.w(e, "Error in recurrence processing.");
                                        } catch (EventRecurrence.InvalidFormatException e) {
                                            Timber.w(e, "Error in recurrence processing.");
                                        }
                                    }
                                } else {
                                    // no recurrence
                                    if (!CarePlan.CarePlanType.JOURNAL.toString().equalsIgnoreCase(carePlan.getType())) {
                                        ScheduledActivity schedActivity = new ScheduledActivity();
                                        schedActivity.setPosition(item.getDay());
                                        schedActivity.setJournalId(journal.getId());
                                        schedActivity.setCarePlanId(carePlan.getId());
                                        schedActivity.setItemId(item.getId());
                                        schedActivity.setItem(item);
                                        schedActivity.setDateScheduled(Dates.toISODate(itemCal.getTime()));
                                        schedActivity.setTiming(timingText);
                                        schedActivity.setTimingValue(timingValue);
                                        schedActivity.setScheduledMillis(itemCal.getTimeInMillis());
                                        schedActivity.setReminderTiming(timingValue);
                                        schedActivity.setReminderMillis(itemCal.getTimeInMillis());
                                        schedActivity.setAirDate(airDate);
                                        Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + item.getTitle());

                                        scheduledActivities.add(schedActivity);
                                    }
                                }
                            }
                        }
                    }
                    // The result is sorted by scheduled date ascending. sortedCopy leaves
                    // scheduledActivities in its built order.
                    List<ScheduledActivity> sortedCpActivities = CARE_PLAN_ACTIVITY_SORT.sortedCopy(scheduledActivities);
                    subscriber.onNext(sortedCpActivities);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /*
    /-----------------------------------------------------------------------------------------
    / Get Scheduled Reminders
    /-----------------------------------------------------------------------------------------
     */

    public void getScheduledReminders(long scheduledMillis,
                                      ScheduledActivity.TimeMode timeMode,
                                      boolean includeSameDay, String journalId, Observer<List<ScheduledActivity>> observer) {

        // Same as the overload below, with no data type filter.
        getScheduledReminders(null, scheduledMillis, timeMode, includeSameDay, journalId, observer);
    }

    public void getScheduledReminders(final Item.DataType itemDataType,
                                      final long scheduledMillis, final ScheduledActivity.TimeMode timeMode,
                                      final boolean includeSameDay, final String journalId, Observer<List<ScheduledActivity>> observer) {

        Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
            @Override
            public void call(Subscriber<? super List<ScheduledActivity>> subscriber) {
                Journal journal = null;

                List<Condition> conditions = new ArrayList<>();

                // The same-day window runs from 00:00:00 to 23:59:59 of scheduledMillis's local
                // day. Both bounds are exclusive, and the millisecond part of scheduledMillis is
                // kept in them.
                if (includeSameDay) {
                    Calendar calendarFrom = GregorianCalendar.getInstance();
                    calendarFrom.setTimeInMillis(scheduledMillis);
                    calendarFrom.set(Calendar.HOUR_OF_DAY, 0);
                    calendarFrom.set(Calendar.MINUTE, 0);
                    calendarFrom.set(Calendar.SECOND, 0);

                    Calendar calendarTo = GregorianCalendar.getInstance();
                    calendarTo.setTimeInMillis(scheduledMillis);
                    calendarTo.set(Calendar.HOUR_OF_DAY, 23);
                    calendarTo.set(Calendar.MINUTE, 59);
                    calendarTo.set(Calendar.SECOND, 59);

                    if (timeMode == ScheduledActivity.TimeMode.ScheduledTime) {
                        conditions.add(Condition.prop("SCHEDULED_MILLIS").gt(calendarFrom.getTimeInMillis()));
                        conditions.add(Condition.prop("SCHEDULED_MILLIS").lt(calendarTo.getTimeInMillis()));
                    } else {
                        conditions.add(Condition.prop("REMINDER_MILLIS").gt(calendarFrom.getTimeInMillis()));
                        conditions.add(Condition.prop("REMINDER_MILLIS").lt(calendarTo.getTimeInMillis()));
                    }
                } else {
                    // Without the same-day flag, only activities at exactly scheduledMillis match.
                    if (timeMode == ScheduledActivity.TimeMode.ScheduledTime) {
                        conditions.add(Condition.prop("SCHEDULED_MILLIS").eq(scheduledMillis));
                    } else {
                        conditions.add(Condition.prop("REMINDER_MILLIS").eq(scheduledMillis));
                    }
                }

                // A blank journalId removes the journal filter, and journal then stays null on
                // every returned activity.
                if (!Strings.isBlank(journalId)) {
                    conditions.add(Condition.prop("JOURNAL_ID").eq(journalId));
                    journal = Select.from(Journal.class).where(Condition.prop("_ID").eq(journalId)).first();
                }
                if (itemDataType != null) {
                    // Data types are matched in lower case.
                    conditions.add(Condition.prop("DATA_TYPE").eq(itemDataType.name().toLowerCase()));
                }
                // Ordering by scheduled time and then creation date keeps same-time trackers next
                // to each other, which the grouping below relies on.
                List<ScheduledActivity> schedActivitiesDbList = Select
                        .from(ScheduledActivity.class)
                        .where(conditions.toArray(new Condition[conditions.size()]))
                        .orderBy("SCHEDULED_MILLIS, DATE_CREATED")
                        .list();
                List<ScheduledActivity> scheduledActivities = new ArrayList<>();
                ScheduledActivity previousActivity = null;
                for (ScheduledActivity schedActivity : schedActivitiesDbList) {
                    boolean add = true;

                    // only show one journal tracker grouped by item type
                    if (previousActivity != null) {
                        // A tracker is dropped when it has the same item type and scheduled millis
                        // as the last activity actually added. Only neighbours in this order are
                        // grouped, because previousActivity changes only on an add.
                        if (Item.DataType.from(schedActivity.getDataType()) == Item.DataType.TRACKER) {
                            if (previousActivity.getItemType().equals(schedActivity.getItemType())
                                    && previousActivity.getScheduledMillis() == schedActivity.getScheduledMillis()) {
                                add = false;
                            }
                        }
                    }

                    // skip real age tests
                    if (Item.DataType.from(schedActivity.getDataType()) == Item.DataType.REAL_AGE_TEST) {
                        add = false;
                    }

                    if (Item.DataType.from(schedActivity.getDataType()) == Item.DataType.TRACKER) {
                        // A tracker that already has a post activity is not shown again.
                        if (!Strings.isBlank(schedActivity.getPostActivityId())) {
                            add = false;
                        }
                    }

                    if (add) {
                        try {
                            // Any exception while loading the care plan, item or prescriber skips
                            // only this activity. The rest of the list is still returned.
                            CarePlan carePlan = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(schedActivity.getCarePlanId())).first();
                            Item item = Select.from(Item.class).where(Condition.prop("_id").eq(schedActivity.getItemId())).first();
                            carePlan.prepareFromDatabase();
                            schedActivity.setCarePlan(carePlan);
                            item.prepareFromDatabase();
                            schedActivity.setItem(item);
                            schedActivity.setJournal(journal);

                            long schedule;
                            // The future check uses the same millis field that the query filtered
                            // on.
                            if (timeMode == ScheduledActivity.TimeMode.ReminderTime)
                                schedule = schedActivity.getReminderMillis();
                            else
                                schedule = schedActivity.getScheduledMillis();

                            if (Item.DisplayMode.from(item.getDisplayMode()) == Item.DisplayMode.DONT_SHOW_FUTURE) {
                                // The comparison is by date only, so an item due later today is
                                // still shown. The continue also leaves previousActivity
                                // unchanged.
                                if (Dates.isFuture(new Date(schedule), false)) //compare date only
                                    continue;
                            }
                            // find one from journal care plan
                            User prescriber = Select
                                    .from(User.class)
                                    .where("_id IN (SELECT DISTINCT PRESCRIBED_BY FROM JournalCarePlan WHERE JOURNAL_ID = ? AND CARE_PLAN_ID = ? )", new String[]{journalId, carePlan.getId()})
                                    .first();
                            if (prescriber != null) {
                                prescriber.prepareFromDb();
                                schedActivity.setPrescriber(prescriber);
                            }

                            // set order
                            if (Strings.areEqual(schedActivity.getAction(), ScheduledActivity.ActivityAction.DONE.name())) {
                                schedActivity.setOrder(ScheduledActivity.CardOrder.CompletedScheduledItem.ordinal());
                            } else {
                                schedActivity.setOrder(ScheduledActivity.CardOrder.ScheduledItem.ordinal());
                            }
                            scheduledActivities.add(schedActivity);
                            previousActivity = schedActivity;
                        } catch (Exception ex) {
                            Timber.e(ex, "Error getting scheduled reminders.");
                        }
                    }
                }
                subscriber.onNext(scheduledActivities);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
