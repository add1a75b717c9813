/*
 * Exercises the reminder side of care plans. activity() saves ScheduledActivity rows for the
 * fixture's journal with Sugar, NotificationsHelper schedules alarms for them and records done,
 * skip and remind-later, and stored() reads the action back from the database. The second test
 * saves a seeded item locally and opens RemindersScreen for one activity to check what its card
 * shows. Helper calls report through an Observer whose completion sets a flag and whose error
 * fails the test.
 */
package com.pellenex.android.ofwwatch.careplan;

import static com.pellenex.android.ofwwatch.careplan.CarePlanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.reminders.RemindersScreen;

import java.util.List;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.Observer;

/**
 * Due activities raise reminders: the scheduler sets one alarm per reminder time, and done, skip and
 * remind-later (what the reminder card calls) are kept on the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderActionsTest {
    private CarePlanTestSupport s;

    @Before public void setUp() {
        s = new CarePlanTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    /**
     * Scheduled time and reminder time get the same millis; the activity points at item it-hh-1 of
     * cp-healthy-habits unless the caller changes those and saves again.
     */
    private ScheduledActivity activity(String id, long reminderMillis, String timing) {
        ScheduledActivity a = new ScheduledActivity();
        a.setId(id);
        a.setJournalId(s.journal.getId());
        a.setItemId("it-hh-1");
        a.setCarePlanId("cp-healthy-habits");
        a.setDataType("content");
        a.setScheduledMillis(reminderMillis);
        a.setReminderMillis(reminderMillis);
        a.setReminderTiming(timing);
        SugarRecord.save(a);
        return a;
    }

    private String stored(String id) {
        // Looks the row up by its _ID column, which holds the string id given to setId.
        return Select.from(ScheduledActivity.class).where(Condition.prop("_ID").eq(id)).first().getAction();
    }

    /**
     * Ignores emitted values and turns completion into a flag in a one-element array that a test
     * can wait on; any error is rethrown as an assertion failure.
     */
    private static <T> Observer<T> quiet(boolean[] done) {
        return new Observer<T>() {
            @Override public void onCompleted() { done[0] = true; }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(T t) { }
        };
    }

    @Test public void alarmsAreSetAndDoneSkipLaterAreKept() {
        long hour = 3600_000L;
        // Reminders one, two and three hours from now, so none is in the past when scheduling
        // runs; a uses 8:00 AM, and b and c share 8:00 PM.
        ScheduledActivity a = activity("sa-1", System.currentTimeMillis() + hour, "8:00 AM");
        ScheduledActivity b = activity("sa-2", System.currentTimeMillis() + 2 * hour, "8:00 PM");
        ScheduledActivity c = activity("sa-3", System.currentTimeMillis() + 3 * hour, "8:00 PM");
        NotificationsHelper helper = s.get(NotificationsHelper.class);

        boolean[] scheduled = {false};
        helper.scheduleRemindersForCarePlans(quiet(scheduled));
        waitFor(() -> scheduled[0]);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Three activities with timings 8:00 AM, 8:00 PM and 8:00 PM are expected to produce
        // exactly two alarms.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        boolean[] done = {false}, skipped = {false}, later = {false};
        // The action is put on the activity before the helper call, and the stored row is then
        // expected to read DONE.
        a.setAction(ScheduledActivity.ActivityAction.DONE.name());
        helper.setReminderDone(a, quiet(done));
        b.setAction(ScheduledActivity.ActivityAction.SKIP.name());
        helper.setReminderSkip(b, quiet(skipped));
        long before = c.getReminderMillis();
        // c's action is not set beforehand; both LATER and a new reminder time are expected to
        // come from setRemindLater itself.
        helper.setRemindLater(c, quiet(later));
        // The three calls run concurrently and are awaited together.
        waitFor(() -> done[0] && skipped[0] && later[0]);

        assertEquals("DONE", stored("sa-1"));
        assertEquals("SKIP", stored("sa-2"));
        List<ScheduledActivity> rows = Select.from(ScheduledActivity.class).where(Condition.prop("_ID").eq("sa-3")).list();
        assertEquals("LATER", rows.get(0).getAction());
        // The new reminder time has to differ from the old one and fall on a whole minute, with no
        // remainder modulo 60,000 ms.
        assertTrue(rows.get(0).getReminderMillis() != before && rows.get(0).getReminderMillis() % 60000 == 0);
    }

    /** A link's reminder card shows the link's text as its title and the preview summary under it. */
    @Test public void anAttachmentReminderShowsItsTitleAndSummary() {
        // Takes the it-mm-2 item seeded in the API store, converts it to an Item and saves it
        // locally so the reminder card can find it by item id.
        JsonObject seeded = s.store.collection("careplan_items").stream()
                .filter(i -> "it-mm-2".equals(Store.str(i, "id"))).findFirst().get();
        Item item = s.gson.fromJson(seeded, Item.class);
        item.prepareToDatabase();
        SugarRecord.save(item);
        ScheduledActivity a = activity("sa-link", System.currentTimeMillis() + 3600_000L, "8:00 PM");
        // Retargets the activity to that item and plan, then saves again so the stored row
        // matches.
        a.setItemId("it-mm-2");
        a.setCarePlanId("cp-money-matters");
        SugarRecord.save(a);

        // Opens the reminders screen at this activity's reminder time in ReminderTime mode for the
        // fixture's journal and activity sa-link, passing 0 as the last argument.
        s.goTo(new RemindersScreen(a.getReminderMillis(), ScheduledActivity.TimeMode.ReminderTime, s.journal.getId(), "sa-link", 0));
        View reminders = s.currentView();
        // Waits until a summary view exists in the current screen's view tree.
        waitFor(() -> reminders.findViewById(R.id.summary_textview) != null);
        TextView summary = (TextView) reminders.findViewById(R.id.summary_textview);
        // The title is looked up inside the summary's parent so both texts come from the same
        // card.
        TextView title = (TextView) ((View) summary.getParent()).findViewById(R.id.title_textview);
        assertEquals("How to compare remittance fees", title.getText().toString());
        assertEquals("A short guide.", summary.getText().toString());
    }
}
