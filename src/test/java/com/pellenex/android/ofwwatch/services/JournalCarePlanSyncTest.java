/*
 * Runs each JournalCarePlanSyncService operation against the stub API through SettingsTestSupport
 * and checks what it leaves behind locally: Sugar ORM rows, timestamps in SharedPreferences, bus
 * events, and the stub's request log. run() builds the intent with the operation, the journal id
 * and both force flags, starts the service directly, and idles. Because the results land
 * asynchronously, tests poll with waitFor. Counts taken from the request log show whether a later
 * run called the API again.
 */
package com.pellenex.android.ofwwatch.services;

import static com.pellenex.android.ofwwatch.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.model.bus.NewCarePlansDownloadedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.service.JournalCarePlanSyncService;
import com.squareup.otto.Subscribe;

import apistub.Store;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import com.pellenex.android.ofwwatch.settings.SettingsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each operation of JournalCarePlanSyncService ends in its local result, throttled where the code says. */
@RunWith(RobolectricTestRunner.class)
public class JournalCarePlanSyncTest {
    private SettingsTestSupport s;
    /**
     * These are the service's own preferences, where it writes its timestamps and the OFW count.
     */
    private SharedPreferences prefs;

    @Before public void setUp() {
        s = new SettingsTestSupport();
        prefs = JournalCarePlanSyncService.getSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After public void tearDown() {
        s.stop();
    }

    /**
     * force sets both force extras together; only the OFW count test passes true.
     */
    private void run(String operation, boolean force) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JournalCarePlanSyncService.class)
                .putExtra(JournalCarePlanSyncService.EXTRA_OPERATION, operation)
                .putExtra(JournalCarePlanSyncService.EXTRA_JOURNAL_ID, s.journal.getId())
                .putExtra(JournalCarePlanSyncService.EXTRA_FORCE_CAREPLANS_UPDATE, force)
                .putExtra(JournalCarePlanSyncService.EXTRA_FORCE_OFW_COUNT_UPDATE, force);
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        Robolectric.buildService(JournalCarePlanSyncService.class, intent).create().startCommand(0, 1);
        SettingsTestSupport.idle();
    }

    /**
     * Counts rows matching a parameterised Sugar where clause, for example "journal_id = ?" with
     * the journal id.
     */
    private long count(Class<?> table, String where, String... args) {
        return Select.from(table).where(where, args).count();
    }

    /** The requests the server has had that match; the server's threads add to the log meanwhile. */
    private long requests(Predicate<String> which) {
        // Streaming the list while another thread appends to it could fail, so the count is taken
        // under the list's monitor.
        synchronized (s.store.requestLog) {
            return s.store.requestLog.stream().filter(which).count();
        }
    }

    private long journalCarePlanRequests() {
        // Matches every GET whose path starts with /journal/<id>/careplans, including longer paths
        // and query strings.
        return requests(r -> r.startsWith("GET /journal/" + s.journal.getId() + "/careplans"));
    }

    @Test public void integrityCheckFillsAnEmptyJournalThenRebuildsLostActivities() {
        // The journal is saved locally first, so the integrity check has a journal to fill.
        SugarRecord.save(s.journal);
        // On the server, this record links the journal to cp-healthy-habits, accepted and started
        // now.
        JsonObject jcp = new JsonObject();
        jcp.addProperty("id", "JCP-1");
        jcp.addProperty("journal_id", s.journal.getId());
        jcp.addProperty("careplan_id", "cp-healthy-habits");
        jcp.addProperty("is_accepted", 1);
        jcp.addProperty("date_accepted", Store.now());
        jcp.addProperty("date_started", Store.now());
        s.store.collection("journal_careplans").add(jcp);

        // The first run finds no local JournalCarePlan, so it downloads the link and builds
        // ScheduledActivity rows for it.
        run(JournalCarePlanSyncService.OPERATION_CHECK_INTEGRITY, false);
        waitFor(() -> count(JournalCarePlan.class, "journal_id = ?", s.journal.getId()) == 1);
        waitFor(() -> count(ScheduledActivity.class, "journal_id = ?", s.journal.getId()) > 0);

        // The plan is kept but its activities are lost: they are rebuilt without asking the API again.
        SugarRecord.deleteAll(ScheduledActivity.class);
        // The request count before the second run; an unchanged count afterwards shows the rebuild
        // came from local data.
        long asked = journalCarePlanRequests();
        run(JournalCarePlanSyncService.OPERATION_CHECK_INTEGRITY, false);
        waitFor(() -> count(ScheduledActivity.class, "journal_id = ?", s.journal.getId()) > 0);
        assertEquals(asked, journalCarePlanRequests());
    }

    @Test public void newCarePlansAreDownloadedAndAnnouncedOnce() {
        List<Object> events = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe public void on(NewCarePlansDownloadedEvent event) {
                events.add(event);
            }
        };
        BusProvider.getInstance().register(listener);
        try {
            // plans is the number of plans the stub starts with; after the first run the local
            // CarePlan count must equal it, with exactly one event.
            int plans = s.store.collection("careplans").size();
            run(JournalCarePlanSyncService.OPERATION_DOWNLOAD_NEW_CAREPLANS, false);
            waitFor(() -> Select.from(CarePlan.class).count() == plans && events.size() == 1);

            // Nothing newer on the server: nothing saved again, no second announcement.
            // Its list is asked for, and answered, before the server gets a new plan.
            run(JournalCarePlanSyncService.OPERATION_DOWNLOAD_NEW_CAREPLANS, false);
            // The second run counts as done once the plan list has been requested twice in total,
            // once per run, on either path.
            waitFor(() -> requests(r -> r.equals("GET /brand/careplans") || r.equals("GET /careplan")) == 2);
            // One more second of waiting gives a late second announcement time to arrive before
            // the count of 1 is checked.
            long settled = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > settled);
            assertEquals(1, events.size());

            // A plan added on the server later is listed first (newest) and downloaded at the next run.
            JsonObject added = new JsonObject();
            added.addProperty("id", "cp-new-arrivals");
            added.addProperty("title", "New Arrivals");
            added.addProperty("type", "public");
            // An updated_at of now makes this plan the newest on the server, so the next run picks
            // it up.
            added.addProperty("updated_at", Store.now());
            s.store.collection("careplans").add(added);
            run(JournalCarePlanSyncService.OPERATION_DOWNLOAD_NEW_CAREPLANS, false);
            waitFor(() -> Select.from(CarePlan.class).count() == plans + 1 && events.size() == 2);
        } finally {
            // Unregistering in finally keeps the shared bus clean even when an assertion fails.
            BusProvider.getInstance().unregister(listener);
        }
    }

    @Test public void totalOfwCountIsStoredFromTheServer() {
        run(JournalCarePlanSyncService.OPERATION_UPDATE_TOTAL_OFW_COUNT, true);
        // Waits for the last-updated timestamp, then requires a stored count of 0 or more; the
        // default of -1 would mean no count was written.
        waitFor(() -> prefs.getLong(JournalCarePlanSyncService.PREF_KEY_OFW_COUNT_LAST_UPDATED, 0) > 0);
        assertTrue(prefs.getLong(JournalCarePlanSyncService.PREF_KEY_TOTAL_OFW_COUNT, -1) >= 0);
    }

    @Test public void careplanUpdatesAndSubscriberCountsAreThrottled() {
        // The first unforced runs write both timestamps, which must then be set.
        run(JournalCarePlanSyncService.OPERATION_CHECK_UPDATES, false);
        long updated = prefs.getLong(JournalCarePlanSyncService.PREF_KEY_LAST_CAREPLAN_UPDATE, 0);
        assertTrue(updated > 0);
        run(JournalCarePlanSyncService.OPERATION_UPDATE_CAREPLAN_SUBSCRIBERS, false);
        long subs = prefs.getLong(JournalCarePlanSyncService.PREF_KEY_CAREPLAN_SUBS_LAST_UPDATED, 0);
        assertTrue(subs > 0);

        // Repeated unforced runs straight afterwards must leave both timestamps exactly as they
        // were.
        run(JournalCarePlanSyncService.OPERATION_CHECK_UPDATES, false);
        run(JournalCarePlanSyncService.OPERATION_UPDATE_CAREPLAN_SUBSCRIBERS, false);
        assertEquals(updated, prefs.getLong(JournalCarePlanSyncService.PREF_KEY_LAST_CAREPLAN_UPDATE, 0));
        assertEquals(subs, prefs.getLong(JournalCarePlanSyncService.PREF_KEY_CAREPLAN_SUBS_LAST_UPDATED, 0));
    }
}
