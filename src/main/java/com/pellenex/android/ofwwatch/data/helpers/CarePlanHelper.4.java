package com.pellenex.android.ofwwatch.data.helpers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.offline.JournalPreference;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.util.Cursors;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Runs Sugar ORM queries on the io scheduler and delivers results to observers on the Android main
 * thread.
 */
public class CarePlanHelper {
    private final AppSession appSession;
    /**
     * Used to read and write the favorites_post_types preference as a JSON string list.
     */
    Gson gson = new Gson();

    public Subscription getScheduledRemindersActivityIds(Item.DataType itemDataType, final long timeMillis, final ScheduledActivity.TimeMode timeMode, final boolean includeSameDay, final String journalId, final boolean fromDashboard, Observer<List<String>> observer) {
        PublishSubject<List<String>> scheduledActivities = PublishSubject.create();

        // The observer is attached before the query starts because a PublishSubject does not
        // replay. Subscribing after the background work had begun could miss the single emission.
        Subscription s = scheduledActivities.subscribe(observer);

        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                List<String> args = new ArrayList<>();

                // On the dashboard, an activity's air_date takes precedence over its stored millis when set.
                String schedActivityQuery = "SELECT _id FROM ScheduledActivity WHERE ";
                if (includeSameDay) {
                    // The day is taken in the device's default time zone. The millisecond field is
                    // left as in timeMillis. For example, 14:30:00.250 gives bounds from
                    // 00:00:00.250 to 23:59:59.250, and both ends are exclusive.
                    Calendar calendarFrom = GregorianCalendar.getInstance();
                    calendarFrom.setTimeInMillis(timeMillis);
                    calendarFrom.set(Calendar.HOUR_OF_DAY, 0);
                    calendarFrom.set(Calendar.MINUTE, 0);
                    calendarFrom.set(Calendar.SECOND, 0);

                    Calendar calendarTo = GregorianCalendar.getInstance();
                    calendarTo.setTimeInMillis(timeMillis);
                    calendarTo.set(Calendar.HOUR_OF_DAY, 23);
                    calendarTo.set(Calendar.MINUTE, 59);
                    calendarTo.set(Calendar.SECOND, 59);

                    if (timeMode == ScheduledActivity.TimeMode.ScheduledTime) {
                        if (fromDashboard) {
                            // strftime('%s') yields whole seconds, so multiplying by 1000 puts
                            // air_date in the same millisecond scale as the stored columns. The
                            // CAST turns the string arguments into numbers so the comparison is
                            // numeric.
                            schedActivityQuery += "CASE WHEN air_date IS NOT NULL THEN CAST(strftime('%s', air_date) AS INT) * 1000 > CAST(? AS INT) AND CAST(strftime('%s', air_date) AS INT) * 1000 < CAST(? AS INT) " +
                                    "ELSE SCHEDULED_MILLIS > ? AND SCHEDULED_MILLIS < ? END";
                        } else {
                            schedActivityQuery += "SCHEDULED_MILLIS > ? AND SCHEDULED_MILLIS < ?";
                        }
                    } else {
                        if (fromDashboard) {
                            schedActivityQuery += "CASE WHEN air_date IS NOT NULL THEN CAST(strftime('%s', air_date) AS INT) * 1000 > CAST(? AS INT) AND CAST(strftime('%s', air_date) AS INT) * 1000 < CAST(? AS INT) " +
                                    "ELSE REMINDER_MILLIS > ? AND REMINDER_MILLIS < ? END";
                        } else {
                            schedActivityQuery += "REMINDER_MILLIS > ? AND REMINDER_MILLIS < ?";
                        }
                    }

                    // The dashboard CASE expression puts two air_date placeholders ahead of the
                    // two millis placeholders. The extra bounds must therefore be added first,
                    // because SQLite binds arguments by position.
                    if (fromDashboard) {
                        args.add("" + calendarFrom.getTimeInMillis());
                        args.add("" + calendarTo.getTimeInMillis());
                    }

                    args.add("" + calendarFrom.getTimeInMillis());
                    args.add("" + calendarTo.getTimeInMillis());
                } else {
                    if (timeMode == ScheduledActivity.TimeMode.ScheduledTime) {
                        if (fromDashboard) {
                            // Because air_date has whole-second resolution, this branch can only
                            // match when timeMillis is a multiple of 1000.
                            schedActivityQuery += "CASE WHEN air_date IS NOT NULL THEN CAST(strftime('%s', air_date) AS INT) * 1000 = CAST(? AS INT) " +
                                    "ELSE SCHEDULED_MILLIS = ? END";
                        } else {
                            schedActivityQuery += "SCHEDULED_MILLIS = ?";
                        }
                    } else {
                        if (fromDashboard) {
                            schedActivityQuery += "CASE WHEN air_date IS NOT NULL THEN CAST(strftime('%s', air_date) AS INT) * 1000 = CAST(? AS INT) " +
                                    "ELSE REMINDER_MILLIS = ? END";
                        } else {
                            schedActivityQuery += "REMINDER_MILLIS = ?";
                        }
                    }

                    if (fromDashboard) {
                        args.add("" + timeMillis);
                    }

                    args.add("" + timeMillis);
                }

                // A blank journalId means activities from all journals are included.
                if (!Strings.isBlank(journalId)) {
                    schedActivityQuery += " AND JOURNAL_ID = ?";
                    args.add(journalId);
                }

                if (itemDataType != null) {
                    schedActivityQuery += " AND DATA_TYPE = ?";
                    args.add(itemDataType.name().toLowerCase());

                    // Trackers that already have a post activity are left out.
                    if (itemDataType == Item.DataType.TRACKER) {
                        schedActivityQuery += " AND (post_activity_id IS NULL OR post_activity_id = '')";
                    }
                } else {
                    // With no data type given, every type is allowed except trackers already
                    // linked to a post activity. This mirrors the tracker filter in the branch
                    // above.
                    schedActivityQuery += " AND (DATA_TYPE != ? OR (post_activity_id IS NULL OR post_activity_id = ''))";
                    args.add(Item.DataType.TRACKER.name().toLowerCase());
                }

                if (fromDashboard) {
                    // On the dashboard, only activities whose care plan item is flagged
                    // show_dashboard are returned.
                    schedActivityQuery += " AND item_id IN (SELECT _ID FROM CarePlanItems WHERE show_dashboard = 1)";
                }

                // Real age test activities are always excluded, whatever data type was requested.
                schedActivityQuery += " AND DATA_TYPE != ?";
                args.add(Item.DataType.REAL_AGE_TEST.toString().toLowerCase());

                // Results are ordered by scheduled time, with creation date breaking ties.
                schedActivityQuery += " ORDER BY SCHEDULED_MILLIS, DATE_CREATED";

                SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
                Cursor cursor = db.rawQuery(schedActivityQuery, args.toArray(new String[args.size()]));

                List<String> schedActivityIds = new ArrayList<>();

                if (cursor != null) {
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                String activityId = Cursors.getStringFromCursor(cursor, "_id");

                                // Blank ids are skipped. An empty result emits an empty list,
                                // never null.
                                if (!Strings.isBlank(activityId)) {
                                    schedActivityIds.add(activityId);
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        cursor.close();
                    }
                }

                // Emitted on the io thread and delivered to the observer on the main thread.
                subscriber.onNext(schedActivityIds);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scheduledActivities);

        // Unsubscribing the returned Subscription only detaches the observer from the subject. The
        // query itself still runs to completion.
        return s;
    }

    /**
     * This looks up a scheduled activity by _id and loads its journal, care plan, prescriber and
     * item. Real age tests and trackers linked to a post activity are filtered out, so the list
     * may be empty.
     */
    public void getSpecificReminder(final String scheduledActivityId, Observer<List<ScheduledActivity>> observer) {
        Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
            @Override
            public void call(Subscriber<? super List<ScheduledActivity>> subscriber) {
                List<Condition> conditions = new ArrayList<Condition>();
                List<ScheduledActivity> scheduledActivities = null;
                conditions.add(Condition.prop("_id").eq(scheduledActivityId));

                Select<ScheduledActivity> selectReminders = Select.from(ScheduledActivity.class);

                List<ScheduledActivity> schedActivitiesDbList = selectReminders.where(conditions.toArray(new Condition[conditions.size()])).orderBy("SCHEDULED_MILLIS, DATE_CREATED").list();

                scheduledActivities = new ArrayList<>();
                ScheduledActivity previousActivity = null;
                for (ScheduledActivity schedActivity : schedActivitiesDbList) {
                    boolean add = true;
                    // Only consecutive trackers with the same item type and scheduled time are
                    // collapsed, and the first one kept wins. previousActivity is only advanced
                    // after an activity is fully loaded and added, so a dropped row never becomes
                    // the comparison point.
                    if (previousActivity != null) {
                        if (Item.DataType.from(schedActivity.getDataType()) == Item.DataType.TRACKER &&
                                previousActivity.getItemType().equals(schedActivity.getItemType()) &&
                                previousActivity.getScheduledMillis() == schedActivity.getScheduledMillis()) {
                            add = false;
                        }
                    }

                    if (Item.DataType.from(schedActivity.getDataType()) == Item.DataType.REAL_AGE_TEST) {
                        add = false;
                    }

                    if (Item.DataType.from(schedActivity.getDataType()) == Item.DataType.TRACKER &&
                            !Strings.isBlank(schedActivity.getPostActivityId())) {
                        add = false;
                    }

                    if (add) {
                        try {
                            Journal journal = Select.from(Journal.class).where(Condition.prop("_ID").eq(schedActivity.getJournalId())).first();
                            schedActivity.setJournal(journal);

                            if (!Strings.isBlank(schedActivity.getCarePlanId())) {
                                CarePlan carePlan = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(schedActivity.getCarePlanId())).first();

                                if (carePlan != null) {
                                    carePlan.prepareFromDatabase();
                                    schedActivity.setCarePlan(carePlan);

                                    // PRESCRIBED_BY comes from any JournalCarePlan row for this
                                    // journal and plan pair. If several rows exist, an arbitrary
                                    // first matching user is used.
                                    User prescriber = Select.from(User.class)
                                            .where("_id IN (SELECT DISTINCT PRESCRIBED_BY FROM JournalCarePlan WHERE JOURNAL_ID = ? AND CARE_PLAN_ID = ? )",
                                                    new String[]{schedActivity.getJournalId(), carePlan.getId()})
                                            .first();
                                    if (prescriber != null) {
                                        prescriber.prepareFromDb();
                                        schedActivity.setPrescriber(prescriber);
                                    }
                                }
                            }

                            if (!Strings.isBlank(schedActivity.getItemId())) {
                                Item item = Select.from(Item.class).where(Condition.prop("_id").eq(schedActivity.getItemId())).first();

                                if (item != null) {
                                    item.prepareFromDatabase();
                                    schedActivity.setItem(item);
                                }
                            }

                            scheduledActivities.add(schedActivity);

                            previousActivity = schedActivity;
                        } catch (Exception e) {
                            Timber.e(e, "Error in getting specific reminder.");
                        }
                    }
                }

                subscriber.onNext(scheduledActivities);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void acceptJournalCarePlan(final CarePlan carePlan, final Journal journal, final String
            acceptedDate, Observer<JournalCarePlan> observer) {
        Observable.create(new Observable.OnSubscribe<JournalCarePlan>() {
            @Override
            public void call(Subscriber<? super JournalCarePlan> subscriber) {
                JournalCarePlan journalCarePlan = new JournalCarePlan();
                journalCarePlan.setJournalId(journal.getId());
                journalCarePlan.setCarePlanId(carePlan.getId());
                // appSession must have a logged-in user here, because getUser() is dereferenced
                // without a check.
                journalCarePlan.setAcceptedBy(String.valueOf(appSession.getUser().getId()));
                journalCarePlan.setDateAccepted(acceptedDate);

                // The acceptance row is saved before the favorites update. A failure further down
                // leaves it stored.
                SugarRecord.save(journalCarePlan);

                //auto add items from the care plan that are of type tracker.
                List<PostType> trackerTypes = Select.from(PostType.class)
                        .where("TYPE IN (SELECT DISTINCT ITEM_TYPE FROM CarePlanItems WHERE CARE_PLAN_ID = ? AND DATA_TYPE = ?)", new String[]{carePlan.getId(), "tracker"})
                        .list();

                if (!trackerTypes.isEmpty()) {
                    JournalPreference journalPref = Select.from(JournalPreference.class).where(Condition.prop("journal_id").eq(journal.getId()), Condition.prop("key").eq("favorites_post_types")).first();

                    Type listType = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    if (journalPref != null) {
                        try {
                            // The preference value is a JSON array of post type strings. If
                            // parsing fails, the journal keeps whatever favorites it already held
                            // in memory.
                            ArrayList<String> array = gson.fromJson(journalPref.getValue(), listType);
                            journal.setFavoritePostTypes(array);
                        } catch (Exception e) {
                            Timber.e(e, "Error in preparing favoritePostTypes");
                        }
                    }

                    // Defaults are copied into a new list so that the additions below never modify
                    // PostType.DEFAULTS.
                    if (journal.getFavoritePostTypes() == null) {
                        journal.setFavoritePostTypes(new ArrayList<String>(PostType.DEFAULTS));
                    }

                    for (PostType type : trackerTypes) {
                        Timber.d("care plan tracker type: " + type.getType());
                        // The indexOf check keeps the favorites list free of duplicates when a
                        // type is already present.
                        if (journal.getFavoritePostTypes().indexOf(type.getType()) == -1) {
                            journal.getFavoritePostTypes().add(type.getType());
                            Timber.d("auto-favorited tracker type: " + type.getType());
                        }
                    }

                    String favoritePostTypesJson = gson.toJson(journal.getFavoritePostTypes());

                    String nowDateIso = Dates.toISODate(new Date());

                    // An existing preference keeps its id and creation date, and only the modified
                    // date and value change. A new one is created under the same key that was
                    // queried above.
                    if (journalPref == null) {
                        journalPref = new JournalPreference();
                        journalPref.setKey("favorites_post_types");
                        journalPref.setId(UUID.randomUUID().toString());
                        journalPref.setJournalId(journal.getId());
                        journalPref.setDateCreated(nowDateIso);
                    }

                    journalPref.setDateModified(nowDateIso);
                    journalPref.setValue(favoritePostTypesJson);

                    SugarRecord.save(journalPref);
                }

                subscriber.onNext(journalCarePlan);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * This emits null when the journal has not got this care plan. The prescriber is attached
     * without prepareFromDb() and may be null.
     */
    public void getJournalCarePlan(final CarePlan carePlan, final Journal journal, Observer<JournalCarePlan> observer) {
        Observable.create(new Observable.OnSubscribe<JournalCarePlan>() {
            @Override
            public void call(Subscriber<? super JournalCarePlan> subscriber) {
                JournalCarePlan journalCarePlan = Select.from(JournalCarePlan.class).where(Condition.prop("JOURNAL_ID").eq(journal.getId()),
                        Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                        .first();

                if (journalCarePlan != null && !Strings.isBlank(journalCarePlan.getPrescribedBy())) {
                    User prescriber = Select.from(User.class).where(Condition.prop("_id").eq(journalCarePlan.getPrescribedBy())).first();

                    journalCarePlan.setPrescriber(prescriber);
                }

                subscriber.onNext(journalCarePlan);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * This emits null for an unknown id. Prescriber and care plan are attached only when found,
     * and both are prepared from the database.
     */
    public void getJournalCarePlan(final String id, Observer<JournalCarePlan> observer) {
        Observable.create(new Observable.OnSubscribe<JournalCarePlan>() {
            @Override
            public void call(Subscriber<? super JournalCarePlan> subscriber) {
                JournalCarePlan journalCarePlan = Select.from(JournalCarePlan.class).where(Condition.prop("_ID").eq(id))
                        .first();

                if (journalCarePlan != null) {
                    if (!Strings.isBlank(journalCarePlan.getPrescribedBy())) {
                        User prescriber = Select.from(User.class).where(Condition.prop("_id").eq(journalCarePlan.getPrescribedBy())).first();

                        if (prescriber != null) {
                            prescriber.prepareFromDb();
                            journalCarePlan.setPrescriber(prescriber);
                        }
                    }

                    CarePlan carePlan = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(journalCarePlan.getCarePlanId())).first();

                    if (carePlan != null) {
                        carePlan.prepareFromDatabase();
                        journalCarePlan.setCareplan(carePlan);
                    }
                }

                subscriber.onNext(journalCarePlan);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * IS_ACCEPTED is stored as 1 or 0. Rows whose care plan no longer exists are dropped from the
     * result rather than returned bare.
     */
    public void getJournalCarePlans(final Journal journal, final boolean isAccepted, Observer<List<JournalCarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<JournalCarePlan>>() {
            @Override
            public void call(Subscriber<? super List<JournalCarePlan>> subscriber) {
                List<JournalCarePlan> myCarePlans = null;

                List<JournalCarePlan> journalCarePlans = Select.from(JournalCarePlan.class).where(Condition.prop("JOURNAL_ID").eq(journal.getId()),
                        Condition.prop("IS_ACCEPTED").eq(isAccepted ? 1 : 0))
                        .list();

                myCarePlans = new ArrayList<>();

                for (JournalCarePlan journalCarePlan : journalCarePlans) {
                    CarePlan carePlan = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(journalCarePlan.getCarePlanId())).first();

                    if (carePlan != null) {
                        carePlan.prepareFromDatabase();
                        journalCarePlan.setCareplan(carePlan);

                        // The first scheduled activity is the earliest by SCHEDULED_MILLIS, with
                        // ID breaking ties.
                        ScheduledActivity schedActivity = Select.from(ScheduledActivity.class)
                                .where(Condition.prop("JOURNAL_ID").eq(journalCarePlan.getJournalId()), Condition.prop("CARE_PLAN_ID").eq(journalCarePlan.getCarePlanId()))
                                .orderBy("SCHEDULED_MILLIS, ID")
                                .first();

                        if (schedActivity != null) {
                            Item item = Select.from(Item.class).where(Condition.prop("_id").eq(schedActivity.getItemId())).first();
                            if (item != null) {
                                item.prepareFromDatabase();
                                schedActivity.setItem(item);
                            }

                            journalCarePlan.setFirstScheduledActivity(schedActivity);
                        }

                        if (!Strings.isBlank(journalCarePlan.getPrescribedBy())) {
                            User prescriber = Select.from(User.class).where(Condition.prop("_id").eq(journalCarePlan.getPrescribedBy())).first();

                            journalCarePlan.setPrescriber(prescriber);
                        }

                        myCarePlans.add(journalCarePlan);
                    }
                }

                subscriber.onNext(myCarePlans);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * careplanType is compared with CarePlan.type. Accepted plans must also have a non-empty
     * date_started, so plans accepted but not yet started are left out.
     */
    public void getJournalCarePlans(final Journal journal, final boolean isAccepted, final String careplanType, Observer<List<JournalCarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<JournalCarePlan>>() {
            @Override
            public void call(Subscriber<? super List<JournalCarePlan>> subscriber) {
                List<JournalCarePlan> myCarePlans = null;

                String selection = "JOURNAL_ID = ? AND IS_ACCEPTED = ? AND CARE_PLAN_ID IN (SELECT _id FROM CarePlan WHERE type = ?)";

                if (isAccepted) {
                    selection += " AND date_started IS NOT NULL AND date_started != ''";
                }

                List<JournalCarePlan> journalCarePlans = Select.from(JournalCarePlan.class)
                        .where(selection, new String[]{journal.getId(), isAccepted ? String.valueOf(1) : String.valueOf(0), careplanType})
                        .list();

                myCarePlans = new ArrayList<>();

                for (JournalCarePlan journalCarePlan : journalCarePlans) {
                    CarePlan carePlan = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(journalCarePlan.getCarePlanId())).first();

                    if (carePlan != null) {
                        carePlan.prepareFromDatabase();
                        journalCarePlan.setCareplan(carePlan);

                        ScheduledActivity schedActivity = Select.from(ScheduledActivity.class)
                                .where(Condition.prop("JOURNAL_ID").eq(journalCarePlan.getJournalId()), Condition.prop("CARE_PLAN_ID").eq(journalCarePlan.getCarePlanId()))
                                .orderBy("SCHEDULED_MILLIS, ID")
                                .first();

                        if (schedActivity != null) {
                            Item item = Select.from(Item.class).where(Condition.prop("_id").eq(schedActivity.getItemId())).first();
                            if (item != null) {
                                item.prepareFromDatabase();
                                schedActivity.setItem(item);
                            }

                            journalCarePlan.setFirstScheduledActivity(schedActivity);
                        }

                        if (!Strings.isBlank(journalCarePlan.getPrescribedBy())) {
                            User prescriber = Select.from(User.class).where(Condition.prop("_id").eq(journalCarePlan.getPrescribedBy())).first();

                            journalCarePlan.setPrescriber(prescriber);
                        }

                        myCarePlans.add(journalCarePlan);
                    }
                }

                subscriber.onNext(myCarePlans);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * This updates every row for the journal and plan pair, and matching no row is a no-op. Only
     * onCompleted is signalled, never onNext.
     */
    public void saveJournalCarePlanAction(final String journalId, final String carePlanId, final String action, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SugarRecord.executeQuery("UPDATE JournalCarePlan SET ACTION = ? WHERE JOURNAL_ID = ? AND CARE_PLAN_ID = ?",
                        action,
                        journalId,
                        carePlanId);

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * This delegates with the flag set to false.
     */
    public void getScheduledActivities(CarePlan carePlan, String journalId, Observer<List<ScheduledActivity>> observer) {
        getScheduledActivities(carePlan, journalId, false, observer);
    }
}
