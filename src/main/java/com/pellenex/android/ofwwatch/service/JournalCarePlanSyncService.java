/*
 * Keeps locally stored care plans, journal care plans, care-plan subscriber counts and check-in
 * counts in step with the server, as a started Android service. onStartCommand reads an operation
 * name from the intent and hands it to one handler. Each handler does its database and network
 * work through RxJava on io threads and chains the next step from observer callbacks, often
 * calling itself again to handle one list item or one page at a time. Throttle timestamps, counts
 * and the latest location are kept in a private SharedPreferences file, which is opened in
 * onStartCommand before any handler runs. Results reach the UI as events on the shared bus, posted
 * through postEventOnMainThread in some paths and directly from the callback thread in others.
 */
package com.pellenex.android.ofwwatch.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;

import com.bumptech.glide.Glide;
import com.google.common.base.Joiner;
import com.google.maps.android.geometry.Point;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BrandHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.Alarm;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.GetOrSearchCarePlans;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.ObserverAdapter;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlansSubsUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.JournalCarePlansUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.NewCarePlansDownloadedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.OFWCountUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanSubscriptions;
import com.pellenex.android.ofwwatch.data.model.careplan.GetJournalCarePlans;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinsResponse;
import com.pellenex.android.ofwwatch.util.Cursors;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Uris;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import mortar.Mortar;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class JournalCarePlanSyncService extends Service {

    /**
     * 30 * 60 * 1000 = 1,800,000 ms; this throttles the subscriber-count and check-in-count
     * refreshes.
     */
    private static final long UPDATE_INTERVAL_MILLIS = 30 * 60 * 1000; // half an hour
    /**
     * 10 * 60 * 1000 = 600,000 ms; this throttles the journal care plan update check unless the
     * force extra is set.
     */
    private static final long UPDATE_CAREPLANS_INTERVAL_MILLIS = 10 * 60 * 1000; // ten minutes

    /**
     * Name of the private preferences file. The static getSharedPreferences(Context) opens the
     * same file, so other components can read the counts and timestamps written here.
     */
    public static final String SYNC_SERVICE_SHARED_PREF = "com.pellenex.android.ofwwatch.shared_pref";

    /**
     * keys
     */
    public static final String PREF_KEY_LAST_CAREPLAN_UPDATE = "last_careplan_update";
    public static final String PREF_KEY_CAREPLAN_SUBS_LAST_UPDATED = "careplan_subs_last_updated";
    public static final String PREF_KEY_TOTAL_OFW_COUNT = "total_ofw_count";
    public static final String PREF_KEY_OFW_NEARBY_COUNT = "ofw_nearby_count";
    public static final String PREF_KEY_OFW_COUNT_LAST_UPDATED = "ofw_count_last_updated";
    /**
     * Both coordinates are stored as strings; a value of "?" marks the location as unknown in
     * handleUpdateTotalOFWCount.
     */
    public static final String PREF_KEY_LATEST_LATITUDE = "latest_latitude";
    public static final String PREF_KEY_LATEST_LONGITUDE = "latest_longitude";

    /**
     * operation types
     */
    public static final String EXTRA_OPERATION = "operation";
    /**
     * Values for EXTRA_OPERATION that onStartCommand routes to handlers; any other value is only
     * logged.
     */
    public static final String OPERATION_CHECK_INTEGRITY = "check_integrity";
    public static final String OPERATION_CHECK_UPDATES = "check_updates";
    public static final String OPERATION_DOWNLOAD_NEW_CAREPLANS = "download_new_careplans";
    public static final String OPERATION_UPDATE_CAREPLAN_SUBSCRIBERS = "update_careplan_subs";
    public static final String OPERATION_UPDATE_TOTAL_OFW_COUNT = "update_total_ofw_count";

    /**
     * extras
     */
    public static final String EXTRA_FORCE_CAREPLANS_UPDATE = "force_update_careplans";
    /**
     * The force extras bypass the interval checks for care plan updates and for the check-in count
     * respectively.
     */
    public static final String EXTRA_FORCE_OFW_COUNT_UPDATE = "force_ofw_count_update";
    /**
     * Required by the integrity and update operations; without it those handlers return without
     * doing anything.
     */
    public static final String EXTRA_JOURNAL_ID = "journal_id";

    @Inject CarePlanHelper carePlanHelper;
    @Inject JournalHelper journalHelper;
    @Inject NotificationsHelper notificationsHelper;
    @Inject BrandHelper brandHelper;
    @Inject UserHelper userHelper;
    @Inject CheckinHelper checkinHelper;
    @Inject AppSession appSession;

    /**
     * Values written to the JournalCarePlan state column. TO_BE_REMOVED marks rows before a sync,
     * and the other values are set during the sync to choose what is done with each row.
     */
    private static final String STATE_NEW = "new";
    private static final String STATE_RESTARTED = "restarted";
    private static final String STATE_HAS_ITEM_UPDATES = "has_item_updates";
    private static final String STATE_NO_UPDATES = "no_updates";
    private static final String STATE_TO_BE_REMOVED = "to_be_removed";

    /**
     * Reassigned on every onStartCommand; the handlers and their callbacks read it without a null
     * check.
     */
    SharedPreferences sharedPreferences;
    /**
     * Shared across the recursive processDownloadedCarePlans calls. It is set when a plan is saved
     * and cleared when NewCarePlansDownloadedEvent is posted.
     */
    private boolean hasNewCarePlans;

    /**
     * The intent can be null, and then only the preferences are opened. Each handler returns as
     * soon as its async work has started. Nothing here calls stopSelf, so the service keeps
     * running after the work is done.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        sharedPreferences = getSharedPreferences(SYNC_SERVICE_SHARED_PREF, MODE_PRIVATE);

        if(intent != null && intent.hasExtra(EXTRA_OPERATION))
        {
            String operation = intent.getStringExtra(EXTRA_OPERATION);
            switch (operation) {

                case OPERATION_CHECK_INTEGRITY:
                    handleCheckIntegrityOperation(intent);
                    break;

                case OPERATION_CHECK_UPDATES:
                    handleCheckUpdatesOperation(intent);
                    break;

                case OPERATION_UPDATE_CAREPLAN_SUBSCRIBERS:
                    handleUpdateCarePlanSubscribers();
                    break;

                case OPERATION_UPDATE_TOTAL_OFW_COUNT:
                    handleUpdateTotalOFWCount(intent);
                    break;

                case OPERATION_DOWNLOAD_NEW_CAREPLANS:
                    handleDownloadNewCarePlansOperation();
                    break;

                default:
                    Timber.w(String.format("Operation %s not supported.", operation));
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills the @Inject fields from the application's Mortar scope. This runs before any
        // onStartCommand, so the helpers are set when the handlers use them.
        Mortar.inject(getApplication(), this);
    }

    /**
     * Loads the journal with the id given in the intent and runs the integrity check on it. A null
     * journal or a missing id extra leads to no work.
     */
    private void handleCheckIntegrityOperation(Intent intent)
    {
        Timber.d("handleCheckIntegrityOperation");
        if(intent.hasExtra(EXTRA_JOURNAL_ID))
        {
            String journalId = intent.getStringExtra(EXTRA_JOURNAL_ID);
            journalHelper.getJournalFromDb(journalId, new Observer<Journal>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Service error");
                }

                @Override
                public void onNext(Journal targetJournal) {
                    if(targetJournal != null)
                    {
                        checkJournalCareDataIntegrity(targetJournal);
                    }
                }
            });
        }

    }

    /**
     * Example: if the last update was 4 minutes ago, 240,000 ms is less than 600,000, so nothing
     * is fetched unless EXTRA_FORCE_CAREPLANS_UPDATE is true.
     */
    private void handleCheckUpdatesOperation(Intent intent)
    {
        Timber.d("handleCheckUpdatesOpearation");

        if(intent.hasExtra(EXTRA_JOURNAL_ID))
        {
            boolean forceUpdate = intent.getBooleanExtra(EXTRA_FORCE_CAREPLANS_UPDATE, false);
            if((System.currentTimeMillis() - sharedPreferences.getLong(PREF_KEY_LAST_CAREPLAN_UPDATE, 0) < UPDATE_CAREPLANS_INTERVAL_MILLIS) && !forceUpdate)
            {
                Timber.d("has just updated care plans");
            }
            else
            {
                // The timestamp is written before the journal lookup and the fetch. A failed fetch
                // therefore still blocks another attempt for ten minutes unless the update is
                // forced.
                sharedPreferences.edit()
                        .putLong(PREF_KEY_LAST_CAREPLAN_UPDATE, System.currentTimeMillis())
                        .apply();

                String journalId = intent.getStringExtra(EXTRA_JOURNAL_ID);
                journalHelper.getJournalFromDb(journalId, new Observer<Journal>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Service error");
                    }

                    @Override
                    public void onNext(Journal targetJournal) {
                        pullNewJournalCarePlanUpdates(targetJournal);
                    }
                });
            }
        }
    }

    /**
     * There is no force extra for this operation. The timestamp is stored before the query runs,
     * so a failure still waits out the full half hour.
     */
    private void handleUpdateCarePlanSubscribers()
    {
        long currentTimeMillis = System.currentTimeMillis();
        long lastCarePlanSubsUpdate = sharedPreferences.getLong(PREF_KEY_CAREPLAN_SUBS_LAST_UPDATED, 0);
        if((currentTimeMillis - lastCarePlanSubsUpdate) >= UPDATE_INTERVAL_MILLIS)
        {
            sharedPreferences.edit()
                    .putLong(PREF_KEY_CAREPLAN_SUBS_LAST_UPDATED, currentTimeMillis)
                    .apply();

            Observable.create(new Observable.OnSubscribe<List<String>>() {
                @Override
                public void call(Subscriber<? super List<String>> subscriber) {
                    List<String> carePlanIds = new ArrayList<>();
                    String[] sections = new String[] {
                            CarePlan.CarePlanSection.GROUP.toString(),
                            CarePlan.CarePlanSection.MODULE.toString()
                    };
                    // Joiner places "','" between the two section names, and the outer quotes
                    // complete the list, so the IN clause holds two quoted string literals.
                    Cursor cursor = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery("SELECT _ID FROM CarePlan WHERE section IN ('" + Joiner.on("','").join(sections) + "')", new String[0]);
                    if(cursor != null)
                    {
                        // The cursor is closed in finally, even when reading an id throws.
                        try
                        {
                            if(cursor.moveToFirst())
                            {
                                do {
                                    carePlanIds.add(Cursors.getStringFromCursor(cursor, "_ID"));
                                } while(cursor.moveToNext());
                            }
                        }
                        finally {
                            cursor.close();
                        }
                    }
                    // An empty list is still emitted; onNext then skips the per-id update and no
                    // event is posted.
                    subscriber.onNext(carePlanIds);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<List<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to get the list of care plan ids with sections group, and module.");
                        }

                        @Override
                        public void onNext(List<String> carePlanIds) {
                            if(!Lists.isEmpty(carePlanIds))
                            {
                                updateCarePlanSubscribers(carePlanIds);
                            }
                        }
                    });
        }
    }

    /**
     * Counts the stored JournalCarePlan rows for this journal. A count of zero means none are
     * stored yet, so every page is downloaded from the API starting at page 1. Otherwise the
     * stored rows are checked for missing activities.
     */
    private void checkJournalCareDataIntegrity(final Journal targetJournal)
    {
        Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                long count = Select.from(JournalCarePlan.class)
                        .where(Condition.prop("JOURNAL_ID").eq(targetJournal.getId()))
                        .count();
                subscriber.onNext(count);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Service error");
            }

            @Override
            public void onNext(Long count) {
                Timber.d("journal care plan count --> " + count);
                // valueOrDefault turns a null count into 0, which sends the journal down the
                // full-download path.
                if(Numbers.valueOrDefault(count, 0L) > 0L)
                {
                    checkIncompleteJournalCarePlans(targetJournal);
                }
                else
                {
                    initJournalCarePlans(targetJournal, 1);
                }
            }
        });
    }

    /**
     * Finds this journal's care plans that have no ScheduledActivity rows for the same journal. It
     * attaches each stored CarePlan to them and saves them again so their activities are created.
     */
    private void checkIncompleteJournalCarePlans(final Journal targetJournal)
    {
        Observable.create(new Observable.OnSubscribe<List<JournalCarePlan>>() {
            @Override
            public void call(Subscriber<? super List<JournalCarePlan>> subscriber) {
                // IS NOT NULL in the subquery matters: in SQL, NOT IN against a list that contains
                // NULL matches no rows, so one activity with a null care_plan_id would hide every
                // incomplete plan.
                List<JournalCarePlan> incompleteJournalCarePlans = Select.from(JournalCarePlan.class)
                        .where("journal_id = ? AND care_plan_id NOT IN (SELECT care_plan_id FROM ScheduledActivity WHERE journal_id = ? AND care_plan_id IS NOT NULL)",
                                new String[] {targetJournal.getId(), targetJournal.getId()})
                        .list();

                for(JournalCarePlan journalCarePlan : incompleteJournalCarePlans)
                {
                    CarePlan carePlan = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(journalCarePlan.getCarePlanId())).first();
                    // A journal care plan whose CarePlan row is missing is still passed on, but
                    // without a care plan attached.
                    if(carePlan != null)
                    {
                        carePlan.prepareFromDatabase();
                        journalCarePlan.setCareplan(carePlan);
                    }
                }

                subscriber.onNext(incompleteJournalCarePlans);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Observer<List<JournalCarePlan>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Service Error");
            }

            @Override
            public void onNext(List<JournalCarePlan> incompleteJournalCarePlans) {
                if(!Lists.isEmpty(incompleteJournalCarePlans))
                {
                    Timber.d("incomplete journal careplans --> " + incompleteJournalCarePlans.size());
                    initJournalCarePlanActivities(targetJournal, incompleteJournalCarePlans);
                }
            }
        });
    }

    /**
     * Fetches pages one after another starting at the given page. The next page is requested as
     * soon as the save of the current page has started, without waiting for the save to finish.
     * Paging stops at a null result, an error result, or a result with no next page; for example,
     * if page 1 has a next page, page 2 is requested.
     */
    private void initJournalCarePlans(final Journal journal, final int page)
    {
        Timber.d("getting journal care plans from api. . .");
        carePlanHelper.getJournalCarePlansFromApi(page, journal.getId(), false, new Observer<GetJournalCarePlans>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Error");
            }

            @Override
            public void onNext(final GetJournalCarePlans result) {
                if(result != null && !result.hasError())
                {
                    carePlanHelper.saveJournalCarePlans(journal, result.getJournalCarePlans(), new Observer<Void>() {
                        @Override
                        public void onCompleted() {
                            Timber.d("saving journal care plans completed. . .");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "error on saving journal careplans");
                        }

                        @Override
                        public void onNext(Void unused) {

                        }
                    });

                    if(result.hasNext())
                    {
                        initJournalCarePlans(journal, page + 1);
                    }
                }
            }
        });
    }

    /**
     * Sends the incomplete journal care plans back through saveJournalCarePlans, the same save
     * used for freshly downloaded plans. Failures are only logged.
     */
    private void initJournalCarePlanActivities(Journal targetJournal, List<JournalCarePlan> journalCarePlans)
    {
        carePlanHelper.saveJournalCarePlans(targetJournal, journalCarePlans, new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Failed to initialize incomplete journal care plan activities.");
            }

            @Override
            public void onNext(Void unused) {

            }
        });
    }

    private void pullNewJournalCarePlanItemUpdates(Journal targetJournal)
    {
        if(targetJournal != null)
        {
            Timber.d("pullNewJournalCarePlanItemUpdates");
            carePlanHelper.getJournalCarePlans(targetJournal, true, CarePlan.CarePlanType.PUBLIC.toString(), new Observer<List<JournalCarePlan>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to get the journal careplans from the db.");
                }

                @Override
                public void onNext(List<JournalCarePlan> journalCarePlans) {
                    carePlanHelper.updateJournalCarePlans(journalCarePlans, null);
                }
            });
        }
    }

    /**
     * A mark-and-sweep sync. First, every non-SYSTEM journal care plan of the journal is marked
     * TO_BE_REMOVED. Each row the server still returns gets a new state during the sync, and rows
     * still marked at the end are deleted. If the marking fails, the sync does not start. If the
     * server returns an empty page, the sweep does not run and the rows stay marked until the next
     * run.
     */
    private void pullNewJournalCarePlanUpdates(final Journal targetJournal)
    {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // The state constant is concatenated into the SQL, while the journal id and the
                // SYSTEM type are bound as arguments.
                SugarRecord.executeQuery("UPDATE JournalCarePlan SET state = '" + STATE_TO_BE_REMOVED + "' WHERE JOURNAL_ID = ? AND CARE_PLAN_ID IN (SELECT _ID FROM CarePlan WHERE type != ?)", targetJournal.getId(), CarePlan.CarePlanType.SYSTEM.toString());
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {
                getNewJournalCarePlans(targetJournal, 1);
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Failed to prepare journal careplans for update.");
            }

            @Override
            public void onNext(Void data) {

            }
        });


    }

    /**
     * Requests pages of 25. Once every item on a page has been synced, it reads the next page
     * number from the "page" query parameter of the next link. A value that parses to 1 or less,
     * or no next link, ends paging and starts the sweep. For example, page=3 fetches page 3.
     */
    private void getNewJournalCarePlans(final Journal targetJournal, final int page)
    {
        if(targetJournal != null) {

            carePlanHelper.getJournalCarePlansFromApi(targetJournal.getId(), page, 25, new Observer<GetJournalCarePlans>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to get journal careplans from the server.");
                }

                @Override
                public void onNext(final GetJournalCarePlans journalCarePlans) {
                    if (journalCarePlans != null && !Lists.isEmpty(journalCarePlans.getJournalCarePlans())) {
                        ObserverAdapter<Void> syncObserver = new ObserverAdapter<Void>() {
                            @Override
                            public void onCompleted() {
                                if (journalCarePlans.hasNext()) {
                                    String nextPageValue = Uris.extractQueryParam(journalCarePlans.getNextLink(), "page");
                                    int nextPage = Numbers.parseInt(nextPageValue);
                                    if (nextPage > 1) {
                                        getNewJournalCarePlans(targetJournal, nextPage);
                                    } else {
                                        deleteAllRemovedJournalCarePlans(targetJournal);
                                    }
                                } else {
                                    deleteAllRemovedJournalCarePlans(targetJournal);
                                }
                            }
                        };

                        syncDownJournalCarePlansUpdate(targetJournal, journalCarePlans.getJournalCarePlans(), syncObserver);
                    } else {
                        Timber.w("List of journal care plans from server is empty.");
                    }
                }
            });
        }
    }

    /**
     * Processes one journal care plan per call. Each call removes the head of the list, classifies
     * the item against the stored row, saves it, and emits it. onNext then runs the action for
     * that state and calls this method again with the shorter list. An empty list completes and
     * notifies the caller's observer. The list passed in is consumed by these calls.
     */
    private void syncDownJournalCarePlansUpdate(final Journal targetJournal, final List<JournalCarePlan> journalCarePlans, final ObserverAdapter<Void> observer)
    {
        Observable.create(new Observable.OnSubscribe<JournalCarePlan>() {
            @Override
            public void call(Subscriber<? super JournalCarePlan> subscriber) {
                if(Lists.isEmpty(journalCarePlans))
                {
                    subscriber.onCompleted();
                }
                else
                {
                    JournalCarePlan journalCarePlan = journalCarePlans.remove(0);

                    // skip journal care plans that come without a care plan
                    if(journalCarePlan.getCareplan() == null)
                    {
                        // A null emission means "skip". That item is never saved, so it keeps its
                        // TO_BE_REMOVED mark, if it has one, and is removed by the sweep.
                        subscriber.onNext(null);
                    }
                    else
                    {
                        // The id is generated before the lookup, so an incoming row matches a
                        // stored row by _ID.
                        journalCarePlan.setJournalCarePlanId(journalCarePlan.generateId());

                        JournalCarePlan journalCarePlanInDb = Select.from(JournalCarePlan.class).where(Condition.prop("_ID").eq(journalCarePlan.getId())).first();
                        Timber.d("journalCarePlan title: " + journalCarePlan.getCareplan().getTitle());
                        if(journalCarePlanInDb != null)
                        {
                            Date journalPlanStartDate = Dates.parseIsoDate(journalCarePlan.getUpdatedAt());
                            Date journalPlanInDbUpdatedAt = Dates.parseIsoDate(journalCarePlanInDb.getUpdatedAt());
                            Timber.d("journalPlanUpdatedAt : " + journalPlanStartDate);
                            Timber.d("journalCarePlan.updatedAt : " + journalCarePlan.getUpdatedAt());
                            Timber.d("journalPlanInDbUpdatedAt : " + journalPlanInDbUpdatedAt);
                            Timber.d("journalPlanInDb.updatedAt : " + journalCarePlanInDb.getUpdatedAt());

                            final CarePlan carePlanInDb = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(journalCarePlanInDb.getCarePlanId())).first();
                            journalCarePlanInDb.setCareplan(carePlanInDb);

                            // A positive difference between the stored and incoming journal care
                            // plan timestamps marks the row as restarted. The incoming CarePlan is
                            // also saved at that point.
                            long differenceInSeconds = Dates.getDifferenceInSeconds(journalPlanInDbUpdatedAt, journalPlanStartDate);
                            if(differenceInSeconds > 0)
                            {
                                journalCarePlan.setState(STATE_RESTARTED);
                                journalCarePlan.getCareplan().prepareToDatabase();
                                SugarRecord.save(journalCarePlan.getCareplan());
                            }
                            // check if currently saved care plan is null
                            // or updatedAt in db is blank
                            // or updatedAt from server is blank
                            else if(journalCarePlanInDb.getCareplan() == null ||
                                    Strings.isBlank(journalCarePlanInDb.getCareplan().getUpdatedAt()) ||
                                    Strings.isBlank(journalCarePlan.getCareplan().getUpdatedAt()))
                            {
                                journalCarePlan.setState(STATE_NO_UPDATES);
                            }
                            else if(journalCarePlan.getCareplan().getUpdatedAt().compareTo(journalCarePlanInDb.getCareplan().getUpdatedAt()) > 0)
                            {
                                journalCarePlan.setState(STATE_HAS_ITEM_UPDATES);
                            }
                            else
                            {
                                journalCarePlan.setState(STATE_NO_UPDATES);
                            }
                        }
                        else
                        {
                            journalCarePlan.setState(STATE_NEW);
                        }

                        // Saving the row with a new state replaces its TO_BE_REMOVED mark, so the
                        // sweep keeps it.
                        journalCarePlan.setIsSynced(true);
                        SugarRecord.save(journalCarePlan);

                        subscriber.onNext(journalCarePlan);

                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<JournalCarePlan>() {
                    @Override
                    public void onCompleted() {
                        Timber.d("completed saving journal careplan updates.");
                        if(observer != null)
                        {
                            observer.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to sync down journal care plan updates.");

                        // Retries with the same list. The item that failed was already removed
                        // from the list, so the retry moves on to the next one.
                        syncDownJournalCarePlansUpdate(targetJournal, journalCarePlans, observer);
                    }

                    @Override
                    public void onNext(final JournalCarePlan journalCarePlan) {
                        if(journalCarePlan != null)
                        {
                            ObserverAdapter<Void> saveJournalCarePlanUpdatesObserver = new ObserverAdapter<Void>() {
                                @Override
                                public void onCompleted() {

                                    syncDownJournalCarePlansUpdate(targetJournal, journalCarePlans, observer);

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e, "Failed to save the journal care plan updates.");
                                    syncDownJournalCarePlansUpdate(targetJournal, journalCarePlans, observer);
                                }
                            };

                            // NEW and RESTARTED rows have their state cleared before the helper
                            // saves them. HAS_ITEM_UPDATES keeps its state. NO_UPDATES needs no
                            // action and goes straight to the next item.
                            if(journalCarePlan.getState().equals(STATE_NEW))
                            {
                                journalCarePlan.setState(null);
                                List<JournalCarePlan> newJournalCarePlans = new ArrayList<>();
                                newJournalCarePlans.add(journalCarePlan);
                                carePlanHelper.saveJournalCarePlans(targetJournal, newJournalCarePlans, saveJournalCarePlanUpdatesObserver);
                            }
                            else if(journalCarePlan.getState().equals(STATE_RESTARTED))
                            {
                                journalCarePlan.setState(null);
                                updateJournalCarePlanStartDate(journalCarePlan, saveJournalCarePlanUpdatesObserver);
                            }
                            else if(journalCarePlan.getState().equals(STATE_HAS_ITEM_UPDATES))
                            {
                                List<JournalCarePlan> journalCarePlanList = new ArrayList<>(1);
                                journalCarePlanList.add(journalCarePlan);
                                carePlanHelper.updateJournalCarePlans(journalCarePlanList, saveJournalCarePlanUpdatesObserver);
                            }
                            else
                            {
                                syncDownJournalCarePlansUpdate(targetJournal, journalCarePlans, observer);
                            }
                        }
                        else
                        {
                            syncDownJournalCarePlansUpdate(targetJournal, journalCarePlans, observer);
                        }
                    }
                });
    }

    /**
     * Copies the locally stored action onto the incoming row so the save does not replace it. It
     * then saves the row and has the helper clean up data before the restarted plan is processed,
     * using the row's start date. The caller's observer hears the result from the helper, or gets
     * the error if the save fails.
     */
    private void updateJournalCarePlanStartDate(final JournalCarePlan journalCarePlan, final Observer<Void> observer)
    {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                JournalCarePlan journalPlanInDb = Select.from(JournalCarePlan.class).where(Condition.prop("_ID").eq(journalCarePlan.getId())).first();

                if(journalPlanInDb != null)
                {
                    journalCarePlan.setAction(journalPlanInDb.getAction());
                }

                SugarRecord.save(journalCarePlan);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        carePlanHelper.cleanupBeforeProcessingRestartedCarePlan(journalCarePlan, journalCarePlan.getDateStarted(), observer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(observer != null)
                        {
                            observer.onError(e);
                        }
                        else
                        {
                            Timber.e(e, "Failed to update journal careplan start date.");
                        }
                    }

                    @Override
                    public void onNext(Void data) {

                    }
                });
    }

    /**
     * Deletes this journal's rows that are still marked TO_BE_REMOVED, together with their
     * scheduled activities and their day-0 items. It emits true only when something was deleted;
     * when nothing is marked, it only completes.
     */
    private void deleteAllRemovedJournalCarePlans(final Journal targetJournal)
    {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<JournalCarePlan> journalCarePlans = Select.from(JournalCarePlan.class)
                        .where("JOURNAL_ID = ? AND state = ?", new String[] {targetJournal.getId(), STATE_TO_BE_REMOVED})
                        .list();
                // placeholders for the IN clause, bound to carePlanIds
                String carePlanIdsArg = "";
                List<String> carePlanIds = new ArrayList<>();
                if(!Lists.isEmpty(journalCarePlans))
                {
                    for(JournalCarePlan journalCarePlan : journalCarePlans)
                    {
                        // Example with three marked rows: the loop builds "?, ?, ?, " and the
                        // substring drops the last two characters, giving "?, ?, ?" to match the
                        // three bound ids.
                        carePlanIdsArg += "?, ";
                        carePlanIds.add(String.valueOf(journalCarePlan.getCarePlanId()));
                    }
                    carePlanIdsArg = carePlanIdsArg.substring(0, carePlanIdsArg.length() - 2);
                }

                if(!Strings.isBlank(carePlanIdsArg))
                {
                    Timber.d("journalCarePlans to be removed --> " + carePlanIds);
                    List<String> journalWhereArgs = new ArrayList<>(carePlanIds);
                    // The journal id is placed first to bind the JOURNAL_ID placeholder in the
                    // first two deletes. The Item delete has no journal column, so it binds only
                    // the care plan ids.
                    journalWhereArgs.add(0, targetJournal.getId());
                    String[] journalArgs = journalWhereArgs.toArray(new String[0]);
                    SugarRecord.deleteAll(JournalCarePlan.class, "JOURNAL_ID = ? AND CARE_PLAN_ID IN (" + carePlanIdsArg + ")", journalArgs);
                    SugarRecord.deleteAll(ScheduledActivity.class, "JOURNAL_ID = ? AND CARE_PLAN_ID IN (" + carePlanIdsArg + ")", journalArgs);
                    SugarRecord.deleteAll(Item.class, "CARE_PLAN_ID IN (" + carePlanIdsArg + ") AND DAY = 0", carePlanIds.toArray(new String[0]));
                    subscriber.onNext(!Lists.isEmpty(journalCarePlans));
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        .subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Failed delete all removed journal careplans.");
            }

            @Override
            public void onNext(Boolean journalCarePlansRemoved) {
                if(journalCarePlansRemoved != null && journalCarePlansRemoved)
                {
                    // Reminders are scheduled again so the alarms follow the remaining activities.
                    // The leave event is posted without waiting for that to finish.
                    notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to clear notifications for the removed journal careplan activities.");
                        }

                        @Override
                        public void onNext(List<Alarm> alarms) {

                        }
                    });
                    postEventOnMainThread(new JournalCarePlansUpdatedEvent(targetJournal, JournalCarePlansUpdatedEvent.UpdateType.LEAVE_CARE_PLAN));
                }
            }
        });
    }

    /**
     * Looks up the active brand id for the download. An error or a null brand still downloads,
     * with a null brand id.
     */
    private void downloadNewCarePlans(final int page)
    {
        brandHelper.getActiveBrand(new Observer<Brand>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Failed to get active brand.");
                downloadNewCarePlans(page, null);
            }

            @Override
            public void onNext(Brand brand) {
                if(brand != null)
                {
                    downloadNewCarePlans(page, brand.getId());
                }
                else
                {
                    downloadNewCarePlans(page, null);
                }
            }
        });
    }

    private void downloadNewCarePlans(final int page, final String brandId)
    {
        // Requests pages of 20. The page's plans are processed asynchronously while the next page
        // is already being requested, and the pages share the hasNewCarePlans flag.
        carePlanHelper.getOrSearchCarePlans(null, page, 20, brandId, null, null, null, Schedulers.io(), new Observer<GetOrSearchCarePlans>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to download care plans.");
            }

            @Override
            public void onNext(GetOrSearchCarePlans result) {

                processDownloadedCarePlans(result);

                if(result != null && result.hasNext())
                {

                    String nextPageValue = Uris.extractQueryParam(result.getNextLink(), "page");
                    int nextPage = Numbers.parseInt(nextPageValue);
                    // Here any page number above 0 continues paging, unlike the journal sync,
                    // which needs a number above 1.
                    if(nextPage > 0)
                    {
                        downloadNewCarePlans(nextPage, brandId);
                    }
                }
            }
        });
    }

    /**
     * Handles one downloaded plan per subscription: the head of the page's list is removed,
     * checked, and saved. After the save completes, the method calls itself again with the same
     * result. An empty, null or error result only completes.
     */
    private void processDownloadedCarePlans(final GetOrSearchCarePlans result)
    {
        Observable.create(new Observable.OnSubscribe<CarePlan>() {
            @Override
            public void call(Subscriber<? super CarePlan> subscriber) {
                if(result == null || result.hasError() || Lists.isEmpty(result.getCarePlans()))
                {
                    subscriber.onCompleted();
                    return;
                }

                subscriber.onNext(result.getCarePlans().remove(0));
            }
        })
        .takeWhile(new Func1<CarePlan, Boolean>() {
            @Override
            public Boolean call(CarePlan carePlan) {
                CarePlan fromDb = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(carePlan.getId())).first();
                boolean res = true;
                if(fromDb != null) {
                    Date updatedAtFromDb = Dates.parseIsoDate(fromDb.getUpdatedAt());
                    Date updatedAtFromServer = Dates.parseIsoDate(carePlan.getUpdatedAt());
                    if(updatedAtFromServer.getTime() <= updatedAtFromDb.getTime())
                    {
                        res = false;
                    }
                }
                return res;
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Observer<CarePlan>() {
            @Override
            public void onCompleted() {
                // The flag is cleared before posting, so a run of saves leads to one
                // NewCarePlansDownloadedEvent.
                if(hasNewCarePlans)
                {
                    hasNewCarePlans = false;
                    postEventOnMainThread(new NewCarePlansDownloadedEvent());
                }
            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to save new/updated care plans.");

                // Retries with the same result. The plan that failed was already removed from the
                // list, so processing goes on with the next plan.
                processDownloadedCarePlans(result);
            }

            @Override
            public void onNext(CarePlan carePlan) {
                hasNewCarePlans = true;

                saveCarePlan(carePlan, new Runnable() {
                    @Override
                    public void run() {
                        processDownloadedCarePlans(result);
                    }
                });

                // Runs right after the save starts, without waiting for the save to finish.
                preloadThumbnailPhoto(carePlan);
            }
        });
    }

    private void preloadThumbnailPhoto(CarePlan carePlan)
    {
        String thumbPhotoUrl = carePlan.getFirstThumbnailPhotoUrl(CarePlanPhoto.PhotoSize.Medium);
        if(!Strings.isBlank(thumbPhotoUrl))
        {
            // downloadOnly puts the image file into Glide's cache without loading it into any
            // view.
            Glide.with(getApplicationContext()).load(thumbPhotoUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

    /**
     * The runnable runs only when the save completes. On an error, the per-page chain in
     * processDownloadedCarePlans stops there.
     */
    private void saveCarePlan(final CarePlan carePlan, final Runnable runnableOnCompleted)
    {
        carePlanHelper.saveCarePlans(Arrays.asList(carePlan), new Observer<Void>() {
            @Override
            public void onCompleted() {
                if(runnableOnCompleted != null)
                {
                    runnableOnCompleted.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to save care plans to db.");
            }

            @Override
            public void onNext(Void data) {
            }
        });
    }

    /**
     * A Handler on the main looper delivers the post, so bus subscribers get the event on the main
     * thread whichever io thread called this method.
     */
    private void postEventOnMainThread(final Object event)
    {
        Handler mainHandler = new Handler(getMainLooper());

        Runnable eventBusRunnable = new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(event);
            }
        };

        mainHandler.post(eventBusRunnable);
    }

    /**
     * Takes the first id from the list and asks the helper to update its subscriber count. On
     * success or failure it continues with the rest of the list, so one failed id does not stop
     * the others. Once the list is empty, CarePlansSubsUpdatedEvent is posted directly from the
     * calling thread.
     */
    private void updateCarePlanSubscribers(final List<String> carePlanIds)
    {
        if(!Lists.isEmpty(carePlanIds))
        {
            carePlanHelper.updateCarePlanSubscribersCount(carePlanIds.remove(0), new Observer<CarePlanSubscriptions>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to update care plan subs.");
                    updateCarePlanSubscribers(carePlanIds);
                }

                @Override
                public void onNext(CarePlanSubscriptions carePlan) {
                    updateCarePlanSubscribers(carePlanIds);
                }
            });
        }
        else
        {
            Timber.d("updateCarePlanSubscribers completed!");
            BusProvider.getInstance().post(new CarePlansSubsUpdatedEvent());
        }
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Checks the half-hour throttle, then reads the stored location. It emits a Point when both
     * coordinates are known, Boolean.FALSE when either is "?", and null when either key is
     * missing. Example: 20 minutes since the last update gives 1,200,000 ms, which is under
     * 1,800,000, so nothing happens unless forced. The timestamp is written only after a
     * successful response in getOFWCount, so a failed request does not block the next try.
     */
    private void handleUpdateTotalOFWCount(final Intent intent)
    {
        Timber.d("handleUpdateTotalOFWCount");

        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                long currentTimeMillis = System.currentTimeMillis();
                long lastOfwCountUpdate = sharedPreferences.getLong(PREF_KEY_OFW_COUNT_LAST_UPDATED, 0);
                long timeDifference = currentTimeMillis - lastOfwCountUpdate;
                boolean forceUpdate = intent.getBooleanExtra(EXTRA_FORCE_OFW_COUNT_UPDATE, false);

                if(timeDifference < UPDATE_INTERVAL_MILLIS && !forceUpdate)
                {
                    Timber.d("ofw count update already requested.");
                    subscriber.onCompleted();
                }
                else
                {
                    if(sharedPreferences.contains(PREF_KEY_LATEST_LATITUDE) && sharedPreferences.contains(PREF_KEY_LATEST_LONGITUDE))
                    {
                        String lat = sharedPreferences.getString(PREF_KEY_LATEST_LATITUDE, null);
                        String lng = sharedPreferences.getString(PREF_KEY_LATEST_LONGITUDE, null);
                        boolean locationKnown = !Strings.areEqual(lat,"?") && !Strings.areEqual(lng, "?");
                        if(locationKnown)
                        {
                            // x carries the latitude and y the longitude; onNext passes them to
                            // getOFWCount in that order.
                            subscriber.onNext(new Point(Numbers.parseDouble(lat), Numbers.parseDouble(lng)));
                        } else {
                            subscriber.onNext(Boolean.FALSE);
                        }
                    }
                    else
                    {
                        subscriber.onNext(null);
                    }

                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to handle total ofw count update.");
                    }

                    @Override
                    public void onNext(Object point) {
                        if (point instanceof Point) {
                            getOFWCount(((Point) point).x, ((Point) point).y, true);
                        }
                        else
                        {
                            // Anything that is not a Point, including null and Boolean.FALSE,
                            // requests counts at 0, 0 with the location marked as unknown.
                            getOFWCount(0, 0, false);
                        }
                    }
                });

    }

    private void getOFWCount(double lat, double longitude, final boolean locationKnown) {
        checkinHelper.getCheckins(lat, longitude, 5, new Observer<CheckinsResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to get ofw count");
            }

            @Override
            public void onNext(CheckinsResponse checkinsResponse) {
                // The nearby count stays -1 when the location is unknown, and that -1 is what gets
                // stored and posted.
                long nearbyOFWs = -1;
                if (checkinsResponse != null)
                {
                    if (locationKnown) {
                        nearbyOFWs = checkinsResponse.getTotal();
                    }

                    sharedPreferences.edit()
                            .putLong(PREF_KEY_OFW_COUNT_LAST_UPDATED, System.currentTimeMillis())
                            .putLong(PREF_KEY_OFW_NEARBY_COUNT, nearbyOFWs)
                            .putLong(PREF_KEY_TOTAL_OFW_COUNT, checkinsResponse.getTotalUsers())
                            .apply();

                    // The total in the event is raised to at least 1; the stored preference keeps
                    // the raw value. Example: getTotalUsers of 0 stores 0 but posts 1.
                    BusProvider.getInstance().post(new OFWCountUpdatedEvent((checkinsResponse.getTotalUsers() > 0) ? checkinsResponse.getTotalUsers() : 1, nearbyOFWs));
                }
            }
        });
    }

    public void handleDownloadNewCarePlansOperation()
    {
        // Starts the care plan download at page 1.
        downloadNewCarePlans(1);
    }

    /**
     * Opens the same preferences file for callers that only have a Context, such as components
     * reading the stored counts.
     */
    public static SharedPreferences getSharedPreferences(Context context)
    {
        return context.getSharedPreferences(SYNC_SERVICE_SHARED_PREF, Context.MODE_PRIVATE);
    }

}
