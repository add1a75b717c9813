/*
 * Builds chart and poll data for a journal from locally stored health posts and from a remote
 * chart service. Remote pages come through ChartService and are stored by saveChartsDataToDB as
 * one HealthPost row per field. getChartData reads them back with SQL from the query builders,
 * which pivot those rows into one row per batch with date, notes and numbered value columns. It
 * then derives per-column minimum, maximum and average, a highlighted row and subtitle text into a
 * ChartData. Work runs on the io scheduler and reaches observers on the Android main thread, while
 * constructChartData separately turns poll choice counts into a percentage bar chart with colours
 * and legend items.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.database.Cursor;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.api.services.ChartService;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.PollChoiceResult;
import com.pellenex.android.ofwwatch.data.model.charts.ChartData;
import com.pellenex.android.ofwwatch.data.model.charts.ChartsFilterBy;
import com.pellenex.android.ofwwatch.data.model.charts.HealthPostTypeField;
import com.pellenex.android.ofwwatch.data.model.charts.HealthPostTypeFieldsResponse;
import com.pellenex.android.ofwwatch.data.model.charts.OrderBy;
import com.pellenex.android.ofwwatch.data.model.post.HealthPost;
import com.pellenex.android.ofwwatch.data.model.post.PostField;
import com.pellenex.android.ofwwatch.data.model.post.PostSubtitle;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.ui.misc.PercentageChartValueFormatter;
import com.pellenex.android.ofwwatch.ui.pollresults.LegendItem;
import com.pellenex.android.ofwwatch.ui.pollresults.PollResults;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.RandomGenUtil;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
 * Keeps only its two injected collaborators as state; every query, map and Rx chain is built fresh
 * inside each call.
 */
public class ChartsHelper {

    /**
     * Source of the resources read for the poll chart colour array in constructChartData.
     */
    private final Application    application;
    /**
     * Remote API for chart pages and modified post types; its results are re-emitted to callers
     * through PublishSubjects.
     */
    private       ChartService service;

    /**
     * Package-private and marked for injection, so instances are meant to come from the dependency
     * graph, which supplies both arguments.
     */
    @Inject
    ChartsHelper(ChartService service, Application application) {
        this.service = service;
        this.application = application;

    }

    /**
     * Fetches one page of chart data for postType, stores it, then emits ChartData rebuilt from
     * the local database to observer. While the response reports another page, it calls itself
     * with page + 1 and otherwise the same arguments and observer, so observer can receive one
     * onNext per page. A null postType fails at once through observer.onError with no request
     * made, and request errors as well as null or error responses also end in observer.onError.
     */
    public void syncChartFromApi(final Journal journal, final PostType postType,
            final ChartsFilterBy filterBy, final int page,
            final int perPage, final String dateFrom, Direction direction,
            final Observer<ChartData> observer) {

        if (postType == null) {
            observer.onError(new Throwable("postType is null!"));
            return;
        }

        // getCharts replaces a blank dateFrom with the current ISO date and downward direction,
        // and delivers the response on the main thread.
        getCharts(journal.getId(), postType, filterBy, page, perPage, dateFrom,
                direction, new Observer<HealthPostTypeFieldsResponse>() {
                    // Completion of the request itself is ignored; observer is completed only from
                    // the page chain below, after the last page.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error in getting chart data from API --> "
                                + "post type:" + postType.getType()
                                + " journal --> id: " + journal.getId()
                                + " guid: " + journal.getId()
                                + " name: " + journal.getName());
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(
                            final HealthPostTypeFieldsResponse response) {

                        // A null or error response ends the sync with onError on observer.
                        if (response == null || response.hasError()) {
                            observer.onError(new Throwable(
                                    "Chart sync response is null or has an error"));
                            return;
                        }

                        Timber.d("health post type response: " + new Gson()
                                .toJson(response));

                        // Values go through the subscriber given to this OnSubscribe, so
                        // observeOn delivers them to observer on the main thread.
                        Observable.create(
                                new Observable.OnSubscribe<ChartData>() {
                                    @Override
                                    public void call(
                                            Subscriber<? super ChartData> subscriber) {

                                        // Saving must come before getChartData, because the chart
                                        // is read back from HealthPost rows and the fetched page
                                        // only shows up once it is stored.
                                        saveChartsDataToDB(journal.getId(),
                                                response);
                                        subscriber.onNext(
                                                getChartData(postType, journal,
                                                        filterBy));

                                        // With more pages this subscriber gets no onCompleted; the
                                        // next page's chain, subscribed to the same observer,
                                        // carries on, and only the last page's chain completes it.
                                        if (response.hasNext()) {
                                            syncChartFromApi(journal, postType,
                                                    filterBy, page + 1, perPage,
                                                    dateFrom, direction,
                                                    observer);
                                        } else {
                                            subscriber.onCompleted();
                                        }
                                    }
                                }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                    }
                });

    }

    /**
     * Asks the service for post types for journalId, dateFrom and direction, and relays the list
     * to observer on the main thread. The observer is subscribed to the subject before the service
     * call is subscribed, so the emission cannot arrive before anyone listens; the returned
     * subscription is the observer's subscription to that subject.
     */
    public Subscription getModifiedChartPostTypes(String journalId,
            PostType postType, String dateFrom, Direction direction,
            Observer<List<String>> observer) {
        PublishSubject<List<String>> request = PublishSubject.create();
        Subscription s = request.subscribe(observer);

        service
                .getModifiedPostTypes(journalId, dateFrom, direction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);

        return s;
    }

    /**
     * Requests one page of chart field data for the post type and filter. The PublishSubject is
     * subscribed by observer first because a PublishSubject only passes on items emitted after
     * subscription. Unsubscribing the returned subscription detaches observer from the subject.
     */
    public Subscription getCharts(String journalId,
            PostType postType, ChartsFilterBy filterBy, int page, int perPage,
            String dateFrom, Direction direction,
            Observer<HealthPostTypeFieldsResponse> observer) {

        PublishSubject<HealthPostTypeFieldsResponse> request = PublishSubject
                .create();
        Subscription s = request.subscribe(observer);

        // A blank start date means start from now and go downward: an empty dateFrom becomes the
        // current ISO date, and the caller's direction is replaced by Direction.DOWN as well.
        if (Strings.isBlank(dateFrom)) {
            dateFrom = Dates.getCurrentISODate();
            direction = Direction.DOWN;
        }

        // filterBy is sent as its toString text and postType as its type string.
        service
                .getCharts(journalId, postType.getType(), filterBy
                        .toString(), page, perPage, dateFrom, direction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);

        return s;
    }

    /**
     * Same as the full overload with ascending order.
     */
    public void getChartsFromDB(final Journal journal,
            final PostType postType, final ChartsFilterBy filterBy,
            final String maxDateLimit, final int limit,
            Observer<ChartData> observer) {

        getChartsFromDB(journal, postType, filterBy, OrderBy.ASC, maxDateLimit, limit, observer);
    }

    /**
     * Reads chart data for the journal and post type from the local database on the io scheduler
     * and emits one ChartData followed by onCompleted on the main thread. maxDateLimit picks the
     * query shape inside getChartData: blank or today's date gives the single range ending today,
     * while any other date gives rows around that date.
     */
    public void getChartsFromDB(final Journal journal,
                                final PostType postType, final ChartsFilterBy filterBy,
                                final OrderBy orderBy, final String maxDateLimit, final int limit,
                                Observer<ChartData> observer) {

        Observable.create(new Observable.OnSubscribe<ChartData>() {
            @Override
            public void call(Subscriber<? super ChartData> subscriber) {

                journal.prepareFromDatabase();

                Timber.d("Charts: journal id = " + journal.getId());
                Timber.d("Charts: journal guid = " + journal.getId());

                // This logged query always comes from the single-range builder, even when
                // getChartData picks the union query for a past date.
                Timber.d(postType.getType() + " Charts: on " +
                        "FinishGetChartsFromLocal " + healthPostQueryBuider(
                        postType,
                        journal
                                .getId(), filterBy, orderBy, maxDateLimit, limit));

                Timber.d(
                        "Charts: Gathering ChartData from local database in progress. . .");
                // Runs on the io thread, so the database query and row folding stay off the main
                // thread.
                ChartData chartData = getChartData(postType, journal, filterBy, orderBy, maxDateLimit, limit);
                Timber.d(
                        "Charts: Gathering ChartData from local database done!");

                subscriber.onNext(chartData);
                subscriber.onCompleted();
            }
        }).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Defaults to ascending order, today's date as the end and at most 100 batches; with today's
     * date it takes the single-range query.
     */
    private ChartData getChartData(PostType postType, Journal journal,
            ChartsFilterBy filterBy) {
        return getChartData(postType, journal, filterBy, OrderBy.ASC, Dates.toShortDate(new Date()), 100);
    }

    /**
     * Runs the pivot query for postType and folds the rows into a ChartData. Each row becomes a
     * map with lower-case keys: 'date' keeps the raw date, 'category' its month-day form, and each
     * columnN its parsed float. Along the way it tracks per-column max, min and running sum, the
     * overall maxValue, and the highlighted row. With no query, no post fields or no rows, only
     * postType and journal are set on the result.
     */
    private ChartData getChartData(PostType postType, Journal journal,
            ChartsFilterBy filterBy, OrderBy orderBy, final String untilDate, final int limit) {
        postType.prepareFromDatabase();
        String query = null;
        // A blank untilDate falls back to today's short date.
        String todayDateISO = Strings.isBlank(untilDate) ? Dates
                .toShortDate(new Date()) : untilDate;
        // Today, or a blank date, uses the single-range query ending today; any other date uses
        // the union of batches before and after it.
        if (todayDateISO.equals(Dates.toShortDate(new Date()))) {
            query = healthPostQueryBuider(postType,
                    journal.getId(), filterBy, orderBy, todayDateISO, limit);
        } else {
            query = healthPostQueryBuilder(postType,
                    journal.getId(), filterBy, orderBy, todayDateISO, limit);
        }

        Timber.d("Charts: query -->" + query);
        // A null cursor skips all of the row processing below.
        Cursor cursor = query == null || !postType.getPostFields().iterator().hasNext()
                ? null : SugarContext.getSugarContext().getSugarDb().getDB()
                .rawQuery(query, new String[0]);
        ChartData chartData = new ChartData();
        // Counts rows read; it is the divisor for the averages and decides whether maxValue is
        // doubled.
        int recentCategory = 0;
        // Largest per-column maximum; because it starts at 0, data that is all negative leaves it
        // at 0.
        float maxValue = 0;

        HashMap<String, Object> maxChartData = new HashMap<>();
        HashMap<String, Object> minChartData = new HashMap<>();
        HashMap<String, Object> avgChartData = new HashMap<>();
        // Stays null unless some row's date begins with todayDateISO.
        HashMap<String, Object> highlightValue = null;

        List<HashMap<String, Object>> listData = new ArrayList<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    recentCategory++;
                    HashMap<String, Object> resultMap = new HashMap<>();
                    for (String columnName : cursor.getColumnNames()) {
                        // Every column is read as text, so numeric parsing happens below.
                        Object columnValue = cursor
                                .getString(cursor.getColumnIndex(columnName));
                        // The date column is stored twice, raw under 'date' and as month-day text
                        // under 'category'. A null date skips the 'category' entry, since continue
                        // jumps past the put at the end of the loop.
                        if (columnName.equalsIgnoreCase("date")) {
                            resultMap.put("date", columnValue);
                            columnName = "category";
                            if (columnValue == null) {
                                continue;
                            }
                            columnValue = Dates.toMonthDay(
                                    columnValue.toString());
                        }

                        // Only the numbered value columns are parsed and aggregated; notes and the
                        // user and activity ids go into the map as text.
                        if (columnName.startsWith("column")) {
                            String val = (String) columnValue;
                            float value = 0;
                            Timber.d("val: " + val);

                            if (!Strings.isBlank(val)) {
                                // A leading '#' marks hexadecimal text, so '#FF' parses to 255;
                                // other text is parsed as a decimal float. Blank or unparsable
                                // text counts as 0 and still enters the min, max and average.
                                if (val.startsWith("#")) {
                                    try {
                                        value = Long.parseLong(
                                                val.replace("#", ""), 16);
                                    } catch (NumberFormatException nfe) {
                                        Timber.w(nfe, "Invalid hex: " + val);
                                        value = 0;
                                    }
                                } else {
                                    try {
                                        value = Float.parseFloat(val);
                                    } catch (NumberFormatException nfe) {
                                        Timber.w(nfe,
                                                "Invalid number: " + val);
                                        value = 0;
                                    }
                                }
                            }

                            // set maximum value
                            if (maxChartData.get(columnName
                                    .toLowerCase()) == null) {
                                maxChartData.put(columnName
                                        .toLowerCase(), value);
                                Timber.d("maxValue"
                                        + maxChartData.get(columnName)
                                        .toString());
                            } else {
                                // Keeps the stored value when it is at least the new one: with 7
                                // stored, a value of 5 leaves 7 and a value of 9 replaces it.
                                maxChartData.put(columnName
                                        .toLowerCase(), Numbers
                                        .parseFloat(
                                                maxChartData
                                                        .get(columnName.toLowerCase())
                                                        .toString()) >= value ?
                                        maxChartData.get(
                                                columnName.toLowerCase())
                                        : value);
                                Timber.d("maxValue"
                                        + maxChartData.get(columnName)
                                        .toString());

                            }

                            // maxValue follows the largest maximum over all numbered columns;
                            // column1 max 7 and column2 max 12 give 12.
                            if (Numbers.parseFloat(
                                    maxChartData.get(columnName
                                            .toLowerCase()).toString())
                                    >= maxValue) {
                                maxValue = Numbers.parseFloat(
                                        maxChartData.get(
                                                columnName.toLowerCase())
                                                .toString());
                            }

                            Timber.d("get maxValue = " + maxValue);

                            // set minimum value
                            if (minChartData.get(columnName
                                    .toLowerCase()) == null) {
                                minChartData.put(columnName
                                        .toLowerCase(), value);
                            } else {
                                // Mirror of the maximum step: the stored value stays when it is at
                                // most the new one.
                                minChartData.put(columnName
                                        .toLowerCase(), Numbers
                                        .parseFloat(
                                                minChartData
                                                        .get(columnName.toLowerCase())
                                                        .toString()) <= value ?
                                        minChartData.get(
                                                columnName.toLowerCase())
                                        : value);
                            }

                            // set average value
                            if (avgChartData.get(columnName
                                    .toLowerCase()) == null) {
                                avgChartData.put(columnName
                                        .toLowerCase(), value);
                            } else {
                                // Holds a running sum at this point; it becomes an average only
                                // after the last row.
                                avgChartData.put(columnName
                                        .toLowerCase(), Numbers
                                        .parseFloat(
                                                avgChartData
                                                        .get(columnName.toLowerCase())
                                                        .toString()) + value);
                            }
                            // The row map keeps the parsed float, not the original text.
                            columnValue = value;
                        }

                        // Keys are lower-cased, which is what the 'column' + k subtitle lookups
                        // below rely on.
                        resultMap.put(columnName.toLowerCase(), columnValue);
                    }

                    // compare given date to iterated value of this loop
                    String dateValue = String.valueOf(
                            resultMap.get("date"));
                    // True when the raw date starts with todayDateISO, compared over the full
                    // length of todayDateISO; a shorter date string never matches. A null date
                    // turns into the text 'null' here but is kept out by the null check below.
                    boolean isParamsInLocalDatabase = dateValue.regionMatches(0,
                            todayDateISO, 0, todayDateISO.length());

                    if (resultMap.get("date") != null
                            && isParamsInLocalDatabase) {
                        // Among matching rows the one whose date text compares greatest wins, so a
                        // later date string replaces an earlier one.
                        highlightValue = highlightValue == null
                                ? resultMap
                                : String.valueOf(highlightValue.get("date"))
                                .compareTo(String.valueOf(resultMap.get("date"))) < 0
                                ? resultMap
                                : highlightValue;
                    }

                    listData.add(resultMap);
                } while (cursor.moveToNext());
                // Turns sums into averages: values 3, 7 and 5 sum to 15 and give 5 over 3 rows.
                // recentCategory counts every row, including rows where a column was blank and
                // counted as 0.
                for (Map.Entry<String, Object> entry : avgChartData
                        .entrySet()) {
                    avgChartData.put(entry.getKey(), Numbers.parseFloat(
                            entry.getValue().toString()) / recentCategory);
                }

                chartData.setMin(minChartData);
                chartData.setMax(maxChartData);
                chartData.setAvg(avgChartData);
                chartData.setHighlightedValue(highlightValue);
                // A single row doubles the upper bound, so a maxValue of 40 is stored as '80.0';
                // with more rows maxValue is stored as it is.
                if (recentCategory == 1) {
                    chartData.setMaxValue(String.valueOf(maxValue * 2 + 0));
                } else {
                    chartData.setMaxValue(String.valueOf(maxValue));
                }

                chartData.setValues(listData);
                List<String> subTitleStrings = new ArrayList<>();
                // Subtitle k uses column k's statistics: its first format entry is the template,
                // and each later 'min', 'max' or 'avg' entry fills the next '%@'. For example,
                // template 'Low %@ High %@' with 'min' and 'max' and column1 values 3 and 7 gives
                // 'Low 3.0 High 7.0'. Any other entry is ignored.
                if (postType.getPostSubtitle() != null) {
                    int k = 1;
                    for (PostSubtitle postSubtitle : postType
                            .getPostSubtitle()) {

                        String subTitle = "";
                        for (int j = 0; j < postSubtitle.getFormat()
                                .size(); j++) {
                            if (j == 0) {
                                subTitle = postSubtitle.getFormat().get(j);
                            } else {
                                if ("min"
                                        .equalsIgnoreCase(postSubtitle.getFormat()
                                                .get(j))) {
                                    subTitle = subTitle.replaceFirst("%@",
                                            minChartData
                                                    .get("column" + k)
                                                    .toString());
                                } else if ("max"
                                        .equalsIgnoreCase(postSubtitle.getFormat()
                                                .get(j))) {
                                    subTitle = subTitle.replaceFirst("%@",
                                            maxChartData
                                                    .get("column" + k)
                                                    .toString());
                                } else if ("avg"
                                        .equalsIgnoreCase(postSubtitle.getFormat()
                                                .get(j))) {
                                    subTitle = subTitle.replaceFirst("%@",
                                            avgChartData
                                                    .get("column" + k)
                                                    .toString());
                                }
                            }
                        }
                        subTitleStrings.add(subTitle);
                        k++;
                    }
                }
                // Subtitles are joined with single spaces.
                chartData.setSubtitle(Joiner.on(" ").join(subTitleStrings));
            }
        }

        // Set even when no rows were read.
        chartData.setPostType(postType);
        chartData.setJournal(journal);

        // Closed only after every value has been copied out of the cursor.
        if (cursor != null) {
            cursor.close();
        }

        return chartData;
    }

    // Doubles single quotes so a value cannot end the SQL string literal it is placed in.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Defaults to ascending order, today as the latest date and at most 100 batches.
     */
    public String healthPostQueryBuider(PostType postType,
                                        String journalGUID, ChartsFilterBy filterBy) {
        return healthPostQueryBuider(postType, journalGUID, filterBy, OrderBy.ASC, Dates.toShortDate(new Date()), 100);
    }

    /**
     * Builds the single-range pivot query. HealthPost holds one row per field, and grouping by
     * batch while taking max(case when field_key = key then value end) for each post field turns
     * each batch into one row. The field with the first fixed key becomes 'date', the one with the
     * second becomes notes, and the rest become column1, column2 and so on in iteration order.
     * Returns null when the post type has no fields.
     */
    public String healthPostQueryBuider(PostType postType,
            String journalGUID, ChartsFilterBy filterBy, OrderBy orderBy, final String maxDate, final int limit) {
        postType.prepareFromDatabase();

        Timber.d("Charts: getHealthPostQueryBuider type : " + postType.getType());
        Timber.d("Charts: getHealthPostQueryBuider size : " + postType.getPostFields().size());

        int i = 1;

        if (!postType.getPostFields().iterator().hasNext()) {
            return null;
        }
        StringBuilder queryBuider = new StringBuilder();

        queryBuider.append("SELECT ");
        for (Iterator<PostField> fieldIterator = postType.getPostFields()
                .iterator(); fieldIterator.hasNext();) {
            PostField field = fieldIterator.next();

            // Keys are compared exactly; only these two fixed keys get named aliases, and every
            // other key takes the next column number.
            if ("_ct_datepicker_54210fda4e94f".equals(field
                    .getKey())) {
                queryBuider.append("max(case when field_key = '")
                        .append(escapeSql(field.getKey()))
                        .append("' then value end) as 'date'");
            } else if ("_ct_textarea_542a690cabb7c".equals(field
                    .getKey())) {
                queryBuider.append("max(case when field_key = '")
                        .append(escapeSql(field.getKey()))
                        .append("' then value end) as notes");
            } else {
                queryBuider.append("max(case when field_key = '")
                        .append(escapeSql(field.getKey()))
                        .append("' then value end) as column").append(i++);
            }

            queryBuider.append(" ");

            // A comma goes only between fields, so the list does not end with one.
            if (fieldIterator.hasNext()) {
                queryBuider.append(", ");
            }
        }
        // The fixed columns begin with a comma, so at least one field must precede them; the null
        // return above ensures that.
        queryBuider.append(", create_by_id AS user_id");
        queryBuider.append(", batch_id AS activity_id");
        queryBuider.append(", batch_guid AS activity_guid");
        queryBuider.append(" FROM HealthPost ");

        queryBuider.append(" WHERE journal_guid = ").append("'")
                .append(escapeSql(journalGUID)).append("' ");
        queryBuider.append(" AND post_type = ").append("'")
                .append(escapeSql(postType.getType())).append("' ");
        queryBuider.append(" AND deleted = 0");

        // datetime_of_test is in milliseconds, hence /1000 for 'unixepoch'. The resulting local
        // 'YYYY-MM-DD' text is compared with maxDate as text, so maxDate must use the same form
        // for the comparison to order correctly.
        queryBuider.append(" AND date(datetime_of_test/1000, 'unixepoch', 'localtime') <= '").append(escapeSql(maxDate)).append("'");

        queryBuider.append(" ");
        Calendar calendar = Calendar.getInstance();

        boolean addLimit = true;

        // DAY, WEEK, MONTH and YEAR move the calendar back one such unit from now; any other
        // filter adds no time window.
        switch (filterBy) {
            case DAY:
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case WEEK:
                calendar.add(Calendar.WEEK_OF_YEAR, -1);
                break;
            case MONTH:
                calendar.add(Calendar.MONTH, -1);
                break;
            case YEAR:
                calendar.add(Calendar.YEAR, -1);
                break;
            default:
                addLimit = false;
                break;
        }

        // Keeps only tests from that start time up to today; MONTH, for example, keeps tests whose
        // millisecond timestamp is at least now minus one month. The window is measured from the
        // current time, not from maxDate.
        if (addLimit) {
            queryBuider.append("AND ").append(calendar.getTimeInMillis())
                    .append(" <= datetime_of_test AND ")
                    .append(" date(datetime_of_test/1000, 'unixepoch', 'localtime') <= '").append(Dates.toShortDate(new Date())).append("'");
        }

        queryBuider.append(" ");
        // One output row per batch, which the max(case ...) pivot depends on.
        queryBuider.append(" GROUP BY batch_id, batch_guid");
        queryBuider.append(" ORDER BY datetime_of_test ").append(orderBy.toString());
        // A limit of 0 or less leaves the query without a LIMIT clause.
        if (limit > 0) {
            queryBuider.append(" LIMIT ").append(String.valueOf(limit));

        }
        return queryBuider.toString();
    }

    /**
     * Builds a query for batches around midDate: the newest limitPerDirection on or before it plus
     * the oldest on or after it, merged and sorted by the 'date' column. A limit of 100 gives 51
     * per side. Batches dated midDate match both halves, and UNION drops rows that are identical.
     */
    public String healthPostQueryBuilder(final PostType postType, final String journalGUID, final ChartsFilterBy filterBy,
                           OrderBy orderBy, final String midDate, final int limit) {
        StringBuilder queryBuider = new StringBuilder();

        int limitPerDirection = limit / 2 + 1;

        // Descending order here makes the inner LIMIT keep the batches nearest to midDate rather
        // than the oldest ones.
        queryBuider.append("SELECT * FROM (").append(healthPostQueryBuilder(postType, journalGUID, filterBy, OrderBy.DESC, midDate , Direction.DOWN, limitPerDirection)).append(")");

        queryBuider.append(" UNION ");

        // Ascending order likewise keeps the batches just after midDate.
        queryBuider.append("SELECT * FROM (").append(healthPostQueryBuilder(postType, journalGUID, filterBy, OrderBy.ASC, midDate, Direction.UP, limitPerDirection)).append(")");

        // The final order is on the pivoted 'date' text, not on datetime_of_test.
        queryBuider.append(" ORDER BY date ").append(orderBy.toString());

        return queryBuider.toString();
    }

    /**
     * Directional form of the single-range builder: Direction.DOWN keeps dates on or before
     * maxDate, and any other direction keeps dates on or after it. The LIMIT clause is always
     * added; the union caller passes limit / 2 + 1, which is at least 1 for a limit of 0 or more.
     */
    public String healthPostQueryBuilder(PostType postType,
                                        String journalGUID, ChartsFilterBy filterBy, OrderBy orderBy, final String maxDate, Direction direction, final int limit) {
        postType.prepareFromDatabase();

        Timber.d("Charts: getHealthPostQueryBuider type : " + postType.getType());
        Timber.d("Charts: getHealthPostQueryBuider size : " + postType.getPostFields().size());

        int i = 1;

        if (!postType.getPostFields().iterator().hasNext()) {
            return null;
        }
        StringBuilder queryBuider = new StringBuilder();

        queryBuider.append("SELECT ");
        for (Iterator<PostField> fieldIterator = postType.getPostFields()
                .iterator(); fieldIterator.hasNext();) {
            PostField field = fieldIterator.next();

            if ("_ct_datepicker_54210fda4e94f".equals(field
                    .getKey())) {
                queryBuider.append("max(case when field_key = '")
                        .append(escapeSql(field.getKey()))
                        .append("' then value end) as 'date'");
            } else if ("_ct_textarea_542a690cabb7c".equals(field
                    .getKey())) {
                queryBuider.append("max(case when field_key = '")
                        .append(escapeSql(field.getKey()))
                        .append("' then value end) as notes");
            } else {
                queryBuider.append("max(case when field_key = '")
                        .append(escapeSql(field.getKey()))
                        .append("' then value end) as column").append(i++);
            }

            queryBuider.append(" ");

            if (fieldIterator.hasNext()) {
                queryBuider.append(", ");
            }
        }
        queryBuider.append(", create_by_id AS user_id");
        queryBuider.append(", batch_id AS activity_id");
        queryBuider.append(", batch_guid AS activity_guid");
        queryBuider.append(" FROM HealthPost ");

        queryBuider.append(" WHERE journal_guid = ").append("'")
                .append(escapeSql(journalGUID)).append("' ");
        queryBuider.append(" AND post_type = ").append("'")
                .append(escapeSql(postType.getType())).append("' ");
        queryBuider.append(" AND deleted = 0");

        if (direction == Direction.DOWN) {
            queryBuider.append(" AND date(datetime_of_test/1000, 'unixepoch', 'localtime') <= '").append(escapeSql(maxDate)).append("'");
        } else {
            queryBuider.append(" AND date(datetime_of_test/1000, 'unixepoch', 'localtime') >= '").append(escapeSql(maxDate)).append("'");
        }

        queryBuider.append(" ");
        Calendar calendar = Calendar.getInstance();

        boolean addLimit = true;

        switch (filterBy) {
            case DAY:
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case WEEK:
                calendar.add(Calendar.WEEK_OF_YEAR, -1);
                break;
            case MONTH:
                calendar.add(Calendar.MONTH, -1);
                break;
            case YEAR:
                calendar.add(Calendar.YEAR, -1);
                break;
            default:
                addLimit = false;
                break;
        }

        // Same trailing window as the single-range builder, so a YEAR filter still drops older
        // tests in either half.
        if (addLimit) {
            queryBuider.append("AND ").append(calendar.getTimeInMillis())
                    .append(" <= datetime_of_test AND ")
                    .append(" date(datetime_of_test/1000, 'unixepoch', 'localtime') <= '").append(Dates.toShortDate(new Date())).append("'");
        }

        queryBuider.append(" ");
        queryBuider.append(" GROUP BY batch_id, batch_guid");
        queryBuider.append(" ORDER BY datetime_of_test ").append(orderBy.toString());
        queryBuider.append(" LIMIT ").append(String.valueOf(limit));

        return queryBuider.toString();
    }

    /**
     * Stores the posts of one response as HealthPost rows for the journal whose _id is journalId;
     * nothing is saved when that journal is not found. A batch already stored for the same post
     * type, activity id and journal GUID is skipped, so repeated syncs neither duplicate nor
     * update existing rows.
     */
    public void saveChartsDataToDB(String journalId,
            HealthPostTypeFieldsResponse response) {
        Journal journal = Select
                .from(Journal.class)
                .where("_id = ?", new String[]{String.valueOf(journalId)})
                .first();
        Timber.d("Charts: saveChartsDataToDB");

        if (journal != null) {
            String journalGUID = journal.getId();
            String module = null;
            String source = null;

            for (HealthPostTypeFieldsResponse.Post post : response.getPosts()) {

                HealthPost healthPost = Select
                        .from(HealthPost.class)
                        .where("post_type = ? AND batch_id = ? AND journal_GUID = ?",
                                new String[]{response.getPostType(), post.getActivityId(), journalGUID})
                        .first();

                // Every row of the batch gets this same test timestamp; it stays 0 when no field
                // name contains 'date' or no date parses.
                long dateOfBatch = 0;

                // When several field names contain 'date', the last one that parses wins; a failed
                // parse is logged and keeps the earlier value.
                for (HealthPostTypeField field : post.getFields())  {
                    if (field.getFieldName().toLowerCase().contains("date")) {
                        try {
                            Timber.d("DATE : "+field.getFieldValue());
                            // Dot-separated ISO text goes through its own fixer; other text uses
                            // the plain ISO parser.
                            if (Dates.isDateStringIsoDot(field.getFieldValue())) {
                                Timber.d("DATE STRING IS ISO DOT: " + field.getFieldValue());
                                dateOfBatch = Dates.fixIsoDotFormattedDate(field.getFieldValue()).getTime();
                            } else {
                                dateOfBatch = Dates.parseIsoDate(field.getFieldValue()).getTime();
                            }
                            Timber.d("DATE : "+dateOfBatch);
                        } catch (Exception e) {
                            Timber.e("Failed to convert date time of test!");
                        }
                    }
                }

                // A new batch is written as one row per field, all sharing the post, user, dates
                // and activity id and differing only in field key and value; this is the layout
                // the query builders pivot back into one row.
                if (healthPost == null) {

                    for (HealthPostTypeField field : post.getFields()) {
                        Timber.d("Health Post field userid --> "+post.getUserId());
                        healthPost = new HealthPost();
                        healthPost.setDatetimeCreated(post.getDateCreated());
                        healthPost.setDatetimeModified(post.getDateModified());
                        healthPost.setCreateById(post.getUserId());
                        healthPost.setFieldKey(field.getFieldKey());
                        // Rows that come from the API are marked as already synced.
                        healthPost.setIsSync(1);
                        healthPost.setJournalGUID(journalGUID);
                        // module and source are always null for rows written here.
                        healthPost.setModule(module);
                        healthPost.setPostType(response.getPostType());
                        healthPost.setPostId(post.getPostGUID());
                        healthPost.setSource(source);
                        healthPost.setValue(field.getFieldValue());
                        healthPost.setBatchId(post.getActivityId());
                        healthPost.setUpdatedAt(post.getUpdatedAt());
                        healthPost.setDatetimeOfTest(dateOfBatch);
                        SugarRecord.save(healthPost);

                    }
                }
            }
        }
    }

    /**
     * Returns the first PostType whose post_type equals type, or null when none is stored.
     */
    public PostType getPostType(String type) {
        PostType postType = Select
                .from(PostType.class)
                .where("post_type = ?", new String[]{type})
                .first();

        return postType;
    }

    /**
     * Turns poll choice counts into a percentage BarData with colours and optional legend items,
     * computed on the io scheduler and delivered on the main thread. A null or empty list
     * completes without any onNext. Choices with a blank id are removed from the caller's list
     * itself before charting.
     */
    public void constructChartData(final List<PollChoiceResult> pollChoiceResults,
                                   Observer<PollResults> observer) {
        Observable.create(new Observable.OnSubscribe<PollResults>() {
            @Override
            public void call(Subscriber<? super PollResults> subscriber) {

                if (Lists.isEmpty(pollChoiceResults)) {
                    subscriber.onCompleted();
                    return;
                }

                List<String> labels = new ArrayList<>(pollChoiceResults.size());
                List<BarEntry> entries = new ArrayList<>(pollChoiceResults.size());
                List<Integer> chartColors = new ArrayList<>(pollChoiceResults.size());

                // Sum of all valid counts; each bar's percentage is its count over this total.
                float totalPollsAnswered = 0;
                // Set when any valid choice has text; bars then get 'Option n' labels and the
                // texts move to the legend.
                boolean showLegend = false;
                List<PollChoiceResult> defectiveChoices = new ArrayList<>();
                for (PollChoiceResult result : pollChoiceResults) {
                    if (Strings.isBlank(result.getId())) {
                        // Choices without an id are skipped.
                        defectiveChoices.add(result);
                        continue;
                    }
                    totalPollsAnswered += Numbers.parseInt(result.getResult());
                    if (result.getText() != null && result.getText().length() > 0) {
                        showLegend = true;
                    }
                }

                // Removal happens after the loop, because removing from the list during its
                // for-each would make the iterator throw.
                pollChoiceResults.removeAll(defectiveChoices);

                List<Integer> prewrittenColors = new ArrayList<>();

                // Colours come first from the chart_colors resource array, in order.
                int[] predefinedColors = application.getResources().getIntArray(R.array.chart_colors);

                for (int i = 0; i < predefinedColors.length; i++) {
                    prewrittenColors.add(predefinedColors[i]);
                }

                List<LegendItem> legendItems = new ArrayList<>(pollChoiceResults.size());

                for (int i = 0; i < pollChoiceResults.size(); i++) {
                    PollChoiceResult result = pollChoiceResults.get(i);
                    // Choices past the end of the resource array get random colours, redrawn until
                    // they match no resource colour.
                    if (i < prewrittenColors.size()) {
                        chartColors.add(prewrittenColors.get(i));
                    } else {
                        int randomColor = RandomGenUtil.getRandomColor();
                        while (prewrittenColors.indexOf(randomColor) > -1) {
                            randomColor = RandomGenUtil.getRandomColor();
                        }
                        chartColors.add(randomColor);
                    }

                    String label;

                    if (showLegend) {
                        // Labels are numbered from 1, so the third choice is 'Option 3'.
                        label = String.format("Option %d", i + 1);
                        String legend = result.getText();
                        legendItems.add(new LegendItem(chartColors.get(i), legend));
                        labels.add(label);
                    } else {
                        labels.add(result.getText());
                    }

                    int resultCount = Numbers.parseInt(result.getResult());
                    // Float division, so 3 of 12 answers gives 25.0; when every count is 0 the
                    // total is 0 and the result is NaN.
                    float percentage = resultCount / totalPollsAnswered * 100.0f;

                    // X-indexes run in reverse, so the first choice gets the highest index; with 3
                    // choices the indexes are 2, 1, 0.
                    entries.add(new BarEntry(percentage, pollChoiceResults.size() - 1 - i));
                }

                BarDataSet chartDataSet = new BarDataSet(entries, "Percentage");
                chartDataSet.setValueFormatter(new PercentageChartValueFormatter());
                chartDataSet.setValueTextSize(14.0f);
                chartDataSet.setBarSpacePercent(20.0f);
                chartDataSet.setColors(chartColors);
                // Reversing keeps label i aligned with x-index i after the reversed entries above.
                Collections.reverse(labels);
                BarData data = new BarData(labels, chartDataSet);

                // Emits exactly one result followed by completion for a non-empty list.
                subscriber.onNext(new PollResults(data, legendItems));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
