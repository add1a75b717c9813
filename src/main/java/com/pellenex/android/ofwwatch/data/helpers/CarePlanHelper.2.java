package com.pellenex.android.ofwwatch.data.helpers;
import android.database.Cursor;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Cursors;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CarePlanHelper {

    private final SettingsHelper settingsHelper;

    /**
     * Get all public care plans based of the selected journal.
     * The selected journal is have an accepted entry in the JournalCarePlan table with date_started column NOT NULL value.
     *
     * @param journalId whose care plans.
     */
    public void getMyCarePlansFromDb(final String journalId, Observer<List<CarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
            @Override
            public void call(Subscriber<? super List<CarePlan>> subscriber) {
                // Only accepted public plans started in this journal, with date_started neither
                // null nor empty, are returned, ordered by title. Items are loaded with one query
                // per plan.
                List<CarePlan> mCarePlans = Select.from(CarePlan.class)
                        .where("_ID IN (SELECT CARE_PLAN_ID FROM JournalCarePlan WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND date_started IS NOT NULL AND date_started != '') AND TYPE = ?",
                                new String[]{journalId, CarePlan.CarePlanType.PUBLIC.toString()})
                        .orderBy("TITLE")
                        .list();
                for (CarePlan carePlan : mCarePlans) {
                    carePlan.prepareFromDatabase();
                    List<Item> items = Select.from(Item.class)
                            .where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                            .list();
                    for (Item item : items) {
                        item.prepareFromDatabase();
                    }
                    carePlan.setItems(items);

                }
                // The whole list is emitted at once. It is empty, not null, when nothing matches.
                subscriber.onNext(mCarePlans);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }


    /**
     * Get all public care plans groups based of the selected journal.
     * The selected journal is have an accepted entry in the JournalCarePlan table with date_started column NOT NULL value.
     *
     * @param journalId whose care plans.
     */
    public void getMyCarePlansGroupsFromDb(final String journalId, Observer<List<CarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
            @Override
            public void call(Subscriber<? super List<CarePlan>> subscriber) {
                // Same as the public plan query, further limited to the "group" section.
                List<CarePlan> mCarePlans = Select.from(CarePlan.class)
                        .where("_ID IN (SELECT CARE_PLAN_ID FROM JournalCarePlan WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND date_started IS NOT NULL AND date_started != '') AND TYPE = ? AND SECTION = ?",
                                new String[]{journalId, CarePlan.CarePlanType.PUBLIC.toString(), "group"})
                        .orderBy("TITLE")
                        .list();
                for (CarePlan carePlan : mCarePlans) {
                    carePlan.prepareFromDatabase();
                    List<Item> items = Select.from(Item.class)
                            .where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                            .list();
                    for (Item item : items) {
                        item.prepareFromDatabase();
                    }
                    carePlan.setItems(items);

                }
                subscriber.onNext(mCarePlans);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Get all country care plans groups based of the selected journal.
     * The selected journal is have an accepted entry in the JournalCarePlan table with date_started column NOT NULL value.
     *
     * @param journalId whose care plans.
     */
    public void getMyCarePlansCountryFromDb(final String journalId, Observer<List<CarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
            @Override
            public void call(Subscriber<? super List<CarePlan>> subscriber) {
                // COUNTRY plans in the "group" section, with the same started-in-journal rule.
                List<CarePlan> mCarePlans = Select.from(CarePlan.class)
                        .where("_ID IN (SELECT CARE_PLAN_ID FROM JournalCarePlan WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND date_started IS NOT NULL AND date_started != '') AND TYPE = ? AND SECTION = ?",
                                new String[]{journalId, CarePlan.CarePlanType.COUNTRY.toString(), "group"})
                        .orderBy("TITLE")
                        .list();
                for (CarePlan carePlan : mCarePlans) {
                    carePlan.prepareFromDatabase();
                    List<Item> items = Select.from(Item.class)
                            .where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                            .list();
                    for (Item item : items) {
                        item.prepareFromDatabase();
                    }
                    carePlan.setItems(items);

                }
                subscriber.onNext(mCarePlans);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Get all non-system care plans of a section based of the selected journal.
     * The selected journal is have an accepted entry in the JournalCarePlan table with date_started column NOT NULL value.
     *
     * @param journalId whose care plans.
     */
    public void getMyCarePlansFromDb(final String journalId, final CarePlan.CarePlanSection carePlanSection, Observer<List<CarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
            @Override
            public void call(Subscriber<? super List<CarePlan>> subscriber) {
                // Any type except SYSTEM within the given section. Every returned plan is started
                // in this journal, which is why each one is marked installed.
                List<CarePlan> mCarePlans = Select.from(CarePlan.class)
                        .where("_ID IN (SELECT CARE_PLAN_ID FROM JournalCarePlan WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND date_started IS NOT NULL AND date_started != '') AND TYPE != ? AND SECTION = ?",
                                new String[]{journalId, CarePlan.CarePlanType.SYSTEM.toString(), carePlanSection.toString()})
                        .orderBy("TITLE")
                        .list();

                for (CarePlan carePlan : mCarePlans) {
                    carePlan.prepareFromDatabase();
                    // these care plans are already started in the journal.
                    carePlan.setInstalled(true);
                    List<Item> items = Select.from(Item.class)
                            .where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                            .list();
                    for (Item item : items) {
                        item.prepareFromDatabase();
                    }
                    carePlan.setItems(items);
                    // The subscriber count is computed per plan, adding another lookup for each
                    // result.
                    carePlan.setSubscribersCount(getCarePlanSubscribersCount(carePlan));
                }
                subscriber.onNext(mCarePlans);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }

    /**
     * Get all care plans that are recommended.
     * This did not include the private care plans and those that is development.
     * If there is an active brand, the developed by must also be the active brand.
     *
     * @param journalId whose care plans.
     */
    public void getRecommendedCarePlansFromDb(final String journalId, Observer<List<CarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
            @Override
            public void call(Subscriber<? super List<CarePlan>> subscriber) {
                Brand brand = Select.from(Brand.class)
                        .where(Condition.prop("IS_ACTIVE").eq(1))
                        .first();
                // Recommended plans exclude those already started in this journal and those that
                // are the parent of any plan accepted in this journal. journalId is bound once per
                // subquery, so args must list it twice, in this order, before the type.
                String where = "PUBLISH_DATE IS NOT NULL AND _ID NOT IN (SELECT CARE_PLAN_ID FROM JournalCarePlan WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND date_started IS NOT NULL AND date_started != '') AND _ID NOT IN (SELECT PARENT_ID FROM CarePlan JOIN JournalCarePlan ON CarePlan._ID = JournalCarePlan.CARE_PLAN_ID WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND PARENT_ID IS NOT NULL) AND TYPE = ?";
                String[] args;
                // Only the first active brand row is used. With no active brand, plans from every
                // developer are listed, and the brand id is left off so args match the
                // placeholders.
                if (brand != null) {
                    where += " AND developed_by = ?";
                    args = new String[]{journalId, journalId, CarePlan.CarePlanType.PUBLIC.toString(), brand.getId()};
                } else {
                    args = new String[]{journalId, journalId, CarePlan.CarePlanType.PUBLIC.toString()};
                }
                List<CarePlan> mCarePlans = Select.from(CarePlan.class)
                        .where(where, args)
                        .orderBy("TITLE")
                        .list();
                for (CarePlan carePlan : mCarePlans) {
                    carePlan.prepareFromDatabase();
                    List<Item> items = Select.from(Item.class)
                            .where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                            .list();
                    for (Item item : items) {
                        item.prepareFromDatabase();
                    }
                    carePlan.setItems(items);
                }
                subscriber.onNext(mCarePlans);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }

    public void getOthersCarePlansFromDb(final String journalId, final CarePlan.CarePlanSection carePlanSection, Observer<List<CarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
            @Override
            public void call(Subscriber<? super List<CarePlan>> subscriber) {
                Brand brand = Select.from(Brand.class)
                        .where(Condition.prop("IS_ACTIVE").eq(1))
                        .first();
                // Same exclusions as the recommended query, but any type except SYSTEM and limited
                // to one section. The arg order must be journalId, journalId, SYSTEM, section,
                // then the brand id when " AND developed_by = ?" is appended last.
                String where = "PUBLISH_DATE IS NOT NULL AND _ID NOT IN (SELECT CARE_PLAN_ID FROM JournalCarePlan WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND date_started IS NOT NULL AND date_started != '') AND _ID NOT IN (SELECT PARENT_ID FROM CarePlan JOIN JournalCarePlan ON CarePlan._ID = JournalCarePlan.CARE_PLAN_ID WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND PARENT_ID IS NOT NULL) AND TYPE != ? AND SECTION = ?";
                String[] args;
                if (brand != null) {
                    where += " AND developed_by = ?";
                    args = new String[]{journalId, journalId, CarePlan.CarePlanType.SYSTEM.toString(), carePlanSection.toString(), brand.getId()};
                } else {
                    args = new String[]{journalId, journalId, CarePlan.CarePlanType.SYSTEM.toString(), carePlanSection.toString()};
                }
                List<CarePlan> mCarePlans = Select.from(CarePlan.class)
                        .where(where, args)
                        .orderBy("TITLE")
                        .list();
                for (CarePlan carePlan : mCarePlans) {
                    carePlan.prepareFromDatabase();
                    List<Item> items = Select.from(Item.class)
                            .where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                            .list();
                    for (Item item : items) {
                        item.prepareFromDatabase();
                    }
                    carePlan.setItems(items);
                    carePlan.setSubscribersCount(getCarePlanSubscribersCount(carePlan));
                }
                subscriber.onNext(mCarePlans);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }

    /**
     * Get a care plan from database, with its items.
     * The observer is notified on the main thread.
     *
     * @param id of the care plan to retrieve from database.
     *           If not found, the observer receives null.
     */
    public void getCarePlanFromDb(final String id, Observer<CarePlan> observer) {
        // Items and pages are always loaded, and the result arrives on the main thread.
        getCarePlanFromDb(id, true, observer);
    }

    /**
     * Get a care plan from database.
     * The observer is notified on the main thread.
     *
     * @param id        of the care plan to retrieve from database.
     * @param withItems whether also get the items from db.
     * @return the subscription. If the care plan is not found, the observer receives null.
     */
    public Subscription getCarePlanFromDb(final String id, final boolean withItems, Observer<CarePlan> observer) {
        // Results are delivered on the main thread.
        return getCarePlanFromDb(id, withItems, AndroidSchedulers.mainThread(), observer);
    }

    /**
     * Get a care plan from database.
     * The scheduler to execute when emitting/passing values to the observer should be specified.
     *
     * @param id        of the care plan to retrieve from database.
     * @param withItems whether also get the items from db.
     * @return the subscription. If the care plan is not found, the observer receives null.
     */
    public Subscription getCarePlanFromDb(final String id, final boolean withItems, Scheduler scheduler, Observer<CarePlan> observer) {
        return Observable.create(new Observable.OnSubscribe<CarePlan>() {
            @Override
            public void call(Subscriber<? super CarePlan> subscriber) {
                // The first plan with this id is used. When none is found, null is emitted and no
                // items are loaded.
                CarePlan carePlan = Select.from(CarePlan.class)
                        .where(Condition.prop("_ID").eq(id))
                        .first();
                if (carePlan != null) {
                    carePlan.prepareFromDatabase();
                    if (withItems) {
                        // Scheduled items, latest first.
                        String query = "SELECT cpi.* FROM CarePlanItems cpi JOIN ScheduledActivity sa ON sa.item_id = cpi._id WHERE cpi.care_plan_id = ? AND cpi.day > -1 ORDER BY sa.scheduled_millis DESC, sa.id DESC";
                        List<Item> items = SugarRecord.findWithQuery(Item.class, query, id);
                        for (Item item : items) {
                            item.prepareFromDatabase();
                        }
                        carePlan.setItems(items);

                        // Items with day -1 are the pages.
                        query = "SELECT * FROM CarePlanItems WHERE care_plan_id = ? AND day = -1 ORDER BY sort_order, created_at";
                        List<Item> pages = SugarRecord.findWithQuery(Item.class, query, id);
                        for (Item item : pages) {
                            item.prepareFromDatabase();
                        }
                        carePlan.setPages(pages);
                    }
                }
                subscriber.onNext(carePlan);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(scheduler)
        .subscribe(observer);
    }

    public Subscription searchCarePlanFromDb(final String id, Observer<CarePlan> observer) {
        return Observable.create(new Observable.OnSubscribe<CarePlan>() {
            @Override
            public void call(Subscriber<? super CarePlan> subscriber) {
                // Only the plan row is read. Unlike getCarePlanFromDb, prepareFromDatabase is not
                // called and no items or pages are attached.
                CarePlan carePlan = Select.from(CarePlan.class)
                        .where(Condition.prop("_ID").eq(id))
                        .first();
                subscriber.onNext(carePlan);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getNumberOfCarePlans(final CarePlan.CarePlanType type, final String journalId, Observer<Integer> observer) {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // The parenthesis opened here is closed in both branches. With a journal, plans
                // started in that journal also count even when unpublished; this subquery does not
                // check IS_ACCEPTED. A blank journalId counts only published plans.
                String query = "SELECT COUNT(_ID) AS count FROM CarePlan WHERE TYPE = ? AND (PUBLISH_DATE IS NOT NULL";
                String[] args;
                if (!Strings.isBlank(journalId)) {
                    query += " OR _ID IN (SELECT care_plan_id FROM JournalCarePlan WHERE date_started IS NOT NULL AND journal_id = ?))";
                    args = new String[]{type.toString(), journalId};
                } else {
                    query += ")";
                    args = new String[]{type.toString()};
                }

                // Stays null when the cursor is null or has no row, so the observer can receive
                // null rather than 0.
                Integer count = null;
                // A raw query is used because the result is an aggregate, not CarePlan rows. The
                // finally block closes the cursor even if reading the count throws.
                Cursor cursor = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(query, args);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            count = Cursors.getIntFromCursor(cursor, "count");
                        }
                    } finally {
                        cursor.close();
                    }
                }
                subscriber.onNext(count);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }


    //region Saving care plan to database

    public void saveCarePlan(final CarePlan carePlan, Observer<Void> observer) {
        // A null care plan saves nothing and never notifies the observer.
        if (carePlan != null) {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    saveCarePlan(carePlan);
                    subscriber.onCompleted();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);

        }
    }

    private void saveCarePlan(final CarePlan carePlan) {
        // Items and pages are written before the plan row, so an exception while saving them
        // leaves the plan itself unsaved.
        saveCarePlanItems(carePlan.getItems());
        saveCarePlanItems(carePlan.getPages());
        carePlan.prepareToDatabase();
        SugarRecord.save(carePlan);
        saveGenericPhotos(carePlan);
    }

    private void saveCarePlanItems(List<Item> items) {
        if (!Lists.isEmpty(items)) {
            for (Item item : items) {
                // An item is written only when its data is a JSON object and its data type is not
                // blank. Other items are skipped with no error, and a null or empty list writes
                // nothing.
                if (item.getData() != null && item.getData().isJsonObject() && !Strings.isBlank(item.getDataType())) {
                    prepareItemToDatabase(item);
                    SugarRecord.save(item);
                }
            }
        }
    }

    public void saveCarePlanItemsWithNoDataAndSchedule(final List<Item> items, final Observer<Void> observer) {
        // With a null or empty list nothing runs and the observer is never notified.
        if (!Lists.isEmpty(items)) {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    // The accepted link is looked up by the first item's care plan id only, so all
                    // items are expected to share one care plan. It is not filtered by journal,
                    // and it is null when no accepted link exists.
                    final JournalCarePlan journalCarePlans = Select.from(JournalCarePlan.class)
                            .where(Condition.prop("CARE_PLAN_ID").eq(items.get(0).getCarePlanId()),
                                    Condition.prop("IS_ACCEPTED").eq(1))
                            .first();

                    // Scheduling starts only after the save completes. A save error goes to the
                    // observer, or is only logged when there is none.
                    saveCarePlanItemsEvenWithoutData(items.get(0).getCarePlanId(), items, new Observer<Void>() {
                        @Override
                        public void onCompleted() {
                            scheduleCarePlanItems(items, journalCarePlans, observer);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (observer != null) {
                                observer.onError(e);
                            } else {
                                Timber.e(e, "Failed to save the fetched care plan items for the booklet.");
                            }
                        }

                        @Override
                        public void onNext(Void aVoid) {
                        }
                    });

                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
        }
    }

    public void ScheduleCareplanItems(final Item carePlanItem){

        // The item is saved first, then the time settings are loaded, then the item is scheduled.
        // Failures at either step are only logged.
        saveCarePlanItem(carePlanItem, new Observer<Void>() {
            @Override
            public void onCompleted() {
                Timber.d("care plan item saved!");
                settingsHelper.getTimeSettings(new Observer<TimeSettings>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to get timeSettings");
                    }

                    @Override
                    public void onNext(TimeSettings timeSettings) {
                        Timber.d("time settings fetched!");
                        // Default settings are built when none are stored, so scheduling still
                        // runs.
                        TimeSettings settings = timeSettings == null ?
                                settingsHelper.buildTimeSettings() : timeSettings;
                        scheduleCarePlanItem(carePlanItem, settings);
                    }
                });
            }
            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Failed to save the new care plan item.");
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });

    }

    /**
     * Save all scheduled activities in the database on the calling thread.
     */
    public void saveCarePlanActivities(List<ScheduledActivity> schedActivities) {
        // All activities in one call share the same creation timestamp. This runs on the calling
        // thread, so callers on the main thread block on the database.
        String now = Dates.getCurrentISODate();
        for (ScheduledActivity schedActivity : schedActivities) {
            schedActivity.setDateCreated(now);
            SugarRecord.save(schedActivity);
        }
    }

    public void saveCarePlanItems(final List<Item> items, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                saveCarePlanItems(items);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }
    //endregion

    //region Saving care plan activity to database

    public void saveCarePlanActivities(final List<ScheduledActivity> schedActivities, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                saveCarePlanActivities(schedActivities);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }

    public void saveCarePlanActivity(final ScheduledActivity scheduledActivity, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Tracker activities update existing rows matched by journal, item type and
                // scheduled time instead of inserting. Only ACTION and POST_ACTIVITY_ID change,
                // and nothing is written when no row matches.
                if (Item.DataType.from(scheduledActivity.getDataType()) == Item.DataType.TRACKER) {
                    // update the action and post activity id only.
                    SugarRecord.executeQuery("UPDATE ScheduledActivity SET ACTION = ?, POST_ACTIVITY_ID = ? " +
                                    "WHERE JOURNAL_ID = ? AND  ITEM_TYPE = ? AND SCHEDULED_MILLIS = ?",
                            scheduledActivity.getAction(), scheduledActivity.getPostActivityId(),
                            scheduledActivity.getJournalId(), scheduledActivity.getItemType(),
                            String.valueOf(scheduledActivity.getScheduledMillis()));
                } else {
                    // Every other data type is saved as a whole record.
                    SugarRecord.save(scheduledActivity);
                }
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }


    //endregion
}
