package com.pellenex.android.ofwwatch.data.helpers;
import android.net.Uri;
import com.google.common.base.Joiner;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.CarePlanService;
import com.pellenex.android.ofwwatch.data.model.Alarm;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemInsertedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanActivitiesDates;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.settings.TimeItem;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import flow.Flow;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class CarePlanHelper
{
    private final SettingsHelper settingsHelper;
    private final AppSession appSession;
    private final NotificationsHelper notificationsHelper;
    private final CarePlanService carePlanService;

    /**
     * A null or empty list returns before anything is saved, so no reminders are scheduled and no
     * event is posted.
     */
    private void saveNewScheduledActivities(final Item carePlanItem, final List<ScheduledActivity> activities)
    {
        if (activities == null || activities.isEmpty())
            return;

        saveCarePlanActivities(activities, new Observer<Void>()
        {
            @Override
            public void onCompleted()
            {
                // The inserted event is posted only if at least one new activity falls on today's
                // date. It is posted only after reminders have been scheduled successfully.
                boolean isScheduledToday = false;

                for (ScheduledActivity activity : activities)
                {
                    if (Dates.isCurrentDate(new Date(activity.getScheduledMillis())))
                    {
                        isScheduledToday = true;
                        break;
                    }
                }

                // The flag is copied into a final local so the nested observer can read it.
                final boolean fireEvent = isScheduledToday;

                notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>()
                {
                    @Override
                    public void onCompleted()
                    {
                        Timber.d("success: new careplan items scheduled");
                        if (fireEvent)
                        {
                            BusProvider.getInstance().post(new CarePlanItemInsertedEvent(carePlanItem.getId(), carePlanItem.getCarePlanId()));
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Timber.w(e, "Failed to schedule reminders for new care plan items.");
                    }

                    @Override
                    public void onNext(List<Alarm> alarms)
                    {
                        // Do nothing. . .
                    }
                });
            }

            @Override
            public void onError(Throwable e)
            {
                Timber.w(e, "Error");
            }

            @Override
            public void onNext(Void aVoid)
            {
                // Do nothing. . .
            }
        });
    }

    public void rescheduleActionableScheduledActivities(final TimeSettings timeSettings,
                                                        final boolean excludePastScheduledActivities,
                                                        final Observer<List<ScheduledActivity>> observer)
    {
        Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>()
        {
            @Override
            public void call(Subscriber<? super List<ScheduledActivity>> subscriber)
            {
                boolean needsUpdate = false;
                List<ScheduledActivity> rescheduledActivities = new ArrayList<>();

                for (TimeItem timeItem : timeSettings.getItems())
                {
                    Calendar parsedTimingValue = Calendar.getInstance();

                    try
                    {
                        parsedTimingValue.setTime(SettingsHelper.TIME_FORMAT.parse(timeItem.getValue()));
                    }
                    catch (ParseException e)
                    {
                        // An unreadable time value skips only this time item, and the remaining
                        // items are still processed.
                        Timber.w(e, "Failed to parse time item value. Continuing to next. . .");
                        continue;
                    }

                    // The -10 and +30 minute offsets here must match the ones applied to each
                    // activity below. Otherwise the query and the rescheduling disagree about
                    // which time is current.
                    Calendar beforeTimingCalendar = Calendar.getInstance();
                    beforeTimingCalendar.setTimeInMillis(parsedTimingValue.getTimeInMillis());
                    beforeTimingCalendar.add(Calendar.MINUTE, -10);
                    beforeTimingCalendar.set(Calendar.SECOND, 0);

                    Calendar afterTimingCalendar = Calendar.getInstance();
                    afterTimingCalendar.setTimeInMillis(parsedTimingValue.getTimeInMillis());
                    afterTimingCalendar.add(Calendar.MINUTE, 30);
                    afterTimingCalendar.set(Calendar.SECOND, 0);

                    // Picks activities for this time item whose stored time no longer matches the
                    // current setting. Plain timings are compared with the setting itself,
                    // "before_" timings with the setting minus 10 minutes and "after_" timings
                    // with the setting plus 30 minutes. The CASE has no ELSE, so rows with any
                    // other timing give NULL and are left out. Activities marked DONE or SUBMIT
                    // are always excluded, and when excludePastScheduledActivities is set, so are
                    // those whose reminder falls on an earlier local day.
                    List<ScheduledActivity> scheduledActivities = Select.from(ScheduledActivity.class)
                                                                        .where("CASE WHEN TIMING = ? COLLATE NOCASE THEN TIMING_VALUE != ? "
                                                                                + "WHEN TIMING = ? COLLATE NOCASE THEN TIMING_VALUE != ? "
                                                                                + "WHEN TIMING = ? COLLATE NOCASE THEN TIMING_VALUE != ? END "
                                                                                + (excludePastScheduledActivities ?
                                                                                "AND date(reminder_millis/1000, 'unixepoch', 'localtime') >= date('now', 'localtime') " : "")
                                                                                + "AND (ACTION IS NULL OR (ACTION != ? COLLATE NOCASE AND ACTION != ? COLLATE NOCASE))",
                                                                                new String[]{timeItem.getKey(),
                                                                                SettingsHelper.TIME_FORMAT.format(parsedTimingValue.getTime()),
                                                                                "before_" + timeItem.getKey(),
                                                                                SettingsHelper.TIME_FORMAT.format(beforeTimingCalendar.getTime()),
                                                                                "after_" + timeItem.getKey(),
                                                                                SettingsHelper.TIME_FORMAT.format(afterTimingCalendar.getTime()),
                                                                                ScheduledActivity.ActivityAction.DONE.name(),
                                                                                ScheduledActivity.ActivityAction.SUBMIT.name()})
                                                                        .list();

                    // When no rows match, the loop continues before needsUpdate is set.
                    if (scheduledActivities == null || scheduledActivities.size() <= 0)
                        continue;

                    for (ScheduledActivity scheduledActivity : scheduledActivities)
                    {
                        // Keeps the activity's own day but replaces its time of day with the
                        // setting, using the 12-hour HOUR field together with AM_PM. For example,
                        // a setting of 8:00 PM on a "before_" activity gives 7:50 PM on that
                        // activity's date.
                        Calendar activityTiming = Calendar.getInstance();
                        activityTiming.setTimeInMillis(scheduledActivity.getScheduledMillis());
                        activityTiming.set(Calendar.HOUR, parsedTimingValue.get(Calendar.HOUR));
                        activityTiming.set(Calendar.MINUTE, parsedTimingValue.get(Calendar.MINUTE));
                        activityTiming.set(Calendar.SECOND, parsedTimingValue.get(Calendar.SECOND));
                        activityTiming.set(Calendar.AM_PM, parsedTimingValue.get(Calendar.AM_PM));
                        activityTiming.set(Calendar.MILLISECOND, 0);

                        if (scheduledActivity.getTiming().startsWith("before_"))
                        {
                            activityTiming.add(Calendar.MINUTE, -10);
                        }
                        else if (scheduledActivity.getTiming().startsWith("after_"))
                        {
                            activityTiming.add(Calendar.MINUTE, 30);
                        }

                        // An activity is moved in three cases. The first is when it was not
                        // snoozed with LATER and its reminder is not today. The second is when its
                        // reminder is earlier than the new time. The third is when the new time
                        // has not passed yet.
                        if ((ScheduledActivity.ActivityAction.from(scheduledActivity.getAction()) !=
                                ScheduledActivity.ActivityAction.LATER &&
                                !Dates.isCurrentDate(new Date(scheduledActivity.getReminderMillis()))) ||
                                scheduledActivity.getReminderMillis() < activityTiming.getTimeInMillis() ||
                                new Date().getTime() <= activityTiming.getTimeInMillis())
                        {
                            scheduledActivity.setDateScheduled(Dates.toISODate(activityTiming.getTime()));
                            scheduledActivity.setTimingValue(SettingsHelper.TIME_FORMAT.format(activityTiming.getTime()));
                            scheduledActivity.setScheduledMillis(activityTiming.getTimeInMillis());
                            scheduledActivity.setReminderTiming(scheduledActivity.getTimingValue());
                            scheduledActivity.setReminderMillis(activityTiming.getTimeInMillis());

                            if (!Strings.isBlank(scheduledActivity.getCarePlanId()))
                            {
                                scheduledActivity.setCarePlan(Select.from(CarePlan.class)
                                        .where(Condition.prop("_ID")
                                        .eq(scheduledActivity.getCarePlanId())).first());
                            }

                            // The item and care plan are loaded and prepared so the returned
                            // activities can be used without another database read.
                            scheduledActivity.setItem(Select.from(Item.class).where(Condition.prop("_id")
                                    .eq(scheduledActivity.getItemId())).first());
                            scheduledActivity.getItem().prepareFromDatabase();
                            scheduledActivity.getCarePlan().prepareFromDatabase();
                            rescheduledActivities.add(scheduledActivity);

                            SugarRecord.save(scheduledActivity);
                        }
                    }

                    // This is set once any time item matched rows, even if the condition above
                    // moved none of them. So the list emitted below can be empty.
                    needsUpdate = true;
                }

                if (needsUpdate)
                {
                    subscriber.onNext(rescheduledActivities);
                }

                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<ScheduledActivity>>()
                {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Timber.e(e, "Failed to reschedule actionable scheduled activities.");
                    }

                    @Override
                    public void onNext(final List<ScheduledActivity> updatedActivities)
                    {
                        // Reminders are rebuilt for all care plans, not just the moved activities.
                        // The caller gets the updated list only when at least one alarm results,
                        // and this method never calls the caller's onCompleted.
                        notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>()
                        {
                            @Override
                            public void onCompleted()
                            {
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                observer.onError(e);
                            }

                            @Override
                            public void onNext(List<Alarm> alarms)
                            {
                                boolean needNotification = (alarms != null && alarms.size() > 0);

                                if (needNotification)
                                {
                                    observer.onNext(updatedActivities);
                                }
                            }
                        });
                    }
                });
    }

    private void saveBookmarkedRecipesAndDirectory()
    {
        Observable.create(new Observable.OnSubscribe<List<Item>>()
        {
            @Override
            public void call(Subscriber<? super List<Item>> subscriber)
            {
                // The user's journal-type care plan holds the bookmarked recipes and directory
                // entries. If there is none, the stream emits nothing and never completes.
                CarePlan userCarePlan = getCarePlanOfType(CarePlan.CarePlanType.JOURNAL.name().toLowerCase(),
                                                          appSession.getUser().getId());

                if (userCarePlan != null)
                {
                    List<Item> recipesAndDirectory = Select.from(Item.class).where(Condition.prop("CARE_PLAN_ID").eq(userCarePlan.getId())).list();

                    if (!Lists.isEmpty(recipesAndDirectory))
                    {
                        for (Item item : recipesAndDirectory)
                        {
                            item.prepareFromDatabase();
                        }
                    }

                    subscriber.onNext(recipesAndDirectory);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Item>>()
                {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Timber.e(e, "Failed to save bookmarked recipes and directory.");
                    }

                    @Override
                    public void onNext(List<Item> items)
                    {
                        saveRecipesAndDirectory(items);
                    }
                });
    }

    private void saveRecipesAndDirectory(final List<Item> items)
    {
        Observable.create(new Observable.OnSubscribe<Object>()
        {
            @Override
            public void call(Subscriber<? super Object> subscriber)
            {
                for (Item item : items)
                {
                    // Only recipe and directory items are copied into SavedRecipes, and items
                    // without data are skipped. Errors here are swallowed by the empty observer
                    // below.
                    if (item.getItemType().equals("recipe") || item.getItemType().equals("directory"))
                    {
                        if (item.getData() == null || item.getData().isJsonNull())
                            continue;

                        SavedRecipes savedRecipes = new SavedRecipes();
                        savedRecipes.copyItem(item);
                        savedRecipes.setIsSaved(true);
                        savedRecipes.prepareToDatabase();

                        SugarRecord.save(savedRecipes);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>()
                {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                    }

                    @Override
                    public void onNext(Object o)
                    {
                    }
                });
    }

    /**
     * The local database is tried first. The API is used when that lookup fails or returns null.
     */
    public void launchCarePlanOnboarding(final String carePlanId, final Flow flow, final Journal journal)
    {
        getCarePlanFromDb(carePlanId, new Observer<CarePlan>()
        {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
                Timber.e(e, "Failed to get default diet plan from db.");
                launchCarePlanOnboardingFromApi(carePlanId, flow, journal);
            }

            @Override
            public void onNext(CarePlan carePlan)
            {
                if (carePlan != null)
                {
                    launchCarePlanOnboarding(carePlan, journal, flow);
                }
                else
                {
                    launchCarePlanOnboardingFromApi(carePlanId, flow, journal);
                }
            }
        });
    }

    private void launchCarePlanOnboardingFromApi(final String carePlanId, final Flow flow, final Journal journal)
    {
        getCarePlan(carePlanId, new Observer<CarePlan>()
        {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
                Timber.w("launchCarePLanOnboardingFromApi.new MainScreen()");
                // When the plan cannot be fetched, the user falls back to the main screen for the
                // same journal.
                flow.replaceTo(new MainScreen(journal));
            }

            @Override
            public void onNext(CarePlan carePlan)
            {
                if (carePlan != null)
                {
                    // Navigation happens before the plan is saved, so a save failure is only
                    // logged and does not affect the screen. A null plan from the API leaves the
                    // screen as it is.
                    launchCarePlanOnboarding(carePlan, journal, flow);
                    saveCarePlans(Arrays.asList(carePlan), new Observer<Void>()
                    {
                        @Override
                        public void onCompleted()
                        {
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            Timber.e(e, "Failed to save care plan to db.");
                        }

                        @Override
                        public void onNext(Void aVoid)
                        {
                        }
                    });
                }
            }
        });
    }

    private void launchCarePlanOnboarding(final CarePlan carePlan, final Journal journal, Flow flow)
    {
        flow.replaceTo(new CarePlanScreen(journal, carePlan, flow, true, true, false));
    }

    public void checkCarePlanItems(final String carePlanId, final Observer<Boolean> observer)
    {
        Observable.create(new Observable.OnSubscribe<Boolean>()
        {
            @Override
            public void call(Subscriber<? super Boolean> subscriber)
            {
                // Only locally stored items are counted, and no network request is made.
                boolean hasItems = Select.from(Item.class).where(Condition.prop("CARE_PLAN_ID").eq(carePlanId)).count() > 0;
                subscriber.onNext(hasItems);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The result is a sorted copy, and the given collection is not modified. The sort keys are
     * order, then time slot, then creation date (blank dates first, others compared as strings),
     * then item order. When either item is missing at that last step, the two activities count as
     * equal.
     */
    public List<ScheduledActivity> sortScheduledActivities(Collection<ScheduledActivity> scheduledActivities)
    {
        List<ScheduledActivity> sortedCardActivities = new ArrayList<>(scheduledActivities);

        Collections.sort(sortedCardActivities, new Comparator<ScheduledActivity>()
        {
            public int compare(ScheduledActivity activity1, ScheduledActivity activity2)
            {
                if (activity1.getOrder() == activity2.getOrder())
                {
                    if (activity1.getTimeSlot() == activity2.getTimeSlot())
                    {
                        if (Strings.areEqual(activity1.getDateCreated(), activity2.getDateCreated()))
                        {
                            if (activity1.getItem() != null && activity2.getItem() != null)
                            {
                                if (activity1.getItem().getOrder() == activity2.getItem().getOrder())
                                    return 0;
                                else if (activity1.getItem().getOrder() <= activity2.getItem().getOrder())
                                    return -1;
                                else
                                    return 1;
                            }
                            else
                            {
                                return 0;
                            }
                        }
                        else
                        {
                            if (Strings.isBlank(activity1.getDateCreated()) && !Strings.isBlank(activity2.getDateCreated()))
                            {
                                return -1;
                            }
                            else if (!Strings.isBlank(activity1.getDateCreated()) && Strings.isBlank(activity2.getDateCreated()))
                            {
                                return 1;
                            }
                            else
                            {
                                return activity1.getDateCreated().compareTo(activity2.getDateCreated());
                            }
                        }
                    }
                    else if (activity1.getTimeSlot() <= activity2.getTimeSlot())
                    {
                        return -1;
                    }
                    else
                    {
                        return 1;
                    }
                }
                else if (activity1.getOrder() <= activity2.getOrder())
                {
                    return -1;
                }
                else
                {
                    return 1;
                }
            }
        });

        return sortedCardActivities;
    }

    public Subscription getDatesWithCarePlanActivities(String carePlanId, int page, int perPage,
                                                       String dateFrom, String dateTo,
                                                       Observer<CarePlanActivitiesDates> observer)
    {
        // The observer subscribes to the subject before the request starts, so no emission is
        // missed. Unsubscribing the returned subscription only detaches the observer from the
        // subject.
        PublishSubject<CarePlanActivitiesDates> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        carePlanService.getCarePlanDateWithActivities(carePlanId, page, perPage, dateFrom, dateTo)
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(request);
        return subscription;
    }

    public Subscription getRangedCarePlanActivities(String carePlanId, int page, String dateFrom, String dateTo,
                                                    String day, String sort, int asc,
                                                    Observer<CarePlanItems> observer)
    {
        // With this overload, results are requested in the UP direction.
        return getRangedCarePlanActivities(carePlanId, page, dateFrom, dateTo, day, sort, asc,
                Direction.UP, observer);
    }

    public Subscription getRangedCarePlanActivities(String carePlanId, int page, String dateFrom, String dateTo,
                                                    String day, String sort, int asc,
                                                    Direction direction, Observer<CarePlanItems> observer)
    {
        PublishSubject<CarePlanItems> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        // Every request uses a fixed page size of 25.
        carePlanService.getCarePlanItems(carePlanId, page, 25, dateFrom, dateTo, day, sort,
                                         asc, direction)
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(request);
        return subscription;
    }

    /**
     * Fetches one page, saves its items, then follows the "page" parameter of the next link. The
     * observer gets onNext once per saved page and onCompleted only after the last page is saved.
     * A null or error response ends the chain with no callback at all. Being synchronized only
     * covers starting the request, because the callbacks run later on the main thread.
     */
    public synchronized void downloadCarePlanItems(String carePlanId, final int page, String dateFrom, String dateTo,
                                                   final Observer<List<Item>> observer)
    {
        // No day filter or sort field is sent, and asc is fixed at 1.
        getRangedCarePlanActivities(carePlanId, page, dateFrom, dateTo, null, null, 1,
                                    new Observer<CarePlanItems>()
                                    {
                                        @Override
                                        public void onCompleted()
                                        {
                                        }

                                        @Override
                                        public void onError(Throwable e)
                                        {
                                            Timber.w(e, "Error");
                                            observer.onError(e);
                                        }

                                        @Override
                                        public void onNext(final CarePlanItems carePlanItems)
                                        {
                                            if (carePlanItems == null || carePlanItems.hasError())
                                                return;

                                            int nextPage = -1;

                                            if (!Strings.isBlank(carePlanItems.getNextLink()))
                                            {
                                                try
                                                {
                                                    Uri uri = Uri.parse(carePlanItems.getNextLink());

                                                    if (!Strings.isBlank(uri.getQueryParameter("page")))
                                                    {
                                                        nextPage = Integer.parseInt(uri.getQueryParameter("page"));
                                                    }
                                                }
                                                catch (Exception e)
                                                {
                                                    Timber.w(e, "Error processing next page link");
                                                }
                                            }

                                            // The page counts as last only when there is no next
                                            // link or its page value could not be read. A parse
                                            // failure is caught above and leaves nextPage at -1.
                                            final boolean isLast = nextPage == -1 ? true : false;

                                            saveCarePlanItems(carePlanId, carePlanItems.getItems(), new Observer<Void>()
                                            {
                                                @Override
                                                public void onCompleted()
                                                {
                                                    preDownloadCarePlanItemsPlaceholderImages(carePlanItems.getItems());

                                                    if (isLast)
                                                    {
                                                        observer.onCompleted();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e)
                                                {
                                                    Timber.w(e, "Error");
                                                    observer.onError(e);
                                                }

                                                @Override
                                                public void onNext(Void aVoid)
                                                {
                                                    observer.onNext(carePlanItems.getItems());
                                                }
                                            });

                                            // Recursion happens only for a strictly higher page,
                                            // so a link back to the same or an earlier page cannot
                                            // loop. In that case isLast is false, so onCompleted
                                            // is never sent. The next page is requested while the
                                            // current one is still being saved.
                                            if (nextPage > page)
                                            {
                                                downloadCarePlanItems(carePlanId, nextPage, dateFrom, dateTo, observer);
                                            }
                                        }
                                    });
    }

    /*
     *  Begin ScheduledActivities
     */

    public long getCarePlanItemScheduledActivityCount(String carePlanItemId)
    {
        // Counts every stored activity of the item, whatever its date or action.
        return Select.from(ScheduledActivity.class).where(Condition.prop("ITEM_ID").eq(carePlanItemId)).count();
    }

    public void getCarePlanItemScheduledActivity(final String carePlanItemId, final Observer<ScheduledActivity> observer)
    {
        Observable.create(new Observable.OnSubscribe<ScheduledActivity>()
        {
            @Override
            public void call(Subscriber<? super ScheduledActivity> subscriber)
            {
                // When the item has no activity, null is passed on to the observer, because the
                // loader below ignores null.
                ScheduledActivity scheduledActivity = Select.from(ScheduledActivity.class)
                        .where(Condition.prop("ITEM_ID").eq(carePlanItemId))
                        .first();

                loadScheduledActivityRelationalObjects(scheduledActivity);
                subscriber.onNext(scheduledActivity);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getScheduledActivitiesByIds(final List<String> scheduledActivityIds, final Observer<List<ScheduledActivity>> observer)
    {
        Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>()
        {
            @Override
            public void call(Subscriber<? super List<ScheduledActivity>> subscriber)
            {
                // Quotes are doubled because the ids are placed inside SQL string literals
                List<String> escapedIds = new ArrayList<>();

                for (String id : scheduledActivityIds)
                {
                    escapedIds.add(id.replace("'", "''"));
                }

                // Orders rows in the order the ids were given. For example, ids [b, a] give "CASE
                // _ID WHEN 'b' THEN 0 WHEN 'a' THEN 1 END", so b comes first.
                String order = "CASE _ID";

                for (int i = 0; i < escapedIds.size(); i++)
                {
                    order += " WHEN '" + escapedIds.get(i) + "' THEN " + i;
                }

                order += " END";

                // The subquery keeps only activities whose item still exists in CarePlanItems.
                List<ScheduledActivity> activities = Select.from(ScheduledActivity.class)
                        .where("_id IN ('" + Joiner.on("', '").join(escapedIds) + "') AND ITEM_ID IN (SELECT _ID FROM CarePlanItems)")
                        .orderBy(order)
                        .list();

                for (ScheduledActivity activity : activities)
                {
                    loadScheduledActivityRelationalObjects(activity);
                    // Every returned activity is attached to the primary journal, whatever journal
                    // it came from.
                    activity.setJournal(appSession.getPrimaryJournal());
                }

                subscriber.onNext(activities);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Null is ignored. An item or care plan that is not found is stored as null on the activity.
     */
    public void loadScheduledActivityRelationalObjects(ScheduledActivity scheduledActivity)
    {
        if (scheduledActivity != null)
        {
            Item item = Select.from(Item.class).where(Condition.prop("_id").eq(scheduledActivity.getItemId())).first();
            CarePlan carePlan = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(scheduledActivity.getCarePlanId())).first();

            if (item != null)
            {
                item.prepareFromDatabase();
                // The bookmark flag is recomputed on every load rather than read from the stored
                // item.
                item.setBookmarked(isBookmarked(item));
            }

            if (carePlan != null)
            {
                carePlan.prepareFromDatabase();
            }

            scheduledActivity.setItem(item);
            scheduledActivity.setCarePlan(carePlan);
        }
    }
}
