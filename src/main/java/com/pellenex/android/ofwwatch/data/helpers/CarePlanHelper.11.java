package com.pellenex.android.ofwwatch.data.helpers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Joiner;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.CarePlanService;
import com.pellenex.android.ofwwatch.data.api.services.ShareService;
import com.pellenex.android.ofwwatch.data.model.Alarm;
import com.pellenex.android.ofwwatch.data.model.ObjectState;
import com.pellenex.android.ofwwatch.data.model.ShortenedUrl;
import com.pellenex.android.ofwwatch.data.model.bus.ActivitySchedulesUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemDeletedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemAnswerResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.PollChoiceResult;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Cursors;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Reads and writes care plans, their items and scheduled activities through SugarRecord. Most
 * public methods run their work on the RxJava io scheduler and deliver to the caller's observer on
 * the Android main thread; the fire-and-forget variants stay on io and only log failures.
 */
public class CarePlanHelper {

    private final ShareService shareService;
    private final SettingsHelper settingsHelper;
    private final AppSession appSession;
    private final CarePlanService carePlanService;
    private final NotificationsHelper notificationsHelper;

    /**
     * Fetches the plan from the API and, only if it is newer than the journal's copy, saves it and
     * schedules items that have no activities yet. Everything stays on io and errors are only
     * logged.
     */
    private void pullJournalCarePlanUpdates(final JournalCarePlan journalCarePlan) {
        carePlanService.getCarePlan(journalCarePlan.getCarePlanId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .takeWhile(new Func1<CarePlan, Boolean>() {
                    @Override
                    public Boolean call(CarePlan carePlan) {
                        // takeWhile ends the stream at the first plan that is null or not strictly
                        // newer than the stored one, so onNext, and with it saving and scheduling,
                        // only runs for a newer remote plan.
                        return carePlan != null && carePlan.getUpdatedAt().compareTo(journalCarePlan.getCareplan().getUpdatedAt()) > 0;
                    }
                })
                .subscribe(new Observer<CarePlan>() {
                    @Override
                    public void onCompleted() {
                        //no-op
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to pull journal careplan updates for careplan " + journalCarePlan.getCarePlanId());
                    }

                    @Override
                    public void onNext(CarePlan carePlan) {
                        saveCarePlan(carePlan);
                        getCarePlanItemsFromApi(carePlan.getId(), 1, "0", "rrule_parsed_date", 0, new Observer<CarePlanItems>() {
                            @Override
                            public void onCompleted() {
                                Timber.d("completed pulling journal careplan updates with id " + journalCarePlan.getId());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.w(e, "Failed to pull journal care plan updates.");
                            }

                            @Override
                            public void onNext(CarePlanItems carePlanItems) {
                                if (carePlanItems != null) {
                                    // Passing a null observer means failures while scheduling are
                                    // only logged.
                                    scheduleNewJournalCarePlanItems(carePlanItems.getItems(), journalCarePlan, null);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Returns the latest scheduled_millis of the journal's activities for this plan, falling back
     * to the current time.
     */
    private long getLastJournalCarePlanActivityScheduleMillis(JournalCarePlan journalCarePlan) {
        SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = db.rawQuery("SELECT MAX(SCHEDULED_MILLIS) AS max_millis FROM ScheduledActivity " +
                "WHERE JOURNAL_ID = ? AND CARE_PLAN_ID = ?", new String[]{journalCarePlan.getJournalId(),
                journalCarePlan.getCarePlanId()});

        Timber.d("journalId --> " + journalCarePlan.getJournalId());
        Timber.d("carePlanId --> " + journalCarePlan.getCarePlanId());
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // MAX over zero matching rows still returns one row holding NULL, so moveToFirst
                // succeeds, and the current time is passed as the default for that column. The
                // return below is reached only when the cursor is null.
                return Cursors.getLongFromCursor(cursor, "max_millis", System.currentTimeMillis());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return System.currentTimeMillis();
    }

    /**
     * Schedules activities for the given items that have none yet, saves them and posts one
     * ActivitySchedulesUpdatedEvent per such item, then reschedules reminders. The observer may be
     * null, in which case errors are only logged.
     */
    public void scheduleNewJournalCarePlanItems(final List<Item> carePlanItems, final JournalCarePlan journalCarePlan,
                                                final Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean itemsScheduled = false;
                TimeSettings timeSettings = settingsHelper.getTimeSettings();
                for (Item item : carePlanItems) {
                    // Only items for which the activity count is zero or below are scheduled,
                    // which makes this safe to call again with the same item list.
                    if (getCarePlanItemScheduledActivityCount(item.getId()) <= 0L) {
                        List<ScheduledActivity> schedActivities = scheduleJournalCarePlanItem(item, journalCarePlan, timeSettings);
                        // Deleting before saving replaces whatever activities the item had, so
                        // running this twice for the same item does not duplicate rows; the delete
                        // happens even when the new schedule is empty.
                        SugarRecord.deleteAll(ScheduledActivity.class, "ITEM_ID = ?", item.getId());
                        if (schedActivities != null && schedActivities.size() > 0) {
                            saveCarePlanActivities(schedActivities);
                            itemsScheduled = true;
                            BusProvider.getInstance().post(new ActivitySchedulesUpdatedEvent(schedActivities));
                        }
                    }
                }
                // Emits exactly one value: whether any item got new activities. Reminders are
                // rescheduled only when it is true.
                subscriber.onNext(itemsScheduled);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (observer != null) {
                            observer.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (observer != null) {
                            observer.onError(e);
                        } else {
                            Timber.e(e, "Failed to schedule new journal careplan items.");
                        }
                    }

                    @Override
                    public void onNext(Boolean itemSchedulesSaved) {
                        if (itemSchedulesSaved != null && itemSchedulesSaved) {
                            notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>() {
                                @Override
                                public void onCompleted() {
                                    Timber.d("success: new careplan items scheduled");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.w(e, "Failed to schedule reminders for new care plan items.");
                                }

                                @Override
                                public void onNext(List<Alarm> alarmList) {
                                }
                            });
                        }
                        if (observer != null) {
                            // The caller always receives onNext(null) before onCompleted, whether
                            // or not anything was scheduled.
                            observer.onNext(null);
                        }
                    }
                });
    }

    /*
    Schedule careplan items in background thread.
    */
    public void scheduleCarePlanItems(final List<Item> carePlanItems, final JournalCarePlan journalCarePlan,
                                      final Observer<Void> observer) {
        // Unlike scheduleNewJournalCarePlanItems, this reschedules every item given, replacing its
        // existing activities, and posts no ActivitySchedulesUpdatedEvent.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean itemsScheduled = false;
                TimeSettings timeSettings = settingsHelper.getTimeSettings();
                for (Item item : carePlanItems) {
                    List<ScheduledActivity> schedActivities = scheduleJournalCarePlanItem(item, journalCarePlan, timeSettings);
                    SugarRecord.deleteAll(ScheduledActivity.class, "ITEM_ID = ?", item.getId());
                    if (schedActivities != null && schedActivities.size() > 0) {
                        saveCarePlanActivities(schedActivities);
                        itemsScheduled = true;
                    }
                }
                subscriber.onNext(itemsScheduled);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (observer != null) {
                            observer.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (observer != null) {
                            observer.onError(e);
                        } else {
                            Timber.e(e, "Failed to schedule new journal careplan items.");
                        }
                    }

                    @Override
                    public void onNext(Boolean itemSchedulesSaved) {
                        if (itemSchedulesSaved != null && itemSchedulesSaved) {
                            notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>() {
                                @Override
                                public void onCompleted() {
                                    Timber.d("success: new careplan items scheduled");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.w(e, "Failed to schedule reminders for new care plan items.");
                                }

                                @Override
                                public void onNext(List<Alarm> alarmList) {
                                }
                            });
                        }
                        if (observer != null) {
                            observer.onNext(null);
                        }
                    }
                });
    }

    public void getCarePlanShareUrl(final CarePlan carePlan, final Observer<ShortenedUrl> onShorteningComplete) {
        // A blank share URL yields onNext(null) then onCompleted, synchronously on the calling
        // thread.
        if (Strings.isBlank(carePlan.getShareUrl())) {
            onShorteningComplete.onNext(null);
            onShorteningComplete.onCompleted();
        } else if (carePlan.getShareUrl().contains("bit.ly")) {
            onShorteningComplete.onNext(new ShortenedUrl(carePlan.getShareUrl()));
            onShorteningComplete.onCompleted();
        } else {
            shareService.getShortenedUrl(carePlan.getShareUrl())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<ShortenedUrl>() {
                        @Override
                        public void call(ShortenedUrl shortenedUrl) {
                            updateCarePlanShortUrl(shortenedUrl, carePlan.getId());
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, ShortenedUrl>() {
                        @Override
                        public ShortenedUrl call(Throwable throwable) {
                            return new ShortenedUrl(carePlan.getShareUrl());
                        }
                    })
                    .subscribe(onShorteningComplete);
        }
    }

    private void updateCarePlanShortUrl(final ShortenedUrl shortenedUrl, final String carePlanId) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SugarRecord.executeQuery("UPDATE CarePlan SET share_url = ? WHERE _ID = ?",
                        shortenedUrl != null ? shortenedUrl.getUrl() : null, carePlanId);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        //no-op
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.w(throwable, "Failed to update careplan share url");
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        //no-op
                    }
                });
    }

    public CarePlan getCarePlanOfType(String type, String developerId) {
        List<Condition> conditions = new ArrayList<>();
        conditions.add(Condition.prop("type").eq(type));
        // The submitter filter applies only for a non-blank developer id; otherwise the first plan
        // of the type is returned.
        if (!Strings.isBlank(developerId)) {
            conditions.add(Condition.prop("submitted_by").eq(developerId));
        }

        CarePlan carePlan = Select.from(CarePlan.class)
                .where(conditions.toArray(new Condition[conditions.size()]))
                .first();

        // prepareFromDatabase runs only on a found plan; null is returned when nothing matches.
        if (carePlan != null) {
            carePlan.prepareFromDatabase();
        }

        return carePlan;
    }

    public void getCarePlanOfType(final String type, Observer<CarePlan> onCarePlanRetrieved) {
        Observable.create(new Observable.OnSubscribe<CarePlan>() {
            @Override
            public void call(Subscriber<? super CarePlan> subscriber) {
                // The signed-in user's id is used as the submitter filter.
                CarePlan carePlan = getCarePlanOfType(type, appSession.getUser().getId());
                subscriber.onNext(carePlan);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onCarePlanRetrieved);
    }

    public Subscription getItemResults(String itemId, Observer<List<PollChoiceResult>> onPollResultRetrieved) {
        PublishSubject<List<PollChoiceResult>> subject = PublishSubject.create();
        // The observer is attached to the subject before the request starts because a
        // PublishSubject does not replay earlier emissions. Unsubscribing the returned
        // Subscription detaches only that observer; the service call keeps emitting into the
        // subject.
        Subscription subscription = subject.subscribe(onPollResultRetrieved);

        carePlanService.getPollResults(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subject);

        return subscription;
    }

    public boolean isJournalEnrolledToCarePlan(String journalId, String carePlanId) {
        // A journal counts as enrolled only when a matching row has a date_started that is neither
        // NULL nor empty.
        String query = "JOURNAL_ID = ? AND CARE_PLAN_ID = ? AND date_started IS NOT NULL AND date_started != ''";
        long count = Select.from(JournalCarePlan.class)
                .where(query, new String[]{journalId, carePlanId})
                .count();
        return count > 0;
    }

    public void isJournalEnrolledToCarePlan(final String journalId, final String carePlanId, Observer<Boolean> observer) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                JournalCarePlan journalCarePlan = Select.from(JournalCarePlan.class)
                        .where(Condition.prop("JOURNAL_ID").eq(journalId),
                                Condition.prop("CARE_PLAN_ID").eq(carePlanId))
                        .first();

                // This overload checks only the first matching row, whereas the synchronous
                // overload counts any matching row.
                subscriber.onNext(journalCarePlan != null && !Strings.isBlank(journalCarePlan.getDateStarted()));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getItemAnswer(final String itemId, final String userId, Observer<ItemAnswerResponse> observer) {
        Observable.create(new Observable.OnSubscribe<ItemAnswerResponse>() {
            @Override
            public void call(Subscriber<? super ItemAnswerResponse> subscriber) {
                ItemAnswerResponse answerResponse = Select.from(ItemAnswerResponse.class)
                        .where(Condition.prop("item_id").eq(itemId),
                                Condition.prop("user_id").eq(userId))
                        .orderBy("updated_at DESC")
                        .first();
                subscriber.onNext(answerResponse);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public Date getCarePlanStartMinDate() {
        Calendar calendar = GregorianCalendar.getInstance();
        // Clears the time of day in the default time zone, giving today's midnight as the earliest
        // allowed start.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public Date getCarePlanStartMaxDate() {
        Calendar calendar = GregorianCalendar.getInstance();
        // The year is added before the time is cleared, giving midnight on the same calendar day
        // three years ahead; from February 29 Calendar.add lands on February 28.
        calendar.add(Calendar.YEAR, 3);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    //marks all careplan items of a careplan to be deleted
    public void markCarePlanItemsForRemoval(final String carePlanId, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Marked rows are later removed by deleteMarkedCarePlanItems or reset by
                // unmarkCarePlanItemsToBeDeleted. The observer receives only onCompleted, on the
                // main thread.
                SugarRecord.executeQuery("UPDATE CarePlanItems SET state = ? WHERE CARE_PLAN_ID = ?",
                        ObjectState.TO_BE_REMOVED.toString(), carePlanId);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //delete items + activities that are marked tobedeleted
    //this method must be called in background thread
    public void deleteMarkedCarePlanItems(String carePlanId) {
        List<String> toBeDeletedItemIds = new ArrayList<>();

        SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
        // Ids are read before any row is deleted, because the activity delete, notification
        // cancelling and events below all need them.
        Cursor cursor = db.rawQuery("SELECT _id FROM CarePlanItems " +
                "WHERE state = ? AND CARE_PLAN_ID = ?", new String[]{ObjectState.TO_BE_REMOVED.toString(), carePlanId});

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String id = Cursors.getStringFromCursor(cursor, "_id", null);
                    // Blank ids are dropped so they never reach the IN list or the posted events.
                    if (!Strings.isBlank(id)) {
                        toBeDeletedItemIds.add(id);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // When nothing is marked, no rows are deleted and no events are posted.
        if (!Lists.isEmpty(toBeDeletedItemIds)) {
            SugarRecord.deleteAll(Item.class, "state = ?", ObjectState.TO_BE_REMOVED.toString());
            SugarRecord.deleteAll(ScheduledActivity.class, "ITEM_ID IN (" +
                    placeholders(toBeDeletedItemIds.size()) + ")",
                    toBeDeletedItemIds.toArray(new String[toBeDeletedItemIds.size()]));

            for (String itemId : toBeDeletedItemIds) {
                // Each removed item has its notifications cancelled and one
                // CarePlanItemDeletedEvent posted with both ids.
                notificationsHelper.cancelCarePlanItemNotifications(itemId);
                BusProvider.getInstance().post(new CarePlanItemDeletedEvent(itemId, carePlanId));
            }
        }
    }

    private void deleteMarkedCarePlanItemsInBackground(final String carePlanId) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                deleteMarkedCarePlanItems(carePlanId);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        //no-op
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to delete marked careplan items.");
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        //no-op
                    }
                });
    }

    public void deleteItemScheduledActivities(final Item item, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Only activities matching both the item's id and its care plan id are removed.
                SugarRecord.deleteAll(ScheduledActivity.class, "ITEM_ID = ? AND CARE_PLAN_ID = ?", item.getId(), item.getCarePlanId());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void unmarkCarePlanItemsToBeDeleted(final String carePlanId) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Clears the mark on every item of the plan, not only those currently marked.
                SugarRecord.executeQuery("UPDATE CarePlanItems SET state = NULL WHERE CARE_PLAN_ID = ? ", carePlanId);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        //no-op
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to unmark care plan items to be deleted: " + carePlanId);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        //no-op
                    }
                });
    }

    public boolean hasActivitiesOnDate(String carePlanId, String dateString) {
        SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
        // air_date takes precedence when present. Otherwise scheduled_millis is divided by 1000 to
        // get seconds and read as a local calendar day, e.g. 90061000 ms becomes 90061 s, one day,
        // one hour, one minute and one second past the epoch before the local shift. dateString
        // must use SQLite's date() format, YYYY-MM-DD.
        String query = "SELECT COUNT(_ID) AS count FROM ScheduledActivity " +
                "WHERE CASE " +
                "       WHEN air_date IS NOT NULL THEN date(air_date) = ? " +
                "       ELSE date(scheduled_millis/1000, 'unixepoch', 'localtime') = ? " +
                "      END " +
                "AND CARE_PLAN_ID = ?";
        // Argument order follows the placeholders: the date twice, once per CASE branch, then the
        // plan id.
        Cursor cursor = db.rawQuery(query, new String[] {dateString, dateString, carePlanId});
        long count = 0;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The count stays 0 when the cursor is null or empty.
                count = Cursors.getLongFromCursor(cursor, "count");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count > 0;
    }

    public Subscription getEpisodes(final String itemId, Observer<List<SeriesEpisode>> observer) {
        return Observable.create(new Observable.OnSubscribe<List<SeriesEpisode>>() {
            @Override
            public void call(Subscriber<? super List<SeriesEpisode>> subscriber) {
                List<SeriesEpisode> episodes = Select.from(SeriesEpisode.class)
                        .where(Condition.prop("item_id").eq(itemId))
                        .list();

                // Each episode is prepared on the io thread before the list is delivered to the
                // main thread.
                for (SeriesEpisode episode : episodes) {
                    episode.prepareFromDatabase();
                }

                subscriber.onNext(episodes);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void cleanUpCarePlanUpdate(CarePlan careplan) {
        List<String> carePlanItemIds = new ArrayList<>();
        for (Item item : careplan.getItems()) {
            // Only items with a day above zero are collected, and the delete also filters on DAY >
            // 0, so items with day zero or below are never removed here.
            if (item.getDay() > 0) {
                carePlanItemIds.add(item.getId());
            }
        }

        // SQLite rejects an empty NOT IN list, so an empty id list is swapped for one blank value
        // and the placeholder list always has at least one entry.
        List<String> notInIds = carePlanItemIds.isEmpty() ? Collections.singletonList("") : carePlanItemIds;
        List<String> deleteArgs = new ArrayList<>();
        deleteArgs.add(careplan.getId());
        deleteArgs.addAll(notInIds);
        SugarRecord.deleteAll(Item.class, "CARE_PLAN_ID = ? AND DAY > 0 AND _id NOT IN (" +
                placeholders(notInIds.size()) + ")", deleteArgs.toArray(new String[deleteArgs.size()]));

        // This must run after the item delete above, because it removes activities whose item no
        // longer exists in CarePlanItems for this plan; reversing the two would leave the removed
        // items' activities behind.
        SugarRecord.deleteAll(ScheduledActivity.class, "CARE_PLAN_ID = ? " +
                "AND ITEM_ID NOT IN (SELECT _ID FROM CarePlanItems WHERE CARE_PLAN_ID = ?)", careplan.getId(), careplan.getId());

        for (String carePlanItemId : carePlanItemIds) {
            BusProvider.getInstance().post(new CarePlanItemDeletedEvent(carePlanItemId, careplan.getId()));
        }
    }

    /**
     * Builds a comma-separated list of bind markers, e.g. 3 gives "?, ?, ?" and 0 gives an empty
     * string.
     */
    private static String placeholders(int count) {
        return Joiner.on(", ").join(Collections.nCopies(count, "?"));
    }
}
