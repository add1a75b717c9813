package com.pellenex.android.ofwwatch.feeds;

import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.tap;
import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.service.SyncService;
import com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScheduledScreen;
import com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScheduledView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My logs (MyFeedsScheduledScreen, the third page of the Activities tab): the entries of the user's own
 * work journal plan, fetched from the API by the sync the sign-in starts, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLogsTest {
    private FeedsTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void ownEntriesAreFetchedAndListed() {
        app = new FeedsTestSupport(s -> {
            // The user's work journal: a plan of type journal, started ten days ago, with two entries.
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
            s.store.collection("careplan_items").add(entry("log-1", "Started at the new site", iso(3)));
            // The newer entry is the user's own post.
            JsonObject post = entry("log-2", "Got my first pay", iso(1));
            post.addProperty("type", "user_post");
            post.addProperty("posted_by", Store.str(s.user, "id"));
            s.store.collection("careplan_items").add(post);
            s.user.addProperty("careplan_id", "cp-ana-journal");
        });

        // Signed in, the app asks SyncService for the work journal (as the system would, it runs here).
        Intent[] sync = {null};
        waitFor(() -> {
            for (Intent next; sync[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (next.getComponent() != null && SyncService.class.getName().equals(next.getComponent().getClassName())
                        && "work_journal_update".equals(next.getStringExtra("type"))) {
                    sync[0] = next;
                }
            }
            return sync[0] != null;
        });
        Robolectric.buildService(SyncService.class, sync[0]).create().startCommand(0, 1);
        waitFor(() -> com.orm.SugarRecord.count(ScheduledActivity.class, "ITEM_ID LIKE 'log-%'", null) == 2);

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
