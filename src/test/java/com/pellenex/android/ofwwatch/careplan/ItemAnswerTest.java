package com.pellenex.android.ofwwatch.careplan;

import static com.pellenex.android.ofwwatch.careplan.CarePlanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.post.HealthPost;
import com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsScreen;
import com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsView;
import com.pellenex.android.ofwwatch.ui.allfeeds.CarePlanActivitiesAdapterDataProvider;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanItemContentScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.misc.ScreenPagerAdapter;
import com.pellenex.android.ofwwatch.ui.reminders.ItemFactView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemQuestionPollView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemQuestionTrueFalseView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemTrackerView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemUnderconstructionView;

import java.util.Date;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A joined plan read as a booklet (CarePlanBookletScreen) in a phone's window, paged to its poll, its
 * quiz and an activity this version can't show, their controls tapped: the vote and the answer
 * reach the API, and submitting or Done marks the activity done on the device (the app keeps
 * "done" there only). The booklet leaves trackers out of its pages; the feed's booklet shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ItemAnswerTest {
    private CarePlanTestSupport s;

    @Before public void setUp() {
        s = new CarePlanTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    /** Adds to the server's plan a copy of a seeded item under a new id, without its recurrence; returns it. */
    private JsonObject copyItem(String seeded, String id) {
        JsonObject item = s.store.collection("careplan_items").stream()
                .filter(i -> seeded.equals(Store.str(i, "id"))).findFirst().get().deepCopy();
        item.addProperty("id", id);
        item.remove("recurrence");
        s.store.collection("careplan_items").add(item);
        return item;
    }

    /** Pages to the first activity of the item, then waits for a view of the type on the page shown. */
    private static <T extends View> T pageTo(ViewPager pager, String itemId, Class<T> type) {
        ScreenPagerAdapter pages = (ScreenPagerAdapter) pager.getAdapter();
        int i = 0;
        while (!itemId.equals(((CarePlanContentScreen) pages.getItem(i)).getSchedActivity().getItemId())) {
            i++;
        }
        pager.setCurrentItem(i, false);
        waitFor(() -> find(pager, type) != null && find(pager, type).getGlobalVisibleRect(new Rect()));
        return find(pager, type);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The button (submit_button, done_button) of the page that holds the view. */
    private static View button(View v, int id) {
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /** The item's activities on the device (with the action, when given). */
    private static long rows(String itemId, String action) {
        return action == null ? Select.from(ScheduledActivity.class).where(Condition.prop("ITEM_ID").eq(itemId)).count()
                : Select.from(ScheduledActivity.class).where(Condition.prop("ITEM_ID").eq(itemId), Condition.prop("ACTION").eq(action)).count();
    }

    @Test public void aPollAndAQuizAreAnsweredThroughTheBooklet() {
        // content of a kind this version of the app doesn't know
        copyItem("it-hh-1", "it-hh-new").addProperty("data_type", "survey");
        s.goTo(new CarePlanScreen(s.journal, s.plan("cp-healthy-habits"), s.flow()));
        s.fromScreen(CarePlanScreen.Presenter.class).getStarted(new Date());
        waitFor(() -> rows("it-hh-4", null) == 1 && rows("it-hh-new", null) == 1);

        s.goTo(new CarePlanBookletScreen(s.journal, s.plan("cp-healthy-habits"), s.flow(), "test"));
        ViewPager pager = (ViewPager) s.currentView().findViewById(R.id.careplan_viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        ItemQuestionPollView poll = pageTo(pager, "it-hh-4", ItemQuestionPollView.class);
        // the third choice, then the page's submit button
        RecyclerView choices = (RecyclerView) poll.findViewById(R.id.choices_listview);
        CarePlanTestSupport.tap(choices.getChildAt(2).findViewById(R.id.radio_button));
        CarePlanTestSupport.tap(button(poll, R.id.submit_button));
        waitFor(() -> !s.store.collection("poll_results").isEmpty());
        JsonObject results = s.store.collection("poll_results").get(0);
        for (com.google.gson.JsonElement r : results.getAsJsonArray("results")) {
            String id = Store.str(r.getAsJsonObject(), "id");
            assertEquals("ch-sleep".equals(id) ? "1" : "0", Store.str(r.getAsJsonObject(), "result"));
        }

        // A true-or-false quiz: "True" reaches the API, and submitting marks the activity done on the device.
        ItemQuestionTrueFalseView quiz = pageTo(pager, "it-hh-3", ItemQuestionTrueFalseView.class);
        GridView answers = (GridView) quiz.findViewById(R.id.choices_gridview);
        CarePlanTestSupport.tap(answers.getChildAt(0).findViewById(R.id.radio_button));
        CarePlanTestSupport.tap(button(quiz, R.id.submit_button));
        waitFor(() -> s.store.collection("item_answers").stream().anyMatch(a -> "it-hh-3".equals(Store.str(a, "item_id"))
                && "ch-true".equals(Store.str(a, "answer_id"))));
        waitFor(() -> rows("it-hh-3", "DONE") == 1);

        // What the app can't show has its Done button ("OK").
        ItemUnderconstructionView unknown = pageTo(pager, "it-hh-new", ItemUnderconstructionView.class);
        CarePlanTestSupport.tap(button(unknown, R.id.done_button));
        waitFor(() -> rows("it-hh-new", "DONE") == 1);
    }

    /**
     * A tracker shows in the Activities feed, and its row opens as a page of the feed's booklet
     * (FeedBookletScreen): the weight typed there is saved as a post.
     */
    @Test public void aValueTypedOnATrackerPageIsSaved() {
        s.keepPostTypes();
        // a weight to log, due two days ago in the morning: in the feed whatever the hour
        JsonObject weigh = copyItem("it-hh-5", "it-weigh");
        weigh.addProperty("day", -2);
        weigh.getAsJsonArray("timing").set(0, new JsonPrimitive("MORNING"));
        s.goTo(new CarePlanScreen(s.journal, s.plan("cp-healthy-habits"), s.flow()));
        s.fromScreen(CarePlanScreen.Presenter.class).getStarted(new Date());
        waitFor(() -> rows("it-weigh", null) == 1);
        s.flow().goBack();

        CarePlanTestSupport.tap(((ViewGroup) s.activity.findViewById(R.id.feed_layout)).getChildAt(0));
        AllFeedsView feed = find(s.currentView(), AllFeedsView.class);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.feed_listview);
        CarePlanActivitiesAdapterDataProvider rows = CarePlanTestSupport.fromView(feed, AllFeedsScreen.Presenter.class).getFeedDataProvider();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        int row = 0;
        while (!"it-weigh".equals(rows.getItem(row).getItemId())) {
            row++;
        }
        list.scrollToPosition(row);
        CarePlanTestSupport.idle();
        // the row's title (the middle of the row holds its bookmark button)
        CarePlanTestSupport.tap(list.getLayoutManager().findViewByPosition(row).findViewById(R.id.title_textview));
        View booklet = s.startContent();
        waitFor(() -> find(booklet, ItemTrackerView.class) != null);
        EditText weight = (EditText) find(booklet, ItemTrackerView.class).findViewById(R.id.value_edittext);
        CarePlanTestSupport.tap(weight);
        weight.setText("72");
        waitFor(() -> button(weight, R.id.submit_button).isEnabled());
        CarePlanTestSupport.tap(button(weight, R.id.submit_button));
        waitFor(() -> Select.from(HealthPost.class).where(Condition.prop("FIELD_KEY").eq("weight")).count() == 1);
        assertEquals("72", Select.from(HealthPost.class).where(Condition.prop("FIELD_KEY").eq("weight")).first().getValue());
    }

    /** A fact opened on its own page (CarePlanItemContentScreen) shows its question. */
    @Test public void aFactOnItsOwnPageShowsItsQuestion() {
        JsonObject seeded = s.store.collection("careplan_items").stream()
                .filter(i -> "it-hh-6".equals(Store.str(i, "id"))).findFirst().get();
        s.goTo(new CarePlanItemContentScreen(s.gson.fromJson(seeded, Item.class), s.flow()));
        waitFor(() -> find(s.currentView(), ItemFactView.class) != null);
        TextView question = (TextView) find(s.currentView(), ItemFactView.class).findViewById(R.id.question_textview);
        assertEquals("What is the best drink for hydration?", question.getText().toString());
    }

    /** A like on a booklet page leaves its bookmark button showing whether the page is bookmarked. */
    @Test public void aLikeLeavesTheBookmarkButtonAsItWas() {
        s.goTo(new CarePlanScreen(s.journal, s.plan("cp-healthy-habits"), s.flow()));
        s.fromScreen(CarePlanScreen.Presenter.class).getStarted(new Date());
        waitFor(() -> rows("it-hh-1", null) > 0);
        s.goTo(new CarePlanBookletScreen(s.journal, s.plan("cp-healthy-habits"), s.flow(), "test"));
        ViewPager pager = (ViewPager) s.currentView().findViewById(R.id.careplan_viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        CarePlanContentScreen screen = (CarePlanContentScreen) ((ScreenPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        waitFor(() -> pager.findViewWithTag(screen.getMortarScopeName()) != null);
        View page = pager.findViewWithTag(screen.getMortarScopeName());

        CarePlanTestSupport.fromView(page, CarePlanContentScreen.Presenter.class).likeContent();
        ImageView bookmark = (ImageView) ((ViewGroup) page.findViewById(R.id.action_heart)).getChildAt(0);
        assertEquals(R.drawable.ic_feeds_bookmark_inactive, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
    }
}
