/*
 * Reads a journal's timeline from the local SQLite database managed by Sugar ORM, and in two
 * methods from the remote journal service. It shapes the data into year, month and day frames,
 * lists of dates that carry activities, and display-ready activity rows. Sources are user posts
 * (PostActivity), care plan schedule rows (ScheduledActivity, CarePlanDate), the HealthCondition,
 * Allergy and Procedure history tables, and the journal owner's birth date, mostly merged with SQL
 * UNION queries that compare dates as zero-padded 'YYYY-MM-DD' text. The Observer-based methods
 * run their queries inside an RxJava Observable on the io scheduler and deliver one value to the
 * caller on the Android main thread, while the plain methods run on the calling thread and are
 * also reused inside those Observables. The only shared state is the injected session, and filling
 * posts also rewrites stored PostLikes rows.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.google.common.base.Joiner;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.JournalService;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.PostLikes;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanHistories;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanHistory;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlanActivities;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.Allergy;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.HealthCondition;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.Procedure;
import com.pellenex.android.ofwwatch.data.model.post.ActivitiesResponse;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostAttachment;
import com.pellenex.android.ofwwatch.data.model.post.PostComment;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.data.model.timeline.ActivityAction;
import com.pellenex.android.ofwwatch.data.model.timeline.AnnualTimeFrame;
import com.pellenex.android.ofwwatch.data.model.timeline.DailyTimeFrame;
import com.pellenex.android.ofwwatch.data.model.timeline.DatesWithActivities;
import com.pellenex.android.ofwwatch.data.model.timeline.FutureQueryFilter;
import com.pellenex.android.ofwwatch.data.model.timeline.MonthlyTimeFrame;
import com.pellenex.android.ofwwatch.data.model.timeline.TimeFrame;
import com.pellenex.android.ofwwatch.data.model.timeline.Timeline;
import com.pellenex.android.ofwwatch.data.model.timeline.TimelineActivity;
import com.pellenex.android.ofwwatch.data.model.timeline.TimelineNavigationDirection;
import com.pellenex.android.ofwwatch.data.model.timeline.TimelineResponse;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Cursors;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Templates;
import com.orm.SugarContext;
import com.orm.SugarDb;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Holds no cached timeline data: its only fields are the injected collaborators, so every result
 * reflects the database at the moment its query runs. Many public loaders take an Observer and do
 * their work on an io thread, and the synchronous helpers below are called both directly and from
 * inside those loaders.
 */
public class TimelineHelper {

    /**
     * Title of the placeholder Item that fillExpirationActivitiesWithCarePlanItem attaches to the
     * last scheduled activity of each care plan, so those rows show as plan expirations instead of
     * as their real item.
     */
    public static final String CARE_PLAN_EXPIRATION_TITLE = "Care Plan Expires";
    public static final String SCHEDULED_ACTIVITY_TYPE = "scheduled_activity";
    /**
     * Type stamped on each PostActivity synthesized from a HealthCondition, Allergy or Procedure
     * row in fillTimelineWithYearsFromMedHistories and the get...AsPostActivities builders;
     * getLatestActivityForYear writes the same literal directly.
     */
    public static final String MED_HISTORY_ACTIVITY_TYPE = "medical_history";
    /**
     * Type given to the synthetic birth-date post from createBirthdatePostActivity, which has no
     * stored row behind it.
     */
    public static final String BIRTHDATE_ACTIVITY_TYPE = "birthdate_activity";

    /**
     * Supplies the current user (birth date, id, avatar) and the primary journal; the
     * Observable-based loaders read it from io threads.
     */
    private final AppSession appSession;
    /**
     * Remote API, used only by the two ...FromServer methods; every other method reads the local
     * database.
     */
    private final JournalService journalService;
    private final Application application;

    /**
     * Package-private, so code outside this package gets instances through the dependency injector
     * rather than by calling new.
     */
    @Inject
    TimelineHelper(AppSession appSession, Application application, JournalService journalService) {
        this.journalService = journalService;
        this.appSession = appSession;
        this.application = application;
    }

    /**
     * Fetches the whole journal timeline from the server and routes the single response or error
     * to the observer on the main thread through a PublishSubject.
     */
    public Subscription getJournalTimelineFromServer(String journalId, Observer<TimelineResponse> observer) {
        PublishSubject<TimelineResponse> call = PublishSubject.create();
        // The observer subscribes to the subject before the request starts; a PublishSubject does
        // not replay, so subscribing after the request emitted would lose the response.
        Subscription subscription = call.subscribe(observer);
        // The request is made on the io scheduler, and its result is pushed into the subject on
        // the main thread, which forwards it to the observer.
        journalService.getJournalTimeline(journalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(call);
        // Unsubscribing the returned Subscription only detaches the observer from the subject; the
        // subscription to the request itself is neither kept nor returned.
        return subscription;
    }

    /**
     * Emits one Timeline per distinct year that has data, newest first, each with its latest
     * activity, and then a birth-date Timeline appended at the end.
     */
    public void getJournalTimelinesFromDb(final String journalId, final Observer<List<Timeline>> observer) {
        // The body runs once per subscription on an io thread because of subscribeOn, so the
        // blocking SQLite calls below never run on the main thread.
        Observable.create(new Observable.OnSubscribe<List<Timeline>>() {
            @Override
            public void call(Subscriber<? super List<Timeline>> subscriber) {
                // Order of querying:
                // 1. PostActivities
                // 2. Scheduled Activities for today
                // 3. Health Conditions with valid Year
                // 4. Allergies with valid Year
                // 5. Procedures

                final String query = "SELECT substr(date(date_recorded, 'localtime'), 1, 4) AS year"
                        + " FROM PostActivity"
                        + " WHERE journal_id = ?"
                        + " GROUP BY year"

                        + " UNION"

                        + " SELECT strftime('%Y' ,scheduled_millis/1000, 'unixepoch', 'localtime') AS year"
                        + " FROM ScheduledActivity"
                        + " WHERE journal_id = ?"
                        + " AND strftime('%Y-%m-%d', scheduled_millis/1000, 'unixepoch', 'localtime') = date('now', 'localtime')"
                        + " GROUP BY year"

                        + " UNION SELECT CAST(HealthCondition.year AS varchar) AS year"
                        + " FROM HealthCondition"
                        + " WHERE journal_id = ? AND year > 0 AND month > 0"
                        + " GROUP BY year"

                        + " UNION SELECT CAST(Allergy.year AS varchar) AS year"
                        + " FROM Allergy"
                        + " WHERE journal_id = ? AND year > 0 AND month > 0"
                        + " GROUP BY year"

                        + " UNION SELECT CAST(Procedure.year AS varchar) AS year"
                        + " FROM Procedure"
                        + " WHERE journal_id = ?"
                        + " GROUP BY year"

                        + " ORDER BY year ASC";

                // The UNION yields distinct four-character year strings: every year with a post,
                // the current year only if something is scheduled for today, years of health
                // conditions and allergies with year and month above zero, and every procedure
                // year, which has no such filter.
                SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
                SQLiteDatabase database = sugarDb.getDB();
                // One ? per UNION branch, so the same journal id is bound five times in branch
                // order; adding or removing a branch means changing this array too.
                Cursor cursor = database.rawQuery(query, new String[]{journalId, journalId, journalId, journalId, journalId});

                // Stays null only if rawQuery returns null; a query with no rows gives an empty
                // list.
                List<Timeline> timelineList = null;
                if (cursor != null) {
                    timelineList = new ArrayList<>();
                    try {
                        // moveToFirst returns false for an empty result, which skips the loop and
                        // leaves the list empty.
                        if (cursor.moveToFirst()) {
                            do {
                                Timeline timeline = new Timeline();
                                // The year column is text (substr, strftime and CAST all return
                                // strings), so it is parsed to an int before it is stored on the
                                // Timeline.
                                timeline.setYear(Numbers.parseInt(Cursors.getStringFromCursor(cursor, "year")));
                                // Runs one more query per year, so the cost grows with the number
                                // of years that have data.
                                timeline.setLatestActivity(getLatestActivityForYear(timeline.getYear(), journalId));

                                timelineList.add(timeline);
                            }
                            while (cursor.moveToNext());
                        }
                    }
                    finally {
                        // Closing in finally frees the cursor even if building a Timeline throws.
                        cursor.close();
                    }
                }

                // Sort Timelines by latest dates first
                Collections.sort(timelineList, Collections.reverseOrder(new Timeline.TimelineComparatorByDate()));

                // Add timeline for birth date
                timelineList.add(createTimelineForBirthDate(appSession.getUser().getBirthDate()));

                // The birth-date Timeline is added after the sort, so it is always the last
                // element whatever its year compares to.
                subscriber.onNext(timelineList);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Emits one AnnualTimeFrame per year with data between yearFrom and yearTo inclusive, newest
     * first, each with a text summary of how many items it holds.
     */
    public void getJournalTimelineFromDb(final int yearFrom, final int yearTo, final String journalId, final Observer<List<AnnualTimeFrame>> observer) {
        Observable.create(new Observable.OnSubscribe<List<AnnualTimeFrame>>() {
            @Override
            public void call(Subscriber<? super List<AnnualTimeFrame>> subscriber) {

                // Each branch keeps rows where "(year > from AND year < to) OR year = from OR year
                // = to", which is from <= year <= to; for yearFrom 2015 and yearTo 2018 the years
                // 2015 through 2018 pass. The Users branch adds the journal owner's birth year
                // when it falls in the range.
                final String query = "SELECT substr(date(date_recorded, 'localtime'), 1, 4) AS year"
                        + " FROM PostActivity"
                        + " WHERE journal_id = ? AND"
                        + " ((year > ? AND year < ?) OR year = ? OR year = ?)"
                        + " GROUP BY year"

                        + " UNION"

                        + " SELECT strftime('%Y',scheduled_millis/1000, 'unixepoch', 'localtime') AS year"
                        + " FROM ScheduledActivity"
                        + " WHERE journal_id = ?"
                        + " AND strftime('%Y-%m-%d', scheduled_millis/1000, 'unixepoch', 'localtime') = date('now', 'localtime') AND"
                        + " ((year > ? AND year < ?) OR year = ? OR year = ?)"
                        + " GROUP BY year"

                        + " UNION SELECT CAST(HealthCondition.year AS varchar) AS year"
                        + " FROM HealthCondition"
                        + " WHERE journal_id = ?"
                        + " AND for_deletion = 0 AND year > 0 AND ((year > ? AND year < ?) OR year = ? OR year = ?)"
                        + " GROUP BY year"

                        + " UNION SELECT CAST(Allergy.year AS varchar) AS year"
                        + " FROM Allergy"
                        + " WHERE journal_id = ?"
                        + " AND for_deletion = 0 AND year > 0 AND ((year > ? AND year < ?) OR year = ? OR year = ?)"
                        + " GROUP BY year"

                        + " UNION SELECT CAST(Procedure.year AS varchar) AS year"
                        + " FROM Procedure"
                        + " WHERE journal_id = ?"
                        + " AND for_deletion = 0 AND year > 0 AND ((year > ? AND year < ?) OR year = ? OR year = ?)"
                        + " GROUP BY year"

                        + " UNION SELECT substr(birth_date, 1, 4) AS year"
                        + " FROM Users"
                        + " WHERE _id IN("
                        + " SELECT OWNER_ID"
                        + " FROM Journal"
                        + " WHERE _id = ?"
                        + ") AND ((year > ? AND year < ?) OR year = ? OR year = ?)"

                        + " ORDER BY year ASC";

                // Both bounds are bound as strings; four-digit years compare in the same order as
                // text and as numbers, e.g. "2015" < "2018".
                String yearFromStr = String.valueOf(yearFrom);
                String yearToStr = String.valueOf(yearTo);
                SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
                SQLiteDatabase database = sugarDb.getDB();
                // Thirty arguments in six groups of five (journal id, from, to, from, to), one
                // group per UNION branch in branch order, the last being the birth-date branch.
                Cursor cursor = database.rawQuery(query, new String[]{journalId, yearFromStr, yearToStr, yearFromStr, yearToStr,
                        journalId, yearFromStr, yearToStr, yearFromStr, yearToStr,
                        journalId, yearFromStr, yearToStr, yearFromStr, yearToStr,
                        journalId, yearFromStr, yearToStr, yearFromStr, yearToStr,
                        journalId, yearFromStr, yearToStr, yearFromStr, yearToStr,
                        journalId, yearFromStr, yearToStr, yearFromStr, yearToStr
                });

                List<AnnualTimeFrame> timelineList = null;
                if (cursor != null) {
                    timelineList = new ArrayList<>();
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                AnnualTimeFrame annualTimeFrame = new AnnualTimeFrame();
                                annualTimeFrame.setYear(Numbers.parseInt(Cursors.getStringFromCursor(cursor, "year")));
                                // Passing true counts medical history rows with missing month or
                                // day as well; for the owner's birth year the summary is "Born"
                                // instead of a count.
                                annualTimeFrame.setSummaryOfItems(constructSummaryOfItems(annualTimeFrame.getYear(), journalId, true));

                                timelineList.add(annualTimeFrame);
                            }
                            while (cursor.moveToNext());
                        }
                    }
                    finally {
                        cursor.close();
                    }
                }

                // Sort Timelines by latest dates first
                Collections.sort(timelineList, Collections.reverseOrder(new AnnualTimeFrame.ComparatorByDate()));

                // Unlike getJournalTimelinesFromDb, no separate birth frame is appended here; the
                // birth year appears only if the Users branch matched the range.
                subscriber.onNext(timelineList);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Returns "Born" for the user's birth year; otherwise counts the year's items with
     * getTotalActivitiesCount.
     */
    private String constructSummaryOfItems(int year, String journalId, boolean includeIncompleteDates) {
        String summary;
        // Only the year of the parsed birth date matters here, e.g. a birth date of 1980-07-15
        // makes 1980 the "Born" year.
        Calendar birthdateCal = Dates.getCalendarForShort(appSession.getUser().getBirthDate());
        if (year == birthdateCal.get(Calendar.YEAR)) {
            summary = "Born";
        }
        else {
            int numberOfItems = getTotalActivitiesCount(year, journalId, includeIncompleteDates);
            // Counts above one are written in the plural, e.g. a count of 5 gives "5 items".
            if (numberOfItems > 1) {
                summary = String.format("%s items", numberOfItems);
            }
            else {
                summary = "1 item";
            }
        }
        return summary;
    }

    /**
     * Fetches one year of timeline activities from the server, with the same
     * subscribe-then-request pattern and the same Subscription meaning as
     * getJournalTimelineFromServer.
     */
    public Subscription getJournalTimelineActivitiesFromServer(String journalId, int year, Observer<ActivitiesResponse> observer) {
        PublishSubject<ActivitiesResponse> call = PublishSubject.create();
        // Subscribing before the request starts keeps the non-replaying subject from dropping the
        // response.
        Subscription subscription = call.subscribe(observer);
        journalService.getJournalTimelineActivities(journalId, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(call);
        return subscription;
    }

    /**
     * Returns the 'YYYY-MM-DD' dates in the frame's month that have a post, a fully dated medical
     * history entry, a content activity that is past or already actioned, or the owner's birth
     * date. Returns null, not an empty list, when nothing matches or the cursor is null.
     */
    public List<String> getDatesWithActivities(TimeFrame timeFrame, String journalId) {
        // Branches compare dates differently: posts and scheduled rows by the 'YYYY-MM' prefix of
        // a local date, and medical history by its numeric year and month columns with day above
        // zero, the padded date being built only for output. Rows deleted locally (for_deletion =
        // 1) are excluded.
        final String query = "SELECT tl_date FROM ("

                + "SELECT date(date_recorded, 'localtime') AS tl_date"
                + " FROM PostActivity"
                + " WHERE substr(tl_date, 1, 7) = ? AND journal_id = ?"

                + " UNION SELECT (year||'-'||substr('00'||month, -2, 2)||'-'||substr('00'||day, -2, 2)) AS tl_date"
                + " FROM HealthCondition"
                + " WHERE year = ? AND month = ? AND journal_id = ? AND for_deletion = 0 AND day > 0"

                + " UNION SELECT (year||'-'||substr('00'||month, -2, 2)||'-'||substr('00'||day, -2, 2)) AS tl_date"
                + " FROM Allergy"
                + " WHERE year = ? AND month = ? AND journal_id = ? AND for_deletion = 0 AND day > 0"

                + " UNION SELECT (year||'-'||substr('00'||month, -2, 2)||'-'||substr('00'||day, -2, 2)) AS tl_date"
                + " FROM Procedure"
                + " WHERE year = ? AND month = ? AND journal_id = ? AND for_deletion = 0 AND day > 0"

                + " UNION SELECT strftime('%Y-%m-%d', scheduled_millis/1000, 'unixepoch', 'localtime') AS tl_date"
                + " FROM ScheduledActivity"
                + " WHERE strftime('%Y-%m', scheduled_millis/1000, 'unixepoch', 'localtime') = ? AND journal_id = ? AND"
                + " (datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') OR action IS NOT NULL)"
                + " AND data_type = 'content'"

                + " UNION SELECT birth_date AS tl_month"
                + " FROM Users"
                + " WHERE substr(birth_date, 1, 7) = ?"
                + " AND _id IN (SELECT owner_id FROM Journal WHERE _id = ?)"

                + ")";

        // For a frame of year 2017, month 3 and day 0 this gives "2017-03", the prefix compared by
        // the post, scheduled and birth-date branches.
        String monthYearArgs = getDateWhereArgs(timeFrame, false);
        // Plain year and month numbers such as "2017" and "3", unpadded, because the medical
        // history branches compare them with numeric columns.
        String yearStr = String.valueOf(timeFrame.getYear());
        String monthStr = String.valueOf(timeFrame.getMonth());
        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        // Fourteen arguments in branch order: month prefix and journal for posts; year, month and
        // journal for each of the three history tables; then month prefix and journal for
        // scheduled rows and for the birth date.
        Cursor cursor = database.rawQuery(query, new String[]{
                monthYearArgs, journalId,
                yearStr, monthStr, journalId,
                yearStr, monthStr, journalId,
                yearStr, monthStr, journalId,
                monthYearArgs, journalId,
                monthYearArgs, journalId});

        // A null or empty cursor falls through to the final null return.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    List<String> dates = new ArrayList<>();

                    do {
                        String activityDate = Cursors.getStringFromCursor(cursor, "tl_date");
                        dates.add(activityDate);
                    }
                    while (cursor.moveToNext());

                    return dates;
                }
            }
            finally {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Dates in the frame's month with a scheduled activity still ahead of the current local time
     * and not yet actioned; returns null when there are none.
     */
    public List<String> getDatesWithFutureActivities(TimeFrame timeFrame, String journalId) {
        // "action IS NULL" treats any recorded action, whatever its value, as handled, so such
        // rows drop out even when they are in the future.
        final String query = "SELECT strftime('%Y-%m-%d', scheduled_millis/1000, 'unixepoch', 'localtime') AS tl_date"
                + " FROM ScheduledActivity"
                + " WHERE strftime('%Y-%m', scheduled_millis/1000, 'unixepoch', 'localtime') = ? AND journal_id = ?"
                + " AND datetime(scheduled_millis/1000, 'unixepoch', 'localtime') > datetime('now', 'localtime')"
                + " AND action IS NULL";
        // The month prefix is compared with strftime('%Y-%m') of the local scheduled time, e.g.
        // "2017-03".
        String monthYearArgs = getDateWhereArgs(timeFrame, false);
        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = database.rawQuery(query, new String[]{monthYearArgs, journalId});

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    List<String> dates = new ArrayList<>();

                    do {
                        String activityDate = Cursors.getStringFromCursor(cursor, "tl_date");
                        dates.add(activityDate);
                    }
                    while (cursor.moveToNext());

                    return dates;
                }
            }
            finally {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Dates in the frame's month with a scheduled activity already in the past, still without a
     * linked post, and of the tracker, medication or real-age-test data type; returns null when
     * there are none.
     */
    public List<String> getDatesWithUnaccomplishedActivities(TimeFrame timeFrame, String journalId) {
        // The Joiner turns the three lower-cased type names into a quoted list of the form IN
        // ('a','b','c'), written straight into the SQL because they come from the enum rather than
        // from input.
        final String query = "SELECT strftime('%Y-%m-%d', scheduled_millis/1000, 'unixepoch', 'localtime') AS tl_date"
                + " FROM ScheduledActivity"
                + " WHERE strftime('%Y-%m', scheduled_millis/1000, 'unixepoch', 'localtime') = ? AND journal_id = ?"
                + " AND datetime(scheduled_millis/1000, 'unixepoch', 'localtime') < datetime('now', 'localtime')"
                + " AND (post_activity_id IS NULL OR post_activity_id = '')"
                + " AND data_type IN ('" + Joiner.on("','").join(Item.DataType.TRACKER.toString().toLowerCase(), Item.DataType.MEDICATION.toString().toLowerCase(), Item.DataType.REAL_AGE_TEST.toString().toLowerCase()) + "')";
        // Same 'YYYY-MM' month prefix as the other month queries.
        String monthYearArgs = getDateWhereArgs(timeFrame, false);
        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = database.rawQuery(query, new String[]{monthYearArgs, journalId});

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    List<String> dates = new ArrayList<>();

                    do {
                        String activityDate = Cursors.getStringFromCursor(cursor, "tl_date");
                        dates.add(activityDate);
                    }
                    while (cursor.moveToNext());

                    return dates;
                }
            }
            finally {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Range variant without a care plan filter; forDashboard limits the result to items marked for
     * the dashboard.
     */
    public List<String> getDatesWithUnaccomplishedActivities(Date dateFrom, Date dateTo, String journalId, boolean forDashboard) {
        return getDatesWithUnaccomplishedActivities(dateFrom, dateTo, journalId, null, forDashboard);
    }

    /**
     * Range variant for one care plan, with the dashboard restriction off.
     */
    public List<String> getDatesWithUnaccomplishedActivities(Date dateFrom, Date dateTo, String journalId, String carePlanId) {
        return getDatesWithUnaccomplishedActivities(dateFrom, dateTo, journalId, carePlanId, false);
    }

    /**
     * Returns the distinct dates between dateFrom and dateTo inclusive that carry a tracker or
     * content activity not marked DONE, plus the care plan's own CarePlanDate dates when a care
     * plan id is given. Returns null when none match.
     */
    public List<String> getDatesWithUnaccomplishedActivities(Date dateFrom, Date dateTo, String journalId, String carePlanId, boolean forDashboard) {
        // The query uses strict > and <, so the lower bound is moved back one day to keep dateFrom
        // itself in range.
        Calendar cal = Dates.getCalendarFor(dateFrom.getTime());
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String dateFromExcl = Dates.toShortDate(cal.getTime());

        // Likewise the upper bound moves forward a day: a range of 2017-03-01 to 2017-03-31 is
        // queried as > '2017-02-28' and < '2017-04-01'.
        cal.setTimeInMillis(dateTo.getTime());
        cal.add(Calendar.DAY_OF_YEAR, 1);
        String dateToExcl = Dates.toShortDate(cal.getTime());

        // An activity's date is its air_date when set, otherwise the local date of
        // scheduled_millis, and the range test uses the same choice. Promotional rows count only
        // while their time is still ahead of now.
        String query = "SELECT"
                + " CASE WHEN air_date IS NOT NULL THEN date(air_date) ELSE strftime('%Y-%m-%d', scheduled_millis/1000, 'unixepoch', 'localtime') END"
                + " AS tl_date"
                + " FROM ScheduledActivity"
                + " WHERE CASE WHEN air_date IS NOT NULL THEN date(air_date) > ? AND date(air_date) < ? ELSE date(scheduled_millis/1000, 'unixepoch', 'localtime') > ?" +
                " AND date(scheduled_millis/1000, 'unixepoch', 'localtime') < ? END" +
                " AND journal_id = ?" +
                " AND (is_promo = 0 OR CASE WHEN air_date IS NOT NULL THEN datetime('now', 'localtime') < datetime(air_date) ELSE datetime('now', 'localtime') < datetime(scheduled_millis/1000, 'unixepoch', 'localtime') END)";

        // The "action IS NULL" test is needed because "action != ?" evaluates to NULL, not true,
        // for rows with no action, which would otherwise drop unactioned activities.
        query += " AND (action != ? OR action IS NULL) AND data_type IN ('" + Joiner.on("','").join(Item.DataType.TRACKER.toString().toLowerCase(), Item.DataType.CONTENT.toString().toLowerCase()) + "')";

        // show_dashboard = 1 narrows the activities to care plan items flagged for the dashboard.
        if (forDashboard) {
            query += " AND item_id IN (SELECT _ID FROM CarePlanItems WHERE show_dashboard = 1)";
        }

        String[] args;
        // A blank care plan id means no care plan filter and no CarePlanDate branch.
        if (!Strings.isBlank(carePlanId)) {
            query += " AND care_plan_id = ? GROUP BY tl_date";

            // CarePlanDate dates are added with the same exclusive bounds; UNION also removes
            // dates already returned by the first part.
            query += " UNION SELECT date AS tl_date FROM CarePlanDate WHERE care_plan_id = ? AND tl_date > ? AND tl_date < ?";
            // Argument order follows the placeholders: air_date bounds, scheduled-date bounds,
            // journal id, the DONE action, the care plan id for activities, then the care plan id
            // and both bounds for CarePlanDate.
            args = new String[]{dateFromExcl, dateToExcl, dateFromExcl, dateToExcl, journalId, ScheduledActivity.ActivityAction.DONE.toString(), carePlanId, carePlanId, dateFromExcl, dateToExcl};
        }
        else {
            // Without a care plan the arguments stop after the DONE action, matching the six
            // placeholders left in the query.
            args = new String[]{dateFromExcl, dateToExcl, dateFromExcl, dateToExcl, journalId, ScheduledActivity.ActivityAction.DONE.toString()};
            query += " GROUP BY tl_date";
        }

        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = database.rawQuery(query, args);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    List<String> dates = new ArrayList<>();

                    do {
                        String activityDate = Cursors.getStringFromCursor(cursor, "tl_date");
                        dates.add(activityDate);
                    }
                    while (cursor.moveToNext());

                    return dates;
                }
            }
            finally {
                cursor.close();
            }
        }

        // Reached when the cursor is null or has no rows.
        return null;
    }

    /**
     * Month variant without a care plan filter.
     */
    public void getDatesWithActivities(final int year, final int month, final String journalId, boolean forDashboard, final Observer<List<String>> observer) {
        getDatesWithActivities(year, month, journalId, null, forDashboard, observer);
    }

    /**
     * Month variant for one care plan, with the dashboard restriction off.
     */
    public void getDatesWithActivities(final int year, final int month, final String journalId, final String carePlanId, final Observer<List<String>> observer) {
        getDatesWithActivities(year, month, journalId, carePlanId, false, observer);
    }

    /**
     * Emits the distinct dates in the given month with a content activity, using air_date when set
     * and otherwise the local scheduled date, plus CarePlanDate dates when a care plan id is
     * given; emits null when nothing matches.
     */
    public void getDatesWithActivities(final int year, final int month, final String journalId, final String carePlanId, final boolean forDashboard, final Observer<List<String>> observer) {
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {

                // Promotional rows are kept only while their scheduled time is still ahead of now;
                // every other row counts whatever its date.
                String query = "SELECT"
                        + " CASE WHEN air_date IS NOT NULL THEN date(air_date) ELSE strftime('%Y-%m-%d', scheduled_millis/1000, 'unixepoch', 'localtime') END"
                        + " AS tl_date"
                        + " FROM ScheduledActivity"
                        + " WHERE CASE WHEN air_date IS NOT NULL THEN strftime('%Y-%m', air_date) = ? ELSE strftime('%Y-%m', scheduled_millis/1000, 'unixepoch', 'localtime') = ? END"
                        + " AND journal_id = ? AND data_type = 'content'"

                        + "AND (is_promo = 0 OR datetime('now', 'localtime') < datetime(scheduled_millis/1000, 'unixepoch', 'localtime'))";

                if (forDashboard) {
                    query += " AND item_id IN (SELECT _ID FROM CarePlanItems WHERE show_dashboard = 1)";
                }

                String[] args;
                // Month is zero-padded to match strftime('%Y-%m'), e.g. year 2017 and month 3 give
                // "2017-03".
                String monthYearArgs = String.format("%d-%02d", year, month);
                if (!Strings.isBlank(carePlanId)) {
                    query += " AND care_plan_id = ?";
                    // The CarePlanDate branch returns the plan's own dates that fall in the same
                    // month.
                    query += " UNION SELECT date AS tl_date FROM CarePlanDate WHERE care_plan_id = ? AND strftime('%Y-%m', date) = ?";
                    // The month is bound twice for the two CASE arms, then the journal id, the
                    // care plan id for activities, the care plan id for CarePlanDate and the month
                    // again.
                    args = new String[]{monthYearArgs, monthYearArgs, journalId, carePlanId, carePlanId, monthYearArgs};
                }
                else {
                    args = new String[]{monthYearArgs, monthYearArgs, journalId};
                }

                SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
                Cursor cursor = database.rawQuery(query, args);

                // Stays null when the cursor is null or empty, and null is what the observer then
                // receives.
                List<String> dates = null;
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            dates = new ArrayList<>();

                            do {
                                String activityDate = Cursors.getStringFromCursor(cursor, "tl_date");
                                dates.add(activityDate);
                            }
                            while (cursor.moveToNext());
                        }
                    }
                    finally {
                        cursor.close();
                    }
                }
                subscriber.onNext(dates);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Two steps: first finds the latest date on or before today that has a visible content
     * activity (or a CarePlanDate of the plan), then passes it as midDate to the midDate variant,
     * whose result reaches the observer.
     */
    public void getDatesWithActivities(final String journalId, final String carePlanId, final int count, final Observer<DatesWithActivities> observer) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                String query;
                String[] args;

                // With a care plan the activity query is unioned with CarePlanDate dates in a
                // subquery, so both sources compete for the single latest date.
                if (!Strings.isBlank(carePlanId)) {
                    query = "SELECT tl_date FROM ("
                            + "SELECT CASE WHEN air_date IS NOT NULL THEN date(air_date) ELSE date(scheduled_millis/1000, 'unixepoch', 'localtime') END AS tl_date, CASE WHEN air_date IS NOT NULL THEN datetime(air_date) ELSE datetime(scheduled_millis/1000, 'unixepoch', 'localtime') END AS tl_datetime"
                            + " FROM ScheduledActivity"
                            + " WHERE journal_id = ? AND data_type = 'content' AND care_plan_id = ? AND tl_date <= date('now', 'localtime') AND (item_id NOT IN (SELECT _ID FROM CarePlanItems WHERE display_mode = ?) OR tl_datetime <= datetime('now', 'localtime'))"
                            + " AND (is_promo = 0 OR datetime('now', 'localtime') < datetime(scheduled_millis/1000, 'unixepoch', 'localtime'))"
                            + " UNION SELECT date AS tl_date, datetime(date) AS tl_datetime FROM CarePlanDate WHERE care_plan_id = ? AND tl_date <= date('now', 'localtime')"
                            + ") ORDER BY tl_date DESC LIMIT 1";
                    // Items whose display mode is DONT_SHOW_FUTURE count only once their date and
                    // time have passed; other items count from their date alone.
                    args = new String[]{journalId, carePlanId, Item.DisplayMode.DONT_SHOW_FUTURE.toString(), carePlanId};
                }
                else {
                    // Without a care plan only scheduled content rows are considered, newest date
                    // first, one row.
                    query = "SELECT CASE WHEN air_date IS NOT NULL THEN date(air_date) ELSE date(scheduled_millis/1000, 'unixepoch', 'localtime') END AS tl_date, CASE WHEN air_date IS NOT NULL THEN datetime(air_date) ELSE datetime(scheduled_millis/1000, 'unixepoch', 'localtime') END AS tl_datetime"
                            + " FROM ScheduledActivity"
                            + " WHERE journal_id = ? AND data_type = 'content' AND tl_date <= date('now', 'localtime') AND (item_id NOT IN (SELECT _ID FROM CarePlanItems WHERE display_mode = ?) OR tl_datetime <= datetime('now', 'localtime'))"
                            + " AND (is_promo = 0 OR datetime('now', 'localtime') < datetime(scheduled_millis/1000, 'unixepoch', 'localtime'))"
                            + " ORDER BY tl_date DESC LIMIT 1";
                    args = new String[]{journalId, Item.DisplayMode.DONT_SHOW_FUTURE.toString()};
                }

                SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
                Cursor cursor = database.rawQuery(query, args);

                // Stays null when nothing qualifies; the midDate step then emits a result whose
                // date list is null.
                String midDate = null;
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            midDate = Cursors.getStringFromCursor(cursor, "tl_date");
                        }
                    }
                    finally {
                        cursor.close();
                    }
                }
                subscriber.onNext(midDate);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Left empty because the caller's observer is completed by the chained midDate
                    // call, not by this first step.
                    @Override
                    public void onCompleted() {
                    }

                    // Errors from the first step are passed on when an observer was given; success
                    // reaches it only through the chained call.
                    @Override
                    public void onError(Throwable e) {
                        if (observer != null) {
                            observer.onError(e);
                        }
                    }

                    @Override
                    public void onNext(String midDate) {
                        // Starts the second Observable from the main thread; it again does its
                        // query on the io scheduler.
                        TimelineHelper.this.getDatesWithActivities(midDate, journalId, carePlanId, count, observer);
                    }
                });
    }

    /**
     * Emits up to count dates centred on midDate, in ascending order, together with midDate
     * itself; a blank midDate skips the query and leaves the dates null.
     */
    public void getDatesWithActivities(final String midDate, final String journalId, final String carePlanId, final int count, final Observer<DatesWithActivities> observer) {
        Observable.create(new Observable.OnSubscribe<DatesWithActivities>() {
            @Override
            public void call(Subscriber<? super DatesWithActivities> subscriber) {

                // Integer halving decides the split: with count 10, dateLimit is 5, so up to 6
                // dates on or before midDate (midDate included) and up to 5 after it are returned,
                // 11 at most.
                int dateLimit = count / 2;
                List<Date> dates = null;

                // Without a midDate there is no reference point, so no query runs.
                if (!Strings.isBlank(midDate)) {
                    String query;
                    String[] args;
                    String dontShowFutureDisplayMode = Item.DisplayMode.DONT_SHOW_FUTURE.toString();

                    if (!Strings.isBlank(carePlanId)) {
                        // Two limited subqueries, one DESC for dates on or before midDate and one
                        // ASC for dates after it, then a combined ascending sort; the same
                        // visibility rules as the midDate lookup apply.
                        query = "SELECT tl_date FROM ("
                                + "SELECT tl_date FROM (SELECT CASE WHEN air_date IS NOT NULL THEN date(air_date) ELSE date(scheduled_millis/1000, 'unixepoch', 'localtime') END AS tl_date, CASE WHEN air_date IS NOT NULL THEN datetime(air_date) ELSE datetime(scheduled_millis/1000, 'unixepoch', 'localtime') END AS tl_datetime"
                                + " FROM ScheduledActivity"
                                + " WHERE tl_date <= ? AND journal_id = ? AND data_type = 'content' AND care_plan_id = ? AND (item_id NOT IN (SELECT _ID FROM CarePlanItems WHERE display_mode = ?) OR tl_datetime <= datetime('now', 'localtime'))"
                                + " AND (is_promo = 0 OR datetime('now', 'localtime') < datetime(scheduled_millis/1000, 'unixepoch', 'localtime'))"
                                + " UNION SELECT date AS tl_date, datetime(date) as tl_datetime FROM CarePlanDate WHERE tl_date <= ? AND care_plan_id = ?)"
                                + " GROUP BY tl_date ORDER BY tl_date DESC LIMIT ?"
                                + ") UNION SELECT tl_date FROM (SELECT tl_date FROM (SELECT CASE WHEN air_date IS NOT NULL THEN date(air_date) ELSE date(scheduled_millis/1000, 'unixepoch', 'localtime') END AS tl_date, CASE WHEN air_date IS NOT NULL THEN datetime(air_date) ELSE datetime(scheduled_millis/1000, 'unixepoch', 'localtime') END AS tl_datetime"
                                + " FROM ScheduledActivity"
                                + " WHERE tl_date > ? AND journal_id = ? AND data_type = 'content' AND care_plan_id = ? AND (item_id NOT IN (SELECT _ID FROM CarePlanItems WHERE display_mode = ?) OR tl_datetime <= datetime('now', 'localtime'))"
                                + " AND (is_promo = 0 OR datetime('now', 'localtime') < datetime(scheduled_millis/1000, 'unixepoch', 'localtime'))"
                                + " UNION SELECT date AS tl_date, datetime(date) AS tl_datetime FROM CarePlanDate WHERE tl_date > ? AND care_plan_id = ?)"
                                + " GROUP BY tl_date ORDER BY tl_date ASC LIMIT ?"
                                + ") ORDER BY tl_date";
                        // Each half binds midDate, journal id, care plan id, display mode, midDate
                        // again and care plan id for CarePlanDate, then its limit: dateLimit + 1
                        // for the earlier half, dateLimit for the later.
                        args = new String[]{midDate, journalId, carePlanId, dontShowFutureDisplayMode, midDate, carePlanId, String.valueOf(dateLimit + 1),
                                midDate, journalId, carePlanId, dontShowFutureDisplayMode, midDate, carePlanId, String.valueOf(dateLimit)
                        };
                    }
                    else {
                        // Same two-sided window without the care plan filter and without
                        // CarePlanDate.
                        query = "SELECT tl_date FROM ("
                                + "SELECT CASE WHEN air_date IS NOT NULL THEN date(air_date) ELSE date(scheduled_millis/1000, 'unixepoch', 'localtime') END AS tl_date, CASE WHEN air_date IS NOT NULL THEN datetime(air_date) ELSE datetime(scheduled_millis/1000, 'unixepoch', 'localtime') END AS tl_datetime"
                                + " FROM ScheduledActivity"
                                + " WHERE tl_date <= ? AND journal_id = ? AND data_type = 'content' AND (item_id NOT IN (SELECT _ID FROM CarePlanItems WHERE display_mode = ?) OR tl_datetime <= datetime('now', 'localtime'))"
                                + " AND (is_promo = 0 OR datetime('now', 'localtime') < datetime(scheduled_millis/1000, 'unixepoch', 'localtime'))"
                                + " GROUP BY tl_date ORDER BY tl_date DESC LIMIT ?"
                                + ") UNION SELECT tl_date FROM (SELECT CASE WHEN air_date IS NOT NULL THEN date(air_date) ELSE date(scheduled_millis/1000, 'unixepoch', 'localtime') END AS tl_date, CASE WHEN air_date IS NOT NULL THEN datetime(air_date) ELSE datetime(scheduled_millis/1000, 'unixepoch', 'localtime') END AS tl_datetime"
                                + " FROM ScheduledActivity"
                                + " WHERE tl_date > ? AND journal_id = ? AND data_type = 'content' AND (item_id NOT IN (SELECT _ID FROM CarePlanItems WHERE display_mode = ?) OR tl_datetime <= datetime('now', 'localtime'))"
                                + " AND (is_promo = 0 OR datetime('now', 'localtime') < datetime(scheduled_millis/1000, 'unixepoch', 'localtime'))"
                                + " GROUP BY tl_date ORDER BY tl_date ASC LIMIT ?"
                                + ") ORDER BY tl_date";
                        // Per half: midDate, journal id, display mode and limit, with dateLimit +
                        // 1 for the earlier half.
                        args = new String[]{midDate, journalId, dontShowFutureDisplayMode, String.valueOf(dateLimit + 1),
                                midDate, journalId, dontShowFutureDisplayMode, String.valueOf(dateLimit)
                        };
                    }
                    SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
                    Cursor cursor = database.rawQuery(query, args);
                    // Direction.UP reads the already ascending rows first to last, so the list
                    // stays oldest first.
                    dates = extractDatesFromCursor(cursor, "tl_date", Direction.UP);
                }

                // midDate is returned as well, so the receiver knows which date the window was
                // built around.
                DatesWithActivities datesWithActivities = new DatesWithActivities();
                datesWithActivities.setMidDate(midDate);
                datesWithActivities.setDates(dates);

                subscriber.onNext(datesWithActivities);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Pages through dates with visible content activities from a reference date: UP returns up to
     * count dates strictly after it, and any other direction up to count dates strictly before it.
     * A null reference date pages from the earliest or the latest date.
     */
    public void getDatesWithActivities(final String journalId, final String carePlanId, final int count, final Date referenceDate, final Direction direction, final Observer<List<Date>> observer) {
        Observable.create(new Observable.OnSubscribe<List<Date>>() {
            @Override
            public void call(Subscriber<? super List<Date>> subscriber) {

                // Base query: content rows of the journal, with the DONT_SHOW_FUTURE and promotion
                // rules used by the other date loaders.
                String query = "SELECT CASE WHEN air_date IS NOT NULL THEN date(air_date) ELSE date(scheduled_millis/1000, 'unixepoch', 'localtime') END AS tl_date, CASE WHEN air_date IS NOT NULL THEN datetime(air_date) ELSE datetime(scheduled_millis/1000, 'unixepoch', 'localtime') END AS tl_datetime"
                        + " FROM ScheduledActivity"
                        + " WHERE journal_id = ? AND data_type = 'content' AND (item_id NOT IN (SELECT _id FROM CarePlanItems WHERE display_mode = ?) OR tl_datetime <= datetime('now', 'localtime'))"
                        + " AND (is_promo = 0 OR datetime('now', 'localtime') < datetime(scheduled_millis/1000, 'unixepoch', 'localtime'))";

                String[] args;

                // With a care plan the base query is wrapped in an outer SELECT together with
                // CarePlanDate rows, so any further filter must be an outer WHERE instead of
                // another AND.
                if (!Strings.isBlank(carePlanId)) {
                    query = "SELECT tl_date"
                            + " FROM ("
                            + query;
                    query += " AND care_plan_id = ?";
                    query += " UNION SELECT date AS tl_date, datetime(date) AS tl_datetime FROM CarePlanDate WHERE care_plan_id = ?)";
                    // Arguments: journal id, display mode, care plan id for activities, care plan
                    // id for CarePlanDate, then count for the LIMIT appended below.
                    args = new String[]{journalId, Item.DisplayMode.DONT_SHOW_FUTURE.toString(), carePlanId, carePlanId, String.valueOf(count)};
                }
                else {
                    // Without a care plan: journal id, display mode and count for the LIMIT.
                    args = new String[]{journalId, Item.DisplayMode.DONT_SHOW_FUTURE.toString(), String.valueOf(count)};
                }

                // The reference date is formatted as 'YYYY-MM-DD' and written into the SQL text
                // instead of being bound, which keeps the argument arrays the same in both
                // directions.
                if (direction == Direction.UP) {
                    if (referenceDate != null) {
                        if (!Strings.isBlank(carePlanId)) {
                            query += String.format(" WHERE tl_date > '%s'", Dates.toShortDate(referenceDate));
                        }
                        else {
                            query += String.format(" AND tl_date > '%s'", Dates.toShortDate(referenceDate));
                        }
                    }
                    // Ascending order with LIMIT takes the count dates nearest after the
                    // reference.
                    query += " GROUP BY tl_date ORDER BY tl_date ASC LIMIT ?";
                }
                else {
                    if (referenceDate != null) {
                        if (!Strings.isBlank(carePlanId)) {
                            query += String.format(" WHERE tl_date < '%s'", Dates.toShortDate(referenceDate));
                        }
                        else {
                            query += String.format(" AND tl_date < '%s'", Dates.toShortDate(referenceDate));
                        }
                    }
                    // Descending order with LIMIT takes the count dates nearest before the
                    // reference; extractDatesFromCursor reads them back to front. Example:
                    // reference 2017-03-10 with count 3 and earlier dates 03-01, 03-05, 03-08 and
                    // 03-09 selects 09, 08 and 05 and returns 05, 08, 09.
                    query += " GROUP BY tl_date ORDER BY tl_date DESC LIMIT ?";
                }

                SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
                Cursor cursor = database.rawQuery(query, args);
                // Both directions therefore hand the observer an ascending list, or null when
                // nothing matched.
                List<Date> dates = extractDatesFromCursor(cursor, "tl_date", direction);

                subscriber.onNext(dates);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Turns the cursor's short date strings into Date objects and closes the cursor; returns null
     * for a null or empty cursor.
     */
    private List<Date> extractDatesFromCursor(Cursor cursor, String columnName, Direction direction) {
        List<Date> dates = null;
        if (cursor != null) {
            try {
                // For any direction other than UP the cursor is walked from last row to first,
                // which turns a descending result into ascending order.
                if (direction == Direction.UP ? cursor.moveToFirst() : cursor.moveToLast()) {
                    dates = new ArrayList<>();
                    do {
                        String activityDate = Cursors.getStringFromCursor(cursor, columnName);
                        // Each value is parsed with Dates.parseShortDate, so the column must hold
                        // 'YYYY-MM-DD' text.
                        dates.add(Dates.parseShortDate(activityDate));
                    }
                    while (direction == Direction.UP ? cursor.moveToNext() : cursor.moveToPrevious());
                }
            }
            finally {
                cursor.close();
            }
        }
        // Null, not an empty list, signals "no dates" to the callers.
        return dates;
    }

    /**
     * Dates in the frame's month with a scheduled activity whose care plan item has highlight = 1;
     * returns null when there are none.
     */
    public List<String> getDatesWithHighlightedActivities(TimeFrame timeFrame, String journalId) {
        final String query = "SELECT strftime('%Y-%m-%d', scheduled_millis/1000, 'unixepoch', 'localtime') AS tl_date"
                + " FROM ScheduledActivity"
                + " WHERE strftime('%Y-%m', scheduled_millis/1000, 'unixepoch', 'localtime') = ? AND journal_id = ?"
                + " AND item_id IN (SELECT _id FROM CarePlanItems WHERE highlight = 1)";
        // Same 'YYYY-MM' month prefix as the other month queries.
        String monthYearArgs = getDateWhereArgs(timeFrame, false);
        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = database.rawQuery(query, new String[]{monthYearArgs, journalId});

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    List<String> dates = new ArrayList<>();

                    do {
                        String activityDate = Cursors.getStringFromCursor(cursor, "tl_date");
                        dates.add(activityDate);
                    }
                    while (cursor.moveToNext());

                    return dates;
                }
            }
            finally {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Builds the activity shown for a year: the newest row across posts and medical history
     * decides whether it is a stored post or a summary post made for medical history. Returns null
     * when the year has no rows or the query fails.
     */
    public PostActivity getLatestActivityForYear(int year, String journalId) {
        // UNION of PostActivities, HealthConditions, Allergies and Procedures of the journal's year,
        // latest first
        String query = "SELECT _id AS item_id, 'activity_update' AS type, content AS content, date_recorded AS date"
                + " FROM PostActivity"
                + " WHERE substr(date_recorded, 1, 4) = ? AND journal_id = ?"

                + " UNION SELECT guid AS item_id, 'healthcondition' AS type, condition AS content, datetime(year||'-'||substr('00'||month,-2,2)||'-'||substr('00'||day,-2,2)) AS date"
                + " FROM HealthCondition"
                + " WHERE CAST(year AS text) = ? AND journal_id = ?"

                + " UNION SELECT guid AS item_id, 'allergy' AS type, allergy AS content, datetime(year||'-'||substr('00'||month,-2,2)||'-'||substr('00'||day,-2,2)) AS date"
                + " FROM Allergy"
                + " WHERE CAST(year AS text) = ? AND journal_id = ?"

                + " UNION SELECT guid AS item_id, 'procedure' AS type, procedure AS content, datetime(year||'-'||substr('00'||month,-2,2)||'-'||substr('00'||day,-2,2)) AS date"
                + " FROM Procedure"
                + " WHERE CAST(year AS text) = ? AND journal_id = ?"

                + " ORDER BY date DESC";

        // Stays null if the cursor is null, has no rows, or an exception is caught below.
        PostActivity latestActivity = null;

        String yearStr = String.valueOf(year);
        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        // Year and journal id are bound once per UNION branch, four pairs in branch order.
        Cursor cursor = database.rawQuery(query, new String[]{yearStr, journalId, yearStr, journalId, yearStr, journalId, yearStr, journalId});

        if (cursor != null) {
            try {
                String activityModelType;
                if (cursor.moveToFirst()) {
                    // The constant type column added by each branch tells which table the newest
                    // row came from.
                    activityModelType = Cursors.getStringFromCursor(cursor, "type");

                    // Posts are reloaded as full entities and then get their user, attachment and
                    // comments filled in.
                    if (Strings.areEqual(activityModelType, "activity_update")) {
                        String postActivityId = Cursors.getStringFromCursor(cursor, "item_id");
                        latestActivity = Select.from(PostActivity.class)
                                .where(Condition.prop("_id").eq(postActivityId))
                                .first();
                        fillPostActivitiesWithRelationalObjects(Arrays.asList(latestActivity));
                    }
                    else {
                        // Medical history has no post row, so a transient PostActivity is built
                        // and none of its relations are filled in.
                        latestActivity = new PostActivity();
                        latestActivity.setJournalId(journalId);
                        // The date is the datetime text built by the query, not an ISO timestamp
                        // like stored posts carry.
                        latestActivity.setDateRecorded(Cursors.getStringFromCursor(cursor, "date"));
                        String activityContent = "";
                        latestActivity.setType("medical_history");
                        if (Strings.areEqual(activityModelType, "healthcondition")) {
                            activityContent = "Diagnosed with ";
                        }
                        else if (Strings.areEqual(activityModelType, "allergy")) {
                            activityContent = "Got allergic to ";
                        }
                        else {
                            activityContent = "Underwent ";
                        }

                        // Join the contents of the leading records sharing the first record's date and type
                        List<String> contents = new ArrayList<>();
                        // The first row always matches itself; the loop keeps collecting until the
                        // first row whose date or type differs, so only the leading run is joined.
                        // Two health conditions dated 2016-05-03, "A" and "B", newest in the year,
                        // give "Diagnosed with A, B".
                        boolean sameDateAndType;
                        do {
                            sameDateAndType = Strings.areEqual(Cursors.getStringFromCursor(cursor, "date"), latestActivity.getDateRecorded()) && Strings.areEqual(activityModelType, Cursors.getStringFromCursor(cursor, "type"));
                            if (sameDateAndType) {
                                contents.add(Cursors.getStringFromCursor(cursor, "content"));
                            }
                        }
                        while (cursor.moveToNext() && sameDateAndType);

                        // The prefix chosen above goes in front of the comma-joined names.
                        latestActivity.setContent(activityContent + Joiner.on(", ").join(contents));
                    }
                }
            }
            catch (Exception e) {
                // Any failure while reading is logged at warning level and turned into a null
                // result instead of being thrown to the caller.
                Timber.w(e, "Failed to get latest activity for year.");
                latestActivity = null;
            }
            finally {
                cursor.close();
            }
        }

        return latestActivity;
    }

    /**
     * Sums the year's items across five sources: undeleted posts, medical history entries dated on
     * or before today, and past content activities that carry an action. includeIncompleteDates
     * decides whether entries with month or day 0 are counted.
     */
    public int getTotalActivitiesCount(int selectedYear, String journalId, boolean includeIncompleteDates) {
        String medHistoryWhereClause;
        // Builds a padded date such as "2016-00-00" for an entry with no month or day, so even
        // incomplete entries can be compared with today as text.
        String medHistoryDateSelectQuery = "(year||'-'||substr('00'||month, -2, 2)||'-'||substr('00'||day, -2,2))";
        if (includeIncompleteDates) {
            medHistoryWhereClause = "year = ? AND for_deletion = 0 AND journal_id = ? AND " + medHistoryDateSelectQuery + " <= date('now', 'localtime')";
        }
        else {
            // The strict form also needs month and day above zero, so only fully dated entries are
            // counted.
            medHistoryWhereClause = "year = ? AND month > 0 AND day > 0 AND for_deletion = 0 AND journal_id = ? AND " + medHistoryDateSelectQuery + " <= date('now', 'localtime')";
        }

        // UNION ALL keeps equal counts from different tables; with plain UNION, 2 posts and 2
        // allergies would merge into one row of 2 and the sum would be 2 instead of 4.
        String query = "SELECT SUM(activity_count) AS activities_count FROM (SELECT COUNT(_id) AS activity_count"
                + " FROM PostActivity"
                + " WHERE strftime('%Y', date_recorded, 'localtime') = ? AND journal_id = ? AND deleted = 0"

                + " UNION ALL SELECT COUNT(guid) AS activity_count"
                + " FROM HealthCondition"
                + " WHERE " + medHistoryWhereClause

                + " UNION ALL SELECT COUNT(guid) AS activity_count"
                + " FROM Allergy"
                + " WHERE " + medHistoryWhereClause

                + " UNION ALL SELECT COUNT(guid) AS activity_count"
                + " FROM Procedure"
                + " WHERE " + medHistoryWhereClause

                + " UNION ALL SELECT COUNT(_id) AS activity_count"
                + " FROM ScheduledActivity"
                + " WHERE strftime('%Y', scheduled_millis/1000, 'unixepoch', 'localtime') = ? AND journal_id = ?"
                + " AND datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime')"
                + " AND data_type = ? AND action IS NOT NULL AND action <> '')";

        int activitiesCount = 0;
        String yearStr = String.valueOf(selectedYear);
        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        // Eleven arguments: year and journal id for each of the five branches in order, then the
        // lower-cased content data type for the scheduled branch.
        Cursor cursor = database.rawQuery(query, new String[]{yearStr, journalId, yearStr, journalId, yearStr, journalId, yearStr, journalId, yearStr, journalId, Item.DataType.CONTENT.toString().toLowerCase()});

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // SUM over the five per-table counts gives one row with the total.
                    activitiesCount = Cursors.getIntFromCursor(cursor, "activities_count");
                }
            }
            catch (Exception e) {
                // A read failure is logged and the count falls back to 0.
                Timber.w(e, "Failed to get the number of activities for the given year and month.");
                activitiesCount = 0;
            }
            finally {
                cursor.close();
            }
        }

        return activitiesCount;
    }

    /**
     * Builds the year-level timeline, newest first. Each call works out years from scheduled
     * activities, posts and medical history. It then makes sure the current year is present, loads
     * posts only into the first frame, and appends the birth-date frame last. Results are
     * delivered to the observer on the main thread.
     */
    public void getTimeline(Journal journal, boolean includeFuture, Observer<List<TimeFrame>> observer) {
        // Work runs on an io thread and the finished list is delivered once to the observer on the
        // main thread.
        Observable.create(new Observable.OnSubscribe<List<TimeFrame>>() {
            @Override
            public void call(Subscriber<? super List<TimeFrame>> subscriber) {
                List<TimeFrame> timeline = new ArrayList<TimeFrame>();

                Timber.d("getTimeline invoked. include future? " + includeFuture);
                // Years are appended in the order of these three calls and never sorted again, so
                // list order depends on this call order and on each source's own descending query
                // order.
                fillTimelineWithYearsFromScheduledActivities(timeline, journal.getId(), includeFuture);
                fillTimelineWithYearsFromPostActivities(timeline, journal.getId());
                fillTimelineWithYearsFromMedHistories(timeline, journal.getId());

                // Add empty current date year if
                // - no postactivities yet for current year
                // - there's no item on a timeline
                TimeFrame currentYear = createEmptyCurrentYearTimeFrame();
                // An empty timeline still gets the current year so the screen always has a frame
                // to show.
                if (timeline.size() == 0) {
                    timeline.add(currentYear);
                }
                else {
                    // The current year is added only when no frame for it exists yet, checked with
                    // indexOf on a frame that carries only the year.
                    if (timeline.indexOf(currentYear) < 0) {
                        if (!includeFuture) {
                            timeline.add(0, currentYear);
                        }
                        else {
                            // With future years present the current year goes just before the
                            // first non-future frame, keeping future years above it. If every
                            // frame is in the future it is appended at the end.
                            int referenceIndex = getLatestNonFutureTimeFrameIndexFrom(timeline);
                            if (referenceIndex != -1) {
                                timeline.add(referenceIndex, currentYear);
                            }
                            else {
                                timeline.add(currentYear);
                            }
                        }
                    }
                }

                // Only the first frame is loaded with posts and medical history here;
                // populateTimeFrameWithPostActivities can load any other frame on its own.
                TimeFrame latestTimeFrame = timeline.get(0);
                latestTimeFrame.setPostActivities(new ArrayList<PostActivity>());
                latestTimeFrame.getPostActivities().addAll(getTimeFramePostActivities(timeline.get(0), journal.getId()));
                // Passing false leaves out medical history entries with month or day 0.
                latestTimeFrame.getPostActivities().addAll(getTimeFrameMedicalHistoryActivities(timeline.get(0), journal.getId(), false));

                // Unlike getJournalTimelinesFromDb, the birth frame is added only when the stored
                // birth date is valid.
                if (Dates.isValidDate(appSession.getUser().getBirthDate())) {
                    // Add birth date timeline
                    Timeline timelineForBirthDate = createTimelineForBirthDate(appSession.getUser().getBirthDate());
                    // Only the single TimeFrame inside the birth-date Timeline is used, and it
                    // goes at the very end of the list.
                    timeline.add(timelineForBirthDate.getTimeFrames().get(0));
                }

                subscriber.onNext(timeline);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Returns one row per local year among activities dated today or later; only each row's
     * scheduled date is used, to find the year.
     */
    private List<ScheduledActivity> getScheduledActivitiesWithFuture(String journalId) {
        List<ScheduledActivity> scheduledActivities;

        // Today is bound as a short date string, compared as text with the local date of
        // scheduled_millis.
        scheduledActivities = Select.from(ScheduledActivity.class)
                .where("journal_id = ? AND date(scheduled_millis/1000, 'unixepoch', 'localtime') >= ?",
                        new String[]{journalId, Dates.toShortDate(new Date())})
                .groupBy("strftime('%Y', scheduled_millis/1000, 'unixepoch','localtime')")
                .orderBy("scheduled_millis DESC")
                .list();

        return scheduledActivities;
    }

    /**
     * Activities scheduled for today grouped by year, so the result has at most one row, for the
     * current year.
     */
    private List<ScheduledActivity> getScheduledActivitiesOnlyForToday(String journalId) {
        List<ScheduledActivity> scheduledActivities = null;

        scheduledActivities = Select.from(ScheduledActivity.class)
                .where("journal_id = ? AND date(scheduled_millis/1000, 'unixepoch', 'localtime') = date('now', 'localtime')",
                        new String[]{journalId})
                .groupBy("strftime('%Y', scheduled_millis/1000, 'unixepoch','localtime')")
                .list();

        return scheduledActivities;
    }

    /**
     * Builds a frame with only the current year set; it holds no activities until one of the fill
     * methods adds them.
     */
    private TimeFrame createEmptyCurrentYearTimeFrame() {
        Calendar cal = Dates.getCalendarFor(new Date());

        TimeFrame currentYear = new TimeFrame();
        currentYear.setYear(cal.get(Calendar.YEAR));

        return currentYear;
    }

    /**
     * Builds a Timeline for the birth year whose latest activity is the synthetic birth post,
     * holding one TimeFrame for the birth month that contains just that activity.
     */
    private Timeline createTimelineForBirthDate(String birthDate) {
        Calendar cal = Dates.getCalendarForShort(birthDate);

        Timeline birthDateTimeline = new Timeline();
        // The year comes from the same parsed Calendar as the month below, so both describe one
        // date.
        birthDateTimeline.setYear(cal.get(Calendar.YEAR));

        // Set post activity covering view
        PostActivity birthDateActivity = createBirthdatePostActivity(birthDate);
        birthDateTimeline.setLatestActivity(birthDateActivity);

        TimeFrame timeFrame = new TimeFrame();
        timeFrame.setYear(cal.get(Calendar.YEAR));
        // Calendar months start at zero, so one is added: a birth date of 1980-07-15 gives month
        // 7.
        timeFrame.setMonth(cal.get(Calendar.MONTH) + 1);
        timeFrame.setActivities(new ArrayList<TimelineActivity>());
        timeFrame.getActivities().add(new TimelineActivity(birthDateActivity));
        // Count is fixed at 1 because the frame holds only the birth activity, and setForBirthDate
        // marks the frame for special display.
        timeFrame.setTotalActivitiesCount(1);
        timeFrame.setForBirthDate(true);
        // Set birth date timeframe
        birthDateTimeline.setTimeFrames(new ArrayList<TimeFrame>());
        birthDateTimeline.getTimeFrames().add(timeFrame);

        return birthDateTimeline;
    }

    /**
     * Builds the birth year as a nested year, month and day frame holding the synthetic birth
     * post, with the summary fixed to "Born".
     */
    private AnnualTimeFrame createAnnualTimeFrameForBirthDate(String birthDate) {
        Calendar cal = Dates.getCalendarForShort(birthDate);

        AnnualTimeFrame birthYearTimeFrame = new AnnualTimeFrame();
        birthYearTimeFrame.setYear(cal.get(Calendar.YEAR));
        birthYearTimeFrame.setSummaryOfItems("Born");

        // Set post activity covering view
        PostActivity birthDateActivity = createBirthdatePostActivity(birthDate);

        MonthlyTimeFrame monthlyTimeFrame = new MonthlyTimeFrame();
        monthlyTimeFrame.setYear(cal.get(Calendar.YEAR));
        monthlyTimeFrame.setMonth(cal.get(Calendar.MONTH) + 1);

        DailyTimeFrame dailyTimeFrame = new DailyTimeFrame();
        dailyTimeFrame.setYear(cal.get(Calendar.YEAR));
        dailyTimeFrame.setMonth(cal.get(Calendar.MONTH) + 1);
        // The day frame carries the full birth date, down to the day of month.
        dailyTimeFrame.setDayOfMonth(cal.get(Calendar.DAY_OF_MONTH));
        dailyTimeFrame.setActivities(new ArrayList<TimelineActivity>());
        dailyTimeFrame.getActivities().add(new TimelineActivity(birthDateActivity));

        monthlyTimeFrame.setDailyTimeFrames(new ArrayList<DailyTimeFrame>());
        monthlyTimeFrame.getDailyTimeFrames().add(dailyTimeFrame);
        birthYearTimeFrame.setMonthlyTimeFrames(new ArrayList<MonthlyTimeFrame>());
        birthYearTimeFrame.getMonthlyTimeFrames().add(monthlyTimeFrame);

        return birthYearTimeFrame;
    }

    /**
     * Builds an unsaved post that represents the birth date, with the session user as author and
     * the primary journal as owner.
     */
    private PostActivity createBirthdatePostActivity(String birthDate) {
        Calendar cal = Dates.getCalendarForShort(birthDate);

        // The short birth date is turned into ISO form so it can sit alongside stored posts'
        // recorded dates.
        String formattedBirthDateStr = Dates.toISODate(cal.getTime());

        PostActivity birthDateActivity = new PostActivity();
        // A new random id on every call, so two calls for the same birth date produce posts with
        // different ids.
        birthDateActivity.setId(UUID.randomUUID().toString());
        birthDateActivity.setType(BIRTHDATE_ACTIVITY_TYPE);
        birthDateActivity.setDateRecorded(formattedBirthDateStr);
        birthDateActivity.setContent(String.format("Born: %s", Dates.toPrettyDate(formattedBirthDateStr)));
        birthDateActivity.setUser(appSession.getUser());
        birthDateActivity.setUserId(appSession.getUser().getId());
        // The journal comes from the session's primary journal, not from any journal the caller is
        // working on.
        birthDateActivity.setJournalId(appSession.getPrimaryJournal().getId());

        return birthDateActivity;
    }

    /**
     * Returns the index of the first frame whose year is not in the future, or -1 when the list is
     * empty or every year is in the future; it relies on future years being at the front of the
     * list.
     */
    private int getLatestNonFutureTimeFrameIndexFrom(List<TimeFrame> timeline) {
        int index = -1;
        for (int i = 0; i < timeline.size(); i++) {
            if (!Dates.isFuture(timeline.get(i).getYear())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Adds a frame for each year that has posts, or updates the latest activity of an existing
     * frame when this year's post is newer.
     */
    private void fillTimelineWithYearsFromPostActivities(@NonNull List<TimeFrame> timeline, String journalId) {
        List<PostActivity> postActivities = null;

        // Grouping by local year gives one post per year; the date comparison below decides
        // whether it replaces a latest activity already set.
        postActivities = Select.from(PostActivity.class)
                .where(Condition.prop("journal_id").eq(journalId))
                .groupBy("substr(date(date_recorded, 'localtime'), 1, 4)")
                .orderBy("datetime(date_recorded, 'localtime') DESC")
                .list();

        if (postActivities != null) {
            for (PostActivity activity : postActivities) {
                Calendar cal = Dates.getCalendarFor(activity.getDateRecorded());
                int year = cal.get(Calendar.YEAR);

                TimeFrame timeFrame = new TimeFrame();
                timeFrame.setYear(year);

                // Frames are matched by year; a new year gets a frame whose latest activity is
                // this post.
                int index = timeline.indexOf(timeFrame);
                if (index == -1) {
                    // Relations are loaded only for posts that actually become a frame's latest
                    // activity.
                    fillPostActivitiesWithRelationalObjects(Arrays.asList(activity));
                    timeFrame.setLatestActivity(activity);
                    timeline.add(timeFrame);
                }
                else {
                    // A frame added by the scheduled-activity step has no latest activity yet, so
                    // the post is taken without comparing dates.
                    if (timeline.get(index).getLatestActivity() == null) {
                        fillPostActivitiesWithRelationalObjects(Arrays.asList(activity));
                        // As activities were originally queried from most recent in descending order
                        // We can just set the latest activity as the very first activity under the same
                        // year
                        timeline.get(index).setLatestActivity(activity);
                    }
                    else {
                        Date timelineActivityDate = Dates.parseIsoDate(activity.getDateRecorded());
                        Date latestTimelineActivityDate = null;
                        if (timeline.get(index).getLatestActivity() != null) {
                            latestTimelineActivityDate = Dates.parseIsoDate(timeline.get(index).getLatestActivity().getDateRecorded());
                        }

                        // Replaces unless the current latest is at least as new, e.g. a current
                        // latest of 2017-05-01 is replaced by a post from 2017-06-10 but kept
                        // against one from 2017-04-01.
                        if (!(latestTimelineActivityDate != null && latestTimelineActivityDate.getTime() >= timelineActivityDate.getTime())) {
                            fillPostActivitiesWithRelationalObjects(Arrays.asList(activity));
                            timeline.get(index).setLatestActivity(activity);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a frame for each year found in scheduled activities; includeFuture decides whether
     * those years come from activities today or later, or from today only.
     */
    private void fillTimelineWithYearsFromScheduledActivities(@NonNull List<TimeFrame> timeline,
                                                              String journalId,
                                                              boolean includeFuture) {
        List<ScheduledActivity> scheduledActivities = null;
        // With includeFuture any year from today onward can get a frame; otherwise only the
        // current year can, and only if something is scheduled today.
        if (includeFuture) {
            scheduledActivities = getScheduledActivitiesWithFuture(journalId);
        }
        else {
            scheduledActivities = getScheduledActivitiesOnlyForToday(journalId);
        }

        if (scheduledActivities != null) {
            for (ScheduledActivity activity : scheduledActivities) {
                TimeFrame timeFrame = new TimeFrame();
                timeFrame.setYear(Dates.getCalendarFor(activity.getDateScheduled()).get(Calendar.YEAR));

                int index = timeline.indexOf(timeFrame);
                // An existing frame for the year is reused so its activities are added to, not
                // replaced by a new frame.
                if (index > -1) {
                    timeFrame = timeline.get(index);
                }
                else {
                    timeline.add(timeFrame);
                }

                // Future appointment activities are loaded into the frame only when includeFuture
                // is set.
                if (includeFuture) {
                    // care plan futures if any
                    FutureQueryFilter queryFilter = new FutureQueryFilter();
                    // The filter's SQL fragment is appended to the WHERE clauses in
                    // fillTimeFrameWithFutureActivities, narrowing them to the "appointment" item
                    // type.
                    queryFilter.addItemTypeFilter("appointment");
                    fillTimeFrameWithFutureActivities(timeFrame, journalId, queryFilter);
                }
                // Only the current year's frame gets today's care plan activities.
                if (Dates.isCurrentYear(timeFrame.getYear())) {
                    // add today ScheduledActivities if any
                    fillTimeFrameWithCarePlanActivitiesToday(timeFrame, journalId);
                }
            }
        }
    }

    /**
     * Adds frames for years that have medical history, giving each new frame a synthetic post as
     * its latest activity. Newer history can update the text of an existing frame's latest
     * activity.
     */
    private void fillTimelineWithYearsFromMedHistories(@NonNull List<TimeFrame> timeline, String journalId) {
        // Health conditions and allergies take their year from the local date_recorded, not from
        // their year column, while procedures use their year column as both year and reported
        // date; rows run newest reported date first.
        String medHistoryTimeFramesQuery = "SELECT"
                + " substr(date(date_recorded, 'localtime'), 1, 4) AS reported_year, condition AS history, reported_date AS reported_date, 'health_condition' AS type"
                + " FROM HealthCondition"
                + " WHERE journal_id = ? AND year > 0 AND month > 0"

                + " UNION"

                + " SELECT"
                + " substr(datetime(date_recorded, 'localtime'), 1, 4) AS reported_year, allergy AS history, reported_date AS reported_date, 'allergy' AS type"
                + " FROM Allergy "
                + " WHERE journal_id = ? AND year > 0 AND month > 0"

                + " UNION"

                + " SELECT"
                + " year AS reported_year, procedure AS history, year AS reported_date, 'procedure' AS type"
                + " FROM procedure"
                + " WHERE journal_id = ?"

                + " ORDER BY reported_date DESC";

        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();

        // The journal id is bound once per branch, three times in all.
        Cursor cursor = database.rawQuery(medHistoryTimeFramesQuery, new String[]{journalId, journalId, journalId});
        try {
            // A null or empty cursor skips the loop; the cursor is still closed in finally.
            if (cursor != null && cursor.moveToFirst()) {
                boolean timelineHasUnknownYear = false;
                do {
                    String history = Cursors.getStringFromCursor(cursor, "history");
                    String dateStr = Cursors.getStringFromCursor(cursor, "reported_date");
                    String medHistoryType = Cursors.getStringFromCursor(cursor, "type");
                    String reportedYear = Cursors.getStringFromCursor(cursor, "reported_year");

                    // The year arrives as text from substr or from the raw column and is parsed to
                    // an int.
                    int year = Numbers.parseInt(reportedYear);

                    TimeFrame timeFrame = new TimeFrame();
                    timeFrame.setYear(year);

                    // Frames are matched by year through indexOf on a frame that carries only the
                    // year.
                    int index = timeline.indexOf(timeFrame);

                    if (index == -1) {
                        // As activities were originally queried from most recent in descending order
                        // We can just set the latest activity as the very first activity under the same
                        // year
                        PostActivity postActivity = new PostActivity();
                        postActivity.setJournalId(journalId);
                        postActivity.setId(UUID.randomUUID().toString());
                        postActivity.setType(MED_HISTORY_ACTIVITY_TYPE);
                        postActivity.setContent(buildMedicalHistoryActivityContent(medHistoryType, history));

                        timeFrame.setLatestActivity(postActivity);

                        // If timeline has unknown year timeframe, any other known year timeframe
                        // should be added before unknown year to maintain time frame to have the
                        // newest items first
                        if (timelineHasUnknownYear) {
                            // Add it before unknown
                            timeline.add(timeline.size() - 1, timeFrame);
                        }
                        else {
                            // Append to the very end
                            timeline.add(timeFrame);
                        }
                    }
                    else {
                        // We need to check first if current postactivity is more recent
                        // if it is, replace with the more recent latest activity
                        Date currentMedHistoryDate = Dates.parseIsoDate(dateStr);
                        // Example: with a latest activity recorded 2016-03-01 and a history entry
                        // reported 2016-08-01, the text is replaced with the history name.
                        PostActivity latestActivity = timeline.get(index).getLatestActivity();
                        Date latestActivityDate = (latestActivity != null && latestActivity.getDateRecorded() != null) ? Dates.parseIsoDate(latestActivity.getDateRecorded()) : null;
                        // Only a valid reported date that is strictly newer than a dated latest
                        // activity replaces the content.
                        // The latest activity's recorded date is left unchanged.
                        if (Dates.isValidDate(dateStr) && latestActivityDate != null && currentMedHistoryDate.getTime() > latestActivityDate.getTime()) {
                            latestActivity.setContent(buildMedicalHistoryActivityContent(medHistoryType, history));
                        }
                    }

                    // Once a year-0 frame has been seen, later new years are inserted before the
                    // last element; order 2018, 0, 2015 ends as 2018, 2015, 0.
                    if (year == 0) {
                        timelineHasUnknownYear = true;
                    }
                }
                while (cursor.moveToNext());
            }
        }
        finally {
            cursor.close();
        }
    }

    /**
     * Loads a year's upcoming scheduled activities matching the filter, plus the care plan
     * expiration markers in that year, and stores them newest first as the frame's future
     * activities.
     */
    private void fillTimeFrameWithFutureActivities(TimeFrame timeFrame,
                                                   String journalId,
                                                   FutureQueryFilter filter) {
        List<ScheduledActivity> scheduledActivities = new ArrayList<>();
        List<ScheduledActivity> carePlanExpirationActivities = new ArrayList<>();

        String activityTypeFilter = "";
        if (filter != null) {
            // With no filter the fragment stays empty and the WHERE clauses are used as they are.
            activityTypeFilter = filter.build();
        }

        String timeframe = String.valueOf(timeFrame.getYear());
        // A future year takes all its activities; the current or a past year takes only those
        // after today.
        if (Dates.isFuture(timeFrame.getYear())) {
            scheduledActivities = Select.from(ScheduledActivity.class)
                    .where("journal_id = ? AND strftime('%Y', scheduled_millis/1000, 'unixepoch', 'localtime') = ?" + activityTypeFilter, new String[]{journalId, timeframe})
                    .orderBy("scheduled_millis DESC")
                    .list();
            // An expiration marker is the activity holding the latest scheduled_millis of each
            // care plan in the journal, kept when it falls in this year; the type filter is not
            // applied to these.
            carePlanExpirationActivities = Select.from(ScheduledActivity.class)
                    .where(
                            "strftime('%Y', scheduled_millis/1000, 'unixepoch','localtime') = ? " +
                                    "AND scheduled_millis IN (SELECT MAX(scheduled_millis) " +
                                    "FROM ScheduledActivity WHERE journal_id = ? GROUP BY care_plan_guid)",
                            new String[]{timeframe, journalId})
                    .orderBy("scheduled_millis DESC")
                    .list();
        }
        else {
            // For a non-future year, date(...) > today drops today's and earlier activities.
            scheduledActivities = Select.from(ScheduledActivity.class)
                    .where("journal_id = ? AND date(scheduled_millis/1000, 'unixepoch', 'localtime') > date('now', 'localtime') AND strftime('%Y', scheduled_millis/1000, 'unixepoch', 'localtime') = ?" + activityTypeFilter, new String[]{journalId, timeframe})
                    .orderBy("scheduled_millis DESC")
                    .list();
            carePlanExpirationActivities = Select.from(ScheduledActivity.class)
                    .where(
                            "strftime('%Y', scheduled_millis/1000, 'unixepoch', 'localtime') = ? " +
                                    "AND scheduled_millis IN(SELECT MAX(scheduled_millis) FROM ScheduledActivity WHERE journal_id = ? GROUP BY care_plan_guid) " +
                                    "AND date(scheduled_millis/1000, 'unixepoch', 'localtime') > date('now', 'localtime')",
                            new String[]{timeframe, journalId})
                    .orderBy("scheduled_millis DESC")
                    .list();
        }

        fillScheduledActivitiesRelatedObjects(scheduledActivities);
        // Markers get the placeholder expiration Item rather than their stored item.
        fillExpirationActivitiesWithCarePlanItem(carePlanExpirationActivities);

        // Both lists are merged before sorting, so markers sit among the activities by scheduled
        // time.
        scheduledActivities.addAll(carePlanExpirationActivities);
        ScheduledActivityByScheduleComparator comparator = new ScheduledActivityByScheduleComparator();

        // The comparator orders by ascending scheduled_millis, so reverseOrder gives latest first.
        Collections.sort(scheduledActivities, Collections.reverseOrder(comparator));
        timeFrame.setFutureActivities(scheduledActivities);
    }

    /**
     * For each care plan of the journal that has an activity today, ordered by plan title, adds a
     * JournalCarePlanActivities holding plan details, compliance points, the last scheduled date
     * and today's activities to the frame.
     */
    private void fillTimeFrameWithCarePlanActivitiesToday(TimeFrame timeFrame, String journalId) {
        // The IN subquery restricts plans to those with a scheduled activity on today's local date
        // in this journal.
        String query = "SELECT jcp.journal_id AS journal_id, jcp.prescribed_by AS prescribed_by, jcp.accepted_by AS accepted_by, jcp.date_accepted AS date_accepted, jcp.date_started AS date_started,"
                + "cp.guid as cp_guid, cp.title AS cp_title, cp.description AS cp_description, cp.expiration_message as cp_exp_message,"
                + "cp.duration as cp_duration, cp.duration_unit as cp_duration_unit "
                + "FROM JournalCarePlan jcp JOIN CarePlan cp ON jcp.care_plan_guid = cp.guid "
                + "WHERE jcp.journal_id = ? "
                + "AND cp.guid IN (SELECT care_plan_guid FROM ScheduledActivity WHERE journal_id= ? "
                + "AND strftime('%Y-%m-%d', scheduled_millis/1000, 'unixepoch', 'localtime') = date('now', 'localtime')) ORDER BY cp.title";

        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();

        // Journal id is bound twice, for the outer join and the subquery.
        Cursor cursor = database.rawQuery(query, new String[]{journalId, journalId});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        JournalCarePlanActivities cpa = new JournalCarePlanActivities();
                        cpa.setCarePlanId(Cursors.getStringFromCursor(cursor, "cp_guid"));
                        cpa.setJournalId(Cursors.getStringFromCursor(cursor, "journal_id"));
                        cpa.setCarePlanTitle(Cursors.getStringFromCursor(cursor, "cp_title"));
                        cpa.setCarePlanExpirationMessage(Cursors.getStringFromCursor(cursor, "cp_exp_message"));
                        cpa.setCarePlanDuration(Cursors.getIntFromCursor(cursor, "cp_duration"));
                        cpa.setCarePlanDurationUnit(Cursors.getStringFromCursor(cursor, "cp_duration_unit"));
                        cpa.setAcceptedBy(Cursors.getStringFromCursor(cursor, "accepted_by"));
                        cpa.setPrescribedBy(Cursors.getStringFromCursor(cursor, "prescribed_by"));
                        cpa.setDateAccepted(Cursors.getStringFromCursor(cursor, "date_accepted"));
                        cpa.setDateStarted(Cursors.getStringFromCursor(cursor, "date_started"));

                        // Both point totals run their own queries for each plan row, so the cost
                        // grows with the number of plans shown.
                        cpa.setTotalCompliancePoints(getCarePlanTotalCompliancePoints(journalId, cpa.getCarePlanId()));
                        cpa.setCompliancePointsEarned(getCarePlanCompliancePointsEarned(journalId, cpa.getCarePlanId()));
                        // The latest scheduled activity of the plan is shown as an ISO date.
                        String sched = Dates.toISODate(getCarePlanDateOfLastScheduledActivity(journalId, cpa.getCarePlanId()));
                        cpa.setLastActivitySchedule(sched);
                        // Today's activities of the plan, ordered by scheduled time and then id so
                        // equal times keep a stable order.
                        List<ScheduledActivity> cpActivities = Select.from(ScheduledActivity.class)
                                .where("care_plan_guid = ? AND journal_id = ? AND strftime('%Y-%m-%d', scheduled_millis/1000, 'unixepoch', 'localtime') = date('now', 'localtime')",
                                        new String[]{cpa.getCarePlanId(), journalId})
                                .orderBy("SCHEDULED_MILLIS, ID")
                                .list();
                        fillScheduledActivitiesRelatedObjects(cpActivities);
                        cpa.setActivities(cpActivities);
                        // Appends to the frame's existing list, so calling this twice on one frame
                        // would add each plan again.
                        timeFrame.getCarePlanActivities().add(cpa);
                    }
                    while (cursor.moveToNext());
                }
            }
            finally {
                cursor.close();
            }
        }
    }

    /**
     * Returns the scheduled time of the plan's newest activity by date_scheduled. Its only caller
     * passes a plan picked because it has an activity today in this journal, so the query finds at
     * least one row.
     */
    private Date getCarePlanDateOfLastScheduledActivity(String journalId, String carePlanId) {
        ScheduledActivity scheduleActivity = Select.from(ScheduledActivity.class)
                .where("care_plan_guid = ? AND journal_id = ?", new String[]{carePlanId, journalId})
                .orderBy("date_scheduled DESC")
                .first();

        return new Date(scheduleActivity.getScheduledMillis());
    }

    /**
     * Loads each activity's Item and CarePlan, two queries per activity, except for real-age-test
     * and unsupported types, whose item and care plan are left as they were.
     */
    private void fillScheduledActivitiesRelatedObjects(List<ScheduledActivity> activities) {

        for (ScheduledActivity activity : activities) {
            Item.DataType dataType = Item.DataType.from(activity.getDataType());

            // These two data types are skipped before any lookup.
            if (dataType == Item.DataType.REAL_AGE_TEST || dataType == Item.DataType.UNSUPPORTED) {
                continue;
            }

            Item item = Select.from(Item.class)
                    .where(Condition.prop("_id").eq(activity.getItemId()))
                    .first();
            activity.setItem(item);

            // The care plan is looked up by its local _ID using the activity's care plan id.
            CarePlan carePlan = Select.from(CarePlan.class)
                    .where(Condition.prop("_ID").eq(activity.getCarePlanId()))
                    .first();
            activity.setCarePlan(carePlan);

        }
    }

    /**
     * Gives every expiration marker a new Item holding only the expiration title, replacing any
     * item it had.
     */
    private void fillExpirationActivitiesWithCarePlanItem(List<ScheduledActivity> activities) {

        for (ScheduledActivity activity : activities) {
            Item expirationItem = new Item();
            expirationItem.setTitle(CARE_PLAN_EXPIRATION_TITLE);
            activity.setItem(expirationItem);
        }
    }

    /**
     * Number of leading characters of a 'YYYY-MM-DD' date that match the frame's precision: 10
     * with a day, 7 with only a month, 4 with only a year. It pairs with
     * getDateWhereArgs(timeFrame, false).
     */
    private int getDateWhereClauseSubstringLength(TimeFrame timeFrame) {
        int substringLength;

        if (timeFrame.getDayOfMonth() > 0) {
            substringLength = 10;
        }
        else if (timeFrame.getMonth() > 0) {
            substringLength = 7;
        }
        else {
            substringLength = 4;
        }

        return substringLength;
    }

    /**
     * Formats the frame as a comparison string: year 2017, month 3, day 9 gives "2017-03-09";
     * month only gives "2017-03"; year only gives "2017".
     */
    private String getDateWhereArgs(TimeFrame timeFrame, boolean includeIncomplete) {
        String formattedDateArgs;
        // includeIncomplete forces the full form even with day 0, e.g. "2017-03-00", which matches
        // the padded date of history rows whose day is 0.
        if (timeFrame.getDayOfMonth() > 0 || includeIncomplete) {
            formattedDateArgs = String.format("%s-%02d-%02d",
                    timeFrame.getYear(), timeFrame.getMonth(), timeFrame.getDayOfMonth());
        }
        else if (timeFrame.getMonth() > 0) {
            formattedDateArgs = String.format("%s-%02d",
                    timeFrame.getYear(), timeFrame.getMonth());
        }
        else {
            formattedDateArgs = "" + timeFrame.getYear();
        }

        return formattedDateArgs;
    }

    /**
     * Returns a WHERE clause with two placeholders, journal id then a date string from
     * getDateWhereArgs, for the medical history tables at the frame's precision.
     */
    private String getMedHistoryWhereClause(TimeFrame timeFrame, boolean includeIncompleteDates) {
        String whereClause;

        // The exact padded-date match also finds rows with month or day 0 when the argument
        // carries zeros, e.g. "2017-03-00".
        if (includeIncompleteDates) {
            whereClause = "journal_id = ? AND for_deletion = 0 AND (year || '-' || substr('00' || month, -2, 2) || '-' || substr('00' || day, -2, 2)) = ?";
        }
        else {
            // Strict forms require year and month above zero and compare only as many date parts
            // as the frame defines.
            if (timeFrame.getDayOfMonth() > 0) {
                whereClause = "journal_id = ? AND for_deletion = 0 AND year > 0 AND month > 0 AND (year || '-' || substr('00' || month, -2, 2) || '-' || substr('00' || day, -2, 2)) = ?";
            }
            else if (timeFrame.getMonth() > 0) {
                whereClause = "journal_id = ? AND for_deletion = 0 AND year > 0 AND month > 0 AND (year || '-' || substr('00' || month, -2, 2)) = ?";
            }
            else {
                whereClause = "journal_id = ? AND for_deletion = 0 AND year > 0 AND month > 0 AND year = ?";
            }
        }

        return whereClause;
    }

    /**
     * Returns the frame's tracker activities that have no linked post, then its content and
     * real-age-test activities, with items and care plans loaded; returns null when the frame has
     * no year.
     */
    public List<ScheduledActivity> getTimeFrameScheduledActivities(TimeFrame timeFrame, String journalId) {
        String timeFrameFormattedStr = "";
        String dateWhereClauseArgs = "";

        // The strftime pattern and argument must have the same shape: year 2017 and month 3 with
        // day 0 give "%Y-%m" and "2017-03".
        if (timeFrame.getYear() > 0 && timeFrame.getMonth() > 0 && timeFrame.getDayOfMonth() > 0) {
            timeFrameFormattedStr = "%Y-%m-%d";
            dateWhereClauseArgs = String.format("%s-%02d-%02d", timeFrame.getYear(), timeFrame.getMonth(), timeFrame.getDayOfMonth());
        }
        else if (timeFrame.getYear() > 0 && timeFrame.getMonth() > 0) {
            timeFrameFormattedStr = "%Y-%m";
            dateWhereClauseArgs = String.format("%s-%02d", timeFrame.getYear(), timeFrame.getMonth());
        }
        else if (timeFrame.getYear() > 0) {
            timeFrameFormattedStr = "%Y";
            dateWhereClauseArgs = String.valueOf(timeFrame.getYear());
        }

        List<ScheduledActivity> trackerScheduledActivities = null;
        // A blank pattern means the year was not above zero, and the method returns null.
        if (!Strings.isBlank(timeFrameFormattedStr)) {
            trackerScheduledActivities = new ArrayList<>();

            // Grouping by time and item type keeps one tracker row per slot and type even if
            // several rows share them.
            trackerScheduledActivities.addAll(Select.from(ScheduledActivity.class)
                    .where("journal_id = ? "
                            + "AND strftime('" + timeFrameFormattedStr + "', scheduled_millis/1000, 'unixepoch', 'localtime') = ? "
                            + "AND post_activity_id IS NULL "
                            + "AND data_type = ?",
                            new String[]{journalId, dateWhereClauseArgs, Item.DataType.TRACKER.toString().toLowerCase()})
                    .orderBy("SCHEDULED_MILLIS, DATE_CREATED")
                    .groupBy("scheduled_millis, item_type")
                    .list());

            // Content and real-age-test rows are added after all trackers, and the combined list
            // is not sorted again.
            trackerScheduledActivities.addAll(Select.from(ScheduledActivity.class)
                    .where("journal_id = ? "
                            + "AND strftime('" + timeFrameFormattedStr + "', scheduled_millis/1000, 'unixepoch', 'localtime') = ? "
                            + "AND (data_type = ? OR data_type = ?)",
                            new String[]{journalId, dateWhereClauseArgs, Item.DataType.CONTENT.toString().toLowerCase(), Item.DataType.REAL_AGE_TEST.toString().toLowerCase()})
                    .orderBy("SCHEDULED_MILLIS, DATE_CREATED")
                    .list());
            // Real-age-test rows are skipped by the filler, so they keep whatever item and care
            // plan they were loaded with.
            fillScheduledActivitiesRelatedObjects(trackerScheduledActivities);
        }

        return trackerScheduledActivities;
    }

    /**
     * Returns one data type's activities in the frame that are scheduled before the current minute
     * and not linked to a post; unless includeUnaccomplished is true, only actioned ones.
     * filterByDataType must not be null.
     */
    public List<ScheduledActivity> getTimeFrameScheduledActivities(TimeFrame timeFrame, String journalId, Item.DataType filterByDataType, boolean includeUnaccomplished) {
        String timeFrameFormattedStr = "";
        String dateWhereClauseArgs = "";

        if (timeFrame.getYear() > 0 && timeFrame.getMonth() > 0 && timeFrame.getDayOfMonth() > 0) {
            timeFrameFormattedStr = "%Y-%m-%d";
            dateWhereClauseArgs = String.format("%s-%02d-%02d", timeFrame.getYear(), timeFrame.getMonth(), timeFrame.getDayOfMonth());
        }
        else if (timeFrame.getYear() > 0 && timeFrame.getMonth() > 0) {
            timeFrameFormattedStr = "%Y-%m";
            dateWhereClauseArgs = String.format("%s-%02d", timeFrame.getYear(), timeFrame.getMonth());
        }
        else if (timeFrame.getYear() > 0) {
            timeFrameFormattedStr = "%Y";
            dateWhereClauseArgs = String.valueOf(timeFrame.getYear());
        }

        List<ScheduledActivity> trackerScheduledActivities = null;
        if (!Strings.isBlank(timeFrameFormattedStr)) {
            // Comparing at minute precision leaves out activities scheduled within the current
            // minute.
            String query = "journal_id = ? "
                    + "AND strftime('" + timeFrameFormattedStr + "', scheduled_millis/1000, 'unixepoch', 'localtime') = ? "
                    + "AND data_type = ? "
                    + "AND strftime('%Y-%m-%d %H:%M', scheduled_millis/1000, 'unixepoch', 'localtime') < strftime('%Y-%m-%d %H:%M', 'now', 'localtime') "
                    // Get activities that are not related to post activities (using scheduled activity as post activity)
                    + "AND post_activity_id IS NULL";

            // Rows with a null or empty action count as unaccomplished and are dropped here.
            if (!includeUnaccomplished) {
                // Filter out unaccomplished activities
                query += " AND action IS NOT NULL AND action <> ''";
            }

            trackerScheduledActivities = Select.from(ScheduledActivity.class)
                    .where(query, new String[]{journalId, dateWhereClauseArgs, filterByDataType.toString().toLowerCase()})
                    .orderBy("SCHEDULED_MILLIS, ID")
                    .list();
            fillScheduledActivitiesRelatedObjects(trackerScheduledActivities);
        }

        return trackerScheduledActivities;
    }

    /**
     * Returns the frame's "activity_update" posts, newest first, plus the synthetic birth post
     * when the frame is the birth day, each with its likes and relations loaded.
     */
    public List<PostActivity> getTimeFramePostActivities(TimeFrame timeFrame, String journalId) {
        String whereClause = "journal_id = ? AND substr(date(date_recorded, 'localtime'), 1, %s) = ? AND type = ?";
        int substringLength = getDateWhereClauseSubstringLength(timeFrame);
        String whereClauseArgs = getDateWhereArgs(timeFrame, false);

        List<PostActivity> postActivities = new ArrayList<>();

        // The length goes into substr, e.g. a month frame compares substr(date(date_recorded,
        // 'localtime'), 1, 7) with "2017-03".
        whereClause = String.format(whereClause, substringLength);
        List<PostActivity> userPostActivitiesUpdates = Select.from(PostActivity.class)
                .where(whereClause, new String[]{journalId, whereClauseArgs, "activity_update"})
                .orderBy("date_recorded DESC")
                .list();

        // Matches only when the frame argument equals the stored birth date string exactly, which
        // with the 'YYYY-MM-DD' argument of a day frame means the birth day itself.
        if (Strings.areEqual(appSession.getUser().getBirthDate(), whereClauseArgs)) {
            userPostActivitiesUpdates.add(createBirthdatePostActivity(appSession.getUser().getBirthDate()));
        }

        for (PostActivity post : userPostActivitiesUpdates) {
            // Likes are attached before the filler runs, which then rewrites the stored PostLikes
            // row for each post that has likes.
            post.setLikes(Select.from(PostLikes.class).where(Condition.prop("post_id").eq(post.getId())).first());
            postActivities.add(post);
        }

        fillPostActivitiesWithRelationalObjects(postActivities);

        return postActivities;
    }

    /**
     * Builds one chart post per health post type measured on the day, reading HealthPost rows
     * instead of PostActivity.
     */
    public List<PostActivity> getTimeFrameChartPostActivitiesPerDay(DailyTimeFrame timeFrame, String journalId) {
        // Test time is formatted in UTC and type is given a "journal_" prefix so these rows look
        // like journal posts; GROUP BY post_type keeps one row per type.
        String query = "SELECT create_by_id AS user_id, post_id AS _id, _id AS item_id, is_sync AS synched, journal_guid AS journal_id, "
                + "strftime('%Y-%m-%dT%H:%M:%S', datetime_of_test/1000, 'unixepoch') AS chart_date_recorded, 'journal_'||post_type AS type "
                + "FROM HealthPost "
                + "WHERE journal_guid = ? "
                + "AND strftime('%Y-%m-%d', datetime_of_test/1000, 'unixepoch', 'localtime') = ? "
                + "AND deleted = 0 "
                + "GROUP BY post_type";

        // A daily frame with its day set gives a 'YYYY-MM-DD' argument compared with the local
        // test date.
        String whereClauseArgs = getDateWhereArgs(timeFrame, false);

        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();

        Cursor cursor = database.rawQuery(query, new String[]{journalId, whereClauseArgs});

        List<PostActivity> postActivities = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        PostActivity activity = new PostActivity();
                        // A generated UUID, the given journal id and the session user id are
                        // passed as fallback values for id, journal and user.
                        activity.setId(Cursors.getStringFromCursor(cursor, "_id", UUID.randomUUID().toString()));
                        activity.setJournalId(Cursors.getStringFromCursor(cursor, "journal_id", journalId));
                        activity.setType(Cursors.getStringFromCursor(cursor, "type"));
                        // The UTC time has no offset, so "+00:00" is appended to make an ISO
                        // timestamp.
                        activity.setDateRecorded(Cursors.getStringFromCursor(cursor, "chart_date_recorded") + "+00:00");
                        activity.setUserId(Cursors.getStringFromCursor(cursor, "user_id", appSession.getUser().getId()));
                        activity.setComponent("journal");
                        fillPostActivitiesWithRelationalObjects(Arrays.asList(activity));
                        postActivities.add(activity);
                    }
                    while (cursor.moveToNext());
                }
            }
            finally {
                cursor.close();
            }
        }
        return postActivities;
    }

    /**
     * Returns the frame's journal posts of any type other than "activity_update", newest first,
     * with relations loaded.
     */
    public List<PostActivity> getTimeFrameChartPostActivities(DailyTimeFrame timeFrame, String journalId) {
        // Same precision-based substring comparison as getTimeFramePostActivities.
        String whereClause = "journal_id = ? AND substr(date(date_recorded, 'localtime'), 1, %s) = ? AND type <> ?";
        int substringLength = getDateWhereClauseSubstringLength(timeFrame);
        String whereClauseArgs = getDateWhereArgs(timeFrame, false);

        whereClause = String.format(whereClause, substringLength);
        List<PostActivity> postActivities = Select.from(PostActivity.class)
                .where(whereClause, new String[]{journalId, whereClauseArgs, "activity_update"})
                .orderBy("date_recorded DESC")
                .list();

        fillPostActivitiesWithRelationalObjects(postActivities);
        return postActivities;
    }

    /**
     * For each post type, finds the latest chart date from the year's past journal posts (joined
     * to same-day scheduled rows of the same item type) and from today's tracker activities
     * (joined to same-day posts). Only types whose latest date equals dateLimit are kept.
     */
    public List<PostActivity> getTimeFrameChartPostActivities(int year, String dateLimit, String journalId) {
        // A scheduled time such as "2017-03-09T08:00:00+0800" is rewritten as
        // "2017-03-09T08:00:00+08:00": the first 22 characters, a colon, then the last two offset
        // digits.
        String query = "SELECT * FROM ("
                + "SELECT _id, type, MAX(chart_date_recorded) AS chart_date_recorded, journal_id "
                + "FROM ("
                + "SELECT pa._id AS _id, CASE WHEN pa.type IS NULL THEN 'journal_'||sa.item_type ELSE pa.type END AS type, CASE WHEN pa.date_recorded IS NOT NULL AND sa.date_scheduled IS NULL THEN pa.date_recorded WHEN pa.date_recorded IS NULL AND sa.date_scheduled IS NOT NULL THEN substr(date_scheduled, 1, 22)||':'||substr(date_scheduled, 23, 2) WHEN datetime(pa.date_recorded, 'localtime') > datetime(sa.scheduled_millis/1000, 'unixepoch', 'localtime') THEN pa.date_recorded ELSE substr(date_scheduled, 1, 22)||':'||substr(date_scheduled, 23, 2) END AS chart_date_recorded, CASE WHEN pa.journal_id IS NULL THEN sa.journal_id ELSE pa.journal_id END AS journal_id "
                + "FROM PostActivity pa "
                + "LEFT JOIN ScheduledActivity sa ON replace(pa.type, 'journal_', '') = sa.item_type AND date(pa.date_recorded, 'localtime') = date(sa.scheduled_millis/1000, 'unixepoch', 'localtime') "
                + "WHERE date(pa.date_recorded, 'localtime') <= date('now', 'localtime') "
                + "AND pa.type <> ? "
                + "AND pa.journal_id = ? "
                + "AND strftime('%Y', date_recorded, 'localtime') = ? "
                + "GROUP BY type "
                + "UNION "
                + "SELECT pa._id AS _id, CASE WHEN pa.type IS NULL THEN 'journal_'||sa.item_type ELSE pa.type END AS type, CASE WHEN pa.date_recorded IS NOT NULL AND sa.date_scheduled IS NULL THEN pa.date_recorded WHEN pa.date_recorded IS NULL AND sa.date_scheduled IS NOT NULL THEN substr(date_scheduled, 1, 22)||':'||substr(date_scheduled, 23, 2) WHEN datetime(pa.date_recorded, 'localtime') > datetime(scheduled_millis/1000, 'unixepoch', 'localtime') THEN pa.date_recorded ELSE substr(date_scheduled, 1, 22)||':'||substr(date_scheduled, 23, 2) END AS chart_date_recorded, CASE WHEN pa.journal_id IS NULL THEN sa.journal_id ELSE pa.journal_id END AS journal_id "
                + "FROM ScheduledActivity sa "
                + "LEFT JOIN PostActivity pa ON replace(pa.type, 'journal_', '') = sa.item_type "
                + "AND date(sa.scheduled_millis/1000, 'unixepoch', 'localtime') = date(pa.date_recorded, 'localtime') "
                + "WHERE date(sa.scheduled_millis/1000, 'unixepoch', 'localtime') = date('now', 'localtime') "
                + "AND sa.data_type = ? "
                + "AND sa.journal_id = ? "
                + "AND strftime('%Y', scheduled_millis/1000, 'unixepoch', 'localtime') = ? "
                + "GROUP BY type) GROUP BY type) "
                + "WHERE date(chart_date_recorded, 'localtime') = ?";

        String yearArgs = String.valueOf(year);
        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();

        // Seven arguments in placeholder order: the excluded "activity_update" type, journal id,
        // year, lower-cased tracker type, journal id, year, and dateLimit for the outer filter.
        Cursor cursor = database.rawQuery(query, new String[]{"activity_update", journalId, yearArgs, Item.DataType.TRACKER.toString().toLowerCase(), journalId, yearArgs, dateLimit});

        List<PostActivity> postActivities = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        PostActivity activity = new PostActivity();
                        activity.setId(Cursors.getStringFromCursor(cursor, "_id", UUID.randomUUID().toString()));
                        activity.setJournalId(Cursors.getStringFromCursor(cursor, "journal_id", journalId));
                        activity.setType(Cursors.getStringFromCursor(cursor, "type"));
                        activity.setDateRecorded(Cursors.getStringFromCursor(cursor, "chart_date_recorded"));
                        // The user is always the session user, whatever created the underlying
                        // row.
                        activity.setUserId(appSession.getUser().getId());
                        activity.setComponent("journal");
                        fillPostActivitiesWithRelationalObjects(Arrays.asList(activity));
                        postActivities.add(activity);
                    }
                    while (cursor.moveToNext());
                }
            }
            finally {
                cursor.close();
            }
        }
        return postActivities;
    }

    /**
     * Merges the frame's health conditions, allergies and procedures, each converted to a
     * PostActivity, into one list.
     */
    public List<PostActivity> getTimeFrameMedicalHistoryActivities(TimeFrame timeFrame, String journalId, boolean includeIncompleteDates) {
        List<PostActivity> postActivities = new ArrayList<>();

        postActivities.addAll(getHealthConditionsAsPostActivities(timeFrame, journalId, includeIncompleteDates));
        postActivities.addAll(getAllergiesAsPostActivities(timeFrame, journalId, includeIncompleteDates));
        postActivities.addAll(getProceduresAsPostActivities(timeFrame, journalId, includeIncompleteDates));

        // Sorting compares recorded-date strings, so reverseOrder puts the newest first when all
        // dates share one format.
        Collections.sort(postActivities, Collections.reverseOrder(new PostActivityByDateComparator()));
        return postActivities;
    }

    /**
     * Converts the frame's health conditions into medical history posts that carry the note as a
     * text attachment.
     */
    private List<PostActivity> getHealthConditionsAsPostActivities(TimeFrame timeFrame, String journalId, boolean includeIncompleteDates) {
        String whereClause = getMedHistoryWhereClause(timeFrame, includeIncompleteDates);
        String whereClauseArgs = getDateWhereArgs(timeFrame, includeIncompleteDates);

        List<HealthCondition> journalHealthConditions = Select.from(HealthCondition.class)
                .where(whereClause, new String[]{journalId, whereClauseArgs})
                .orderBy("year, month, day DESC")
                .list();

        List<PostActivity> postActivities = new ArrayList<>();
        for (HealthCondition healthCond : journalHealthConditions) {
            PostActivity post = new PostActivity();
            post.setJournalId(journalId);
            post.setId(UUID.randomUUID().toString());
            if (healthCond.getDay() == 0) {
                healthCond.setDay(0); // do this just to be explicit
            }

            // With incomplete dates, the recorded date is the argument string itself, e.g.
            // "2017-03-00", rather than an ISO date.
            if (includeIncompleteDates) {
                post.setDateRecorded(whereClauseArgs);
            }
            else {
                // A missing day is treated as the 1st: year 2017, month 3, day 0 is recorded as
                // 2017-03-01.
                int day = (healthCond.getDay() == 0) ? 1 : healthCond.getDay();
                Date recordedDate = Dates.constructDateFrom(healthCond.getYear(), healthCond.getMonth(), day);
                post.setDateRecorded(Dates.toISODate(recordedDate));
            }
            post.setContent(buildMedicalHistoryActivityContent("health_condition", healthCond.getCondition()));
            post.setType(MED_HISTORY_ACTIVITY_TYPE);
            post.setAttachment(new PostAttachment());
            post.getAttachment().setContents(Arrays.asList(healthCond.getNote()));
            post.getAttachment().setType("text");
            postActivities.add(post);
        }
        return postActivities;
    }

    /**
     * Converts the frame's allergies into medical history posts carrying the note as a text
     * attachment.
     */
    private List<PostActivity> getAllergiesAsPostActivities(TimeFrame timeFrame, String journalId, boolean includeIncompleteDates) {
        String whereClause = getMedHistoryWhereClause(timeFrame, includeIncompleteDates);
        String whereClauseArgs = getDateWhereArgs(timeFrame, includeIncompleteDates);

        List<Allergy> journalAllergies = Select.from(Allergy.class)
                .where(whereClause, new String[]{journalId, whereClauseArgs})
                .orderBy("year, month, day DESC")
                .list();

        List<PostActivity> postActivities = new ArrayList<>();
        for (Allergy allergy : journalAllergies) {
            PostActivity post = new PostActivity();
            post.setJournalId(journalId);
            post.setId(UUID.randomUUID().toString());
            // Unlike health conditions, the stored day is used as is and the date is built the
            // same way whatever includeIncompleteDates says.
            Date recordedDate = Dates.constructDateFrom(allergy.getYear(), allergy.getMonth(), allergy.getDay());
            post.setDateRecorded(Dates.toISODate(recordedDate));
            post.setContent(buildMedicalHistoryActivityContent("allergy", allergy.getAllergy()));
            post.setAttachment(new PostAttachment());
            post.getAttachment().setContents(Arrays.asList(allergy.getNote()));
            post.getAttachment().setType("text");
            post.setType(MED_HISTORY_ACTIVITY_TYPE);
            postActivities.add(post);
        }
        return postActivities;
    }

    /**
     * Converts the frame's procedures into medical history posts carrying the note as a text
     * attachment.
     */
    private List<PostActivity> getProceduresAsPostActivities(TimeFrame timeFrame, String journalId, boolean includeIncompleteDates) {
        String whereClause = getMedHistoryWhereClause(timeFrame, includeIncompleteDates);
        String whereClauseArgs = getDateWhereArgs(timeFrame, includeIncompleteDates);

        List<Procedure> journalProcedures = Select.from(Procedure.class)
                .where(whereClause, new String[]{journalId, whereClauseArgs})
                .orderBy("year, month, day DESC")
                .list();

        List<PostActivity> postActivities = new ArrayList<>();
        for (Procedure procedure : journalProcedures) {
            PostActivity post = new PostActivity();
            post.setJournalId(journalId);
            post.setId(UUID.randomUUID().toString());
            // Built from the stored year, month and day as they are, like allergies.
            Date recordedDate = Dates.constructDateFrom(procedure.getYear(), procedure.getMonth(), procedure.getDay());
            post.setDateRecorded(Dates.toISODate(recordedDate));
            post.setContent(buildMedicalHistoryActivityContent("procedure", procedure.getProcedure()));
            post.setType(MED_HISTORY_ACTIVITY_TYPE);
            post.setAttachment(new PostAttachment());
            post.getAttachment().setContents(Arrays.asList(procedure.getNote()));
            post.getAttachment().setType("text");
            postActivities.add(post);
        }
        return postActivities;
    }

    private String buildMedicalHistoryActivityContent(String type, String name) {
        String content;
        if (Strings.areEqual(type, "health_condition")) {
            content = name;
        }
        else if (Strings.areEqual(type, "allergy")) {
            content = name;
        }
        else {
            content = name;
        }

        return content;
    }

    /**
     * Loads user, attachment and comments (with their users) for each post, and rewrites the
     * stored like count of "activity_update" posts, so this method writes to the database as well
     * as reading.
     */
    private void fillPostActivitiesWithRelationalObjects(List<PostActivity> activities) {
        for (PostActivity postActivity : activities) {
            // The author is looked up by userId for every post, so posts with no user id get a
            // null user.
            User user = Select.from(User.class).where(Condition.prop("_id").eq(postActivity.getUserId())).first();
            postActivity.setUser(user);
            // The attachment is replaced by the stored one when the post has an id, which may set
            // it to null.
            if (!Strings.isBlank(postActivity.getId())) {
                PostAttachment postAttachment = Select.from(PostAttachment.class)
                        .where(Condition.prop("post_id").eq(postActivity.getId()))
                        .first();
                postActivity.setAttachment(postAttachment);
            }
            // A loaded attachment is prepared for use after being read from the database.
            if (postActivity.getAttachment() != null) {
                postActivity.getAttachment().prepareFromDatabase();
            }

            // Comments are attached only when at least one exists, each with its author loaded.
            List<PostComment> postComments = Select.from(PostComment.class)
                    .where(Condition.prop("post_id").eq(postActivity.getId()))
                    .list();
            if (postComments != null && !postComments.isEmpty()) {

                for (PostComment pc : postComments) {
                    pc.setUser(Select.from(User.class)
                            .where(Condition.prop("_id").eq(pc.getUserId()))
                            .first());
                }
                postActivity.getComment().setPostComments(postComments);
            }

            // Deletes every PostLikes row for the post and saves one holding the in-memory total.
            if (postActivity.getLikes() != null && postActivity.getType().equals("activity_update")) {
                SugarRecord.deleteAll(PostLikes.class, "post_id = ?", postActivity.getId());
                PostLikes likes = new PostLikes();
                likes.setPostId(postActivity.getId());
                likes.setTotal(postActivity.getLikes().getTotal());
                SugarRecord.save(likes);
            }
        }
    }

    /**
     * Fills the given frame with its posts and then its fully dated medical history on an io
     * thread, and emits the same frame instance on the main thread.
     */
    public void populateTimeFrameWithPostActivities(final TimeFrame timeFrame, final String journalId, final Observer<TimeFrame> observer) {
        Observable.create(new Observable.OnSubscribe<TimeFrame>() {
            @Override
            public void call(Subscriber<? super TimeFrame> subscriber) {
                // Any existing post list is replaced, so repeated calls do not pile up duplicates.
                timeFrame.setPostActivities(new ArrayList<PostActivity>());
                timeFrame.getPostActivities().addAll(getTimeFramePostActivities(timeFrame, journalId));
                timeFrame.getPostActivities().addAll(getTimeFrameMedicalHistoryActivities(timeFrame, journalId, false));

                subscriber.onNext(timeFrame);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Emits true when any care plan of the journal has a scheduled activity dated after today in
     * that journal.
     */
    public void checkWhetherJournalHasFutureActivities(final Journal journal, final Observer<Boolean> observer) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Counting JournalCarePlan rows through the subquery ties the scheduled activities
                // to plans the journal actually has.
                boolean hasFutureActivities = Select.from(JournalCarePlan.class)
                        .where("journal_id = ? AND care_plan_guid IN " +
                                        "(SELECT care_plan_guid FROM ScheduledActivity WHERE journal_id = ? " +
                                        "AND date(scheduled_millis/1000,'unixepoch','localtime') > date('now','localtime'))",
                                new String[]{journal.getId(), journal.getId()}).count() > 0;
                subscriber.onNext(hasFutureActivities);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sums SavedRecipes points for the plan's items scheduled up to today.
     */
    public int getCarePlanTotalCompliancePoints(String journalId, String carePlanId) {
        // IN counts each recipe once however often it is scheduled: an item worth 10 points
        // scheduled on five days adds 10, not 50.
        String query = "SELECT SUM(points) AS total_compliance_points FROM SavedRecipes WHERE guid IN" +
                "(SELECT item_guid FROM ScheduledActivity WHERE journal_id = ? " +
                "AND care_plan_guid = ? " +
                "AND date(scheduled_millis/1000, 'unixepoch', 'localtime') <= ?)";

        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        // Today's short date is compared as text with the local date of scheduled_millis.
        Cursor cursor = database.rawQuery(query, new String[]{journalId, carePlanId, Dates.toShortDate(new Date())});

        int totalCompliancePoints = 0;

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    totalCompliancePoints = cursor.getInt(cursor.getColumnIndex(("total_compliance_points")));
                }
            }
            finally {
                cursor.close();
            }
        }
        return totalCompliancePoints;
    }

    /**
     * Sums points of the plan's items that were actioned with anything other than SKIPPED, up to
     * today.
     */
    public int getCarePlanCompliancePointsEarned(String journalId, String carePlanId) {

        // As with the total, IN counts each recipe once, so an item becomes fully earned once any
        // one of its scheduled rows qualifies.
        String query = "SELECT SUM(points) AS compliance_points_earned FROM SavedRecipes WHERE guid IN" +
                "(SELECT item_guid FROM ScheduledActivity WHERE journal_id = ? " +
                "AND care_plan_guid = ? " +
                "AND date(scheduled_millis/1000, 'unixepoch', 'localtime') <= ?" +
                " AND date_actioned IS NOT NULL AND date_actioned <> ''" +
                " AND action IS NOT NULL AND action <> ?)";

        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = database.rawQuery(query, new String[]{journalId, carePlanId, Dates.toShortDate(new Date()),
                ActivityAction.SKIPPED.toString()});

        int compliancePointsEarned = 0;

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    compliancePointsEarned = cursor.getInt(cursor.getColumnIndex(("compliance_points_earned")));
                }
            }
            finally {
                cursor.close();
            }
        }
        return compliancePointsEarned;
    }

    /**
     * Counts the journal's activities dated after today, narrowed by the filter's SQL fragment
     * when a filter is given.
     */
    private long getFutureActivitiesCount(String journalId, FutureQueryFilter filter) {
        String activityTypeFilter = "";
        if (filter != null) {
            activityTypeFilter = filter.build();
        }
        return Select.from(ScheduledActivity.class)
                .where("journal_id = ? AND date(scheduled_millis/1000, 'unixepoch', 'localtime') > ?" + activityTypeFilter, new String[]{journalId, Dates.toShortDate(new Date())})
                .count();
    }

    /**
     * Emits the care plan's history: one entry per distinct local date with activities, newest
     * first, each with that day's activities, plus the plan's title.
     */
    public void getCarePlanHistories(final String cpGuid, final String journalId, final Observer<CarePlanHistories> observer) {

        Observable.create(new Observable.OnSubscribe<CarePlanHistories>() {
            @Override
            public void call(Subscriber<? super CarePlanHistories> subscriber) {
                // Grouping by the local date gives one history entry per day.
                String query = "SELECT date(scheduled_millis/1000, 'unixepoch', 'localtime') AS date " +
                        "FROM ScheduledActivity WHERE care_plan_guid = ? AND journal_id = ? GROUP BY date ORDER BY date DESC";

                SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
                Cursor cursor = database.rawQuery(query, new String[]{cpGuid, journalId});

                List<CarePlanHistory> histories = new ArrayList<>();
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                CarePlanHistory history = new CarePlanHistory();
                                history.setDate(Cursors.getStringFromCursor(cursor, "date"));
                                List<ScheduledActivity> activities = getCarePlanHistoryActivities(history, cpGuid, journalId);
                                history.setActivities(activities);
                                histories.add(history);
                            }
                            while (cursor.moveToNext());
                        }
                    }
                    finally {
                        cursor.close();
                    }
                }

                // The title comes from the CarePlan matched by guid.
                CarePlan carePlan = Select.from(CarePlan.class).where(Condition.prop("guid").eq(cpGuid)).first();

                CarePlanHistories carePlanHistories = new CarePlanHistories();
                carePlanHistories.setCarePlanTitle(carePlan.getTitle());
                carePlanHistories.setCarePlanId(cpGuid);
                carePlanHistories.setJournalId(journalId);
                carePlanHistories.setHistories(histories);

                subscriber.onNext(carePlanHistories);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Loads the plan's activities on the history's date, with items and care plans filled in.
     */
    private List<ScheduledActivity> getCarePlanHistoryActivities(CarePlanHistory history, String carePlanId, String journalId) {
        List<ScheduledActivity> activities = Select.from(ScheduledActivity.class)
                .where("care_plan_guid = ? AND journal_id = ? AND date(scheduled_millis/1000, 'unixepoch', 'localtime') = ?",
                        new String[]{carePlanId, journalId, history.getDate()})
                .list();

        fillScheduledActivitiesRelatedObjects(activities);

        return activities;
    }

    /**
     * Returns the latest year with data strictly before the given year, or null when there is
     * none.
     */
    public Timeline getTimelineBefore(String journalId, int year) {
        // MAX over four-digit year strings matches numeric order. Over no rows MAX still returns
        // one row holding NULL, hence the blank check on the value.
        final String query = "SELECT MAX(timeline) AS timeline FROM"
                + " (SELECT SUBSTR(date_recorded, 1, 4) AS timeline FROM PostActivity"
                + " WHERE timeline < ? AND journal_id = ? GROUP BY timeline"

                + " UNION SELECT strftime('%Y', scheduled_millis/1000, 'unixepoch', 'localtime') AS timeline FROM ScheduledActivity"
                + " WHERE timeline < ? AND journal_id = ? GROUP BY timeline"

                + " UNION SELECT CAST(year AS text) AS timeline FROM HealthCondition"
                + " WHERE timeline < ? AND journal_id = ? AND year > 0 AND month > 0 GROUP BY timeline"

                + " UNION SELECT CAST(year AS text) AS timeline FROM Allergy"
                + " WHERE timeline < ? AND journal_id = ? AND year > 0 AND month > 0 GROUP BY timeline"

                + " UNION SELECT CAST(year AS text) AS timeline FROM Procedure"
                + " WHERE timeline < ? AND journal_id = ? AND year > 0 AND month > 0 GROUP BY timeline)";

        String timeframe = "" + year;
        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = database.rawQuery(query,
                new String[]{timeframe, journalId,
                        timeframe, journalId,
                        timeframe, journalId,
                        timeframe, journalId,
                        timeframe, journalId});

        Timeline timeline = null;
        if (cursor != null) {
            try {
                // The blank test separates a NULL MAX from a real year.
                if (cursor.moveToFirst() && !Strings.isBlank(Cursors.getStringFromCursor(cursor, "timeline"))) {
                    timeline = new Timeline();
                    timeline.setYear(Numbers.parseInt(Cursors.getStringFromCursor(cursor, "timeline")));
                }
            }
            finally {
                cursor.close();
            }
        }

        return timeline;
    }

    /**
     * Month variant: returns the latest year and month with data strictly before the given month,
     * or null.
     */
    public Timeline getTimelineBefore(String journalId, int year, int month) {
        final String query = "SELECT MAX(timeline) AS timeline FROM"
                + " (SELECT SUBSTR(date_recorded, 1, 7) AS timeline FROM PostActivity"
                + " WHERE timeline < ? AND journal_id = ? GROUP BY timeline"

                + " UNION SELECT strftime('%Y-%m', scheduled_millis/1000, 'unixepoch', 'localtime') AS timeline FROM ScheduledActivity"
                + " WHERE timeline < ? AND journal_id = ? GROUP BY timeline"

                + " UNION SELECT (year || '-' || substr('00'||month, -2, 2)) AS timeline FROM HealthCondition"
                + " WHERE timeline < ? AND journal_id = ? AND year > 0 AND month > 0 GROUP BY timeline"

                + " UNION SELECT (year || '-' || substr('00'||month, -2, 2)) AS timeline FROM Allergy"
                + " WHERE timeline < ? AND journal_id = ? AND year > 0 AND month > 0 GROUP BY timeline"

                + " UNION SELECT (year || '-' || substr('00'||month, -2, 2)) AS timeline FROM Procedure"
                + " WHERE timeline < ? AND journal_id = ? AND year > 0 AND month > 0 GROUP BY timeline)";

        // Month is zero-padded so text comparison works: 2017 and 3 give "2017-03", and "2017-02"
        // < "2017-03".
        String timeframe = year + "-" + String.format("%02d", month);
        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = database.rawQuery(query,
                new String[]{timeframe, journalId,
                        timeframe, journalId,
                        timeframe, journalId,
                        timeframe, journalId,
                        timeframe, journalId});

        Timeline timeline = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !Strings.isBlank(Cursors.getStringFromCursor(cursor, "timeline"))) {
                    // "2017-02" splits into year and month parts; any other shape leaves the
                    // result null.
                    String[] absoluteTimeframe = Cursors.getStringFromCursor(cursor, "timeline").split("-");
                    if (absoluteTimeframe.length > 1) {
                        timeline = new Timeline();
                        timeline.setYear(Numbers.parseInt(absoluteTimeframe[0]));
                        timeline.setMonth(Numbers.parseInt(absoluteTimeframe[1]));
                    }
                }
            }
            finally {
                cursor.close();
            }
        }

        return timeline;
    }

    /**
     * Returns the earliest year with data strictly after the given year, or null when there is
     * none.
     */
    public Timeline getTimelineAfter(String journalId, int year) {
        final String query = "SELECT MIN(timeline) AS timeline FROM"
                + " (SELECT SUBSTR(date_recorded, 1, 4) AS timeline FROM PostActivity"
                + " WHERE timeline > ? AND journal_id = ? GROUP BY timeline"

                + " UNION SELECT strftime('%Y', scheduled_millis/1000, 'unixepoch', 'localtime') AS timeline FROM ScheduledActivity"
                + " WHERE timeline > ? AND journal_id = ?  GROUP BY timeline"

                + " UNION SELECT CAST(year AS varchar) AS timeline FROM HealthCondition"
                + " WHERE timeline > ? AND journal_id = ? AND year > 0 AND month > 0 GROUP BY timeline"

                + " UNION SELECT CAST(year AS varchar) AS timeline FROM Allergy"
                + " WHERE timeline > ? AND journal_id = ? AND year > 0 AND month > 0 GROUP BY timeline"

                + " UNION SELECT CAST(year AS varchar) AS timeline FROM Procedure"
                + " WHERE timeline > ? AND journal_id = ? AND year > 0 AND month > 0 GROUP BY timeline)";

        String timeframe = "" + year;
        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = database.rawQuery(query,
                new String[]{timeframe, journalId,
                        timeframe, journalId,
                        timeframe, journalId,
                        timeframe, journalId,
                        timeframe, journalId});

        Timeline timeline = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !Strings.isBlank(Cursors.getStringFromCursor(cursor, "timeline"))) {
                    timeline = new Timeline();
                    timeline.setYear(Numbers.parseInt(Cursors.getStringFromCursor(cursor, "timeline")));
                }
            }
            finally {
                cursor.close();
            }
        }

        return timeline;
    }

    /**
     * Month variant: returns the earliest year and month with data strictly after the given month,
     * or null.
     */
    public Timeline getTimelineAfter(String journalId, int year, int month) {
        final String query = "SELECT MIN(timeline) AS timeline FROM"
                + " (SELECT SUBSTR(date_recorded, 1, 7) AS timeline FROM PostActivity"
                + " WHERE timeline > ? AND journal_id = ? GROUP BY timeline"

                + " UNION SELECT strftime('%Y-%m', scheduled_millis/1000, 'unixepoch', 'localtime') AS timeline FROM ScheduledActivity"
                + " WHERE timeline > ? AND journal_id = ?  GROUP BY timeline"

                + " UNION SELECT (year || '-' || substr('00' || month, -2, 2)) AS timeline FROM HealthCondition"
                + " WHERE timeline > ? AND journal_id = ? AND year > 0 AND month > 0 GROUP BY timeline"

                + " UNION SELECT (year || '-' || substr('00' || month, -2, 2)) AS timeline FROM Allergy"
                + " WHERE timeline > ? AND journal_id = ? AND year > 0 AND month > 0 GROUP BY timeline"

                + " UNION SELECT (year || '-' || substr('00' || month, -2, 2)) AS timeline FROM Procedure"
                + " WHERE timeline > ? AND journal_id = ? AND year > 0 AND month > 0 GROUP BY timeline)";

        String timeframe = year + "-" + String.format("%02d", month);
        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = database.rawQuery(query,
                new String[]{timeframe, journalId,
                        timeframe, journalId,
                        timeframe, journalId,
                        timeframe, journalId,
                        timeframe, journalId});

        Timeline timeline = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !Strings.isBlank(Cursors.getStringFromCursor(cursor, "timeline"))) {
                    String[] absoluteTimeframe = Cursors.getStringFromCursor(cursor, "timeline").split("-");
                    // Only a value with exactly two parts, year and month, produces a Timeline.
                    if (absoluteTimeframe.length == 2) {
                        timeline = new Timeline();
                        timeline.setYear(Numbers.parseInt(absoluteTimeframe[0]));
                        timeline.setMonth(Numbers.parseInt(absoluteTimeframe[1]));
                    }
                }
            }
            finally {
                cursor.close();
            }
        }

        return timeline;
    }

    /**
     * Year level: month 0 makes the general method return month frames.
     */
    public List<TimeFrame> getTimeFramesFromDb(final String journalId, final int year) {
        return getTimeFramesFromDb(journalId, year, 0);
    }

    /**
     * Returns frames one level below the request, newest first: month frames for a year, day
     * frames for a month. Each is filled with posts and fully dated medical history, and with
     * today's care plan activities when it is today or the current month.
     */
    public List<TimeFrame> getTimeFramesFromDb(final String journalId, final int year, final int month) {
        final String query;

        int whereClauseSubstringLength;
        int timeFrameSubstringLength;
        int splitCheckCount;
        String dateWhereArgs;
        String medicalHistoryDateQueryFormat;
        String medicalHistoryWhereClause;

        // For a month request, values are prefix-filtered to 7 characters ("2017-03") and cut to
        // 10 ("2017-03-09"), which splits into three parts.
        if (month > 0) {
            whereClauseSubstringLength = 7;
            timeFrameSubstringLength = 10;
            splitCheckCount = 3;
            dateWhereArgs = year + "-" + String.format("%02d", month);
            medicalHistoryDateQueryFormat = "year || '-' || substr('00' || month, -2, 2) || '-' || substr('00' || day, -2, 2)";
            medicalHistoryWhereClause = "(year || '-' || substr('00' || month, -2, 2)) = ?";
        }
        else {
            // For a year request, the filter uses 4 characters ("2017") and the frame value 7
            // ("2017-03"), which splits into two parts.
            whereClauseSubstringLength = 4;
            timeFrameSubstringLength = 7;
            splitCheckCount = 2;
            dateWhereArgs = "" + year;
            medicalHistoryDateQueryFormat = "year || '-' || substr('00' || month, -2, 2)";
            medicalHistoryWhereClause = "CAST(year AS varchar) = ?";
        }

        // Substring lengths are written into the SQL text, and every branch binds the same date
        // string and journal id.
        query = "SELECT SUBSTR(datetime(date_recorded, 'localtime'), 1, " + timeFrameSubstringLength + ") AS timeframe" +
                " FROM PostActivity" +
                " WHERE SUBSTR(datetime(date_recorded, 'localtime'), 1, " + whereClauseSubstringLength + ") = ? AND journal_id = ? GROUP BY timeframe" +

                " UNION" +

                " SELECT SUBSTR(date(scheduled_millis/1000, 'unixepoch', 'localtime'), 1, " + timeFrameSubstringLength + ") AS timeframe" +
                " FROM ScheduledActivity" +
                " WHERE SUBSTR(timeframe, 1, " + whereClauseSubstringLength + ") = ? AND journal_id = ? GROUP BY timeframe" +

                " UNION SELECT " + medicalHistoryDateQueryFormat + " AS timeframe" +
                " FROM HealthCondition" +
                " WHERE " + medicalHistoryWhereClause + " AND journal_id = ? AND year > 0 AND month > 0 GROUP BY timeframe" +

                " UNION SELECT " + medicalHistoryDateQueryFormat + " AS timeframe" +
                " FROM Allergy" +
                " WHERE " + medicalHistoryWhereClause + " AND journal_id = ? AND year > 0 AND month > 0 GROUP BY timeframe" +

                " UNION SELECT " + medicalHistoryDateQueryFormat + " AS timeframe" +
                " FROM Procedure" +
                " WHERE " + medicalHistoryWhereClause + " AND journal_id = ? AND year > 0 AND month > 0 GROUP BY timeframe" +

                " ORDER BY timeframe DESC";

        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        // Date argument and journal id are bound once per branch, five pairs in order.
        Cursor cursor = database.rawQuery(query,
                new String[]{dateWhereArgs, journalId,
                        dateWhereArgs, journalId,
                        dateWhereArgs, journalId,
                        dateWhereArgs, journalId,
                        dateWhereArgs, journalId});

        List<TimeFrame> timeFrames = null;
        if (cursor != null) {
            timeFrames = new ArrayList<>();
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String[] absoluteTimeframe = Cursors.getStringFromCursor(cursor, "timeframe").split("-");
                        // Rows whose value does not split into the expected number of parts are
                        // skipped.
                        if (absoluteTimeframe.length == splitCheckCount) {
                            TimeFrame timeFrame = new TimeFrame();
                            timeFrame.setYear(Numbers.parseInt(absoluteTimeframe[0]));
                            timeFrame.setMonth(Numbers.parseInt(absoluteTimeframe[1]));
                            // Only month requests produce day frames, so only they set the day of
                            // month.
                            if (splitCheckCount == 3) {
                                timeFrame.setDayOfMonth(Numbers.parseInt(absoluteTimeframe[2]));
                            }

                            timeFrame.getPostActivities().addAll(getTimeFramePostActivities(timeFrame, journalId));
                            timeFrame.getPostActivities().addAll(getTimeFrameMedicalHistoryActivities(timeFrame, journalId, false));
                            // Today's care plan activities go only to a day frame for today or a
                            // month frame for the current month.
                            if ((timeFrame.getDayOfMonth() > 0 && Dates.isCurrentDate(timeFrame.getYear(), timeFrame.getMonth(), timeFrame.getDayOfMonth())) ||
                                    (timeFrame.getDayOfMonth() == 0 && timeFrame.getMonth() > 0 && Dates.isCurrentMonthYear(timeFrame.getMonth(), timeFrame.getYear()))) {
                                fillTimeFrameWithCarePlanActivitiesToday(timeFrame, journalId);
                            }
                            timeFrames.add(timeFrame);
                        }
                    }
                    while (cursor.moveToNext());
                }
            }
            finally {
                cursor.close();
            }
        }

        return timeFrames;
    }

    /**
     * Month 0 makes "YYYY-00" the bound, so any month of the year counts as later.
     */
    public int getEarliestActivityMonthBy(int year, final String journalId) {
        return getMonthBy(year, 0, journalId, TimelineNavigationDirection.NEXT);
    }

    /**
     * Earliest month with data strictly after the given month in the same year.
     */
    public int getEarliestActivityMonthBy(int year, int month, final String journalId) {
        return getMonthBy(year, month, journalId, TimelineNavigationDirection.NEXT);
    }

    /**
     * Month 13 makes "YYYY-13" the bound, so even December counts as earlier: for 2017 the bound
     * is "2017-13" and "2017-12" < "2017-13".
     */
    public int getLatestActivityMonthBy(int year, final String journalId) {
        return getMonthBy(year, 13, journalId, TimelineNavigationDirection.PREVIOUS);
    }

    /**
     * Latest month with data strictly before the given month in the same year.
     */
    public int getLatestActivityMonthBy(int year, int month, final String journalId) {
        return getMonthBy(year, month, journalId, TimelineNavigationDirection.PREVIOUS);
    }

    /**
     * PREVIOUS finds the greatest month below the given one and NEXT the smallest month above it,
     * always within the given year. The result starts at 0 and stays 0 if no row is read.
     */
    private int getMonthBy(int year, int month, final String journalId, TimelineNavigationDirection direction) {
        String modelVariableName = "";
        String modelVariableAggregate = "";
        String operation = "";

        // The aggregate, alias and comparison operator are chosen together; a direction outside
        // these two cases leaves them blank and the query is skipped.
        switch (direction) {
            case PREVIOUS:
                modelVariableAggregate = "MAX";
                modelVariableName = "max_month";
                operation = "<";
                break;
            case NEXT:
                modelVariableAggregate = "MIN";
                modelVariableName = "min_month";
                operation = ">";
                break;
        }

        int month_ = 0;
        if (!Strings.isBlank(modelVariableAggregate) && !Strings.isBlank(modelVariableName)) {
            // Thirteen %s slots: the aggregate, the name inside it and the outer alias, then an
            // alias and a GROUP BY name for each of the five branches. The operator is
            // concatenated into the text.
            final String query = String.format("SELECT %s(%s) AS %s FROM ("
                            // Get month given post activity
                            + "SELECT CAST(substr(date_recorded, 6, 2) AS integer) AS %s FROM PostActivity" // Get the month of latest or earliest activity depending on modelVariableName
                            + " WHERE substr(date_recorded, 1, 4) = ? AND substr(date_recorded, 1, 7) " + operation + " ? " +
                            "AND journal_id = ? GROUP BY %s"
                            // Get month given scheduled activity
                            + " UNION SELECT CAST(substr(date(scheduled_millis/1000, 'unixepoch', 'localtime'), 6, 2) AS integer) as %s" +
                            " FROM ScheduledActivity" // Get the month of latest or earliest activity depending on modelVariableName
                            + " WHERE substr(date(scheduled_millis/1000, 'unixepoch', 'localtime'), 1, 4) = ? AND substr(date(scheduled_millis/1000, 'unixepoch', 'localtime'), 1, 7) " + operation + " ? AND journal_id = ?" +
                            " GROUP BY %s"
                            // Get month given from healthcondition
                            + " UNION SELECT month AS %s FROM HealthCondition" // Get the month of latest or earliest activity depending on modelVariableName
                            + " WHERE CAST(year AS text) = ? AND (year||'-'||substr('00' || month, -2,2)) " + operation + " ? AND journal_id = ? AND month > 0" +
                            " GROUP BY %s"
                            // Get month from allergy
                            + " UNION SELECT month AS %s FROM Allergy" // Get the month of latest or earliest activity depending on modelVariableName
                            + " WHERE CAST(year AS text) = ? AND (year||'-'||substr('00' || month, -2,2)) " + operation + " ? AND journal_id = ? AND month > 0" +
                            " GROUP BY %s"
                            // Get month from procedure
                            + " UNION SELECT month AS %s FROM Procedure" // Get the month of latest or earliest activity depending on modelVariableName
                            + " WHERE CAST(year AS text) = ? AND (year||'-'||substr('00' || month, -2,2)) " + operation + " ? AND journal_id = ? AND month > 0" +
                            " GROUP BY %s)",
                    modelVariableAggregate, modelVariableName, modelVariableName, modelVariableName, modelVariableName, modelVariableName, modelVariableName, modelVariableName, modelVariableName, modelVariableName, modelVariableName, modelVariableName, modelVariableName);
            final SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();

            final String yearStr = year + "";
            // Comparison bound padded like the queried values, e.g. 2017 and 7 give "2017-07".
            final String yearMonthStr = String.format("%s-%02d", year, month);
            // Year, year-month bound and journal id are bound for each of the five branches in
            // order.
            final Cursor cursor = database.rawQuery(query, new String[]{yearStr, yearMonthStr, journalId,
                    yearStr, yearMonthStr, journalId,
                    yearStr, yearMonthStr, journalId,
                    yearStr, yearMonthStr, journalId,
                    yearStr, yearMonthStr, journalId});

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // The aggregated month is read by its alias and parsed from text.
                        month_ = Numbers.parseInt(Cursors.getStringFromCursor(cursor, modelVariableName));
                    }
                }
                finally {
                    cursor.close();
                }
            }
        }

        return month_;
    }

    /**
     * Adds an empty MonthlyTimeFrame for each month of the frame's year that has a dated item
     * between firstTimelineDate and lastTimelineDate inclusive. Months already in the list are
     * kept.
     */
    public void fillTimeFrameWithEmptyMonthlyTimeFrames(AnnualTimeFrame timeFrame, String journalId, Date firstTimelineDate, Date lastTimelineDate, boolean currentDate) {
        // A null frame or blank journal id returns without querying.
        if (timeFrame == null || Strings.isBlank(journalId))
            return;

        String medicalHistoryDateQueryFormat = "(year||'-'||substr('00'||month, -2, 2)||'-'||substr('00'||day, -2,2))";
        String scheduledActivitiesQuery = "SELECT strftime('%m', scheduled_millis/1000, 'unixepoch', 'localtime') AS tf_month, strftime('%Y-%m-%d', scheduled_millis/1000, 'unixepoch', 'localtime') AS tf_date" +
                " FROM ScheduledActivity" +
                " WHERE journal_id = ?" +
                " AND strftime('%Y', scheduled_millis/1000, 'unixepoch', 'localtime') = ? AND" +
                " ((tf_date > ? AND tf_date < ?) OR tf_date = ? OR tf_date = ?)" +
                " UNION ";

        // For the current date, scheduled rows count only when they are content, dated on or
        // before today, and actioned.
        if (currentDate) {
            // Only actioned content activities up to today
            scheduledActivitiesQuery = "SELECT strftime('%m', scheduled_millis/1000, 'unixepoch', 'localtime') AS tf_month, strftime('%Y-%m-%d', scheduled_millis/1000, 'unixepoch', 'localtime') AS tf_date" +
                    " FROM ScheduledActivity" +
                    " WHERE journal_id = ?" +
                    " AND strftime('%Y', scheduled_millis/1000, 'unixepoch', 'localtime') = ?" +
                    " AND (strftime('%Y-%m-%d', scheduled_millis/1000, 'unixepoch', 'localtime') <= date('now', 'localtime'))" +
                    " AND data_type = 'content'" +
                    " AND ((tf_date > ? AND tf_date < ?) OR tf_date = ? OR tf_date = ?)" +
                    " AND action IS NOT NULL AND action <> ''" +
                    " UNION ";
        }

        // The month comes from each source's own date, and the range test "(d > first AND d <
        // last) OR d = first OR d = last" is an inclusive text comparison of 'YYYY-MM-DD' dates.
        final String query = "SELECT tf_month FROM (SELECT"
                // Select postactivity months
                + " substr(date(date_recorded, 'localtime'), 6, 2) AS tf_month, date(date_recorded, 'localtime') AS tf_date"
                + " FROM PostActivity"
                + " WHERE journal_id = ?" +
                " AND substr(tf_date, 1, 4) = ? AND"
                + " ((tf_date > ? AND tf_date < ?) OR tf_date = ? OR tf_date = ?)"

                + " UNION"

                // Select healthcondition months
                + " SELECT month AS tf_month, " + medicalHistoryDateQueryFormat + " AS tf_date"
                + " FROM HealthCondition"
                + " WHERE journal_id = ?"
                + " AND for_deletion = 0 AND year = ? AND day > 0 AND"
                + " ((tf_date > ? AND tf_date < ?) OR tf_date = ? OR tf_date = ?)"

                + " UNION"

                // Select allergy months
                + " SELECT month AS tf_month, " + medicalHistoryDateQueryFormat + " AS tf_date"
                + " FROM Allergy"
                + " WHERE journal_id = ?"
                + " AND for_deletion = 0 AND year = ? AND day > 0 AND"
                + " ((tf_date > ? AND tf_date < ?) OR tf_date = ? OR tf_date = ?)"

                + " UNION"

                // Select procedure months
                + " SELECT month AS tf_month, " + medicalHistoryDateQueryFormat + " AS tf_date"
                + " FROM Procedure"
                + " WHERE journal_id = ?"
                + " AND for_deletion = 0 AND year = ? AND day > 0 AND"
                + " ((tf_date > ? AND tf_date < ?) OR tf_date = ? OR tf_date = ?)"

                + " UNION "

                + scheduledActivitiesQuery

                // Select user birth date
                + "SELECT substr(Users.birth_date, 6, 2) as tf_month, Users.birth_date AS tf_date FROM Users" +
                " JOIN Journal ON Users._id = Journal.owner_id" +
                " WHERE Journal._id = ?" +
                " AND substr(Users.birth_date, 1, 4) = ? AND"
                + " ((tf_date > ? AND tf_date < ?) OR tf_date = ? OR tf_date = ?)"
                + ") ORDER BY tf_month DESC";

        String timeframe = timeFrame.getYear() + "";
        // Both range bounds are formatted as short dates to compare with the 'YYYY-MM-DD' values
        // in the query.
        String firstTimelineDateStr = Dates.toShortDate(firstTimelineDate);
        String lastTimelineDateStr = Dates.toShortDate(lastTimelineDate);
        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        // Six groups of six (journal id, year, first, last, first, last), one per branch in order:
        // posts, three history tables, scheduled rows, birth date.
        Cursor cursor = database.rawQuery(query, new String[]{journalId, timeframe, firstTimelineDateStr, lastTimelineDateStr, firstTimelineDateStr, lastTimelineDateStr,
                journalId, timeframe, firstTimelineDateStr, lastTimelineDateStr, firstTimelineDateStr, lastTimelineDateStr,
                journalId, timeframe, firstTimelineDateStr, lastTimelineDateStr, firstTimelineDateStr, lastTimelineDateStr,
                journalId, timeframe, firstTimelineDateStr, lastTimelineDateStr, firstTimelineDateStr, lastTimelineDateStr,
                journalId, timeframe, firstTimelineDateStr, lastTimelineDateStr, firstTimelineDateStr, lastTimelineDateStr,
                journalId, timeframe, firstTimelineDateStr, lastTimelineDateStr, firstTimelineDateStr, lastTimelineDateStr});

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    List<Integer> timeframeStrings = new ArrayList<>();

                    // Extract months from cursor
                    do {
                        String timeframeStr = Cursors.getStringFromCursor(cursor, "tf_month");
                        // Months come back as text like "03" from date branches and as numbers
                        // from history columns; both parse to the same int.
                        timeframeStrings.add(Numbers.parseInt(timeframeStr));
                    }
                    while (cursor.moveToNext());

                    MonthlyTimeFrame timeFrameMonth;
                    // The list is created only when missing, so months added earlier are kept.
                    if (timeFrame.getMonthlyTimeFrames() == null) {
                        // Initialize months
                        timeFrame.setMonthlyTimeFrames(new ArrayList<MonthlyTimeFrame>());
                    }

                    for (Integer timeframeStr : timeframeStrings) {
                        timeFrameMonth = new MonthlyTimeFrame();
                        timeFrameMonth.setMonth(timeframeStr);
                        timeFrameMonth.setYear(timeFrame.getYear());

                        // New months are appended in query order after existing ones and the list
                        // is not sorted again.
                        if (timeFrame.getMonthlyTimeFrames().indexOf(timeFrameMonth) == -1) {
                            timeFrame.getMonthlyTimeFrames().add(timeFrameMonth);
                        }
                    }
                }
            }
            finally {
                cursor.close();
            }
        }
    }

    /**
     * Adds an empty MonthlyTimeFrame for each month of the year that has a medical history entry
     * with month or day 0 dated on or before today; an entry with month 0 yields a month-0 frame.
     */
    public void fillTimeFrameWithEmptyMonthlyTimeFramesFromIncompleteDates(AnnualTimeFrame timeFrame, String journalId) {
        if (timeFrame == null || Strings.isBlank(journalId))
            return;

        String medicalHistoryDateQueryFormat = "(year||'-'||substr('00'||month, -2, 2)||'-'||substr('00'||day, -2,2))";
        // A record from 2016 with month 0 pads to "2016-00-00", which is earlier than today as
        // text and so qualifies.
        final String query = "SELECT tf_month FROM (SELECT"
                // Select healthcondition months
                + " month AS tf_month, " + medicalHistoryDateQueryFormat + " AS tf_date"
                + " FROM HealthCondition"
                + " WHERE journal_id = ?"
                + " AND for_deletion = 0 AND year = ? AND (month = 0 OR day = 0) AND tf_date <= date('now', 'localtime')"

                + " UNION"

                // Select allergy months
                + " SELECT month AS tf_month, " + medicalHistoryDateQueryFormat + " AS tf_date"
                + " FROM Allergy"
                + " WHERE journal_id = ?"
                + " AND for_deletion = 0 AND year = ? AND (month = 0 OR day = 0) AND tf_date <= date('now', 'localtime')"

                + " UNION"

                // Select procedure months
                + " SELECT month AS tf_month, " + medicalHistoryDateQueryFormat + " AS tf_date"
                + " FROM Procedure"
                + " WHERE journal_id = ?"
                + " AND for_deletion = 0 AND year = ? AND (month = 0 OR day = 0) AND tf_date <= date('now', 'localtime')"

                + ") ORDER BY tf_month DESC";

        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        String yearStr = String.valueOf(timeFrame.getYear());
        // Journal id and year are bound once per history table.
        Cursor cursor = database.rawQuery(query,
                new String[]{journalId,
                        yearStr,
                        journalId,
                        yearStr,
                        journalId,
                        yearStr
                });

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    List<Integer> timeframeStrings = new ArrayList<>();

                    // Extract months from cursor
                    do {
                        String timeframeStr = Cursors.getStringFromCursor(cursor, "tf_month");
                        timeframeStrings.add(Numbers.parseInt(timeframeStr));
                    }
                    while (cursor.moveToNext());

                    MonthlyTimeFrame timeFrameMonth;
                    if (timeFrame.getMonthlyTimeFrames() == null) {
                        // Initialize months
                        timeFrame.setMonthlyTimeFrames(new ArrayList<MonthlyTimeFrame>());
                    }

                    // Months indexOf already finds in the list are not added again.
                    for (Integer timeframeStr : timeframeStrings) {
                        timeFrameMonth = new MonthlyTimeFrame();
                        timeFrameMonth.setMonth(timeframeStr);
                        timeFrameMonth.setYear(timeFrame.getYear());

                        if (timeFrame.getMonthlyTimeFrames().indexOf(timeFrameMonth) == -1) {
                            timeFrame.getMonthlyTimeFrames().add(timeFrameMonth);
                        }
                    }
                }
            }
            finally {
                cursor.close();
            }
        }
    }

    /**
     * Adds an empty DailyTimeFrame for each day of the frame's month that has a dated item between
     * firstTimelineDate and lastTimelineDate inclusive; currentDate limits scheduled rows to
     * actioned content up to now.
     */
    public void fillTimeFrameWithEmptyDailyTimeFrames(MonthlyTimeFrame timeFrame, String journalId, Date firstTimelineDate, Date lastTimelineDate, boolean currentDate) {
        if (timeFrame == null || Strings.isBlank(journalId))
            return;

        // Scheduled rows use the local date and the padded 'YYYY-MM' month text.
        String scheduledActivitiesQuery = "SELECT strftime('%Y-%m-%d', scheduled_millis/1000, 'unixepoch', 'localtime') AS tf_date FROM ScheduledActivity" +
                " WHERE journal_id = ? AND strftime('%Y-%m', scheduled_millis/1000, 'unixepoch', 'localtime') = ? AND ((tf_date > ? AND tf_date < ?) OR tf_date = ? OR tf_date = ?)" +
                " UNION ";

        // Here the limit is now, to the second, unlike the monthly variant's day-level limit.
        if (currentDate) {
            // Only actioned content activities up to now
            scheduledActivitiesQuery = "SELECT strftime('%Y-%m-%d', scheduled_millis/1000, 'unixepoch', 'localtime') AS tf_date FROM ScheduledActivity" +
                    " WHERE journal_id = ?" +
                    " AND strftime('%Y-%m', scheduled_millis/1000, 'unixepoch', 'localtime') = ?" +
                    " AND datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime')" +
                    " AND DATA_TYPE = 'content'" +
                    " AND ((tf_date > ? AND tf_date < ?) OR tf_date = ? OR tf_date = ?)" +
                    " AND action IS NOT NULL AND action <> ''" +
                    " UNION ";
        }

        // Medical history rows need day above zero so every value is a real date.
        final String query = "SELECT tf_date FROM(SELECT"
                // Select postactivities dates
                + " date(date_recorded, 'localtime') AS tf_date"
                + " FROM PostActivity"
                + " WHERE journal_id = ? AND substr(tf_date, 1, 7) = ? AND"
                + " ((tf_date > ? AND tf_date < ?) OR tf_date = ? OR tf_date = ?)"

                + " UNION"

                // Select healthcondition dates
                + " SELECT (year||'-'||substr('00'||month, -2, 2)||'-'||substr('00'||day, -2,2)) AS tf_date"
                + " FROM HealthCondition"
                + " WHERE journal_id = ?"
                + " AND for_deletion = 0 AND year = ? AND month = ? AND day > 0 AND"
                + " ((tf_date > ? AND tf_date < ?) OR tf_date = ? OR tf_date = ?)"

                + " UNION"

                // Select allergy dates
                + " SELECT (year||'-'||substr('00'||month, -2, 2)||'-'||substr('00'||day, -2,2)) AS tf_date"
                + " FROM Allergy"
                + " WHERE journal_id = ?"
                + " AND for_deletion = 0 AND year = ? AND month = ? AND day > 0 AND"
                + " ((tf_date > ? AND tf_date < ?) OR tf_date = ? OR tf_date = ?)"

                + " UNION"

                // Select procedure dates
                + " SELECT (year||'-'||substr('00'||month, -2, 2)||'-'||substr('00'||day, -2,2)) AS tf_date"
                + " FROM Procedure"
                + " WHERE journal_id = ?"
                + " AND for_deletion = 0 AND year = ? AND month = ? AND day > 0 AND"
                + " ((tf_date > ? AND tf_date < ?) OR tf_date = ? OR tf_date = ?)"

                + " UNION "

                + scheduledActivitiesQuery

                // Select user birth date
                + " SELECT Users.birth_date AS tf_date FROM Users" +
                " JOIN Journal ON Users._id = Journal.owner_id" +
                " WHERE Journal._id = ?" +
                " AND substr(Users.birth_date, 1, 7) = ? AND" +
                " ((tf_date > ? AND tf_date < ?) OR tf_date = ? OR tf_date = ?)"
                + ") ORDER BY tf_date DESC";

        // Padded month text such as "2017-03" for the post, scheduled and birth-date branches.
        String timeframe = String.format("%s-%02d", timeFrame.getYear(), timeFrame.getMonth());
        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        // Unpadded year and month for the history tables' numeric columns.
        String yearStr = String.valueOf(timeFrame.getYear());
        String monthStr = String.valueOf(timeFrame.getMonth());
        String firstTimelineDateStr = Dates.toShortDate(firstTimelineDate);
        String lastTimelineDateStr = Dates.toShortDate(lastTimelineDate);
        // Per branch in order: posts bind journal id, month text and four bounds; each history
        // table binds journal id, year, month and four bounds; scheduled rows and birth date bind
        // journal id, month text and four bounds.
        Cursor cursor = database.rawQuery(query,
                new String[]{journalId,
                        timeframe, firstTimelineDateStr, lastTimelineDateStr, firstTimelineDateStr, lastTimelineDateStr,
                        journalId,
                        yearStr, monthStr, firstTimelineDateStr, lastTimelineDateStr, firstTimelineDateStr, lastTimelineDateStr,
                        journalId,
                        yearStr, monthStr, firstTimelineDateStr, lastTimelineDateStr, firstTimelineDateStr, lastTimelineDateStr,
                        journalId,
                        yearStr, monthStr, firstTimelineDateStr, lastTimelineDateStr, firstTimelineDateStr, lastTimelineDateStr,
                        journalId,
                        timeframe, firstTimelineDateStr, lastTimelineDateStr, firstTimelineDateStr, lastTimelineDateStr,
                        journalId,
                        timeframe, firstTimelineDateStr, lastTimelineDateStr, firstTimelineDateStr, lastTimelineDateStr});

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String timeframeStr;
                    DailyTimeFrame timeFrameDate;
                    Calendar cal;

                    if (timeFrame.getDailyTimeFrames() == null) {
                        // Initialize days
                        timeFrame.setDailyTimeFrames(new ArrayList<DailyTimeFrame>());
                    }

                    // Extract dates from cursor
                    do {
                        timeframeStr = Cursors.getStringFromCursor(cursor, "tf_date");
                        // Each date is parsed and broken into year, month (plus one for the
                        // zero-based Calendar) and day.
                        cal = Dates.getCalendarForShort(timeframeStr);

                        timeFrameDate = new DailyTimeFrame();
                        timeFrameDate.setYear(cal.get(Calendar.YEAR));
                        timeFrameDate.setMonth(cal.get(Calendar.MONTH) + 1);
                        timeFrameDate.setDayOfMonth(cal.get(Calendar.DAY_OF_MONTH));

                        // Days indexOf already finds in the list are not added again.
                        if (timeFrame.getDailyTimeFrames().indexOf(timeFrameDate) == -1) {
                            timeFrame.getDailyTimeFrames().add(timeFrameDate);
                        }
                    }
                    while (cursor.moveToNext());
                }
            }
            finally {
                cursor.close();
            }
        }
    }

    /**
     * Adds at most one day-0 DailyTimeFrame to the month when any medical history entry in that
     * month has day 0, so undated entries get their own slot.
     */
    public void fillTimeFrameWithEmptyDailyTimeFramesFromIncompleteDates(MonthlyTimeFrame timeFrame, String journalId) {
        if (timeFrame == null || Strings.isBlank(journalId))
            return;

        // Only the existence of rows matters here; the dates they return are not read.
        final String query = "SELECT tf_date FROM(SELECT"
                // Select healthcondition dates
                + " (year||'-'||substr('00'||month, -2, 2)||'-'||substr('00'||day, -2,2)) AS tf_date"
                + " FROM HealthCondition"
                + " WHERE journal_id = ?"
                + " AND for_deletion = 0 AND year = ? AND month = ? AND day = 0"

                + " UNION"

                // Select allergy dates
                + " SELECT (year||'-'||substr('00'||month, -2, 2)||'-'||substr('00'||day, -2,2)) AS tf_date"
                + " FROM Allergy"
                + " WHERE journal_id = ?"
                + " AND for_deletion = 0 AND year = ? AND month = ? AND day = 0"

                + " UNION"

                // Select procedure dates
                + " SELECT (year||'-'||substr('00'||month, -2, 2)||'-'||substr('00'||day, -2,2)) AS tf_date"
                + " FROM Procedure"
                + " WHERE journal_id = ?"
                + " AND for_deletion = 0 AND year = ? AND month = ? AND day = 0"

                + ") ORDER BY tf_date DESC";

        String.format("%s-%02d", timeFrame.getYear(), timeFrame.getMonth());
        String yearStr = String.valueOf(timeFrame.getYear());
        String monthStr = String.valueOf(timeFrame.getMonth());
        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = database.rawQuery(query,
                new String[]{journalId,
                        yearStr, monthStr,
                        journalId,
                        yearStr, monthStr,
                        journalId,
                        yearStr, monthStr
                });

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    DailyTimeFrame timeFrameDate;

                    if (timeFrame.getDailyTimeFrames() == null) {
                        // Initialize days
                        timeFrame.setDailyTimeFrames(new ArrayList<DailyTimeFrame>());
                    }

                    // Every row maps to the same day-0 frame, and the indexOf check adds it only
                    // once.
                    do {
                        // Always initialize 0 day for incomplete dates
                        timeFrameDate = new DailyTimeFrame();
                        timeFrameDate.setYear(timeFrame.getYear());
                        timeFrameDate.setMonth(timeFrame.getMonth());
                        timeFrameDate.setDayOfMonth(0);

                        if (timeFrame.getDailyTimeFrames().indexOf(timeFrameDate) == -1) {
                            timeFrame.getDailyTimeFrames().add(timeFrameDate);
                        }
                    }
                    while (cursor.moveToNext());
                }
            }
            finally {
                cursor.close();
            }
        }
    }

    /**
     * Wraps scheduled activities as TimelineActivity rows, setting avatar, title and description
     * by data type; returns null for a null list.
     */
    public List<TimelineActivity> buildTimelineActivitiesFromScheduledActivities(List<ScheduledActivity> activities, Journal journal) {

        List<TimelineActivity> timelineActivities = null;

        // An empty list gives an empty result, not null.
        if (activities != null) {
            timelineActivities = new ArrayList<>();
            for (ScheduledActivity scheduledActivity : activities) {
                if (scheduledActivity.getItem() != null) {
                    // Item and care plan are prepared after being read from the database before
                    // they are wrapped.
                    scheduledActivity.getItem().prepareFromDatabase();
                }
                if (scheduledActivity.getCarePlan() != null){
                    scheduledActivity.getCarePlan().prepareFromDatabase();
                }
                // Each activity is given the caller's journal before it is wrapped.
                scheduledActivity.setJournal(journal);

                TimelineActivity timelineActivity = new TimelineActivity(scheduledActivity);
                timelineActivities.add(timelineActivity);
                if (Strings.areEqual(scheduledActivity.getDataType(), Item.DataType.TRACKER.toString().toLowerCase())) {
                    // Tracker items are matched to a PostType by their item type; with no match
                    // the avatar, title and description are left as the wrapper set them.
                    PostType postType = Select.from(PostType.class)
                            .where(Condition.prop("TYPE").eq(scheduledActivity.getItem().getItemType()))
                            .first();
                    if (postType != null) {
                        // A PostType with no icon falls back to a bundled drawable chosen by its
                        // type.
                        if (Strings.isBlank(postType.getIcon())) {
                            // Get icon drawable for post type
                            timelineActivity.setAvatar(AssetsUtil.getDrawableResourcePath(AssetsUtil.getIconRes(postType.getType())));
                        }
                        else {
                            timelineActivity.setAvatar(postType.getIcon());
                        }

                        // The PostType name is used only when the wrapper has no title.
                        if (Strings.isBlank(timelineActivity.getTitle())) {
                            timelineActivity.setTitle(postType.getName());
                        }

                        // Evaluate item title while filling in known templates
                        String itemTitle = scheduledActivity.getItem().getTitle();
                        // Items without a title use a default template, which
                        // Templates.evaluateActivityString fills in with the primary journal and
                        // the item.
                        if (Strings.isBlank(itemTitle)) {
                            itemTitle = "Record @firstname&apos; @activityname";
                        }
                        timelineActivity.setDescription(Templates.evaluateActivityString(itemTitle, appSession.getPrimaryJournal(), scheduledActivity.getItem()));
                    }
                }
                else if (Strings.areEqual(scheduledActivity.getDataType(), Item.DataType.MEDICATION.toString().toLowerCase())) {
                    // Get drawable for medication icon
                    int iconRes = AssetsUtil.getIconRes(scheduledActivity.getItem().getItemType());
                    String drawableResourcePath = AssetsUtil.getDrawableResourcePath(iconRes);
                    timelineActivity.setAvatar(drawableResourcePath);
                }

                // Content activities still without a title get a fixed "Tip of the Day" heading.
                if (Strings.areEqual(scheduledActivity.getDataType(), Item.DataType.CONTENT.toString().toLowerCase()) && Strings.isBlank(timelineActivity.getTitle())) {
                    timelineActivity.setTitle("Tip of the Day");
                }
            }
        }

        return timelineActivities;
    }

    /**
     * Wraps posts as TimelineActivity rows with an avatar and, when a PostType matches, its name
     * as title; returns null for a null list.
     */
    public List<TimelineActivity> buildTimelineActivitiesFromPostActivities(List<PostActivity> activities) {

        List<TimelineActivity> timelineActivities = null;

        if (activities != null) {
            timelineActivities = new ArrayList<>();
            for (PostActivity postActivity : activities) {
                TimelineActivity timelineActivity = new TimelineActivity(postActivity);
                timelineActivities.add(timelineActivity);

                timelineActivity.setAvatar(getPostActivityAvatar(postActivity));

                // Journal post types carry a "journal_" prefix that is removed before the PostType
                // lookup, e.g. "journal_x" becomes "x".
                String postType = postActivity.getType().replace("journal_", "");
                PostType pt = Select.from(PostType.class).where(Condition.prop("TYPE").eq(postType)).first();
                if (pt != null) {
                    timelineActivity.setTitle(pt.getName());
                }
            }
        }

        return timelineActivities;
    }

    /**
     * Chooses a post's avatar: the author's for "activity_update" posts, otherwise the PostType
     * icon or a bundled drawable.
     */
    private String getPostActivityAvatar(PostActivity activity) {
        String avatar;

        // Needs the post's user to be loaded, as fillPostActivitiesWithRelationalObjects does.
        if (Strings.areEqual(activity.getType(), "activity_update")) {
            avatar = activity.getUser().getAvatar();
        }
        else {
            // Journal activities are journal_<item.itemtype>
            String postType = activity.getType().replace("journal_", "");
            PostType pt = Select.from(PostType.class)
                    .where(Condition.prop("TYPE").eq(postType))
                    .first();
            if (pt != null) {
                if (Strings.isBlank(pt.getIcon())) {
                    avatar = AssetsUtil.getDrawableResourcePath(AssetsUtil.getIconRes(pt.getType()));
                }
                else {
                    avatar = pt.getIcon();
                }
            }
            else {
                // With no PostType the drawable name keeps the full type, prefix included, e.g.
                // "journal_x" gives "ic_journal_x".
                avatar = AssetsUtil.getDrawableResourcePath("ic_" + activity.getType());
            }
        }

        return avatar;
    }

    /**
     * Emits the highlight color of the earliest highlighted activity on the given day, or null
     * when none has a non-empty color.
     */
    public void determineDateHighlightColor(final Date shortDate, final String journalId, final Observer<String> observer) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Ordering by scheduled time makes the first highlighted activity of the day
                // decide the color.
                ScheduledActivity highlightedActivity = Select.from(ScheduledActivity.class)
                        .where("date(scheduled_millis/1000, 'unixepoch', 'localtime') = ? AND journal_id = ? AND highlighted = 1 AND highlight_color IS NOT NULL AND highlight_color <> ''",
                                new String[]{Dates.toShortDate(shortDate), journalId})
                        .orderBy("scheduled_millis")
                        .first();
                // Null is emitted, not an error, when nothing is highlighted.
                String color = (highlightedActivity != null) ? highlightedActivity.getHighlightColor() : null;
                subscriber.onNext(color);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Merges newly fetched dates into the running list and caps it at maxDatesCount entries.
     * Existing copies of the new dates are removed before the new ones are added, so no date
     * appears twice. The list is then sorted; "yyyy-MM-dd" strings sort in calendar order. A null
     * or empty dates list leaves the list as it is, and the cap below is skipped.
     */
    public List<String> addNewDatesToList(List<String> list, List<String> dates) {
        if (dates != null && dates.size() > 0) {
            // A null list becomes a copy of dates in their given order, without sorting.
            if (list == null) {
                list = new ArrayList<>(dates.size());
                list.addAll(dates);
            }
            else {
                // Removing before adding keeps one copy of each date: [03-01, 03-02] with new
                // [03-02, 03-03] becomes [03-01, 03-02, 03-03].
                list.removeAll(dates);
                list.addAll(dates);
                Collections.sort(list);
            }
        }

        // Upper bound on the number of dates kept.
        int maxDatesCount = 62;
        // Trimming uses where the first and last new dates landed after sorting; with 64 entries,
        // diff is 2.
        if (list != null && list.size() > maxDatesCount && dates != null && dates.size() > 0) {
            int newDatesLastIndex = list.indexOf(dates.get(dates.size() - 1));
            int newDatesFirstIndex = list.indexOf(dates.get(0));
            int diff = list.size() - maxDatesCount;

            // New dates at the end: if the first new date sits at index 60, indexes 0 and 1 are
            // dropped and 62 entries remain, the new ones last.
            if (newDatesLastIndex >= maxDatesCount) {
                if (newDatesFirstIndex > diff - 1 && newDatesFirstIndex != 0) {
                    // Drop the earliest dates so the newly added dates stay in the list
                    list.subList(0, diff).clear();
                }
            }
            else {
                // New dates within the first 62: entries from index 61 onward are dropped, leaving
                // indexes 0 to 60, 61 entries.
                list.subList(maxDatesCount - 1, list.size()).clear();
            }
        }

        return list;
    }

    /**
     * Orders scheduled activities by ascending scheduled time with nulls first; callers wrap it in
     * reverseOrder to list the latest first.
     */
    public static class ScheduledActivityByScheduleComparator implements Comparator<ScheduledActivity> {

        @Override
        public int compare(ScheduledActivity lhs, ScheduledActivity rhs) {
            int comparison = 0;
            // Two nulls compare equal, a null sorts before any activity, and equal times return 0.
            if (!(lhs == null && rhs == null)) {
                if (lhs != null && rhs == null) {
                    comparison = 1;
                }
                else if (lhs == null && rhs != null) {
                    comparison = -1;
                }
                else if (lhs.getScheduledMillis() > rhs.getScheduledMillis()) {
                    comparison = 1;
                }
                else if (lhs.getScheduledMillis() < rhs.getScheduledMillis()) {
                    comparison = -1;
                }
            }
            return comparison;
        }
    }

    /**
     * Orders posts by comparing their recorded-date strings, which is chronological for dates in
     * one ISO format. As a non-static inner class it needs a TimelineHelper instance to create.
     */
    public class PostActivityByDateComparator implements Comparator<PostActivity> {
        @Override
        public int compare(PostActivity lhs, PostActivity rhs) {
            // Both posts must have a recorded date, or compareTo is called on null.
            return lhs.getDateRecorded().compareTo(rhs.getDateRecorded());
        }
    }
}
