/*
 * Opens single posts stored in the API stub and acts on them through SingleFeedView, checking both
 * the list on screen and the stub's state. Posts come from putActivity, which returns the stored
 * JsonObject; the tests read or change that object directly, so they depend on the stub serving
 * and updating it in place. The tests cover liking and deleting, opening an attached photo,
 * refreshing a post removed on the server, and binding another user's post. FeedsTestSupport is
 * kept in the field so tearDown can stop it.
 */
package com.pellenex.android.ofwwatch.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.ui.activities.ActivitiesTabItemView;
import com.pellenex.android.ofwwatch.ui.activities.ActivityListener;
import com.pellenex.android.ofwwatch.ui.activity.DialogImageViewer;
import com.pellenex.android.ofwwatch.ui.singlefeed.SingleFeedScreen;
import com.pellenex.android.ofwwatch.ui.singlefeed.SingleFeedView;

import java.lang.reflect.Proxy;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A single post: opened from the API, liked, then deleted on the server. */
@RunWith(RobolectricTestRunner.class)
public class SingleFeedTest {
    private FeedsTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void openLikeAndDeletePost() {
        app = new FeedsTestSupport();
        JsonObject posted = app.putActivity("Arrived in Dubai today");
        String id = Store.str(posted, "id");

        app.flow().goTo(new SingleFeedScreen(id));
        FeedsTestSupport.waitFor(() -> app.currentView() instanceof SingleFeedView
                && ((ListView) app.activity.findViewById(R.id.feed_listview)).getAdapter().getCount() == 1);
        SingleFeedView view = (SingleFeedView) app.currentView();
        ListView list = (ListView) view.findViewById(R.id.feed_listview);
        PostActivity shown = (PostActivity) list.getAdapter().getItem(0);
        assertEquals("Arrived in Dubai today", shown.getContent());

        // Calls the view's like handler directly with the post at position 0, as a tap on its like
        // control would.
        view.onLike(true, shown, 0);
        // Reads liker_ids on the object putActivity returned, which only grows if the stub updates
        // that stored object.
        FeedsTestSupport.waitFor(() -> posted.getAsJsonArray("liker_ids").size() == 1);

        view.onDelete(shown, 0);
        // The delete counts only when the stub's activities are gone and the adapter has dropped
        // the row.
        FeedsTestSupport.waitFor(() -> app.store.collection("activities").isEmpty() && list.getAdapter().getCount() == 0);
        // The request log holds method and path as one string, so the exact DELETE path for this
        // id is checked.
        assertTrue(app.store.requestLog.contains("DELETE /activity/" + id));
    }

    @Test public void aPostsPhotoTappedOpensTheImageViewer() {
        app = new FeedsTestSupport();
        JsonObject posted = app.putActivity("Our new flat");
        JsonObject photo = new JsonObject();
        photo.addProperty("type", "image");
        photo.addProperty("base_url", "http://127.0.0.1:9/");
        JsonArray contents = new JsonArray();
        contents.add("flat.jpg");
        photo.add("contents", contents);
        // The attachment is added after storing but before opening, so it is part of the post the
        // screen fetches.
        posted.add("attachment", photo);

        app.flow().goTo(new SingleFeedScreen(Store.str(posted, "id")));
        FeedsTestSupport.waitFor(() -> app.currentView() instanceof SingleFeedView
                && ((ListView) app.activity.findViewById(R.id.feed_listview)).getChildCount() == 1);
        ListView list = (ListView) app.activity.findViewById(R.id.feed_listview);
        list.getChildAt(0).findViewById(R.id.attachment_imageview).performClick();
        // Queued work is run so the click's dialog has been shown before the check.
        FeedsTestSupport.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogImageViewer && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test public void refreshOfAPostGoneFromTheServerStopsLoading() {
        app = new FeedsTestSupport();
        JsonObject posted = app.putActivity("Arrived in Dubai today");
        app.flow().goTo(new SingleFeedScreen(Store.str(posted, "id")));
        FeedsTestSupport.waitFor(() -> app.currentView() instanceof SingleFeedView
                && ((ListView) app.activity.findViewById(R.id.feed_listview)).getAdapter().getCount() == 1);
        // Empties the server side after the post is on screen, so the refresh fetch finds nothing.
        app.store.collection("activities").clear();

        // What a pull on the list does.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) app.activity.findViewById(R.id.refresh_list);
        // Sets the spinner by hand and calls the presenter's refresh, since the swipe gesture
        // itself is not performed.
        refresh.setRefreshing(true);
        FeedsTestSupport.fromScreen(app.currentView(), SingleFeedScreen.Presenter.class).refreshFeed();
        // Passes only if the presenter turns the spinner off when the post is gone.
        FeedsTestSupport.waitFor(() -> !refresh.isRefreshing());
    }

    /** Another poster's post offers no delete, and its avatar, tapped, reports that poster, not the signed-in owner. */
    @Test public void anotherPostersAvatarTappedReportsThatPoster() {
        app = new FeedsTestSupport();
        JsonObject ben = app.store.createUser("ben@example.com", "secret12", "Ben", "Reyes");
        // Stores the post under the journal plan with the second user as its poster, not the
        // signed-in one.
        JsonObject posted = app.putActivity(app.journal.getId(), ben, "Arrived in Dubai today");
        app.flow().goTo(new SingleFeedScreen(Store.str(posted, "id")));
        FeedsTestSupport.waitFor(() -> app.currentView() instanceof SingleFeedView
                && ((ListView) app.activity.findViewById(R.id.feed_listview)).getChildCount() == 1);
        ListView list = (ListView) app.activity.findViewById(R.id.feed_listview);
        ActivitiesTabItemView row = (ActivitiesTabItemView) list.getChildAt(0);
        // The adapter binds the row with the signed-in user as its owner, so Ben's post offers no delete.
        assertEquals(View.GONE, row.findViewById(R.id.action_delete).getVisibility());
        // A one-element array lets the proxy's lambda record the clicked user.
        User[] clicked = {null};
        // A dynamic proxy stands in for ActivityListener: it records the user passed to
        // onClickAvatar and returns null from every call.
        ActivityListener listener = (ActivityListener) Proxy.newProxyInstance(ActivityListener.class.getClassLoader(),
                new Class<?>[] {ActivityListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onClickAvatar")) clicked[0] = (User) args[0];
                    return null;
                });
        // Rebinds the row with the proxy listener and the signed-in user, parsed from the stub's
        // user JSON, as owner.
        row.bindTo((PostActivity) list.getAdapter().getItem(0), 0, true, app.gson.fromJson(app.user, User.class), listener);
        FeedsTestSupport.tap(row.findViewById(R.id.avatar_imageview));
        // The avatar click must pass the poster's user, whose id is the second user's, not the
        // owner's.
        assertEquals(Store.str(ben, "id"), clicked[0].getId());
    }
}
