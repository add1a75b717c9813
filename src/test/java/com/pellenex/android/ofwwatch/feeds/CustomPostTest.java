/*
 * A Robolectric test that a custom journal post made from a post type in the post_types.json asset
 * is saved locally and then synced to the store. It picks the "weight" type, puts a weight value
 * in the post's fields and saves the post through ActivitiesHelper, with an Observer that captures
 * the saved PostActivity. A later syncUpActivities call should then put one record into the
 * store's custom_posts collection, carrying the weight, the post's guid and the journal id. The
 * save must finish before the sync, so the test waits for the Observer first.
 */
package com.pellenex.android.ofwwatch.feeds;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.util.AssetsUtil;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.Observer;

/** Custom health post: a weight post from the asset's post types is saved, then synced to POST /post. */
@RunWith(RobolectricTestRunner.class)
public class CustomPostTest {
    private FeedsTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void savedCustomPostSyncsToApi() {
        app = new FeedsTestSupport();
        // The loop keeps the last type whose getType is "weight".
        PostType weight = null;
        for (PostType t : AssetsUtil.getDefaultPostTypes("post_types.json", app.activity)) {
            if ("weight".equals(t.getType())) weight = t;
        }
        PostCustom post = PostCustom.newJournalPost(app.journal, weight);
        // The weight is stored as the string "61.5" and is expected unchanged in the synced
        // record.
        post.getFields().put("weight", "61.5");
        ActivitiesHelper helper = app.get(ActivitiesHelper.class);
        // A one-element array lets the anonymous Observer hand back the saved activity, since a
        // captured local variable can't be reassigned.
        final PostActivity[] saved = {null};
        helper.saveCustomPostActivity(post, Store.str(app.user, "id"), new Observer<PostActivity>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(PostActivity a) { saved[0] = a; }
        });
        // The save is asynchronous, so the test polls until onNext has filled the slot.
        FeedsTestSupport.waitFor(() -> saved[0] != null);
        assertEquals("journal_weight", saved[0].getType());

        // The sync runs only after the local save has been confirmed, so the post is there to be
        // sent.
        helper.syncUpActivities();
        FeedsTestSupport.waitFor(() -> app.store.collection("custom_posts").size() == 1);
        JsonObject sent = app.store.collection("custom_posts").get(0);
        assertEquals("61.5", Store.str(sent, "weight"));
        // The server record is tied to the local post by its guid.
        assertEquals(post.getGuid(), Store.str(sent, "post_guid"));
        assertEquals(app.journal.getId(), Store.str(sent, "journal_id"));
    }
}
