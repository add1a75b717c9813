/*
 * Covers scheduled reminders from joining a plan to the posted notification. setUp stores the
 * journal and joins the seeded plan through CarePlanScreen's presenter. It then waits for
 * AlarmManager to hold an alarm and keeps the intent of the first one in fired. Tests start
 * ReminderService with that intent as the alarm would and read the results from the shadow
 * NotificationManager. The last test instead opens the reminder card directly and saves a value
 * through its views.
 */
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
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.post.HealthPost;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.preferencehelper.AppNotificationSettings;
import com.pellenex.android.ofwwatch.service.ReminderService;
import com.pellenex.android.ofwwatch.settings.SettingsTestSupport;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.util.AssetsUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
 * unless notifications are off; a weight typed on a tracker's reminder card is saved as a post.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private SettingsTestSupport s;
    /**
     * The intent held by the first scheduled alarm's PendingIntent; replaying it starts the
     * reminder as the alarm going off would.
     */
    private Intent fired;

    @Before public void setUp() {
        s = new SettingsTestSupport();
        // Saved locally before joining; the second-journal test later selects scheduled activities
        // by this journal's id.
        SugarRecord.save(s.journal);
        // Joining a plan schedules its activities and sets the alarm for the next reminder.
        CarePlan plan = null;
        for (JsonObject cp : s.store.collection("careplans")) {
            if ("cp-healthy-habits".equals(Store.str(cp, "id"))) plan = new Gson().fromJson(cp, CarePlan.class);
        }
        s.goTo(new CarePlanScreen(s.journal, plan, s.flow()));
        // Joining now schedules the plan's activities and, as the wait below requires, sets at
        // least one alarm.
        s.fromScreen(CarePlanScreen.Presenter.class).getStarted(new Date());
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        waitFor(() -> !shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        // The first alarm is taken whatever its time; setUp relies on there being at least one.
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
        // The alarm must target ReminderService, or replaying it would exercise another component.
        assertEquals(ReminderService.class.getName(), fired.getComponent().getClassName());
        Robolectric.buildService(ReminderService.class, fired).create().startCommand(0, 1);

        waitFor(() -> notifications().size() == 1);
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        // The same operation value the tracker card test puts on its intent to open the reminder
        // card.
        assertEquals(2001, open.getIntExtra("com.pellenex.android.ofwwatch.extra.OPERATION", -1));
        assertEquals(s.journal.getId(), open.getStringExtra(ReminderService.EXTRA_JOURNAL_ID));
    }

    /** A second journal (a family member's) with the same activities due: each journal keeps its own reminder. */
    @Test public void twoJournalsDueAtTheSameTimeEachGetTheirReminder() {
        // A copy of the signed-in journal under a new id, saved locally, so two journals exist
        // with the same activities.
        Journal other = new Gson().fromJson(s.store.journals.get(s.journal.getId()), Journal.class);
        other.setId("journal-of-lito");
        other.setFirstName("Lito");
        SugarRecord.save(other);
        Gson gson = new Gson();
        // Each of the first journal's scheduled activities is cloned through Gson with a suffixed
        // id and the new journal id, giving both journals the same due times.
        for (ScheduledActivity mine : Select.from(ScheduledActivity.class).where(Condition.prop("JOURNAL_ID").eq(s.journal.getId())).list()) {
            ScheduledActivity his = gson.fromJson(gson.toJson(mine), ScheduledActivity.class);
            his.setId(mine.getId() + "-lito");
            his.setJournalId(other.getId());
            SugarRecord.save(his);
        }

        Robolectric.buildService(ReminderService.class, fired).create().startCommand(0, 1);

        // Two notifications, one per journal; a single shared one would leave only one journal id
        // in the set below.
        waitFor(() -> notifications().size() == 2);
        Set<String> journalIds = new HashSet<>();
        for (Notification n : notifications()) {
            journalIds.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra(ReminderService.EXTRA_JOURNAL_ID));
        }
        assertEquals(new HashSet<>(Arrays.asList(s.journal.getId(), other.getId())), journalIds);
    }

    @Test public void noReminderWhenNotificationsAreOff() throws Exception {
        // Notifications are turned off in the app's own settings before the alarm is replayed.
        new AppNotificationSettings(s.activity).setEnabled(false);
        Robolectric.buildService(ReminderService.class, fired).create().startCommand(0, 1);
        // Nothing to wait for, so the harness is idled ten times and the thread sleeps briefly
        // before checking that no notification came.
        for (int i = 0; i < 10; i++) SettingsTestSupport.idle();
        Thread.sleep(300);
        assertTrue(notifications().isEmpty());
    }

    /** The tracker's reminder card, opened as its notification opens it: the weight typed there is saved as a post. */
    @Test public void aValueTypedOnTheTrackerReminderIsSaved() {
        // the post types that signing in leaves on the device
        boolean[] saved = {false};
        // Post types from the bundled post_types.json are stored first; onError rethrows to fail
        // the test.
        s.get(PostHelper.class).savePostTypes(AssetsUtil.getAllPostTypes("post_types.json", s.activity), new rx.Observer<Void>() {
            @Override public void onCompleted() { saved[0] = true; }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(Void v) { }
        });
        waitFor(() -> saved[0]);
        // The activity setUp scheduled for item it-hh-5, opened below as a tracker.
        ScheduledActivity tracker = Select.from(ScheduledActivity.class).where(Condition.prop("ITEM_ID").eq("it-hh-5")).first();
        // Carries the same extras the reminder notification's intent holds, plus the data type
        // tracker, so ContentActivity opens the card straight away.
        Intent open = new Intent(s.activity, ContentActivity.class).putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 2001)
                .putExtra(ReminderService.EXTRA_JOURNAL_ID, tracker.getJournalId())
                .putExtra(ReminderService.EXTRA_SCHEDULED_MILLIS, tracker.getScheduledMillis())
                .putExtra(ReminderService.EXTRA_SCHEDULED_ACTIVITY_ID, tracker.getId())
                .putExtra(ReminderService.EXTRA_SCHEDULED_DATA_TYPE, "tracker");
        ContentActivity card = Robolectric.buildActivity(ContentActivity.class, open).setup().get();
        waitFor(() -> card.findViewById(R.id.value_edittext) != null);
        ((EditText) card.findViewById(R.id.value_edittext)).setText("72");
        // Submit is enabled only once a value is entered; the extra idle before the click lets
        // pending work settle.
        waitFor(() -> card.findViewById(R.id.submit_button).isEnabled());
        SettingsTestSupport.idle(700);
        card.findViewById(R.id.submit_button).performClick();
        waitFor(() -> Select.from(HealthPost.class).where(Condition.prop("FIELD_KEY").eq("weight")).count() == 1);
        // The typed 72 is stored unchanged as the value of the post whose field key is weight.
        assertEquals("72", Select.from(HealthPost.class).where(Condition.prop("FIELD_KEY").eq("weight")).first().getValue());
    }
}
