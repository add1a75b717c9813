package com.pellenex.android.ofwwatch.data.helpers;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.model.Alarm;
import com.pellenex.android.ofwwatch.data.model.bus.SystemAlertPermissionRequestEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.service.ModalService;
import com.pellenex.android.ofwwatch.service.ReminderService;
import com.pellenex.android.ofwwatch.service.SyncService;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarContext;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Reminders of scheduled activities and pushed messages.
 * <p>
 * The reminder scheduler sets one daily alarm per reminder timing (a time of day) that future
 * scheduled activities use; each alarm starts ReminderService, which notifies the activities whose
 * reminder falls on that time today. The push router hands a pushed message (its "type" and its
 * JSON "data") to SyncService, or opens the care-team invitation when it is one.
 */
@Singleton
public class NotificationsHelper {

    /**
     * Timings that have an alarm set, kept so that alarms no longer needed can be cancelled.
     */
    static final String PREF_KEY_ALARM_TIMINGS = "reminder_alarm_timings";

    /**
     * How long "remind me later" puts a reminder off.
     */
    static final long REMIND_LATER_MILLIS = 15 * 60 * 1000L;

    private final Application application;
    private final SharedPreferences sharedPreferences;
    private final ModalHelper modalHelper;

    @Inject
    public NotificationsHelper(Application application, SharedPreferences sharedPreferences,
                               ModalHelper modalHelper) {
        this.application = application;
        this.sharedPreferences = sharedPreferences;
        this.modalHelper = modalHelper;
    }

    /*
    /-----------------------------------------------------------------------------------------
    / Reminder scheduler
    /-----------------------------------------------------------------------------------------
     */

    /**
     * Sets the alarms for the reminders of every scheduled activity still due (reminder in the
     * future and not done or skipped), one repeating daily alarm per reminder timing, and cancels
     * the alarms of timings no activity uses any more. Emits the alarms set.
     */
    public void scheduleRemindersForCarePlans(Observer<List<Alarm>> observer) {
        Observable.create(new Observable.OnSubscribe<List<Alarm>>() {
            @Override
            public void call(Subscriber<? super List<Alarm>> subscriber) {
                List<Alarm> alarms = new ArrayList<>();
                Set<String> timings = new HashSet<>();
                long now = System.currentTimeMillis();
                Cursor cursor = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(
                        "SELECT REMINDER_TIMING, MIN(REMINDER_MILLIS) FROM ScheduledActivity " +
                                "WHERE REMINDER_MILLIS > ? AND REMINDER_TIMING IS NOT NULL AND REMINDER_TIMING != '' " +
                                "AND (ACTION IS NULL OR ACTION NOT IN (?, ?)) GROUP BY REMINDER_TIMING",
                        new String[]{String.valueOf(now), ScheduledActivity.ActivityAction.DONE.name(),
                                ScheduledActivity.ActivityAction.SKIP.name()});
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String timing = cursor.getString(0);
                            long firstMillis = cursor.getLong(1);
                            Alarm alarm = new Alarm(timing);
                            alarm.setId(alarmIdOf(timing));
                            alarm.setDateCreated(Dates.toISODate(new Date()));
                            setDailyAlarm(alarm, firstMillis);
                            alarms.add(alarm);
                            timings.add(timing);
                        }
                    } finally {
                        cursor.close();
                    }
                }

                for (String oldTiming : sharedPreferences.getStringSet(PREF_KEY_ALARM_TIMINGS, new HashSet<String>())) {
                    if (!timings.contains(oldTiming)) {
                        cancelAlarm(oldTiming);
                    }
                }
                sharedPreferences.edit().putStringSet(PREF_KEY_ALARM_TIMINGS, timings).apply();

                subscriber.onNext(alarms);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The alarm id (also the notification id ReminderService uses) of a timing.
     */
    static int alarmIdOf(String timing) {
        return timing.hashCode();
    }

    private PendingIntent reminderIntent(String timing, int flags) {
        Intent intent = new Intent(application, ReminderService.class);
        intent.putExtra(ReminderService.EXTRA_OPERATION, ReminderService.OPERATION_NOTIFY);
        intent.putExtra(ReminderService.EXTRA_TIMING, timing);
        intent.putExtra(ReminderService.EXTRA_ALARM_ID, alarmIdOf(timing));
        return PendingIntent.getService(application, alarmIdOf(timing), intent, flags);
    }

    private void setDailyAlarm(Alarm alarm, long firstMillis) {
        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstMillis, AlarmManager.INTERVAL_DAY,
                reminderIntent(alarm.getTiming(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    private void cancelAlarm(String timing) {
        PendingIntent pendingIntent = reminderIntent(timing, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    /**
     * Removes the notifications shown for the scheduled activities of an item.
     */
    public void cancelCarePlanItemNotifications(String itemId) {
        NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        Cursor cursor = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(
                "SELECT ID, _ID, REMINDER_TIMING FROM ScheduledActivity WHERE ITEM_ID = ?", new String[]{itemId});
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    notificationManager.cancel(cursor.getInt(0));
                    if (!cursor.isNull(1)) {
                        notificationManager.cancel(cursor.getString(1).hashCode());
                    }
                }
            } finally {
                cursor.close();
            }
        }
        notificationManager.cancel(itemId.hashCode());
    }

    /*
    /-----------------------------------------------------------------------------------------
    / Reminder actions
    /-----------------------------------------------------------------------------------------
     */

    /**
     * Keeps the activity as done (its action set by the caller) and actioned now.
     */
    public void setReminderDone(ScheduledActivity scheduledActivity, Observer<ScheduledActivity> observer) {
        saveAction(scheduledActivity, ScheduledActivity.ActivityAction.DONE, observer);
    }

    /**
     * Keeps the activity as skipped: no reminder of it comes again.
     */
    public void setReminderSkip(ScheduledActivity scheduledActivity, Observer<ScheduledActivity> observer) {
        saveAction(scheduledActivity, ScheduledActivity.ActivityAction.SKIP, observer);
    }

    /**
     * Puts the reminder off by REMIND_LATER_MILLIS (to the whole minute, as reminders are) and
     * sets the alarm for the new reminder time.
     */
    public void setRemindLater(final ScheduledActivity scheduledActivity, final Observer<ScheduledActivity> observer) {
        Calendar later = Calendar.getInstance();
        later.setTimeInMillis(System.currentTimeMillis() + REMIND_LATER_MILLIS);
        later.set(Calendar.SECOND, 0);
        later.set(Calendar.MILLISECOND, 0);
        scheduledActivity.setReminderMillis(later.getTimeInMillis());
        scheduledActivity.setReminderTiming(SettingsHelper.TIME_FORMAT.format(later.getTime()));
        saveAction(scheduledActivity, ScheduledActivity.ActivityAction.LATER, new Observer<ScheduledActivity>() {
            @Override
            public void onCompleted() {
                scheduleRemindersForCarePlans(new Observer<List<Alarm>>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(List<Alarm> alarms) {
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(ScheduledActivity activity) {
                observer.onNext(activity);
            }
        });
    }

    /**
     * Keeps the date the activity was viewed (set by the caller).
     */
    public void setScheduledActivityAsViewed(final ScheduledActivity scheduledActivity) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SugarRecord.executeQuery("UPDATE ScheduledActivity SET DATE_VIEWED = ? WHERE _ID = ?",
                        scheduledActivity.getDateViewed(), scheduledActivity.getId());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to keep the scheduled activity as viewed.");
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
    }

    /**
     * The activity takes the action at once, so that a second call for it (a page marks passive
     * content done each time it takes focus) sees it done; the row is kept on an io thread.
     */
    private void saveAction(final ScheduledActivity scheduledActivity, final ScheduledActivity.ActivityAction action,
                            Observer<ScheduledActivity> observer) {
        scheduledActivity.setAction(action.name());
        scheduledActivity.setDateActioned(Dates.toISODate(new Date()));
        Observable.create(new Observable.OnSubscribe<ScheduledActivity>() {
            @Override
            public void call(Subscriber<? super ScheduledActivity> subscriber) {
                SugarRecord.executeQuery("UPDATE ScheduledActivity SET ACTION = ?, DATE_ACTIONED = ?, " +
                                "REMINDER_MILLIS = ?, REMINDER_TIMING = ? WHERE _ID = ?",
                        scheduledActivity.getAction(), scheduledActivity.getDateActioned(),
                        String.valueOf(scheduledActivity.getReminderMillis()),
                        scheduledActivity.getReminderTiming(), scheduledActivity.getId());
                if (action != ScheduledActivity.ActivityAction.LATER && !Strings.isBlank(scheduledActivity.getItemId())) {
                    NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(scheduledActivity.getId().hashCode());
                }
                subscriber.onNext(scheduledActivity);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /*
    /-----------------------------------------------------------------------------------------
    / Modal service
    /-----------------------------------------------------------------------------------------
     */

    public void stopModalService() {
        stopModalService(0);
    }

    /**
     * Stops the overlay service after the given delay in milliseconds.
     */
    public void stopModalService(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                application.stopService(new Intent(application, ModalService.class));
            }
        }, delayMillis);
    }

    /*
    /-----------------------------------------------------------------------------------------
    / Push router
    /-----------------------------------------------------------------------------------------
     */

    /**
     * Routes a pushed message, whose extras are its "type" and its JSON "data". A care-team
     * invitation (group_invite, data {"id": pending invite id}) opens the invitation modal; every
     * other message goes to SyncService, which syncs what it names.
     */
    public void handleNotificationIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String type = intent.getStringExtra("type");
        String data = intent.getStringExtra("data");
        Timber.d("push type --> " + type);

        if (SyncService.GROUP_INVITE.equals(type) && !Strings.isBlank(data)) {
            JsonObject json = new Gson().fromJson(data, JsonObject.class);
            if (json != null && json.has("id")) {
                Intent modal = new Intent(application, ModalService.class);
                modal.putExtra(ModalService.EXTRA_OPERATION, ModalService.OPERATION_CARE_TEAM_INVITATION);
                modal.putExtra(ModalService.EXTRA_PENDING_INVITE_ID, json.get("id").getAsString());
                if (modalHelper.isSystemAlertGranted()) {
                    application.startService(modal);
                } else {
                    BusProvider.getInstance().post(new SystemAlertPermissionRequestEvent(modal));
                }
                return;
            }
        }

        Intent sync = new Intent(application, SyncService.class);
        sync.putExtras(intent.getExtras());
        application.startService(sync);
    }
}
