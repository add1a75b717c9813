package com.pellenex.android.ofwwatch.feeds;

import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.tap;
import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFloat;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentView;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesView;
import com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsScreen;
import com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsView;
import com.pellenex.android.ofwwatch.ui.allfeeds.FeedBookletScreen;
import com.pellenex.android.ofwwatch.ui.allfeeds.FeedBookletView;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentScreen;
import com.pellenex.android.ofwwatch.ui.main.MainView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The feed (AllFeedsScreen, the Activities tab): the journal's care-plan content up to now, newest first,
 * 25 a page, a video in a row of its own; a row is liked and unliked, bookmarked and unbookmarked,
 * opened as a booklet and paged through, and its comments opened.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private FeedsTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void feedRowsPageLikeBookmarkBookletAndComments() {
        app = new FeedsTestSupport();
        // On the server the plan has only a daily tip that began 40 days before today (30 days long) and a
        // news item posted an hour ago, each with its activity (its likes and comments); the seeded items
        // would be due from this morning on, before or after the news by the hour.
        app.store.collection("careplan_items").removeIf(i -> "cp-healthy-habits".equals(Store.str(i, "careplan_id")));
        app.store.collection("careplan_items").add(0, item("tip", -40, "MORNING", "FREQ=DAILY;COUNT=30", null));
        JsonObject news = item("news", 1, "now", null, iso(System.currentTimeMillis() - 3600_000L));
        app.store.collection("careplan_items").add(0, news);
        JsonObject newsActivity = activity("news");
        // The plan's oldest item is a video.
        JsonObject video = item("video", -50, "MORNING", null, null);
        video.addProperty("type", "attachment");
        video.getAsJsonObject("data").addProperty("attachment_type", "video");
        video.getAsJsonObject("data").addProperty("url", "http://127.0.0.1:9/videos/remittance.mp4");
        app.store.collection("careplan_items").add(video);
        app.joinPlan("cp-healthy-habits", new Date());
        waitFor(() -> Select.from(ScheduledActivity.class).where(Condition.prop("ITEM_ID").eq("tip")).count() == 30);
        app.flow().goBack();
        waitFor(() -> app.currentView() instanceof MainView);

        tap(app.activity.findViewById(R.id.feed_layout));
        AllFeedsView feed = find(app.currentView(), AllFeedsView.class);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.feed_listview);
        waitFor(() -> list.getAdapter().getItemCount() == 25 && list.getChildCount() > 0);
        AllFeedsScreen.Presenter presenter = FeedsTestSupport.fromScreen(feed, AllFeedsScreen.Presenter.class);
        ScheduledActivity first = presenter.getFeedDataProvider().getItem(0);
        assertEquals("news", first.getItemId());
        assertEquals("tip", presenter.getFeedDataProvider().getItem(1).getItemId());
        tap(feed.findViewById(R.id.load_more));
        waitFor(() -> list.getAdapter().getItemCount() == 32);
        assertTrue(presenter.isLastPage());
        // The video's row, last, shows its title and text beside its preview.
        list.scrollToPosition(31);
        waitFor(() -> list.findViewHolderForAdapterPosition(31) != null);
        View videoRow = list.findViewHolderForAdapterPosition(31).itemView;
        assertEquals("Title of video", ((TextView) videoRow.findViewById(R.id.title_textview)).getText().toString());
        assertEquals("About video", ((TextView) videoRow.findViewById(R.id.description_textview)).getText().toString());
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);

        // Like and unlike (the presenter's likeItem: the row's heart saves it, below).
        presenter.likeItem(0, first);
        waitFor(() -> newsActivity.getAsJsonArray("liker_ids").size() == 1);
        assertEquals(1, first.getItem().getLikeCount());
        presenter.likeItem(0, first);
        waitFor(() -> newsActivity.getAsJsonArray("liker_ids").size() == 0);

        // The heart bookmarks the row on the server, and a second tap removes the bookmark.
        tap(list.getChildAt(0).findViewById(R.id.like_button));
        waitFor(() -> app.store.collection("bookmarks").size() == 1 && first.getItem().isBookmarked());
        assertEquals("news", Store.str(app.store.collection("bookmarks").get(0), "item_id"));
        tap(list.getChildAt(0).findViewById(R.id.like_button));
        waitFor(() -> app.store.collection("bookmarks").isEmpty() && !first.getItem().isBookmarked());

        // Comments: the item's discussion (ContentActivity 6009) lists its activities from the server.
        tap(FeedsTestSupport.tappable(list.getChildAt(0).findViewById(R.id.comment_button)));
        ContentView comments = app.startContent();
        RecyclerView discussion = (RecyclerView) comments.findViewById(R.id.list_aggregated_activities);
        assertTrue(comments.getChildAt(0) instanceof ItemActivitiesView);
        waitFor(() -> discussion.getAdapter() != null && discussion.getAdapter().getItemCount() > 0);

        // Opening the row shows it as a booklet (ContentActivity 6010) that pages on to the older rows.
        tap(list.getChildAt(0));
        ContentView booklet = app.startContent();
        assertTrue(booklet.getChildAt(0) instanceof FeedBookletView);
        ViewPager pages = (ViewPager) booklet.findViewById(R.id.careplan_viewpager);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 1);
        assertEquals("news", page(pages, pages.getCurrentItem()).getItemId());
        pages.setCurrentItem(pages.getCurrentItem() + 1);
        FeedsTestSupport.idle();
        assertEquals("tip", page(pages, pages.getCurrentItem()).getItemId());
    }

    /** A swipe to the booklet's second page asks for the pages before the first, of which there are none. */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void bookletCountsItsPagesOnceAfterASwipe() {
        app = new FeedsTestSupport();
        app.store.collection("careplan_items").removeIf(i -> "cp-healthy-habits".equals(Store.str(i, "careplan_id")));
        for (int day = -4; day < -1; day++) {
            app.store.collection("careplan_items").add(item("item" + day, day, "MORNING", null, null));
        }
        app.joinPlan("cp-healthy-habits", new Date());
        waitFor(() -> Select.from(ScheduledActivity.class).where(Condition.prop("ITEM_ID").like("item%")).count() == 3);
        app.flow().goBack();
        waitFor(() -> app.currentView() instanceof MainView);
        tap(app.activity.findViewById(R.id.feed_layout));
        RecyclerView list = (RecyclerView) app.activity.findViewById(R.id.feed_listview);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);

        tap(FeedsTestSupport.tappable(list.getChildAt(0)));
        FeedBookletView booklet = (FeedBookletView) app.startContent().getChildAt(0);
        ViewPager pages = (ViewPager) booklet.findViewById(R.id.careplan_viewpager);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        String first = page(pages, 0).getItemId();
        FeedBookletScreen.Presenter presenter = FeedsTestSupport.fromScreen(booklet, FeedBookletScreen.Presenter.class);
        pages.setCurrentItem(1);
        // The presenter keeps the anchor of the page-before load once that load has answered.
        waitFor(() -> first.equals(lastActivityToFetchPrevious(presenter)));
        FeedsTestSupport.idle();

        Set<String> shown = new HashSet<>();
        for (int i = 0; i < pages.getAdapter().getCount(); i++) shown.add(page(pages, i).getId());
        assertEquals(pages.getAdapter().getCount(), shown.size());
        assertEquals("2 of 3", booklet.getToolbar().getSubtitle().toString());
    }

    /**
     * The heart of a later row of a daily item (not the item's first row) turns on, off and on again: the
     * bookmark is saved and removed on the server, and the tapped row shows it.
     */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void heartOfALaterRowOfADailyItemTurnsOnOffAndOn() {
        app = new FeedsTestSupport();
        app.store.collection("careplan_items").removeIf(i -> "cp-healthy-habits".equals(Store.str(i, "careplan_id")));
        app.store.collection("careplan_items").add(item("tip", -5, "MORNING", "FREQ=DAILY;COUNT=3", null));
        app.joinPlan("cp-healthy-habits", new Date());
        waitFor(() -> Select.from(ScheduledActivity.class).where(Condition.prop("ITEM_ID").eq("tip")).count() == 3);
        app.flow().goBack();
        waitFor(() -> app.currentView() instanceof MainView);
        tap(app.activity.findViewById(R.id.feed_layout));
        AllFeedsView feed = find(app.currentView(), AllFeedsView.class);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.feed_listview);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
        ScheduledActivity row = FeedsTestSupport.fromScreen(feed, AllFeedsScreen.Presenter.class).getFeedDataProvider().getItem(1);
        assertEquals("tip", row.getItemId());

        for (boolean on : new boolean[] { true, false, true }) {
            tap(FeedsTestSupport.tappable(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.like_icon)));
            waitFor(() -> app.store.collection("bookmarks").size() == (on ? 1 : 0) && row.getItem().isBookmarked() == on);
            FeedsTestSupport.idle();
            ButtonFloat heart = (ButtonFloat) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.like_icon);
            assertEquals("heart " + (on ? "on" : "off"),
                    on ? R.drawable.ic_feeds_bookmark_active : R.drawable.ic_feeds_bookmark_inactive,
                    shadowOf(((ImageView) heart.getChildAt(0)).getDrawable()).getCreatedFromResId());
        }
    }

    private static Object lastActivityToFetchPrevious(FeedBookletScreen.Presenter presenter) {
        try {
            java.lang.reflect.Field f = FeedBookletScreen.Presenter.class.getDeclaredField("lastActivityToFetchPrevious");
            f.setAccessible(true);
            return f.get(presenter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static ScheduledActivity page(ViewPager pages, int i) {
        return ((CarePlanContentScreen) ((com.pellenex.android.ofwwatch.ui.misc.ScreenPagerAdapter) pages.getAdapter())
                .getItem(i)).getSchedActivity();
    }

    private JsonObject activity(String itemId) {
        for (JsonObject a : app.store.collection("activities")) {
            if (itemId.equals(Store.str(a, "item_id"))) return a;
        }
        return null;
    }

    /** A care-plan item as the server gives it, with its own activity. */
    private JsonObject item(String id, int day, String timing, String rule, String createdAt) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("careplan_id", "cp-healthy-habits");
        item.addProperty("title", "Title of " + id);
        item.addProperty("type", "statement");
        item.addProperty("data_type", "content");
        item.addProperty("day", day);
        JsonArray timings = new JsonArray();
        timings.add(timing);
        item.add("timing", timings);
        if (rule != null) {
            JsonArray rules = new JsonArray();
            rules.add(rule);
            item.add("recurrence", rules);
        }
        item.addProperty("created_at", createdAt != null ? createdAt : Store.now());
        JsonObject data = new JsonObject();
        data.addProperty("text", "About " + id);
        item.add("data", data);
        item.addProperty("activity_id", Store.str(app.putActivity(id, app.user, "About " + id), "id"));
        return item;
    }

    private static String iso(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(millis));
    }

    static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
