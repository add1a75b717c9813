package com.pellenex.android.ofwwatch.services;

import static com.pellenex.android.ofwwatch.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.orm.SugarRecord;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.model.Alarm;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.preferencehelper.AppNotificationSettings;
import com.pellenex.android.ofwwatch.service.ReminderService;
import com.pellenex.android.ofwwatch.settings.SettingsTestSupport;
import com.pellenex.android.ofwwatch.ui.ContentActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import rx.Observer;

/** Alarms for due scheduled activities; a fired alarm posts the reminder, unless notifications are off. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private SettingsTestSupport s;
    private Intent fired;

    @Before public void setUp() {
        s = new SettingsTestSupport();
        SugarRecord.save(s.journal);
        long today = nineAm(0);
        long tomorrow = nineAm(1);
        for (int i = 0; i < 2; i++) {
            saveActivity("TODAY-" + i, today);
            saveActivity("TOMORROW-" + i, tomorrow);
        }

        final boolean[] done = {false};
        s.get(NotificationsHelper.class).scheduleRemindersForCarePlans(new Observer<List<Alarm>>() {
            @Override public void onCompleted() { done[0] = true; }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(List<Alarm> alarms) { }
        });
        waitFor(() -> done[0]);
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // The alarm is set for the first reminder still to come.
        assertEquals(today > System.currentTimeMillis() ? today : tomorrow, alarms.get(0).triggerAtTime);
        fired = shadowOf(alarms.get(0).operation).getSavedIntent();
    }

    @After public void tearDown() {
        s.stop();
    }

    private static long nineAm(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysFromToday);
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private void saveActivity(String id, long reminderMillis) {
        ScheduledActivity a = new ScheduledActivity();
        a.setId(id);
        a.setJournalId(s.journal.getId());
        a.setDataType("activity");
        a.setItemType("activity");
        a.setReminderTiming("9:00 AM");
        a.setReminderMillis(reminderMillis);
        a.setScheduledMillis(reminderMillis);
        SugarRecord.save(a);
    }

    private List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test public void firedAlarmPostsTheReminderThatOpensTheActivities() {
        assertEquals(ReminderService.class.getName(), fired.getComponent().getClassName());
        Robolectric.buildService(ReminderService.class, fired).create().startCommand(0, 1);

        waitFor(() -> notifications().size() == 1);
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2001, open.getIntExtra("com.pellenex.android.ofwwatch.extra.OPERATION", -1));
        assertEquals(s.journal.getId(), open.getStringExtra(ReminderService.EXTRA_JOURNAL_ID));
    }

    @Test public void noReminderWhenNotificationsAreOff() throws Exception {
        new AppNotificationSettings(s.activity).setEnabled(false);
        Robolectric.buildService(ReminderService.class, fired).create().startCommand(0, 1);
        for (int i = 0; i < 10; i++) SettingsTestSupport.idle();
        Thread.sleep(300);
        assertTrue(notifications().isEmpty());
    }
}
