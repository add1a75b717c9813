/*
 * Robolectric tests of a post's comments screen, each built on a post seeded with app.putActivity.
 * The tests treat the returned JSON object as the store's live record: they add to its comments
 * and liker_ids arrays before the app loads it, and they read the same arrays afterwards to see
 * what the app sent. The comments screen is reached either from the single-post screen's comment
 * action or by going straight to a CommentsScreen built from a post id. Assertions cover the
 * server arrays, the list adapters and footers, the local SugarRecord tables and the empty-message
 * visibility, each after waitFor has polled for the asynchronous work to finish.
 */
package com.pellenex.android.ofwwatch.feeds;

import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.tap;
import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostComment;
import com.pellenex.android.ofwwatch.ui.singlefeed.SingleFeedScreen;
import com.pellenex.android.ofwwatch.ui.singlefeed.SingleFeedView;
import com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen;
import com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsView;
import com.pellenex.android.ofwwatch.ui.users.UsersAdapter;
import com.pellenex.android.ofwwatch.ui.users.UsersView;

import java.util.ArrayList;
import java.util.List;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Comments on a post (CommentsScreen): listed, one added, the post liked, its likers shown (UsersScreen). */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private FeedsTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void listAddLikeAndSeeLikers() {
        app = new FeedsTestSupport();
        // A second user, so the likers list can hold someone other than the signed-in user.
        JsonObject ben = app.store.createUser("ben@example.com", "secret12", "Ben", "Reyes");
        JsonObject posted = app.putActivity("Looking for a church near Al Barsha");
        // The comment embeds a copy of Ben's record, not the same JsonObject that the store keeps
        // for the user.
        posted.getAsJsonArray("comments").add(comment("Try the one on 13th street", ben.deepCopy()));
        // Ben already likes the post, so the liker count starts at 1 and the signed-in user's like
        // below takes it to 2.
        posted.getAsJsonArray("liker_ids").add(Store.str(ben, "id"));

        // From the post (SingleFeedScreen), its comment button opens the comments.
        app.flow().goTo(new SingleFeedScreen(Store.str(posted, "id")));
        waitFor(() -> app.currentView() instanceof SingleFeedView
                && ((ListView) app.activity.findViewById(R.id.feed_listview)).getAdapter().getCount() == 1);
        SingleFeedView post = (SingleFeedView) app.currentView();
        // onClickComment is called directly with the adapter's only PostActivity, in place of a
        // tap on the row's comment button.
        post.onClickComment((PostActivity) ((ListView) post.findViewById(R.id.feed_listview)).getAdapter().getItem(0), null, 0);
        waitFor(() -> app.currentView() instanceof CommentsView);
        ListView list = (ListView) app.activity.findViewById(R.id.list_comments);
        // One row: the comment seeded from Ben.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        ((EditText) app.activity.findViewById(R.id.edit_text_comment)).setText("Thanks!");
        tap(app.activity.findViewById(R.id.send_image));
        JsonArray comments = posted.getAsJsonArray("comments");
        // The seeded comment plus the one just sent, appended to the end of the same array.
        waitFor(() -> comments.size() == 2);
        assertEquals("Thanks!", Store.str(comments.get(1).getAsJsonObject(), "content"));
        // The new comment is credited to the signed-in user.
        assertEquals(Store.str(app.user, "id"), Store.str(comments.get(1).getAsJsonObject(), "user_id"));
        // The comments list already shows both rows, with no reload in between.
        assertEquals(2, list.getAdapter().getCount());

        CommentsScreen.Presenter presenter = FeedsTestSupport.fromScreen(app.currentView(), CommentsScreen.Presenter.class);
        // The like comes from the signed-in user, which takes liker_ids from 1 to 2.
        presenter.postLike(presenter.getPostActivity());
        waitFor(() -> posted.getAsJsonArray("liker_ids").size() == 2);
        presenter.goToUsers();
        waitFor(() -> app.currentView() instanceof UsersView);
        RecyclerView users = (RecyclerView) app.activity.findViewById(R.id.list_users);
        // The users adapter fills asynchronously; its two users are Ben and the signed-in user.
        waitFor(() -> users.getAdapter() != null && ((UsersAdapter) users.getAdapter()).getUsers().size() == 2);
        List<String> names = new ArrayList<>();
        for (User u : ((UsersAdapter) users.getAdapter()).getUsers()) names.add(u.getDisplayName());
        // The list's names become the failure message, so a mismatch shows what was actually
        // listed.
        assertTrue(names.toString(), names.contains("Ben Reyes") && names.contains("Ana Cruz"));
    }

    /** A comment posted to the server leaves its post stored on the device. */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void postedCommentKeepsThePostStored() {
        app = new FeedsTestSupport();
        JsonObject posted = app.putActivity("Looking for a church near Al Barsha");
        String postId = Store.str(posted, "id");
        app.flow().goTo(new SingleFeedScreen(postId));
        waitFor(() -> app.currentView() instanceof SingleFeedView
                && ((ListView) app.activity.findViewById(R.id.feed_listview)).getAdapter().getCount() == 1);
        SingleFeedView post = (SingleFeedView) app.currentView();
        post.onClickComment((PostActivity) ((ListView) post.findViewById(R.id.feed_listview)).getAdapter().getItem(0), null, 0);
        waitFor(() -> app.currentView() instanceof CommentsView);
        // Waits until the post has been saved to the local PostActivity table under its server id,
        // before any comment is sent.
        waitFor(() -> SugarRecord.count(PostActivity.class, "_id = ?", new String[]{postId}) == 1);

        ((EditText) app.activity.findViewById(R.id.edit_text_comment)).setText("Thanks!");
        tap(app.activity.findViewById(R.id.send_image));
        // Done once the server has the comment and a local PostComment row for this post is marked
        // synced = 1.
        waitFor(() -> posted.getAsJsonArray("comments").size() == 1
                && SugarRecord.count(PostComment.class, "post_id = ? AND synced = 1", new String[]{postId}) == 1);
        // After the comment sync, the post's local row is still present, exactly once.
        assertEquals(1, SugarRecord.count(PostActivity.class, "_id = ?", new String[]{postId}));
    }

    /** Comments opened by post id, as a restored screen is, show that post and not the one seen before. */
    @Test public void commentsOpenedByIdShowThatPost() {
        app = new FeedsTestSupport();
        // Two posts; only the second one gets a comment, so the comment text tells them apart.
        JsonObject seen = app.putActivity("Looking for a church near Al Barsha");
        JsonObject other = app.putActivity("Arrived in Dubai today");
        other.getAsJsonArray("comments").add(comment("Welcome!", app.user.deepCopy()));

        app.flow().goTo(new SingleFeedScreen(Store.str(seen, "id")));
        waitFor(() -> app.currentView() instanceof SingleFeedView
                && ((ListView) app.activity.findViewById(R.id.feed_listview)).getAdapter().getCount() == 1);
        SingleFeedView post = (SingleFeedView) app.currentView();
        post.onClickComment((PostActivity) ((ListView) post.findViewById(R.id.feed_listview)).getAdapter().getItem(0), null, 0);
        waitFor(() -> app.currentView() instanceof CommentsView);
        // Having opened and left the comments of the first post, the next CommentsScreen follows
        // one that has already been shown.
        app.flow().goBack();
        waitFor(() -> app.currentView() instanceof SingleFeedView);

        // A CommentsScreen built from the second post's id alone; the other arguments are false,
        // 0, null and false.
        app.flow().goTo(new CommentsScreen(Store.str(other, "id"), false, 0, null, false));
        waitFor(() -> app.currentView() instanceof CommentsView);
        ListView list = (ListView) app.activity.findViewById(R.id.list_comments);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The first post has no comments, so a single "Welcome!" row can only come from the second
        // post.
        assertEquals("Welcome!", ((PostComment) list.getAdapter().getItem(0)).getContent());
    }

    /** A post opened with few comments gets the load-more footer when a later page is reported. */
    @Test public void fewCommentsThenANextPageShowsTheFooter() {
        app = new FeedsTestSupport();
        JsonObject posted = app.putActivity("Looking for a church near Al Barsha");
        app.flow().goTo(new CommentsScreen(Store.str(posted, "id"), false, 0, null, false));
        waitFor(() -> app.currentView() instanceof CommentsView);
        CommentsView view = (CommentsView) app.currentView();
        ListView list = (ListView) view.findViewById(R.id.list_comments);
        // The post has no comments, so the list starts with no footer.
        assertEquals(0, list.getFooterViewsCount());

        // What the presenter does when a refresh or a page reports a next link.
        view.handleFooter(true);
        // The single call to handleFooter(true) adds exactly one footer.
        assertEquals(1, list.getFooterViewsCount());
    }

    /** A refreshed post that has items and a comment shows no empty message. */
    @Test public void refreshedPostWithItemsHidesTheEmptyMessage() {
        app = new FeedsTestSupport();
        JsonObject posted = app.putActivity("Looking for a church near Al Barsha");
        // Builds the post's activity_items with a total of 1 and one activity_update entry, so the
        // post has content besides its comment.
        JsonObject inner = new JsonObject();
        inner.addProperty("id", Store.newId());
        inner.addProperty("type", "activity_update");
        inner.addProperty("content", "Found one");
        JsonArray postItems = new JsonArray();
        postItems.add(inner);
        JsonObject items = new JsonObject();
        items.addProperty("total", 1);
        items.add("post_items", postItems);
        posted.add("activity_items", items);
        posted.getAsJsonArray("comments").add(comment("Welcome!", app.user.deepCopy()));

        app.flow().goTo(new CommentsScreen(Store.str(posted, "id"), false, 0, null, false));
        waitFor(() -> app.currentView() instanceof CommentsView);
        ListView list = (ListView) app.activity.findViewById(R.id.list_comments);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        FeedsTestSupport.idle();
        // The empty message must be GONE, not just INVISIBLE, once the post has an item and a
        // comment.
        assertEquals(View.GONE, app.activity.findViewById(R.id.text_empty).getVisibility());
    }

    /** A comment as the API lists it with its post. */
    private static JsonObject comment(String content, JsonObject user) {
        // Builds a comment with a fresh id, the type activity_comment and the current time; the
        // user object is embedded as given, and the callers here pass copies.
        JsonObject comment = new JsonObject();
        comment.addProperty("id", Store.newId());
        comment.addProperty("type", "activity_comment");
        comment.addProperty("content", content);
        comment.addProperty("date_recorded", Store.now());
        comment.add("user", user);
        return comment;
    }
}
