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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.preferencehelper.AppNotificationSettings;
import com.pellenex.android.ofwwatch.service.ReminderService;
import com.pellenex.android.ofwwatch.settings.SettingsTestSupport;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;

import java.util.Date;
import java.util.List;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Joining a plan (CarePlanScreen.getStarted) sets the alarms for its activities; a fired alarm posts the reminder,
 * unless notifications are off.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private SettingsTestSupport s;
    private Intent fired;

    @Before public void setUp() {
        s = new SettingsTestSupport();
        SugarRecord.save(s.journal);
        // Joining a plan schedules its activities and sets the alarm for the next reminder.
        CarePlan plan = null;
        for (JsonObject cp : s.store.collection("careplans")) {
            if ("cp-healthy-habits".equals(Store.str(cp, "id"))) plan = new Gson().fromJson(cp, CarePlan.class);
        }
        s.goTo(new CarePlanScreen(s.journal, plan, s.flow()));
        s.fromScreen(CarePlanScreen.Presenter.class).getStarted(new Date());
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        waitFor(() -> !shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        fired = shadowOf(alarms.get(0).operation).getSavedIntent();
    }

    @After public void tearDown() {
        s.stop();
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
