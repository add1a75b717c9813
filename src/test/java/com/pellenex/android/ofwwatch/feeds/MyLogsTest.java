package com.pellenex.android.ofwwatch.feeds;

import static com.pellenex.android.ofwwatch.AppTestSupport.idle;
import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.tap;
import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentView;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.fcm.FCMListenerService;
import com.pellenex.android.ofwwatch.fcm.InstanceIdListenerService;
import com.pellenex.android.ofwwatch.service.SyncService;
import com.pellenex.android.ofwwatch.ui.allfeeds.CarePlanActivitiesAdapterDataProvider;
import com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedScheduledAdapter;
import com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsAdapter;
import com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScheduledScreen;
import com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScheduledView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * My logs (MyFeedsScheduledScreen, the third page of the Activities tab): the entries of the user's own
 * work journal plan, fetched from the API by the sync the sign-in starts, newest first; its "Post a status"
 * posts to that plan.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLogsTest {
    private FeedsTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void ownEntriesAreFetchedAndListed() {
        app = new FeedsTestSupport(s -> {
            // The user's work journal, with two entries.
            ownJournal(s);
            s.store.collection("careplan_items").add(entry("log-1", "Started at the new site", iso(3)));
            // The newer entry is the user's own post.
            JsonObject post = entry("log-2", "Got my first pay", iso(1));
            post.addProperty("type", "user_post");
            post.addProperty("posted_by", Store.str(s.user, "id"));
            s.store.collection("careplan_items").add(post);
        });

        syncWorkJournal();

        tap(app.activity.findViewById(R.id.feed_layout));
        ViewPager pages = (ViewPager) app.activity.findViewById(R.id.feed_viewpager);
        pages.setCurrentItem(2);
        MyFeedsScheduledView logs = FeedTest.find(pages, MyFeedsScheduledView.class);
        RecyclerView list = (RecyclerView) logs.findViewById(R.id.feed_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        MyFeedsScheduledScreen.Presenter presenter = FeedsTestSupport.fromScreen(logs, MyFeedsScheduledScreen.Presenter.class);
        assertEquals("log-2", presenter.getFeedDataProvider().getItem(0).getItemId());
        assertEquals("log-1", presenter.getFeedDataProvider().getItem(1).getItemId());
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        TextView text = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.description_textview);
        assertEquals("Got my first pay", text.getText().toString());
    }

    /** An entry whose payload comes as an empty list, not an object, is listed as a plain row beside the other. */
    @Test public void entryWithAListPayloadIsListed() {
        app = new FeedsTestSupport(s -> {
            ownJournal(s);
            s.store.collection("careplan_items").add(entry("log-1", "Started at the new site", iso(3)));
            JsonObject bare = entry("log-2", "Got my first pay", iso(1));
            bare.add("data", new JsonArray());
            s.store.collection("careplan_items").add(bare);
        });
        syncWorkJournal();

        RecyclerView list = (RecyclerView) openMyLogs().findViewById(R.id.feed_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null);
        TextView text = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.description_textview);
        assertEquals("Started at the new site", text.getText().toString());
    }

    /**
     * Two statuses posted from My logs' "Post a status" reach the server once each and the app's rows of them are
     * marked synced; once the next start has synced the work journal, My logs lists each once.
     */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void twoPostedStatusesAreKeptOnceEach() {
        app = new FeedsTestSupport(MyLogsTest::ownJournal);
        MyFeedsScheduledView logs = openMyLogs();
        postStatus(logs, "First day at the new site");
        postStatus(logs, "Got my first pay");
        waitFor(() -> SugarRecord.count(Item.class, "IS_SYNCED = 0", null) == 0 && posted().size() == 2);
        assertEquals(Arrays.asList("First day at the new site", "Got my first pay"), posted());

        // The sync of the work journal that a start runs, then a pull on My logs.
        Robolectric.buildService(SyncService.class, new Intent(app.activity, SyncService.class)
                .putExtra("type", SyncService.WORK_JOURNAL_UPDATE).putExtra("data", "{}")).create().startCommand(0, 1);
        waitFor(() -> SugarRecord.count(ScheduledActivity.class, "CARE_PLAN_ID = 'cp-ana-journal'", null) == 2);
        logs.onRefresh();
        waitFor(() -> listed(logs).size() == 2);
        // Posted within the same second, the two may list in either order.
        assertEquals(new HashSet<>(Arrays.asList("Got my first pay", "First day at the new site")), new HashSet<>(listed(logs)));
    }

    /** The server tells the device of the new item in the user's journal: a posted status shows in My logs at once. */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void aPostedStatusShowsWithoutARestart() {
        app = new FeedsTestSupport(MyLogsTest::ownJournal);
        // The platform tells the app its push token, which the app registers for the account.
        Robolectric.buildService(InstanceIdListenerService.class,
                new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT)).create().startCommand(0, 1);
        waitFor(() -> !app.store.collection("devices").isEmpty());
        MyFeedsScheduledView logs = openMyLogs();
        postStatus(logs, "First day at the new site");

        // The platform runs the services started for the push: the app's listener, then the sync it asks for.
        Intent push = startedService(i -> FirebaseMessagingService.ACTION_MESSAGING_EVENT.equals(i.getAction()));
        Robolectric.buildService(FCMListenerService.class, push).create().startCommand(0, 1);
        Intent sync = startedService(i -> SyncService.CAREPLAN_ITEM_STORE.equals(i.getStringExtra("type")));
        Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1);
        waitFor(() -> listed(logs).size() == 1);
        assertEquals("First day at the new site", listed(logs).get(0));
    }

    /** Pages appended to a posts list (MyFeedsAdapter) with more left to load reach the list row for row. */
    @Test public void appendedPagesReachTheListRowForRow() {
        MyFeedsAdapter adapter = new MyFeedsAdapter(null, null, RuntimeEnvironment.getApplication(), null, null, null, 2);
        int[] rows = rowsTold(adapter);
        adapter.setTotalItemCount(5);
        adapter.addItems(Arrays.asList(new Item(), new Item()));
        adapter.addItems(Arrays.asList(new Item()));
        assertEquals(adapter.getItemCount(), rows[0]);
    }

    /** A post deleted from a posts list with more left to load leaves the other rows listed, each once. */
    @Test public void aDeletedPostReachesTheListAsOneRow() {
        MyFeedsAdapter adapter = new MyFeedsAdapter(null, null, RuntimeEnvironment.getApplication(), null, null, null, 2);
        int[] rows = rowsTold(adapter);
        adapter.setTotalItemCount(5);
        adapter.addItems(Arrays.asList(new Item(), new Item(), new Item()));
        adapter.removeItem(0);
        assertEquals(adapter.getItemCount(), rows[0]);
    }

    /** An entry removed from My logs' list (MyFeedScheduledAdapter) leaves the list, one row less. */
    @Test public void aRemovedEntryLeavesTheList() {
        MyFeedScheduledAdapter adapter = new MyFeedScheduledAdapter(new CarePlanActivitiesAdapterDataProvider(),
                null, null, null, null, null, null, null, null);
        int[] rows = rowsTold(adapter);
        List<ScheduledActivity> entries = new ArrayList<>();
        for (String id : Arrays.asList("log-1", "log-2", "log-3")) {
            ScheduledActivity entry = new ScheduledActivity();
            entry.setId(id);
            entries.add(entry);
        }
        adapter.add(entries);
        adapter.removeItem(entries.get(1));
        assertEquals(2, rows[0]);
    }

    /**
     * Deleting the top entry of My logs leaves the row below tagged with its new position, so a tap on it reaches
     * that entry; deleting the last row then empties the list on screen.
     */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void deletedEntriesLeaveTheListOnScreen() {
        app = new FeedsTestSupport(s -> {
            ownJournal(s);
            s.store.collection("careplan_items").add(entry("log-1", "Started at the new site", iso(3)));
            s.store.collection("careplan_items").add(entry("log-2", "Got my first pay", iso(1)));
        });
        syncWorkJournal();
        MyFeedsScheduledView logs = openMyLogs();
        RecyclerView list = (RecyclerView) logs.findViewById(R.id.feed_listview);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        MyFeedsScheduledScreen.Presenter presenter = FeedsTestSupport.fromScreen(logs, MyFeedsScheduledScreen.Presenter.class);

        delete(logs, presenter.getFeedDataProvider().getItem(0));
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(0, list.findViewHolderForAdapterPosition(0).itemView.getTag(R.id.item_view_tag));

        delete(logs, presenter.getFeedDataProvider().getItem(0));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        idle(1000);
        assertEquals(0, list.getChildCount());
    }

    /** An entry's delete, confirmed with Yes. */
    private static void delete(MyFeedsScheduledView logs, ScheduledActivity entry) {
        logs.oDeleteClick(entry);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The rows an adapter has told its list of: what a RecyclerView counts from its notifications. */
    private static int[] rowsTold(RecyclerView.Adapter<?> adapter) {
        int[] rows = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { rows[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { rows[0] -= count; }
        });
        return rows;
    }

    /** Signed in, the app asks SyncService for the work journal: it runs here, as the system would, until both entries are stored. */
    private static void syncWorkJournal() {
        Intent sync = startedService(next -> next.getComponent() != null
                && SyncService.class.getName().equals(next.getComponent().getClassName())
                && "work_journal_update".equals(next.getStringExtra("type")));
        Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1);
        waitFor(() -> com.orm.SugarRecord.count(ScheduledActivity.class, "ITEM_ID LIKE 'log-%'", null) == 2);
    }

    /** The user's work journal: a plan of type journal, started ten days ago on the user's journal. */
    private static void ownJournal(FeedsTestSupport s) {
        JsonObject plan = new JsonObject();
        plan.addProperty("id", "cp-ana-journal");
        plan.addProperty("title", "Ana's work journal");
        plan.addProperty("type", "journal");
        s.store.collection("careplans").add(plan);
        JsonObject started = new JsonObject();
        started.addProperty("id", Store.newId());
        started.addProperty("careplan_id", "cp-ana-journal");
        started.addProperty("journal_id", Store.str(s.user, "journal_id"));
        started.addProperty("is_accepted", 1);
        started.addProperty("date_started", iso(10));
        s.store.collection("journal_careplans").add(started);
        s.user.addProperty("careplan_id", "cp-ana-journal");
    }

    private MyFeedsScheduledView openMyLogs() {
        tap(app.activity.findViewById(R.id.feed_layout));
        ViewPager pages = (ViewPager) app.activity.findViewById(R.id.feed_viewpager);
        pages.setCurrentItem(2, false);
        FeedsTestSupport.idle();
        return FeedTest.find(pages, MyFeedsScheduledView.class);
    }

    /** "Post a status" on My logs, the text typed in the composer it opens, and Post. */
    private void postStatus(MyFeedsScheduledView logs, String text) {
        int before = posted().size();
        tap(FeedsTestSupport.tappable(logs.findViewById(R.id.button_say_something)));
        ContentView composer = app.startContent();
        waitFor(() -> composer.findViewById(R.id.status_edittext) != null
                && composer.findViewById(R.id.status_edittext).isShown());
        ((EditText) FeedsTestSupport.tappable(composer.findViewById(R.id.status_edittext))).setText(text);
        tap(composer.findViewById(R.id.save_button));
        waitFor(() -> posted().size() > before);
    }

    /** The texts of the items on the server in the user's own journal plan, oldest first. */
    private List<String> posted() {
        List<String> texts = new ArrayList<>();
        for (JsonObject i : app.store.collection("careplan_items").toArray(new JsonObject[0])) {
            if (Store.str(app.user, "careplan_id").equals(Store.str(i, "careplan_id"))) {
                texts.add(i.getAsJsonObject("data").get("text").getAsString());
            }
        }
        return texts;
    }

    /** The texts My logs lists, top first. */
    private static List<String> listed(MyFeedsScheduledView logs) {
        MyFeedsScheduledScreen.Presenter presenter = FeedsTestSupport.fromScreen(logs, MyFeedsScheduledScreen.Presenter.class);
        List<String> texts = new ArrayList<>();
        for (int i = 0; presenter.getFeedDataProvider().getItem(i) != null; i++) {
            texts.add(presenter.getFeedDataProvider().getItem(i).getItem().getData().getAsJsonObject().get("text").getAsString());
        }
        return texts;
    }

    /** The service the app (or a server through the platform) has asked to start, once there is one that matches. */
    private static Intent startedService(Predicate<Intent> matches) {
        Intent[] found = {null};
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (matches.test(next)) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static JsonObject entry(String id, String text, String createdAt) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("careplan_id", "cp-ana-journal");
        item.addProperty("title", text);
        item.addProperty("type", "statement");
        item.addProperty("data_type", "content");
        item.addProperty("day", 1);
        JsonArray timing = new JsonArray();
        timing.add("now");
        item.add("timing", timing);
        item.addProperty("created_at", createdAt);
        JsonObject data = new JsonObject();
        data.addProperty("text", text);
        item.add("data", data);
        return item;
    }

    private static String iso(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                .format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
    }
}
