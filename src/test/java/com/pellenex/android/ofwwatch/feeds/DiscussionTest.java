/*
 * Robolectric tests of one care-plan item's discussion and of posting to it. Two tests open the
 * discussion with ActivityFeedHelper.launchActivityComments on a ScheduledActivity that wraps an
 * Item, whose activity id points at an activity seeded for the signed-in user, and then read the
 * view from the ContentView that app.startContent returns. From there they report another user's
 * comment through a bottom-sheet menu and two confirm dialogs, post a comment of their own and go
 * back, or like and unlike a post through its Like text. The other test goes straight to a
 * PostCommentScreen holding only a photo. The checks read the store's activities, reports, uploads
 * and liker_ids, and the app's local PostLikes table.
 */
package com.pellenex.android.ofwwatch.feeds;

import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.tap;
import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentView;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.model.PostLikes;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivity;
import com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesView;
import com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen;
import com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentView;

import com.orm.query.Condition;
import com.orm.query.Select;

import java.io.File;
import java.io.FileOutputStream;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * One item's discussion (ItemActivitiesScreen, ContentActivity 6009): its activities listed from the API,
 * a comment posted through PostCommentScreen, another user's comment reported.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionTest {
    private FeedsTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void listCommentAndReport() {
        app = new FeedsTestSupport();
        JsonObject ben = app.store.createUser("ben@example.com", "secret12", "Ben", "Reyes");
        // Two activities on the same item, one from each user; the first one's id becomes the
        // item's activity id below.
        JsonObject itemActivity = app.putActivity("tip-1", app.user, "Drink a glass of water");
        app.putActivity("tip-1", ben, "I drink two litres a day");

        Item item = new Item();
        item.setId("tip-1");
        item.setActivityId(Store.str(itemActivity, "id"));
        item.setTitle("Drink a glass of water");
        // Only the item id and the item are set on the ScheduledActivity, which is all that
        // launching the discussion is given here.
        ScheduledActivity scheduled = new ScheduledActivity();
        scheduled.setItemId("tip-1");
        scheduled.setItem(item);
        app.get(ActivityFeedHelper.class).launchActivityComments(scheduled);
        ContentView content = app.startContent();
        ItemActivitiesView view = (ItemActivitiesView) content.getChildAt(0);
        ItemActivitiesScreen.Presenter presenter = FeedsTestSupport.fromScreen(view, ItemActivitiesScreen.Presenter.class);
        // Both seeded activities, the user's own and Ben's, are listed.
        waitFor(() -> presenter.getActivityList().size() == 2);

        // Ben's comment: its menu offers "Report Comment"; the report dialogs send it to the API.
        PostActivity bens = null;
        // Ben's activity is found by its user id, since the list order isn't assumed.
        for (PostActivity a : presenter.getActivityList()) {
            if (Store.str(ben, "id").equals(a.getUser().getId())) bens = a;
        }
        // Opens the row's menu for Ben's activity; the bottom sheet's entries are then searched by
        // text.
        view.onClickMenu(bens, 1, bens.getUser());
        tap(child(view.findViewById(R.id.bottom_sheet_menu), "Report Comment"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Both confirm dialogs have been accepted, so one report reaches the store.
        waitFor(() -> app.store.collection("reports").size() == 1);
        JsonObject report = app.store.collection("reports").get(0);
        assertEquals(bens.getId(), Store.str(report, "activity_id"));
        // The report is filed in the signed-in user's name.
        assertEquals(Store.str(app.user, "id"), Store.str(report, "reported_by"));

        // A comment of one's own, through PostCommentScreen.
        presenter.goToPostActivity();
        // The comment screen replaces the discussion inside the same ContentView.
        waitFor(() -> content.getChildAt(0) instanceof PostCommentView);
        ((EditText) content.findViewById(R.id.status_edittext)).setText("Two glasses for me");
        tap(content.findViewById(R.id.save_button));
        // The post is found by its text, since the store's activities collection also holds the
        // seeded ones.
        waitFor(() -> posted("Two glasses for me") != null);
        assertEquals("careplan_item_comment", Store.str(posted("Two glasses for me"), "type"));
        // The new comment is an item comment tied to the discussion's item id.
        assertEquals("tip-1", Store.str(posted("Two glasses for me"), "item_id"));
        // Back on the discussion, which lists it too.
        waitFor(() -> content.getChildAt(0) instanceof ItemActivitiesView && FeedsTestSupport.fromScreen(content.getChildAt(0),
                ItemActivitiesScreen.Presenter.class).getActivityList().size() == 3);
    }

    /** A comment with a photo and no text is posted with the photo, which is uploaded. */
    @Test public void aCommentWithOnlyAPhotoIsPostedWithIt() throws Exception {
        app = new FeedsTestSupport();
        // A small temporary file is written as the photo; the test only checks that it gets
        // uploaded and referenced.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        Item item = new Item();
        item.setId("tip-1");
        item.setTitle("Drink a glass of water");
        // The post carries the photo's Uri and an empty text, so the photo is its only content.
        app.flow().goTo(new PostCommentScreen(app.journal, PostNewActivity.PostOption.STATUS_UPDATE,
                Uri.fromFile(photo), false, "", false, item, ""));
        waitFor(() -> app.currentView() instanceof PostCommentView);
        tap(app.activity.findViewById(R.id.save_button));
        // No activities were seeded in this test, so the first one in the store is this post.
        waitFor(() -> !app.store.collection("activities").isEmpty());
        JsonObject posted = app.store.collection("activities").get(0);
        assertEquals("tip-1", Store.str(posted, "item_id"));
        // Exactly one upload, for the one photo.
        assertEquals(1, app.store.collection("uploads").size());
        // The posted JSON refers to the photo by its upload path.
        assertTrue(posted.toString(), posted.toString().contains("/uploads/"));
    }

    /**
     * Ben's post is liked and unliked from its Like text: each reaches the server once, and the row's count
     * (and the app's copy of it) goes to 1 and back to 0.
     */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void aLikeAndAnUnlikeCountOnce() {
        app = new FeedsTestSupport();
        JsonObject ben = app.store.createUser("ben@example.com", "secret12", "Ben", "Reyes");
        JsonObject itemActivity = app.putActivity("tip-1", app.user, "Drink a glass of water");
        JsonObject bens = app.putActivity("tip-1", ben, "I drink two litres a day");

        Item item = new Item();
        item.setId("tip-1");
        item.setActivityId(Store.str(itemActivity, "id"));
        item.setTitle("Drink a glass of water");
        ScheduledActivity scheduled = new ScheduledActivity();
        scheduled.setItemId("tip-1");
        scheduled.setItem(item);
        app.get(ActivityFeedHelper.class).launchActivityComments(scheduled);
        ContentView content = app.startContent();
        ItemActivitiesView view = (ItemActivitiesView) content.getChildAt(0);
        ItemActivitiesScreen.Presenter presenter = FeedsTestSupport.fromScreen(view, ItemActivitiesScreen.Presenter.class);
        waitFor(() -> presenter.getActivityList().size() == 2);
        // The index of Ben's post in the presenter's list, 0 or 1, since the order of the two
        // isn't assumed.
        int at = Store.str(bens, "id").equals(presenter.getActivityList().get(0).getId()) ? 0 : 1;
        PostActivity post = presenter.getActivityList().get(at);
        RecyclerView list = (RecyclerView) content.findViewById(R.id.list_aggregated_activities);
        // The row for that index may not be laid out yet, so the test waits for its view holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(at) != null);
        View row = list.findViewHolderForAdapterPosition(at).itemView;

        tap(FeedsTestSupport.tappable(row.findViewById(R.id.textview_like)));
        // The like is done once the server lists a liker and the app has saved a local PostLikes
        // row for the post.
        waitFor(() -> bens.getAsJsonArray("liker_ids").size() == 1 && cachedLikes(post.getId()) != null);
        // The post object held in the presenter's list is updated in place to a total of 1.
        assertEquals(1, post.getLikes().getTotal());
        assertEquals(1, cachedLikes(post.getId()).getTotal());
        // The same text view now offers the opposite action.
        assertEquals("Unlike", ((TextView) row.findViewById(R.id.textview_like)).getText().toString());

        tap(FeedsTestSupport.tappable(row.findViewById(R.id.textview_like)));
        // The unlike empties the server's liker list and removes the local PostLikes row
        // altogether, rather than setting it to 0.
        waitFor(() -> bens.getAsJsonArray("liker_ids").size() == 0 && cachedLikes(post.getId()) == null);
        assertEquals(0, post.getLikes().getTotal());
        assertEquals("Like", ((TextView) row.findViewById(R.id.textview_like)).getText().toString());
    }

    /** The likes the app keeps of a post once a like or unlike has been answered (none after an unlike). */
    private static PostLikes cachedLikes(String postId) {
        // Returns the first PostLikes row saved for the post id, or null when there is none, which
        // is what the unlike check waits for.
        return Select.from(PostLikes.class).where(Condition.prop("post_id").eq(postId)).first();
    }

    /**
     * A linear scan of the store's activities that returns the first one with exactly this
     * content, or null; waitFor calls it repeatedly.
     */
    private JsonObject posted(String text) {
        for (JsonObject a : app.store.collection("activities")) {
            if (text.equals(Store.str(a, "content"))) return a;
        }
        return null;
    }

    /**
     * A depth-first search that returns the first TextView, in child order, whose text equals the
     * given string, or null if there is none.
     */
    private static View child(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = child(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
