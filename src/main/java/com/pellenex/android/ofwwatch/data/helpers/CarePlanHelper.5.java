package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.content.Intent;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.api.services.CarePlanService;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.OpenGraphResponse;
import com.pellenex.android.ofwwatch.data.model.PrescribedCarePlan;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.SystemAlertPermissionRequestEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.service.ModalService;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.dashboard.OnReadListener;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import flow.Flow;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Reads scheduled activities from the local Sugar database off the main thread and delivers them
 * on it. It also launches reminder and booklet screens.
 */
public class CarePlanHelper {

    private final Application application;
    private final ModalHelper modalHelper;
    private final CarePlanService carePlanService;

    /**
     * Lists a care plan's activities newest first, excluding PERSON rows. Rows are kept if their
     * item matches the display-mode subquery, or if their scheduled time is at or before now in
     * local time. Optional booklet pages are prepended.
     */
    public void getScheduledActivities(final CarePlan carePlan, final String journalId, final boolean includePages,
                                       final Observer<List<ScheduledActivity>> observer) {
        Observable
                .create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
                    @Override
                    public void call(final Subscriber<? super List<ScheduledActivity>> subscriber) {
                        Journal journal = null;

                        StringBuilder whereClause = new StringBuilder("");
                        whereClause.append("CARE_PLAN_ID")
                                .append(" = ?")
                                .append(" AND ")
                                .append("DATA_TYPE")
                                .append(" != ?")
                                .append(" AND (")
                                .append("ITEM_ID")
                                .append(" IN (SELECT _ID FROM CarePlanItems WHERE display_mode != ? AND care_plan_id = ?)")
                                .append(" OR datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime'))");

                        // Argument order must match the placeholders: care plan id, data type,
                        // display mode, care plan id, then journal id when appended.
                        ArrayList<String> whereArgs = new ArrayList<String>();
                        whereArgs.add(carePlan.getId());
                        // Data types are stored lowercase, so the enum name is lowercased to
                        // match.
                        whereArgs.add(Item.DataType.PERSON.name().toLowerCase());
                        whereArgs.add(Item.DisplayMode.DONT_SHOW_FUTURE.name()+"delete this string to not show item with DONT_SHOW_FUTURE");
                        whereArgs.add(carePlan.getId());

                        // A blank journal id applies no journal filter and leaves every activity's
                        // journal null.
                        if (!Strings.isBlank(journalId)) {
                            whereClause.append(" AND ")
                                    .append("JOURNAL_ID")
                                    .append(" = ?");

                            whereArgs.add(journalId);

                            journal = Select
                                    .from(Journal.class)
                                    .where(Condition.prop("_ID").eq(journalId))
                                    .first();
                        }


                        // Newest first. ID breaks ties between rows with the same scheduled time.
                        List<ScheduledActivity> schedActivities = Select
                                .from(ScheduledActivity.class)
                                .where(whereClause.toString(),
                                        whereArgs.toArray(new String[whereArgs.size()]))
                                .orderBy("SCHEDULED_MILLIS DESC, ID DESC")
                                .list();


                        // One item query per activity. When no item row exists, the activity is
                        // still returned with a null item.
                        for (ScheduledActivity schedActivity : schedActivities) {
                            Item item = Select.from(Item.class)
                                    .where(Condition.prop("_id").eq(schedActivity.getItemId()))
                                    .first();

                            schedActivity.setCarePlan(carePlan);
                            schedActivity.setJournal(journal);

                            if (item != null) {
                                item.prepareFromDatabase();
                                item.setBookmarked(isBookmarked(item));
                            }

                            schedActivity.setItem(item);
                        }

                        // For the care plan booklet, include pages as scheduled activities
                        if (includePages) {

                            // Pages go at the very first index
                            List<Item> pages = Select.from(Item.class).where("CARE_PLAN_ID = ? AND day = -1",
                                            new String[]{carePlan.getId()})
                                            .orderBy("sort_order, created_at").list();

                            // Pages are day -1 items. They keep their sort_order, created_at order
                            // and sit ahead of the newest-first activities.
                            if (!Lists.isEmpty(pages)) {

                                List<ScheduledActivity> pagesAsActivities = new ArrayList<ScheduledActivity>();
                                for (Item page : pages) {
                                    page.prepareFromDatabase();
                                    ScheduledActivity pageActivity = new ScheduledActivity();
                                    pageActivity.setDataType(page.getDataType());
                                    pageActivity.setJournalId(journalId);
                                    pageActivity.setJournal(journal);
                                    pageActivity.setOrder(page.getOrder());
                                    pageActivity.setCarePlan(carePlan);
                                    pageActivity.setCarePlanId(page.getCarePlanId());
                                    pageActivity.setDateCreated(page.getCreatedAt());
                                    pageActivity.setDateScheduled(page.getCreatedAt());
                                    pageActivity.setItem(page);
                                    pageActivity.setItemId(page.getId());

                                    // The result is used without a check, so every page's
                                    // created_at must be accepted by Dates.parseIsoDate.
                                    Date dateCreated = Dates.parseIsoDate(page.getCreatedAt());

                                    pageActivity.setScheduledMillis(dateCreated.getTime());

                                    pagesAsActivities.add(pageActivity);
                                }

                                schedActivities.addAll(0, pagesAsActivities);
                            }
                        }

                        subscriber.onNext(schedActivities);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same care plan and journal filter but without the display-mode or time rule. Results are
     * oldest first by scheduled millis, then date scheduled. Conditions bind their own values.
     */
    public void getScheduledActivitiesByDate(final CarePlan carePlan, final String journalId, final Observer<List<ScheduledActivity>> observer) {
        Observable
                .create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
                    @Override
                    public void call(final Subscriber<? super List<ScheduledActivity>> subscriber) {
                        Journal journal = null;

                        List<Condition> conditions = new ArrayList<>();
                        conditions.add(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()));
                        conditions.add(Condition.prop("DATA_TYPE").notEq(
                                Item.DataType.PERSON.name().toLowerCase()
                        ));

                        if (!Strings.isBlank(journalId)) {
                            conditions.add(Condition.prop("JOURNAL_ID").eq(journalId));

                            journal = Select
                                    .from(Journal.class)
                                    .where(Condition.prop("_ID").eq(journalId))
                                    .first();
                        }

                        List<ScheduledActivity> schedActivities = Select.from(ScheduledActivity.class)
                                .where(conditions.toArray(new Condition[conditions.size()]))
                                .orderBy("SCHEDULED_MILLIS, DATE_SCHEDULED")
                                .list();

                        // Every activity here is expected to have a matching item row.
                        for (ScheduledActivity schedActivity : schedActivities) {
                            Item item = Select.from(Item.class)
                                    .where(Condition.prop("_id").eq(schedActivity.getItemId()))
                                    .first();

                            schedActivity.setCarePlan(carePlan);
                            schedActivity.setJournal(journal);
                            item.prepareFromDatabase();
                            schedActivity.setItem(item);
                        }

                        subscriber.onNext(schedActivities);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Passes an empty care plan id, which drops the care plan filter and the expiration card.
     */
    public Subscription getActivitiesFor(final Date date, final String journalId, final boolean ignoreActionedActivity, boolean forDashboard,
                                         final Observer<List<ScheduledActivity>> observer) {
        return getActivitiesFor(date, journalId, ignoreActionedActivity, "", forDashboard, observer);
    }

    /**
     * Passes forDashboard as false, so the non-dashboard query is used.
     */
    public Subscription getActivitiesFor(final Date date, final String journalId, final boolean ignoreActionedActivity, String carePlanId,
                                         final Observer<List<ScheduledActivity>> observer) {
      return  getActivitiesFor(date, journalId, ignoreActionedActivity, carePlanId, false, observer);
    }

    /**
     * Loads one day's cards for the dashboard or journal. Empty journal or care plan ids drop
     * those filters. The observer gets a single list, then completion, on the main thread. The
     * returned subscription detaches it.
     */
    public Subscription getActivitiesFor(final Date date, final String journalId, final boolean ignoreActionedActivity, final String carePlanId, final boolean forDashboard,
                                         final Observer<List<ScheduledActivity>> observer) {
        return Observable
                .create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
                    @Override
                    public void call(final Subscriber<? super List<ScheduledActivity>> subscriber) {
                        Journal journal = null;

                        Calendar calendarFrom = GregorianCalendar.getInstance();
                        calendarFrom.setTimeInMillis(date.getTime());
                        // Milliseconds are left as in the input, so both bounds carry them. For
                        // 14:30:12.345 the window runs from 00:00:00.345 to 23:59:59.345 in the
                        // default time zone.
                        calendarFrom.set(Calendar.HOUR_OF_DAY, 00);
                        calendarFrom.set(Calendar.MINUTE, 00);
                        calendarFrom.set(Calendar.SECOND, 00);

                        Calendar calendarTo = GregorianCalendar.getInstance();
                        calendarTo.setTimeInMillis(date.getTime());
                        calendarTo.set(Calendar.HOUR_OF_DAY, 23);
                        calendarTo.set(Calendar.MINUTE, 59);
                        calendarTo.set(Calendar.SECOND, 59);

                        // Placeholder order must match the SQL: data type, display mode, from
                        // text, to text, from millis, to millis, short date, then care plan id and
                        // journal id when present. The dashboard's calendarTo literal is
                        // concatenated, not bound, so it takes no slot.
                        List<String> whereArgs = new ArrayList<String>();

                        whereArgs.add(Item.DataType.PERSON.name().toLowerCase());
                        whereArgs.add(Item.DisplayMode.DONT_SHOW_FUTURE.toString());

                        String whereStatement;
                        // The dashboard query adds two rules. Items with persist = 1 due by the
                        // end of the day and not DONE show even from earlier days. Only items with
                        // show_dashboard = 1 are kept.
                        if (forDashboard) {
                            whereStatement = "data_type != ? AND "
                                    + "item_id NOT IN (SELECT _ID FROM CarePlanItems WHERE "
                                    + "display_mode = ? AND "
                                    + "CASE WHEN air_date IS NOT NULL THEN "
                                    + "datetime(air_date) > datetime('now', 'localtime') "
                                    + "ELSE datetime(scheduled_millis/1000, 'unixepoch', 'localtime') > datetime('now', 'localtime') END) AND "
                                    + "((item_id IN (SELECT _ID FROM CarePlanItems WHERE persist = 1)"
                                    + " AND scheduled_millis <= " + calendarTo.getTimeInMillis() + " AND (action IS NULL OR action != 'DONE')) OR "
                                    + "(CASE WHEN is_promo != 1 THEN "
                                    + "CASE WHEN air_date IS NOT NULL THEN "
                                    + "datetime(air_date) >= ? "
                                    + "AND datetime(air_date) < ? "
                                    + "ELSE scheduled_millis > ? "
                                    + "AND scheduled_millis < ? END "
                                    + "ELSE ? = date('now', 'localtime') "
                                    + "AND datetime('now', 'localtime') < "
                                    + "CASE WHEN air_date IS NOT NULL THEN datetime(air_date) "
                                    + "ELSE datetime(scheduled_millis/1000, 'unixepoch', 'localtime') END END))"
                                    + " AND item_id IN (SELECT _id FROM CarePlanItems WHERE show_dashboard = 1)";
                        } else {
                            // Both branches hide DONT_SHOW_FUTURE items until their air date, or
                            // scheduled time if there is no air date, has passed. Non-promo rows
                            // match air_date in [from, to) or scheduled_millis strictly between
                            // the bounds. Promo rows show only when the date is today and their
                            // time is still ahead.
                            whereStatement = "data_type != ? AND "
                                    + "item_id NOT IN (SELECT _ID FROM CarePlanItems WHERE "
                                    + "display_mode = ? AND "
                                    + "CASE WHEN air_date IS NOT NULL THEN "
                                    + "datetime('now', 'localtime') < datetime(air_date) "
                                    + "ELSE datetime('now', 'localtime') < datetime(scheduled_millis/1000, 'unixepoch', 'localtime') END) AND "
                                    + "(CASE WHEN is_promo != 1 THEN "
                                    + "CASE WHEN air_date IS NOT NULL THEN "
                                    + "datetime(air_date) >= ? "
                                    + "AND datetime(air_date) < ? "
                                    + "ELSE scheduled_millis > ? "
                                    + "AND scheduled_millis < ? END "
                                    + "ELSE ? = date('now', 'localtime') "
                                    + "AND datetime('now', 'localtime') < "
                                    + "CASE WHEN air_date IS NOT NULL THEN datetime(air_date) "
                                    + "ELSE datetime(scheduled_millis/1000, 'unixepoch', 'localtime') END END)";
                        }

                        // This pattern yields the same text form as SQLite's datetime(), which the
                        // air_date range comparison relies on.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        whereArgs.add(dateFormat.format(calendarFrom.getTime()));
                        whereArgs.add(dateFormat.format(calendarTo.getTime()));
                        whereArgs.add(calendarFrom.getTimeInMillis() + "");
                        whereArgs.add(calendarTo.getTimeInMillis() + "");

                        // Bound to the promo test "? = date('now', 'localtime')", so it has to be
                        // in SQLite's YYYY-MM-DD form.
                        whereArgs.add(Dates.toShortDate(date));

                        if (!Strings.isBlank(carePlanId)) {
                            whereStatement += " AND CARE_PLAN_ID = ?";
                            whereArgs.add(carePlanId);
                        }

                        if (!Strings.isBlank(journalId)) {
                            whereStatement += " AND JOURNAL_ID = ?";
                            whereArgs.add(journalId);

                            journal = Select
                                    .from(Journal.class)
                                    .where(Condition.prop("_ID").eq(journalId))
                                    .first();
                        }

                        // Only enum names go into this fragment, so it is formatted in rather than
                        // bound.
                        if (ignoreActionedActivity) {
                            whereStatement += String.format(
                                    " AND (%s IS NULL OR %s NOT IN ('%s', '%s'))",
                                    "ACTION", "ACTION",
                                    ScheduledActivity.ActivityAction.DONE.name(),
                                    ScheduledActivity.ActivityAction.SKIP.name()
                            );
                        }

                        List<ScheduledActivity> schedActivitiesDbList = Select.from(ScheduledActivity.class)
                                .where(whereStatement, whereArgs.toArray(new String[whereArgs.size()]))
                                .orderBy("SCHEDULED_MILLIS, DATE_CREATED").list();


                        // The expiration card is considered only when a care plan id is given. It
                        // matches a public, renewable plan whose journal link expired on or before
                        // today and before the requested date.
                        if (!Strings.isBlank(carePlanId)) {
                            CarePlan expiredCarePlan = Select.from(CarePlan.class)
                                    .where("_ID IN " +
                                                    "(SELECT CARE_PLAN_ID FROM JournalCarePlan WHERE date(date_expired, 'localtime') <= date('now', 'localtime') " +
                                                    "AND ? > date(date_expired, 'localtime') " +
                                                    "AND care_plan_id = ? " +
                                                    "AND journal_id = ?) " +

                                                    "AND TYPE = ? " +

                                                    "AND is_renewable IS NOT NULL AND " +
                                                    "is_renewable = 1",

                                            new String[]{Dates.toShortDate(date), carePlanId, journalId, CarePlan.CarePlanType.PUBLIC.toString()})

                                    .first();

                            if (expiredCarePlan != null) {
                                expiredCarePlan.prepareFromDatabase();

                                ScheduledActivity restartCarePlanActivity = new ScheduledActivity();
                                restartCarePlanActivity.setDataType(Item.DataType.CARE_PLAN_EXPIRATION.name().toLowerCase());
                                restartCarePlanActivity.setOrder(ScheduledActivity.CardOrder.StartCarePlan.ordinal());
                                restartCarePlanActivity.setCarePlan(expiredCarePlan);
                                restartCarePlanActivity.setCarePlanId(expiredCarePlan.getId());
                                restartCarePlanActivity.setJournalId(journalId);

                                // Appended after the sorted rows, so it comes last in the list.
                                schedActivitiesDbList.add(restartCarePlanActivity);
                            }
                        }

                        ScheduledActivity previousActivity = null;
                        int position = 1;

                        List<ScheduledActivity> scheduledActivities = new ArrayList<ScheduledActivity>();
                        for (ScheduledActivity schedActivity : schedActivitiesDbList) {
                            boolean shouldAdd = true;

                            // Skip a tracker card that repeats the previous one at the same scheduled time
                            if (previousActivity != null
                                    && Item.DataType.from(schedActivity.getDataType()) == Item.DataType.TRACKER
                                    && previousActivity.getItemType().equals(schedActivity.getItemType())
                                    && previousActivity.getScheduledMillis() == schedActivity.getScheduledMillis()
                                    ) {
                                shouldAdd = false;
                            }

                            if (shouldAdd) {
                                Item.DataType activityDataType = Item.DataType.from(schedActivity.getDataType());

                                boolean isActivityWithItem = true;
                                // These two card types have no CarePlanItems row, so they skip the
                                // item lookup and are always kept.
                                if (activityDataType == Item.DataType.REAL_AGE_TEST || activityDataType == Item.DataType.CARE_PLAN_EXPIRATION) {
                                    isActivityWithItem = false;
                                }

                                if (isActivityWithItem) {
                                    Item item = Select.from(Item.class)
                                            .where(Condition.prop("_id").eq(schedActivity.getItemId()))
                                            .first();

                                    if (item != null) {

                                        if (!Strings.isBlank(item.getCarePlanId())) {
                                            // The care plan comes from the item's own
                                            // care_plan_id, which can differ from the carePlanId
                                            // filter.
                                            CarePlan carePlan = Select.from(CarePlan.class)
                                                    .where(Condition.prop("_ID").eq(item.getCarePlanId()))
                                                    .first();

                                            if (carePlan != null) {
                                                carePlan.prepareFromDatabase();

                                                schedActivity.setCarePlan(carePlan);
                                            }

                                            // The prescriber is read through JournalCarePlan for
                                            // this journal and the item's care plan.
                                            User prescriber = Select.from(User.class)
                                                    .where("_id IN (SELECT DISTINCT PRESCRIBED_BY" +
                                                            " FROM JournalCarePlan" +
                                                            " WHERE JOURNAL_ID = ? AND CARE_PLAN_ID = ? )",

                                                            new String[]{ journalId, item.getCarePlanId() })
                                                    .first();

                                            if (prescriber != null) {
                                                prescriber.prepareFromDb();

                                                schedActivity.setPrescriber(prescriber);
                                            }
                                        }

                                        item.prepareFromDatabase();

                                        schedActivity.setItem(item);


                                        // Order is set only without a care plan filter: DONE gives
                                        // CompletedScheduledItem, anything else ScheduledItem.
                                        // With a filter the stored order is kept.
                                        if (Strings.isBlank(carePlanId)) {
                                            schedActivity.setOrder((Strings.areEqual(schedActivity.getAction(), ScheduledActivity.ActivityAction.DONE.name()) ?
                                                    ScheduledActivity.CardOrder.CompletedScheduledItem : ScheduledActivity.CardOrder.ScheduledItem).ordinal());
                                        }
                                        // Positions start at 1 and count only cards whose item was
                                        // found, so they stay consecutive after skips.
                                        schedActivity.setPosition(position++);
                                    }
                                }

                                // Activities that need an item but whose item row is missing are
                                // dropped from the result.
                                if (isActivityWithItem) {
                                    if (schedActivity.getItem() != null) {
                                        schedActivity.setJournal(journal);
                                        scheduledActivities.add(schedActivity);
                                    }
                                } else {
                                    schedActivity.setJournal(journal);
                                    scheduledActivities.add(schedActivity);
                                }
                            }

                            previousActivity = schedActivity;
                        }

                        subscriber.onNext(scheduledActivities);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The observer subscribes to the subject before the request starts, so no emission is missed.
     * Unsubscribing detaches the observer only; the network call itself keeps running.
     */
    public Subscription getOpenGraph(String url, final Observer<OpenGraphResponse> observer) {
        final PublishSubject<OpenGraphResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        carePlanService.getOpenGraph(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);

        return subscription;
    }

    /**
     * Same subject pattern as getOpenGraph, for a prescription lookup.
     */
    public Subscription getPrescribedCarePlan(final String prescriptionId, final Observer<PrescribedCarePlan> observer) {
        final PublishSubject<PrescribedCarePlan> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        carePlanService.getPrescribedCarePlan(prescriptionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);

        return subscription;
    }

    /**
     * Saves only when the item has data that is not JSON null, then completes. With no data
     * nothing is written and the observer receives no event.
     */
    public void saveCarePlanItem(final Item item, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                if (item.getData() != null && !item.getData().isJsonNull()) {
                    // Must run before save so the item's fields are in their stored form.
                    prepareItemToDatabase(item);

                    SugarRecord.save(item);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void launchReminderView(ScheduledActivity scheduledActivity, Flow flow, OnReadListener onReadListener) {
        launchReminderView(scheduledActivity, flow, onReadListener, false);
    }

    public void launchReminderView(ScheduledActivity scheduledActivity) {
        launchReminderView(scheduledActivity, null, null, false);
    }

    /**
     * Does nothing for a null activity or a negative reminder time. Trackers open the modal
     * service; every other type opens ContentActivity with operation 2001.
     */
    public void launchReminderView(ScheduledActivity scheduledActivity, Flow flow, OnReadListener onReadListener, boolean fromDashboard) {
        if (scheduledActivity == null || scheduledActivity.getReminderMillis() < 0)
            return;

        if (Item.DataType.from(scheduledActivity.getDataType()) != Item.DataType.TRACKER) {
            Intent intent = new Intent(application, ContentActivity.class);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 2001);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.JOURNAL_ID", scheduledActivity.getJournalId());

             long scheduledMillis;
             long reminderMillis;
             // A parseable UTC air date replaces both the scheduled and the reminder time.
             // Otherwise the stored times are sent.
             if (Strings.isBlank(scheduledActivity.getAirDate())) {
                 // No air date: use the stored times
                 scheduledMillis = scheduledActivity.getScheduledMillis();
                 reminderMillis = scheduledActivity.getReminderMillis();
             }
             else {
                 // Use the air date for both times when it parses
                 Date airDate = Dates.parseISODOTUtcDate(scheduledActivity.getAirDate());
                 if (airDate != null) {
                     scheduledMillis = airDate.getTime();
                     reminderMillis = airDate.getTime();
                 }
                 else {
                     // Air date could not be parsed
                     scheduledMillis = scheduledActivity.getScheduledMillis();
                     reminderMillis = scheduledActivity.getReminderMillis();
                 }
             }

            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_MILLIS", scheduledMillis);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.REMINDER_MILLIS", reminderMillis);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ACTIVITY_ID", scheduledActivity.getId());
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ITEM_ID", scheduledActivity.getItemId());
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_DATA_TYPE", scheduledActivity.getDataType());
            // Only the ContentActivity path carries from_dashboard.
            intent.putExtra("from_dashboard", fromDashboard);

            // Required because the activity is started from the Application context, which has no
            // task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } else {
            Intent intent = new Intent(application, ModalService.class);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 2001);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.JOURNAL_ID", scheduledActivity.getJournalId());
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_MILLIS", scheduledActivity.getScheduledMillis());
            intent.putExtra("com.pellenex.android.ofwwatch.extra.REMINDER_MILLIS", scheduledActivity.getReminderMillis());
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ACTIVITY_ID", scheduledActivity.getId());
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ITEM_ID", scheduledActivity.getItemId());
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_DATA_TYPE", scheduledActivity.getDataType());

            // The modal service needs the system alert permission. Without it the prepared intent
            // is posted on the bus with the permission request event, so it can be started once
            // permission is granted.
            if (modalHelper.isSystemAlertGranted()) {
                application.startService(intent);
            } else {
                BusProvider.getInstance().post(new SystemAlertPermissionRequestEvent(intent));
            }
        }
    }

    public void launchCarePlanBooklet(String carePlanId) {
        launchCarePlanBooklet(carePlanId, null);
    }

    /**
     * Opens the booklet with operation 6014. The activity id extra is added only when not blank.
     */
    public void launchCarePlanBooklet(String carePlanId, String scheduledActivityId) {
        Intent bookletIntent = new Intent(application, ContentActivity.class);
        bookletIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6014);
        bookletIntent.putExtra("extra_care_plan_id", carePlanId);

        if (!Strings.isBlank(scheduledActivityId))
            bookletIntent.putExtra("extra_schedule_activity", scheduledActivityId);

        // Needed when starting an activity from the Application context.
        bookletIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(bookletIntent);
    }
}
